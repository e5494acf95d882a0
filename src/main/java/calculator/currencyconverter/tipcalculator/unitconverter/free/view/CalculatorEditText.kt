/*
 * Shows the expression and keeps the cursor usable for the keyboard view. A tap's finger-up moves
 * the cursor to an offset adjusted by calculatorUtil so it does not land inside a function name.
 * replaceTextKeepCursor swaps in new formatted text and keeps the cursor the same distance from
 * the end, and getSelectIndex turns the visible cursor into an index into the unformatted string.
 * Its lifecycle follows attachment and window visibility, like the keyboard view.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.view

import app.ui.EditTextListener
import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.CalculatorUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CalculatorEditText(context: Context?, attrs: AttributeSet?) : AppCompatEditText(context!!, attrs), LifecycleOwner, KoinComponent {
    private val calculatorUtil: CalculatorUtil by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    var isTextChange = MutableLiveData(false)

    lateinit var listener: EditTextListener

    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() {
        return lifecycleRegistry
    }


    init {
        setOnTouchListener { _, event ->
            // The EditText's own touch handling runs first: its finger-up puts the cursor at the
            // tapped offset, which handleTouch then moves out of a function name. A range the
            // user selected is left as it is.
            onTouchEvent(event).also { if (!hasSelection()) handleTouch(this, event) }
        }
    }
    companion object {
        @JvmStatic
        fun handleTouch(editText: CalculatorEditText, event: MotionEvent) {
            if (event.action == MotionEvent.ACTION_UP) {
                // The cursor always ends at the offset returned by preventSplittingFunctionNames
                // for the tapped position.
                var cursorPosition = editText.getOffsetForPosition(event.x, event.y)
                val text = editText.text.toString()
                val cursorPositionAdjusted = editText.calculatorUtil.preventSplittingFunctionNames(text, cursorPosition)

                // Tránh đặt con trỏ vào giữa tên hàm
                if (cursorPositionAdjusted != cursorPosition) {
                    editText.setSelection(cursorPositionAdjusted)
                }else {
                    editText.setSelection(cursorPosition)
                }
            }

        }
    }
    fun replaceTextKeepCursor(newSpannable:SpannableString) {
        // Empty text puts the cursor at 0.
        if(newSpannable.length == 0){
            setText("")
            setSelection(0)
        }else {
            val cursorPosition = selectionStart
            // Example: "1,234" with the cursor at 5 replaced by "12,345" gives a difference of 1
            // and a cursor of 6, still at the end; the result is clamped to between 0 and the new
            // length.
            val lengthDifference = newSpannable.length - text.toString().length

            // Tính toán vị trí trỏ mới
            val newCursorPosition = (cursorPosition + lengthDifference).coerceAtMost(newSpannable.length)
            val validCursorPosition = if (newCursorPosition >= 0) newCursorPosition else 0

            // Đặt lại nội dung văn bản
            setText(newSpannable)

            // Đặt lại vị trí trỏ
            setSelection(validCursorPosition)
        }


    }


    /**
     * Returns selectionStart minus the count that countCommasBeforePosition gives for the text
     * before it; with selectionStart 5 and a count of 1, the index is 4. This keeps it comparable
     * with the keyboard view's modeValue.
     */
    fun getSelectIndex(): Int{
        var count = selectionStart

        var countChars = calculatorUtil.countCommasBeforePosition(text.toString(), selectionStart)
        count = count-countChars
        return count
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching only reaches CREATED; visibility changes then start, resume, pause and stop
        // the registry.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    override fun onWindowVisibilityChanged(visibility: Int) {

        super.onWindowVisibilityChanged(visibility)


        val lifecycleRegistry = lifecycleRegistry
        when (visibility) {
            View.VISIBLE -> {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }

            View.INVISIBLE, View.GONE -> {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }

        }
    }

}
