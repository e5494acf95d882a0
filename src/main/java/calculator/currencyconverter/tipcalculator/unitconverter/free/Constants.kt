/*
 * Language keys kept as compile-time string constants. Each key is compared as an exact stored
 * value, so the spelling, case and script of every constant must stay unchanged. Otherwise an
 * already saved choice no longer matches any language.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free

/**
 * The stored language keys: the activities pick the locale by them.
 */
object Constants {
    const val LANGUAGE_ENGLISH = "english"
    const val LANGUAGE_SPANISH = "Espanol"
    const val LANGUAGE_FRENCH = "francais"
    const val LANGUAGE_GERMANY = "Deutsch"
    const val LANGUAGE_ZH = "jtzw"
    const val LANGUAGE_INDONESIAN = "indonisia"
    const val LANGUAGE_PORTUGUESE = "Portugues"
    const val LANGUAGE_TUR = "Turkçe"
    const val LANGUAGE_ITALIAN = "itali"
    const val LANGUAGE_HINDI = "hindi"
    const val LANGUAGE_KO = "한국어"
    const val LANGUAGE_JA = "日本語"
    const val LANGUAGE_RU = "ey"
    const val LANGUAGE_PL = "pl"
}
