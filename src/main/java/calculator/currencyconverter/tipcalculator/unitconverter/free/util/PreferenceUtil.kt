/*
 * Persists the app's settings and its saved calculator, currency, tip, loan and unit state in one
 * private SharedPreferences file, and applies the stored language to a Context. Each setter opens
 * an editor, writes one key and calls apply, which queues the disk write asynchronously while
 * later reads through the same SharedPreferences already see the new value. Structured values are
 * stored as JSON strings through Gson and decoded on read with a TypeToken; when a key is missing
 * or blank, the getters return an empty list or a built-in default instead. Two getters also
 * write: getCurrencyList saves its default, and getCaHistory clears its record after reading it.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.util

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import android.util.Log

import calculator.currencyconverter.tipcalculator.unitconverter.free.model.CalculatorRecordModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.CurrencyModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.TipModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.UnitModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.UnitSelectModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.Locale

/**
 * Every instance opens the same named preference file, so separate instances read and write shared
 * state.
 */
class PreferenceUtil(val context: Context) {

    /**
     * Opened once at construction in MODE_PRIVATE; all methods below go through this one handle.
     */
    private val mSharedPreference: SharedPreferences =
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    fun setGy(value: Int) {
        val editor = mSharedPreference.edit()
        editor.putInt(IS_GUIYIN, value)
        editor.apply()
    }

    fun getGy(): Int {
        return mSharedPreference.getInt(IS_GUIYIN, 0)
    }

    fun setClickCount(value: Int) {
        val editor = mSharedPreference.edit()
        editor.putInt(CLICK_AD_COUNT, value)
        editor.apply()
    }

    fun getClickCount(): Int {
        return mSharedPreference.getInt(CLICK_AD_COUNT, 0)
    }

    fun saveSplashTag(value: Boolean) {
        val editor = mSharedPreference.edit()
        editor.putBoolean(SPLASH_AD_USER_TAG, value)
        editor.apply()
    }

    fun getSplashTag(): Boolean {
        // Defaults to true, so the tag reads as set until saveSplashTag stores false.
        return mSharedPreference.getBoolean(SPLASH_AD_USER_TAG, true)
    }

    fun getDiscount(): String {
        // getString is declared nullable, so the elvis turns a null result into an empty string; a
        // missing key already yields the empty default.
        return mSharedPreference.getString(DISCOUNT_KEY, "") ?: ""
    }

    fun saveDiscount(value: String) {
        val editor = mSharedPreference.edit()
        editor.putString(DISCOUNT_KEY, value)
        editor.apply()
    }

    fun saveIsLoadAd(value: Boolean) {
        val editor = mSharedPreference.edit()
        editor.putBoolean(IS_LOAD_AD, value)
        editor.apply()
    }

    fun getIsLoadAd(): Boolean {
        // Also defaults to true when saveIsLoadAd has never run.
        return mSharedPreference.getBoolean(IS_LOAD_AD, true)
    }

    /**
     * ad amount
     */
    fun saveAdAmount(value: Float) {
        val editor = mSharedPreference.edit()
        editor.putFloat(AD_AMOUNT, value)
        editor.apply()
    }

    fun getAdAmount(): Float {
        return mSharedPreference.getFloat(AD_AMOUNT, 0f)
    }

    /**
     * Currency Select Model List
     */
    fun setCurrencyData(list: List<CurrencyModel>) {
        val editor = mSharedPreference.edit()
        // The whole list is written as one JSON array string, replacing any earlier list under
        // this key.
        editor.putString(CURRENCY_LIST_KEY, Gson().toJson(list))
        editor.apply()
    }

    fun getCurrencyData(): List<CurrencyModel> {
        val data = ArrayList<CurrencyModel>()
        val json = mSharedPreference.getString(CURRENCY_LIST_KEY, "")
        // A missing key returns the empty default, which isNullOrBlank skips, so an unsaved list
        // comes back as an empty ArrayList without calling Gson.
        if (!json.isNullOrBlank()) {
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds CurrencyModel objects instead of generic maps.
            val type = object : TypeToken<List<CurrencyModel>>() {}.type
            val dataList = Gson().fromJson<List<CurrencyModel>>(json, type)
            data.addAll(dataList)
        }
        return data
    }

    /**
     * Currency List Select Index
     */
    fun setCurrencyIndex(value: Int) {
        val editor = mSharedPreference.edit()
        editor.putInt(CURRENCY_INDEX_KEY, value)
        editor.apply()
    }

