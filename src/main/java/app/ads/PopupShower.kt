/*
 * Shows the activity's popupWindow at the bottom centre of the root view and dims it, unless the
 * activity is finishing. Both ids behave the same way.
 */
package app.ads

import android.view.Gravity
import calculator.currencyconverter.tipcalculator.unitconverter.free.MainActivity
import app.ads2.AdManager

internal class PopupShower(private val activity: MainActivity, private val id: Int) : Runnable {
    override fun run() {
        when (id){
            0->{
                // Returning here leaves isRatingPopupShown unchanged.
                if (activity.isFinishing) return
                val popup = activity.popupWindow
                if (popup != null) {
                    popup.showAtLocation(activity.binding.root, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                    popup.setDimmed(true)
                }
                // The flag is set even when popupWindow is null, so later checks treat the popup
                // as already shown.
                AdManager.isRatingPopupShown = true
            }
            else->{
                if (activity.isFinishing) return
                val popup = activity.popupWindow
                if (popup != null) {
                    popup.showAtLocation(activity.binding.root, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                    popup.setDimmed(true)
                }
                AdManager.isRatingPopupShown = true
            }

        }

    }

}
