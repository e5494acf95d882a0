/*
 * Binds the home screen to a HomeFragment. One Boolean LiveData controls whether the title text is
 * visible, and eight clickable views each navigate to a different destination through the shared
 * onClick. onFieldChange sets dirty bits, which executeBindings takes and clears under a lock
 * before updating views. The initial bind, bit 4, attaches every click callback and reads the
 * LiveData. Everything depends on homeFragment: while it is null, taps do nothing and the title
 * stays invisible.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import callback.ClickCallback
import callback.ClickHandler
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.HomeFragment

/**
 * os[0] and os[10] are handed to the base class. Index 10 is the view located by id through
 * sViewsWithIds.
 */
class HomeBinding private constructor(view: View, os: Array<Any?>) :
    AbstractHomeBinding(
        view, os[0] as LinearLayout,
        os[10] as FrameLayout
    ), ClickHandler {
    /**
     * Starts at -1, but init replaces it with 4 before the first rebind.
     */
    var dirtyFlags: Long = -1

    val iconView: ImageView
    val firstCard: LinearLayout
    val secondCard: LinearLayout
    val thirdCard: LinearLayout
    val titleText: TextView
    val fourthCard: LinearLayout
    val fifthCard: LinearLayout
    val sixthCard: LinearLayout
    val seventhCard: LinearLayout
    /**
     * Here the field numbers match their source ids. Id 1 is the icon, and ids 2 to 8 are the
     * seven cards in order.
     */
    val mCallback1: ClickCallback
    val mCallback2: ClickCallback
    val mCallback8: ClickCallback
    val mCallback6: ClickCallback
    val mCallback7: ClickCallback
    val mCallback4: ClickCallback
    val mCallback5: ClickCallback
    val mCallback3: ClickCallback

    // Dirty bits: 1 = title visibility changed, 4 = initial bind
    public override fun executeBindings() {
        // Pending bits are read and cleared in one locked step, so a change made mid-bind is kept
        // for the next pass.
        val flags: Long = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        val homeFragment: HomeFragment? = this.homeFragment
        // Mask 7 covers bits 1, 2 and 4, so the title is recomputed after a LiveData change or a
        // full bind.
        val visibilityFlags: Long = flags and 7L
        var androidxDatabindingViewDataBindingSafeUnboxC: Boolean = false
        if (visibilityFlags != 0L) {
            val arrowLiveData = homeFragment?.showNewLiveData
            updateLiveDataRegistration(0, arrowLiveData)
            // The value is negated. True shows the title. False, or a null LiveData unboxed to
            // false, makes it INVISIBLE, which keeps its layout space.
            androidxDatabindingViewDataBindingSafeUnboxC = !ViewDataBinding.safeUnbox(
                arrowLiveData?.value as Boolean?
            )
        }
        if (flags and 4L != 0L) {
            this.iconView.setOnClickListener(mCallback1)
            this.firstCard.setOnClickListener(mCallback2)
            this.secondCard.setOnClickListener(mCallback3)
            this.thirdCard.setOnClickListener(mCallback4)
            this.fourthCard.setOnClickListener(mCallback5)
            this.fifthCard.setOnClickListener(mCallback6)
            this.sixthCard.setOnClickListener(mCallback7)
            this.seventhCard.setOnClickListener(mCallback8)
        }
        if (visibilityFlags != 0L) {
            titleText.setVisibility(
                if (androidxDatabindingViewDataBindingSafeUnboxC) View.INVISIBLE else View.VISIBLE
            )
        }
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Only registration slot 0 (showNewLiveData) with field id 0, the whole-object change a
     * LiveData reports, marks bit 1.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        }
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1L
            }
            return true
        }
        return false
    }

    /**
     * Each id maps to one action passed to navigateToDestination. For example, id 2 from firstCard
     * opens action_fractions, and id 8 from seventhCard opens action_pentagon.
     */
    override fun onClick(sourceId: Int) {
        when (sourceId) {
            1 -> {
                val fragment: HomeFragment? = homeFragment
                if (fragment != null) {
                    fragment.navigateToDestination(R.id.action_pivot)
                }
            }
            2 -> {
                val constantFragment: HomeFragment? = homeFragment
                if (constantFragment != null) {
                    constantFragment.navigateToDestination(R.id.action_fractions)
                }
            }
            3 -> {
                val smallFragment: HomeFragment? = homeFragment
                if (smallFragment != null) {
                    smallFragment.navigateToDestination(R.id.action_square_root_calculator)
                }
            }
            4 -> {
                val bigFragment: HomeFragment? = homeFragment
                if (bigFragment != null) {
                    bigFragment.navigateToDestination(R.id.action_scientific_)
                }
            }
            5 -> {
                val regularFragment: HomeFragment? = homeFragment
                if (regularFragment != null) {
                    regularFragment.navigateToDestination(R.id.action_exp)
                }
            }
            6 -> {
                val trigonometricFragment: HomeFragment? = homeFragment
                if (trigonometricFragment != null) {
                    trigonometricFragment.navigateToDestination(R.id.action_square_root_cube)
                }
            }
            7 -> {
                val standardFragment: HomeFragment? = homeFragment
                if (standardFragment != null) {
                    standardFragment.navigateToDestination(R.id.action_e_function)
                }
            }
            8 -> {
                val expFragment: HomeFragment? = homeFragment
                if (expFragment != null) {
                    expFragment.navigateToDestination(R.id.action_pentagon)
                }
            }
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Places the contentHome view, found by its id, at index 10 of the array that
            // mapBindings fills.
            sViewsWithIds.put(R.id.contentHome, 10)
        }
    }

    /**
     * Clears the binding tags on the bound views and sets the root tag. Dirty bits start at 4, so
     * the first rebind attaches the listeners and reads the LiveData.
     */
    init {
        contentLayout.setTag(null)
        val fieldIcon: Int = 1
        iconView = os[fieldIcon] as ImageView
        iconView.setTag(null)
        val fieldFirstcalculatecard: Int = 2
        firstCard = os[fieldFirstcalculatecard] as LinearLayout
        firstCard.setTag(null)
        val fieldSecondcalculatecard: Int = 3
        secondCard = os[fieldSecondcalculatecard] as LinearLayout
        secondCard.setTag(null)
        val fieldThirdcalculatecard: Int = 4
        thirdCard = os[fieldThirdcalculatecard] as LinearLayout
        thirdCard.setTag(null)
        val fieldTitle: Int = 5
        titleText = os[fieldTitle] as TextView
        titleText.setTag(null)
        val fieldFourthcalculatecard: Int = 6
        fourthCard = os[fieldFourthcalculatecard] as LinearLayout
        fourthCard.setTag(null)
        val fieldFifthcalculatecard: Int = 7
        fifthCard = os[fieldFifthcalculatecard] as LinearLayout
        fifthCard.setTag(null)
        val fieldSixthcalculatecard: Int = 8
        sixthCard = os[fieldSixthcalculatecard] as LinearLayout
        sixthCard.setTag(null)
        val fieldSeventhcalculatecard: Int = 9
        seventhCard = os[fieldSeventhcalculatecard] as LinearLayout
        seventhCard.setTag(null)
        setRootTag(view)
        mCallback1 = ClickCallback(this, 1)
        mCallback2 = ClickCallback(this, 2)
        mCallback8 = ClickCallback(this, 8)
        mCallback6 = ClickCallback(this, 6)
        mCallback7 = ClickCallback(this, 7)
        mCallback4 = ClickCallback(this, 4)
        mCallback5 = ClickCallback(this, 5)
        mCallback3 = ClickCallback(this, 3)
        synchronized(this) {
            dirtyFlags = 4.toLong()
        }
        requestRebind()
    }

    /**
     * 11 is the view count, covering os indices 0 to 10.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 11, null, sViewsWithIds))

    /**
     * Bit 4 lies inside mask 7, so a full invalidate also refreshes the title.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * The layout declares no variables, so every id is rejected.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false
}