    fun getCurrencyIndex(): Int {
        return mSharedPreference.getInt(CURRENCY_INDEX_KEY, 0)
    }

    /**
     * Reads CURRENCY_KEY, which is a different key from the CURRENCY_LIST_KEY used by
     * getCurrencyData.
     */
    fun getCurrencyList(): MutableList<CurrencyModel> {
        val data = ArrayList<CurrencyModel>()
        val json = mSharedPreference.getString(CURRENCY_KEY, "")
        if (!json.isNullOrBlank()) {
            val type = object : TypeToken<List<CurrencyModel>>() {}.type
            val dataList = Gson().fromJson<List<CurrencyModel>>(json, type)
            data.addAll(dataList)
        } else {
            // With nothing stored, two placeholder entries with empty strings and 0 are created
            // and saved right away, so the next call decodes this two-element list instead of
            // building it again.
            data.add(CurrencyModel("", "", 0))
            data.add(CurrencyModel("", "", 0))
            saveCurrencyList(data)
        }
        return data
    }

    fun saveCurrencyList(list: List<CurrencyModel>) {
        val editor = mSharedPreference.edit()
        editor.putString(CURRENCY_KEY, Gson().toJson(list))
        editor.apply()
    }

    /**
     * Basic Calculator Type
     */
    fun setBasicType(value: Int) {
        val editor = mSharedPreference.edit()
        editor.putInt(BASIC_TYPE_KEY, value)
        editor.apply()
    }

    fun getBasicType(): Int {
        // Defaults to 1, not 0, when no type has been stored.
        return mSharedPreference.getInt(BASIC_TYPE_KEY, 1)
    }

    fun setBasicLastData(value: String) {
        val editor = mSharedPreference.edit()
        editor.putString(BASIC_LAST_KEY, value)
        editor.apply()
    }

    fun getBasicLastData(): String {
        return mSharedPreference.getString(BASIC_LAST_KEY, "") ?: ""
    }

    fun saveCaHistory(data: CalculatorRecordModel?) {
        // Null writes an empty string rather than removing the key; getCaHistory treats a blank
        // value the same as a missing one.
        if (data == null) {
            val editor = mSharedPreference.edit()
            editor.putString(BASIC_HISTORY_Choose_KEY, "")
            editor.apply()
        } else {
            val editor = mSharedPreference.edit()
            editor.putString(BASIC_HISTORY_Choose_KEY, Gson().toJson(data))
            editor.apply()
        }
    }

    /**
     * Returns the stored record once and clears it.
     */
    fun getCaHistory(): CalculatorRecordModel? {
        val historyData: CalculatorRecordModel?
        val json = mSharedPreference.getString(BASIC_HISTORY_Choose_KEY, "")
        if (!json.isNullOrBlank()) {
            val type = object : TypeToken<CalculatorRecordModel>() {}
            historyData = Gson().fromJson<CalculatorRecordModel>(json, type)
            // The clear goes through saveCaHistory(null), which stores an empty string, so a
            // second call in a row takes the else branch and returns null.
            saveCaHistory(null)
        } else {
            historyData = null
        }
        return historyData
    }

    /**
     * Record History Data List
     */
    fun getBasicHistoryData(): MutableList<CalculatorRecordModel> {
        val data = ArrayList<CalculatorRecordModel>()
        val json = mSharedPreference.getString(BASIC_HISTORY_KEY, "")
        if (!json.isNullOrBlank()) {
            val type = object : TypeToken<List<CalculatorRecordModel>>() {}.type
            val dataList = Gson().fromJson<List<CalculatorRecordModel>>(json, type)
            data.addAll(dataList)
        }
        return data
    }

    /**
     * Reads the full stored list, inserts the new record and writes the whole list back as JSON,
     * so each call re-encodes every stored record.
     */
    fun setBasicHistoryData(data: CalculatorRecordModel) {
        val list = getBasicHistoryData()
        // Both branches put the record at index 0, so the newest comes first: with [A, B] stored,
        // saving C writes [C, A, B].
        if (list.isEmpty()) {
            list.add(data)
        } else {
            list.add(0, data)
        }
        val editor = mSharedPreference.edit()
        editor.putString(BASIC_HISTORY_KEY, Gson().toJson(list))
        editor.apply()
    }


