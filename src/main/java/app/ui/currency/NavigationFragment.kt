/*
 * Base fragment that adds three things to its subclasses. Every fragment except HomeFragment shows
 * a pending interstitial ad on creation. Every created view tree gets accessibility delegates. Two
 * helpers move through the activity's navigation graph.
 */
package app.ui.currency

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.Navigation

import app.ads2.AdManager
import app.ui.compat.ViewUtilsCompat

import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.HomeFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.PreferenceUtil

import org.koin.android.ext.android.inject

open class NavigationFragment : Fragment() {
    val preferenceUtil: PreferenceUtil by inject()

    /**
     * Installs accessibility delegates on the view and all of its descendants.
     */
    fun setAccessibilityDelegates(view: View) {
        // Every view first gets variant 0. A ViewGroup is then given variant 1 after its children
        // are handled, so only leaf views keep variant 0. Both variants forward to the default
        // behaviour.
        view.accessibilityDelegate = AccessibilityHook(
            owner = this,
            variant = 0,
        )
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                setAccessibilityDelegates(child)
            }
            view.accessibilityDelegate = AccessibilityHook(
                owner = this,
                variant = 1,
            )
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (this is HomeFragment) {
            return
        }

        // The ad is shown only when one is held and the fragment has an activity. The showing flag
        // and the callback are set after show is called.
        AdManager.secondInterstitialAd?.let { ad ->
            activity?.let {
                ad.show(it)
                AdManager.isInterstitialShowing = true
                AdManager.setInterstitialCallback(it, ad, ViewUtilsCompat(7))
            }
        }
    }

    fun navigateToDestination(destinationId: Int) {
        val navController = Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
        val destination = navController.graph.findNode(destinationId)
        // Skips navigation when the target already is the current destination. An id missing from
        // the graph gives null here and still reaches navigate. The !! throws if there is no
        // current destination.
        if (destination != null && destination.id == navController.currentDestination!!.id) {
            return
        }
        navController.navigate(destinationId, null)
    }

    fun navigateUp() {
        val activity = requireActivity()
        val navController = Navigation.findNavController(
            activity, R.id.nav_host_fragment
        )
        // Relaunches the parent task stack when started from a deep link, otherwise pops the back stack
        navController.navigateUp()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Being final, this applies to every subclass's view.
        setAccessibilityDelegates(view)
    }
}
