/*
 * A numeric input field wraps a data-bound EditText and acts as its own lifecycle owner, so the
 * layout's LiveData bindings follow the window's visibility. Every touch goes through onTouch. An
 * unfocused view just takes focus. A focused view first moves the cursor off positions that
 * calculatorUtil rejects, and otherwise toggles between select-all and cursor-at-end. Focus
 * changes swap value between the user's text and the deValue placeholder, and each text change
 * reruns autoSizeText so the font shrinks to fit the field's width.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.EditText
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.CalculatorUtil
import app.ui.binding.CalculatorInputBinding
import app.ui.compat.DensityUtils
import java.math.BigDecimal
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CalculatorInputView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), LifecycleOwner, KoinComponent {

    companion object {
        const val INITIAL_VALUE = 0

        @JvmStatic
        fun onTouch(
            view: CalculatorInputView,
            event: MotionEvent
        ) {
            // focusValue is set to false in init, so the non-null assertion holds from
            // construction on.
            val isFocus = view.focusValue.value!!
            if (isFocus) {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Adjust the cursor position if the user taps in an improper location
                    var pos = view.binding.inputText.getOffsetForPosition(event.x, event.y)
                    val currentText = view.binding.inputText.text.toString()
                    // If the tapped offset differs from the one calculatorUtil returns, the tap
                    // only moves the cursor there and skips the selection toggle below.
                    val adjustedPos = view.calculatorUtil.preventSplittingFunctionNames(currentText, pos)
                    if (adjustedPos != pos) {
                        pos = adjustedPos
                        view.binding.inputText.setSelection(pos)
                        return
                    }
                    // Toggle between selecting all text and placing the cursor at the end
                    val selected = view.selected
                    // selected starts false, so the first tap on a focused field selects
                    // everything and the next one puts the cursor at the end.
                    if (selected.value == true) {
                        selected.value = false
                        view.binding.inputText.setSelection(currentText.length, currentText.length)
                    } else {
                        selected.value = true
                        view.binding.inputText.selectAll()
                    }
                    // selectListener is lateinit and set from outside; the check avoids an
                    // UninitializedPropertyAccessException when nobody has registered one.
                    if (view::selectListener.isInitialized) {
                        view.selectListener(selected.value!!)
                    }
                }
            } else {
                // The tap that brings focus does no cursor placement or selection; that only
                // happens from the next tap on.
                view.getFocus()
            }
        }

        @JvmStatic
        fun autoSizeText(
            view: CalculatorInputView,
            formattedString: String,
            text: EditText
        ) {
            // Shrinks the text size step by step until the text fits the available width
            val paint = text.paint
            // This is the usable content width; before layout, or when padding eats the whole
            // width, it is not positive and the size is left unchanged.
            val width = text.width - text.paddingLeft - text.paddingRight
            if (width > 0) {
                val maxTextSize = view.defaultTextSize
                val minTextSize = view.dpUtil.dpToPx(view.context, 12f).toFloat()
                var textSizeF = maxTextSize
                var done = false
                // Sizes are tried from large to small. For example, with defaultTextSize 48px,
                // step 4px and a 24px minimum, it tries 48, 44, …, 24, 20. A string that first
                // fits at 20 gets 20, because the fit test runs before the minimum test; a string
                // that never fits gets 24.
                do {
                    // This measures with the EditText's own paint; setTextSize then applies the
                    // chosen size properly.
                    paint.textSize = textSizeF
                    if (paint.measureText(formattedString) <= width) {
                        text.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            textSizeF
                        )
                        done = true
                    } else if (textSizeF < minTextSize) {
                        text.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            minTextSize
                        )
                        done = true
                    } else {
                        textSizeF -= view.step
                    }
                } while (!done)
            }
        }
    }

    lateinit var binding: CalculatorInputBinding
    /**
     * Receives true on focus gain and false on loss from updateFocus; optional.
     */
    lateinit var listener: (Boolean) -> Unit
    lateinit var selectListener: (Boolean) -> Any?
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val dpUtil: DensityUtils by inject()
    /**
     * Holds the current focus state; it is never null after init, and several methods rely on that
     * with !!.
     */
    val focusValue = MutableLiveData<Boolean>()
    val canHaveBg = MutableLiveData<Boolean>()
    val tip = MutableLiveData<String>()
    private val selected = MutableLiveData<Boolean>()
    @JvmField
    val showClear = MutableLiveData<Boolean>()
    private val showHint = MutableLiveData<Boolean>()
    val canInput = MutableLiveData<Boolean>()
    /**
     * value is the displayed text; deValue is the placeholder that updateFocus and the setters
     * show while the field is unfocused and empty.
     */
    val value = MutableLiveData<String>()
    val deValue = MutableLiveData<String>()
    private val calculatorUtil: CalculatorUtil by inject()
    /**
     * Both are pixel values filled at the end of init, from 24dp and 2dp.
     */
    var defaultTextSize = 0f
    var step = 0f

    init {
        canInput.value = true
        canHaveBg.value = true
        focusValue.value = false
        selected.value = false
        showClear.value = false
        showHint.value = false
        value.value = ""
        deValue.value = ""
        tip.value = ""
        binding = CalculatorInputBinding.inflate(LayoutInflater.from(context), this, true)
        // This exposes the view to the layout's binding expressions, which read the LiveData
        // fields above.
        binding.inputView = this
        // With this view as owner, the binding only pushes LiveData changes while
        // onWindowVisibilityChanged has it started.
        binding.lifecycleOwner = this
        binding.inputText.setOnTouchListener { _, event ->
            onTouch(this, event)
            // Returning true consumes the touch, so the EditText's own tap handling never runs;
            // cursor and selection come only from onTouch.
            true
        }
        binding.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                autoSizeText(this@CalculatorInputView, s.toString(), binding.inputText)
            }
        })
        binding.inputText.setOnFocusChangeListener { _, hasFocus ->
            updateFocus(hasFocus)
        }
        defaultTextSize = dpUtil.dpToPx(context, 24f).toFloat()
        step = dpUtil.dpToPx(context, 2f).toFloat()
    }

    /**
     * When the field gains focus and input is allowed, a value equal to deValue (deValue "0",
     * value "0") is cleared so typing starts empty. When it loses focus, an empty value is
     * refilled from deValue. The cursor is shown only while the field is focused and accepts
     * input.
     */
    fun updateFocus(hasFocus: Boolean) {
        focusValue.value = hasFocus
        val canInput = canInput.value!!
        if (hasFocus) {
            if (canInput) {
                val detailValue = value.value ?: ""
                if (detailValue == (deValue.value ?: "")) {
                    value.value = ""
                }
            }
            binding.inputText.isCursorVisible = canInput
            if (::listener.isInitialized) {
                listener(true)
            }
        } else {
            if (canInput) {
                if ((value.value ?: "").isEmpty()) {
                    value.value = deValue.value ?: ""
                }
            }
            binding.inputText.isCursorVisible = false
            if (::listener.isInitialized) {
                listener(false)
            }
        }
    }

    /**
     * Uses 10 as the argument to formatBigDecimal, then formatNumber. Null data gives "", which a
     * focused field shows as empty and an unfocused one replaces with deValue.
     */
    fun setValueFromDecimal(data: BigDecimal?) {
        val outValue = data?.let {
            calculatorUtil.formatNumber(
                calculatorUtil.formatBigDecimal(
                    it,
                    10
                )
            )
        } ?: ""
        if (focusValue.value!! || outValue.isNotEmpty()) {
            value.value = outValue
        } else {
            value.value = deValue.value ?: ""
        }
    }

    /**
     * Same placeholder rule as setValueFromDecimal: an empty string shows deValue only while
     * unfocused, and non-empty text is passed through formatNumber.
     */
    fun setValueText(str: String) {
        if (!focusValue.value!! && str.isEmpty()) {
            value.value = deValue.value ?: ""
        } else {
            if (str.isNotEmpty()) {
                value.value = calculatorUtil.formatNumber(str)
            } else {
                value.value = ""
            }
        }
    }

    /**
     * updateFocus(true) is called directly as well, so focusValue becomes true even if
     * requestFocus does not move focus; when it does, the focus listener runs updateFocus a second
     * time.
     */
    fun getFocus() {
        binding.inputText.requestFocus()
        updateFocus(true)
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Indicate that this view has entered the `CREATED` state
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    /**
     * Visible moves the lifecycle through START to RESUME; invisible or gone moves it back through
     * PAUSE to STOP, pausing binding updates.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        with(lifecycleRegistry) {
            when (visibility) {
                VISIBLE -> {
                    handleLifecycleEvent(Lifecycle.Event.ON_START)
                    handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                }
                INVISIBLE, GONE -> {
                    handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                    handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                }
            }
        }
    }

    fun setCanHanveBg(canHave: Boolean) {
        canHaveBg.value = canHave
    }

    fun setLeftTip(value: String) {
        tip.value = value
    }
}