    companion object {
        /**
         * All keys below live in this one file; changing a key string makes the value stored under
         * the old string unreachable through this class.
         */
        private const val PREFERENCE_NAME = "calculator.currencyconverter.tipcalculator.unitconverter.free1"
        private const val IS_GUIYIN = "is_guiyin"
        private const val CLICK_AD_COUNT = "click_count"
        private const val FIRST_TIME = "first_time"
        private const val SPLASH_AD_USER_TAG = "splash_ad_user_tag"

        private const val LOAN_KEY = "loan_data_key"
        private const val LOAN_TERM_KEY = "loan_term_key"
        private const val DISCOUNT_KEY = "discount_data_key"

        private const val CURRENCY_KEY = "currency_data_key"
        private const val TIP_DATA_KEY = "tip_data_key"
        private const val CURRENCY_LIST_KEY = "currency_list_key"
        private const val CURRENCY_INDEX_KEY = "currency"
        private const val LOAN_INDEX_KEY = "loan_index_key"

        private const val IS_LOAD_AD = "is_load_ad"
        private const val AD_AMOUNT = "ad_amount"

        private const val BASIC_TYPE_KEY = "basic_key"
        private const val BASIC_LAST_KEY = "basic_last_key"
        private const val BASIC_HISTORY_KEY = "basic_history_key"
        private const val BASIC_HISTORY_Choose_KEY = "BASIC_HISTORY_Choose_KEY"

        private const val SHOW_NEW_KEY = "show_new"

        private const val LANG_ENTER = "lang_enter"
        private const val UNIT_KEY = "unit_data"
        private const val FEEDBACK_IS_SHOW = "feedback_is_show"

        private const val ENTER_COUNT = "enter_count"

        private const val APP_LANGUAGE = "app_language"

        private const val LanguageKey = "language_key"
    }

    val MAX_COUNT = 10
    /**
     * 1000 ms × 60 × 60 × 24 = 86,400,000 ms, one day; the L suffix makes the product a Long.
     */
    val TIME_MAX = 1000 * 60 * 60 * 24L

    fun saveIsShowFeedback(value: Boolean) {
        val editor = mSharedPreference.edit()
        editor.putBoolean(FEEDBACK_IS_SHOW, value)
        editor.apply()
    }

    fun getIsShowFeedback(): Boolean {
        // Defaults to false until saveIsShowFeedback stores true.
        return mSharedPreference.getBoolean(FEEDBACK_IS_SHOW, false)
    }

    fun setEnterCount(value: Int) {
        val editor = mSharedPreference.edit()
        editor.putInt(ENTER_COUNT, value)
        editor.apply()
    }

    fun getEnterCount(): Int {
        return mSharedPreference.getInt(ENTER_COUNT, 0)
    }

    fun setFirstTime(value: Long) {
        val editor = mSharedPreference.edit()
        editor.putLong(FIRST_TIME, value)
        editor.apply()
    }

    fun getFirstTime(): Long {
        return mSharedPreference.getLong(FIRST_TIME, 0L)
    }

    /**
     * Counts up; a negative value (set by hideShowNew) is kept as is.
     */
    fun setShowNew() {
        // Starting from 0 when unset, each call adds 1: 0 → 1 → 2, so isShowNew turns true after
        // the second call; once hideShowNew has stored -1, the guard leaves it at -1.
        var value = mSharedPreference.getInt(SHOW_NEW_KEY, 0)
        if (value >= 0) {
            value += 1
        }
        val editor = mSharedPreference.edit()
        editor.putInt(SHOW_NEW_KEY, value)
        editor.apply()
    }

    fun isShowNew(): Boolean {
        // True only for a stored count of 2 or more; unset (0), 1 and -1 all give false.
        return mSharedPreference.getInt(SHOW_NEW_KEY, 0) >= 2
    }

    fun hideShowNew() {
        val editor = mSharedPreference.edit()
        editor.putInt(SHOW_NEW_KEY, -1)
        editor.apply()
    }

    fun setTipModel(data: TipModel) {
        val editor = mSharedPreference.edit()
        editor.putString(TIP_DATA_KEY, Gson().toJson(data))
        editor.apply()
    }

