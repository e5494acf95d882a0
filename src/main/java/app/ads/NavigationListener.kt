package app.ads

import android.util.Log
import calculator.currencyconverter.tipcalculator.unitconverter.free.MainActivity
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import app.ads2.AdManager
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

internal class NavigationListener(private val activity: MainActivity) : NavController.OnDestinationChangedListener {
    /**
     * currentPage still holds the previous label until the last line, so the check compares the
     * old page with the new one.
     */
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val label = destination.label
        Log.e("page===",label.toString());
        // The popup is built only when the previous page was settings and the new label matches
        // privacy_policy_url, feedback was not shown, and the rating popup has not shown yet.
        if (label.toString() == activity.resources.getString(R.string.privacy_policy_url)&&activity.currentPage==activity.resources.getString(R.string.action_settings)&&!activity.preferenceUtil.getIsShowFeedback()&&AdManager.isRatingPopupShown == false){
            activity.popupWindow = OptionsPopup(activity)
            try {
                activity.binding.root.post(PopupShower(activity, 1))
            }catch (e:Exception){

            }

        }
        activity.currentPage = destination.label.toString()
    }
}
