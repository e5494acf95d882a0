/*
 * Handles the click that confirms a language choice. For id 0 it clears the language-entry flag,
 * saves the target's languageTag, starts MainActivity with nativeLoadComplete set to true and
 * finishes the selection screen. Any other id does nothing.
 */
package app.ads

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import calculator.currencyconverter.tipcalculator.unitconverter.free.LanguageSelectActivity
import calculator.currencyconverter.tipcalculator.unitconverter.free.MainActivity

/**
 * id picks the action: 0 confirms the language choice and target must be a LanguageSelectActivity.
 */
internal class ClickHandler(private val target: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (id) {
            0 -> {
                target as LanguageSelectActivity

                target.preferences.saveLangEnter(false)
                Log.e("ddd0000----",target.languageTag)
                target.preferences.saveLang(target.languageTag)
                val bundle = Bundle()
                bundle.putBoolean("nativeLoadComplete", true)
                val intent = Intent(target, MainActivity::class.java)
                intent.putExtras(bundle)
                target.startActivity(intent)
                // Finishing the activity takes the selection screen off the back stack behind
                // MainActivity.
                target.finish()
            }
        }
    }

}
