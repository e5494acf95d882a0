/*
 * Binds the feedback screen to a FeedbackFragment. Two LiveData values, the message content and a
 * rating, drive the message field text and which of three icons are visible. Five click callbacks
 * route taps back through onClick by source id. onFieldChange turns changes into dirty bits, and
 * executeBindings takes and clears those bits under a lock and refreshes only the affected views.
 * The fragment property must be set before binding runs; while it is null, content reads as null
 * and the rating as 0.
 */
package app.ui.binding

import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import callback.ClickCallback
import callback.ClickHandler
import app.listeners.TextWatcherListener
import app.worktag.BindingAdapters
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.FeedbackFragment

class FeedbackBinding private constructor(view: View, os: Array<Any?>) :
    ViewDataBinding(null, view, 2), ClickHandler {
    var fragment: FeedbackFragment? = null
    val rootLayout: LinearLayout = os[0] as LinearLayout
    val textWatcher: TextWatcherListener = TextWatcherListener(this, 7)
    /**
     * Starts at -1, but init replaces it with 8 before the first rebind is requested.
     */
    var dirtyFlags: Long = -1

    val firstIcon: ImageView
    val firstButton: FrameLayout
    val secondIcon: ImageView
    val secondButton: FrameLayout
    val thirdIcon: ImageView
    val thirdButton: FrameLayout
    val fourthIcon: ImageView
    val messageInput: EditText
    val submitButton: TextView
    /**
     * The numbers in these field names do not match their source ids. For example, mCallback1
     * carries id 5 (submit), and mCallback5 carries id 1 (the firstIcon back action).
     */
    val mCallback1: ClickCallback
    val mCallback3: ClickCallback
    val mCallback4: ClickCallback
    val mCallback5: ClickCallback
    val mCallback6: ClickCallback

    // Dirty bits: 1 = content changed, 2 = rating changed, 8 = initial bind
    public override fun executeBindings() {
        var contentValue: String? = null
        var secondVisible = false
        var thirdVisible = false
        var fourthVisible = false
        // Pending bits are read and cleared in one locked step. A change arriving during the bind
        // sets fresh bits that are kept for the next pass.
        val flags: Long = synchronized(this) {
            val pending = dirtyFlags
            dirtyFlags = 0L
            pending
        }
        val fragment: FeedbackFragment? = this.fragment
        // Mask 0xd covers bits 1 and 8, so content is re-read after a content change or a full
        // bind. Registering slot 0 is what routes later content changes to case 0 of
        // onFieldChange.
        if (flags and 0xdL != 0L) {
            val liveData = fragment?.content
            updateLiveDataRegistration(0, liveData)
            contentValue = liveData?.value as String?
        }
        if (flags and 0xeL != 0L) {
            val ratingLiveData = fragment?.rating
            updateLiveDataRegistration(1, ratingLiveData)
            // safeUnbox turns a null rating into 0. Each icon hides for exactly one rating. Rating
            // 1 gives true, false, true, so only thirdIcon is hidden, and a null rating hides
            // secondIcon.
            val intValue: Int = ViewDataBinding.safeUnbox(ratingLiveData?.value as Int?)
            secondVisible = intValue != 0
            thirdVisible = intValue != 1
            fourthVisible = intValue != 2
        }
        // Listeners and the text watcher are attached only on the full bind, bit 8.
        if (flags and 8L != 0L) {
            this.firstIcon.setOnClickListener(mCallback5)
            this.firstButton.setOnClickListener(mCallback6)
            this.secondButton.setOnClickListener(mCallback3)
            this.thirdButton.setOnClickListener(mCallback4)
            BindingAdapters.setTextWatcher(messageInput, textWatcher)
            this.submitButton.setOnClickListener(mCallback1)
        }
        // Views are written only after all values are computed, using the same masks that decided
        // which values to read.
        if (flags and 0xeL != 0L) {
            BindingAdapters.bindVisibility(secondIcon, secondVisible)
            BindingAdapters.bindVisibility(thirdIcon, thirdVisible)
            BindingAdapters.bindVisibility(fourthIcon, fourthVisible)
        }
        if (flags and 0xdL != 0L) {
            BindingAdapters.setText(messageInput, contentValue)
        }
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Local id 0 is the content LiveData and local id 1 is the rating, matching the registration
     * slots in executeBindings. Field id 0 is the whole-object change a LiveData reports; any
     * other id is ignored.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeTitle(fieldId)
            }
            1 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 2L
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    /**
     * Ids 2, 3 and 4 come from firstButton, secondButton and thirdButton and set ratings 0, 1 and
     * 2. Id 5 is the submit button, and id 1 is firstIcon navigating back. Nothing happens while
     * no fragment is set.
     */
    override fun onClick(sourceId: Int) {
        when (sourceId) {
            2 -> {
                val callFragment: FeedbackFragment? = fragment
                if (callFragment != null) {
                    callFragment.rating.setValue(0)
                }
            }
            3 -> {
                val ratingFragment: FeedbackFragment? = fragment
                if (ratingFragment != null) {
                    ratingFragment.rating.setValue(1)
                }
            }
            4 -> {
                val fragment: FeedbackFragment? = this.fragment
                if (fragment != null) {
                    fragment.rating.setValue(2)
                }
            }
            5 -> {
                val fragment: FeedbackFragment? = this.fragment
                if (fragment != null) {
                    val content: String? = fragment.content.value as String?
                    if ((content ?: "").isEmpty()) {
                        val context: Context =
                            fragment.requireContext()
                        val toastMessage: Toast = Toast.makeText(
                            context, R.string.feedback_empty,
                            Toast.LENGTH_SHORT
                        )
                        toastMessage.show()
                    } else {
                        val context: Context =
                            fragment.requireContext()
                        Toast.makeText(context, R.string.feedback_thanks, Toast.LENGTH_SHORT).show()
                        fragment.navigateUp()
                    }
                }
            }
            1 -> {
                val fragment: FeedbackFragment? = this.fragment
                if (fragment != null) {
                    fragment.navigateUp()
                }
            }
        }
    }

    /**
     * Sets bit 1 for a whole-object change of the content LiveData, so the next bind re-reads the
     * message text.
     */
    fun onChangeTitle(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1L
            }
            return true
        }
        return false
    }

    companion object {
        const val VIEW_COUNT = 0
    }

    /**
     * mapBindings fills os with the ten tagged views in layout order, root first. Clearing each
     * tag and setting the root tag lets the binding be found from its root view. Bit 8 makes the
     * first rebind wire listeners and read both values.
     */
    init {
        rootLayout.setTag(null)
        val fieldFirstIcon: Int = 1
        firstIcon = os[fieldFirstIcon] as ImageView
        firstIcon.setTag(null)
        val fieldFirstButton: Int = 2
        firstButton = os[fieldFirstButton] as FrameLayout
        firstButton.setTag(null)
        val fieldSecondIcon: Int = 3
        secondIcon = os[fieldSecondIcon] as ImageView
        secondIcon.setTag(null)
        val fieldSecondButton: Int = 4
        secondButton = os[fieldSecondButton] as FrameLayout
        secondButton.setTag(null)
        val fieldThirdIcon: Int = 5
        thirdIcon = os[fieldThirdIcon] as ImageView
        thirdIcon.setTag(null)
        val fieldThirdButton: Int = 6
        thirdButton = os[fieldThirdButton] as FrameLayout
        thirdButton.setTag(null)
        val fieldFourthIcon: Int = 7
        fourthIcon = os[fieldFourthIcon] as ImageView
        fourthIcon.setTag(null)
        val fieldMessageInput: Int = 8
        messageInput = os[fieldMessageInput] as EditText
        messageInput.setTag(null)
        val fieldSubmitButton: Int = 9
        submitButton = os[fieldSubmitButton] as TextView
        submitButton.setTag(null)
        setRootTag(view)
        mCallback1 = ClickCallback(this, 5)
        mCallback3 = ClickCallback(this, 3)
        mCallback4 = ClickCallback(this, 4)
        mCallback5 = ClickCallback(this, 1)
        mCallback6 = ClickCallback(this, 2)
        synchronized(this) {
            dirtyFlags = 8.toLong()
        }
        requestRebind()
    }

    /**
     * 10 is the count of bound views, matching the os indices 0 to 9 read in init.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 10, null, null))

    /**
     * Bit 8 falls in both value masks, so a full invalidate re-reads content and rating and
     * reattaches every listener.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8L
        }
        requestRebind()
    }

    /**
     * The layout declares no variables, so every id is rejected. The fragment is assigned directly
     * as a property.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false
}
