/*
 * Runs when the consent form closes. It logs any form error, then requests ads only if
 * canRequestAds allows it, even after an error.
 */
package app.ads

import android.util.Log
import calculator.currencyconverter.tipcalculator.unitconverter.free.MainActivity
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

internal class ConsentDismissListener(private val activity: MainActivity) :
    ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        if (formError != null) Log.e("suuus----",formError.errorCode.toString() + ": " + formError.message)

        val information = activity.consentInformation

        if (information.canRequestAds()) activity.requestAds()
    }
}