    fun getTipModel(): TipModel {
        // This default is returned as-is unless the key holds non-blank JSON, in which case Gson's
        // decoded object replaces it.
        var data = TipModel("1", "", "0.00", "0.00")
        val json = mSharedPreference.getString(TIP_DATA_KEY, "")
        if (!json.isNullOrBlank()) {
            val type = object : TypeToken<TipModel>() {}.type
            data = Gson().fromJson<TipModel>(json, type)
        }
        return data
    }

    fun getLoan(): String {
        // A missing key returns "0.00"; the elvis only covers a null result from getString.
        return mSharedPreference.getString(LOAN_KEY, "0.00") ?: ""
    }

    fun saveLoan(value: String) {
        val editor = mSharedPreference.edit()
        editor.putString(LOAN_KEY, value)
        editor.apply()
    }

    fun getLoanIndex(): Int {
        return mSharedPreference.getInt(LOAN_INDEX_KEY, 0)
    }

    fun saveLoanIndex(value: Int) {
        val editor = mSharedPreference.edit()
        editor.putInt(LOAN_INDEX_KEY, value)
        editor.apply()
    }

    fun getLoanTerm(): String {
        // A missing key returns the string "241"; the elvis only covers a null result.
        return mSharedPreference.getString(LOAN_TERM_KEY, "241") ?: ""
    }

    fun saveLoanTerm(value: String) {
        val editor = mSharedPreference.edit()
        editor.putString(LOAN_TERM_KEY, value)
        editor.apply()
    }

    fun saveUnitData(data: UnitSelectModel) {
        val editor = mSharedPreference.edit()
        editor.putString(UNIT_KEY, Gson().toJson(data))
        editor.apply()
    }

    fun getLangEnter(): Boolean {
        return mSharedPreference.getBoolean(LANG_ENTER, true)
    }

    fun saveLangEnter(value: Boolean) {
        val editor = mSharedPreference.edit()
        editor.putBoolean(LANG_ENTER, value)
        editor.apply()
    }

    fun getUnitData(): UnitSelectModel {
        val data: UnitSelectModel
        val json = mSharedPreference.getString(UNIT_KEY, "")
        // Unlike getCurrencyList, the default built in the else branch is not saved, so each call
        // builds a fresh one until saveUnitData runs.
        if (!json.isNullOrBlank()) {
            val type = object : TypeToken<UnitSelectModel>() {}.type
            data = Gson().fromJson<UnitSelectModel>(json, type)
        } else {
            val listUnit: MutableList<UnitModel> = ArrayList()
            listUnit.add(UnitModel("", "", 0))
            listUnit.add(UnitModel("", "", 0))
            // The default holds 0, 0 and two placeholder UnitModel entries with empty strings and
            // 0.
            data = UnitSelectModel(0, 0, listUnit)
        }
        return data
    }

    fun getLanguage(): String {
        // Defaults to "en"; setLocale reads this key, not the APP_LANGUAGE key used by saveLang
        // and getLang.
        return mSharedPreference.getString(LanguageKey, "en") ?: ""
    }

    fun setLanguage(vale: String) {
        val editor = mSharedPreference.edit()
        editor.putString(LanguageKey, vale)
        editor.apply()
    }

    /**
     * Builds a Locale from getLanguage's code and makes it the process default; on API 24 and
     * above it sets the locale list and returns a new context from createConfigurationContext,
     * while below that it updates the Resources configuration in place and returns the same
     * context, so callers must use the returned context.
     */
    fun setLocale(context: Context): Context {
        Log.e("TAG", getLanguage())
        var mContext = context
        val locale = Locale(getLanguage())
        // Setting the JVM default also changes locale-dependent formatting elsewhere in the
        // process, not only resource lookup.
        Locale.setDefault(locale)
        val res: Resources = mContext.resources
        val config: Configuration = res.configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale)
            val localeList = LocaleList(locale)
            // Also sets the process-wide default LocaleList, which is used on API 24 and above.
            LocaleList.setDefault(localeList)
            config.setLocales(localeList)
            mContext = context.createConfigurationContext(config)
        } else {
            config.locale = locale
            res.updateConfiguration(config, res.displayMetrics)
        }
        return mContext
    }

    fun saveLang(data: String) {
        val editor = mSharedPreference.edit()
        editor.putString(APP_LANGUAGE, data)
        editor.apply()
    }

    fun getLang(): String? {
        // Nullable and defaulting to an empty string, unlike getLanguage, which falls back to
        // "en".
        return mSharedPreference.getString(APP_LANGUAGE, "")
    }

}
