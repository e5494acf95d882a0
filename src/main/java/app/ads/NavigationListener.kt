package app.ads

import android.util.Log
import calculator.currencyconverter.tipcalculator.unitconverter.free.MainActivity
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import app.ads2.AdManager
import f0.B_2
import f0.x_2

internal class NavigationListener(private val mainActivity: MainActivity) {
    /**
     * currentPage still holds the previous label until the last line, so the check compares the
     * old page with the new one.
     */
    fun onDestinationChanged(controller: B_2, destination: x_2) {
        val activity = mainActivity
        val label = destination.d
        Log.e("page===",label.toString());
        // The popup is built only when the previous page was settings and the new label matches
        // privacy_policy_url, feedback was not shown, and nativeAdsEnabled is false.
        if (label.toString() == activity.resources.getString(R.string.privacy_policy_url)&&activity.currentPage==activity.resources.getString(R.string.action_settings)&&!activity.preferenceUtil.isShowFeedback&&AdManager.nativeAdsEnabled == false){
            activity.popupWindow = OptionsPopup(activity)
            try {
                activity.mBinding.f.post(PopupShower(activity, 1))
            }catch (e:Exception){

            }

        }
        activity.currentPage = destination.d.toString()
    }
}
