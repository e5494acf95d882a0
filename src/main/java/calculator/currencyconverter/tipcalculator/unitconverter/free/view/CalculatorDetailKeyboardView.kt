/*
 * Turns keypad positions into edits of an expression string held in modeValue, and reports every
 * change through listener with an ActionType. handleKey maps each code either to a listener action
 * or to a character, and most characters go through appendInput. appendInput finds the cursor from
 * editText, adds an implicit '*' or turns '(' into ')', checks the length of each number and only
 * then stores and reports the text. The view is its own LifecycleOwner for the data-bound layout,
 * and it starts or stops with window visibility. listener must be set before any key arrives.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.view

import keyboard.ActionType
import callback.ActionFunction
import app.ui.binding.DetailKeyboardBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.CalculatorUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.regex.Pattern

class CalculatorDetailKeyboardView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), LifecycleOwner, KoinComponent {
    private val calculatorUtil: CalculatorUtil by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    lateinit var binding: DetailKeyboardBinding
    lateinit var listener: ActionFunction
    /**
     * The binding's lifecycleOwner is this view, so LiveData bound in the layout is delivered only
     * while this registry is at least STARTED.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle get() {
        return lifecycleRegistry
    }
    lateinit var editText: CalculatorEditText

    /**
     * Holds the raw expression without the display formatting of editText; getSelectIndex maps
     * editText's cursor into indices of this string.
     */
    val modeValue = MutableLiveData<String>()

    val type = MutableLiveData<Int>()
    /**
     * Starts at 1 in init and is toggled between 1 and 2 by key -25, which sends it to the
     * listener as text.
     */
    val radInt = MutableLiveData<Int>()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching only reaches CREATED; onWindowVisibilityChanged then drives START/RESUME and
        // PAUSE/STOP.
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

    init {
        val layoutInflater = LayoutInflater.from(context)
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.view_detail_keyborad, this, true)
        binding.apply {
            keyboard = this@CalculatorDetailKeyboardView
            lifecycleOwner = this@CalculatorDetailKeyboardView
        }
        type.value = 1
        radInt.value = 1
    }

    /**
     * '.' counts as an operator here, so after "5." a '+' is refused, and after "5+" a '.' is
     * refused as well.
     */
    private fun isOperatorChar(char: Char): Boolean = char == '+' || char == '-' || char == '/' || char == '*' || char == '.'

    /**
     * These letters open a function, and appendInput counts each one as an unclosed '(' when
     * balancing parentheses.
     */
    fun isFunctionChar(char: Char): Boolean = char == 'l' ||char == 'd'||char == 'c'||char == 't'||char == 'i'||char == '√'

    fun appendInput(inputChar: String) {
        // Lấy chuỗi hiện tại
        val currentText = modeValue.value ?: ""  // Nếu modeValue.value bị null, gán chuỗi rỗng
        var input = inputChar

        // The cursor index comes from getSelectIndex, but a cursor at the very end, or no editText
        // at all, means appending at the end; the index is capped at the text length.
        val cursorPosition = (if (::editText.isInitialized) editText else null)?.let {
            val selectIndex = it.getSelectIndex()
            if (selectIndex == (modeValue.value ?: "").length) null else selectIndex
        } ?: currentText.length

        val index = cursorPosition.coerceAtMost(currentText.length)

        // Lấy ký tự hiện tại trước cursor
        val charBeforeCursor = if (index - 1 >= 0 && index - 1 <= currentText.lastIndex) currentText[index - 1] else ' '
        // No operator at the start or right after another operator: with text "12+" and the cursor
        // at the end, input "-" is dropped.
        if (index == 0 || isOperatorChar(charBeforeCursor)) {
            if (isOperatorChar(inputChar.last())) return // Không cho phép nhập toán tử đầu tiên
        }
        // '%' is accepted only directly after a digit.
        if (index == 0 || !charBeforeCursor.isDigit()) {
            if (inputChar.last() == '%') return
        }
        // Implicit multiplication: with text "5" and input "l", this gives "5*l", while a digit
        // after a digit stays as it is, so "5" plus "7" gives "57".
        if (index > 0 && (charBeforeCursor.isDigit() || charBeforeCursor == '%' || calculatorUtil.isOperator2(charBeforeCursor))
            && inputChar.all { it.isDigit() || isFunctionChar(it) || calculatorUtil.isOperator2(it) }
        ) {
            // Chữ số nối tiếp chữ số thì giữ nguyên
            if (charBeforeCursor.isDigit() && inputChar.last().isDigit()) {
                Unit
            } else {
                // Thêm '*' để nhân giữa giá trị trước cursor và đầu vào
                input = "*$input"
            }
        } else if ( index > 0 &&   (charBeforeCursor.isDigit() || charBeforeCursor == '.' || charBeforeCursor == ')')  &&   inputChar.last() == '(')
        {
            // Opens and closes are counted over the whole text, not only before the cursor. If
            // this branch gets "(2", there is one open and no close, so '(' becomes ')' and gives
            // "(2)"; with "(2)" the counts match and the result is "(2)*(".
            var openParenthesisCount = 0
            for (i in currentText.indices) {
                if (currentText[i] == '(' || isFunctionChar(currentText[i])) {
                    openParenthesisCount++
                }
            }
            var closeParenthesisCount = 0
            for (i in currentText.indices) {
                if (currentText[i] == ')') {
                    closeParenthesisCount++
                }
            }
            // Nếu không còn dấu '(' nào chưa đóng, thêm '*' trước dấu ngoặc
            if (openParenthesisCount == 0 || openParenthesisCount == closeParenthesisCount) {
                input = "*$input"
            }else if(openParenthesisCount>closeParenthesisCount){
                // Còn dấu '(' chưa đóng: nhập ')' thay cho '('
                input = ")"
            }
        }


        // Chèn đầu vào mới vào vị trí cursor
        val updatedText = StringBuilder(currentText).insert(index, input).toString()


        // Kiểm tra độ dài phần nguyên và thập phân
        val values = updatedText.split(Pattern.compile("[+\\-*/%]"))
        for (value in values.filter { it.isNotEmpty() }) {
            val dotCount = value.count { it == '.' }
            if(dotCount>1) return
            val parts = value.split(".")
            val preDecimal = parts[0]
            val postDecimal = if (parts.size > 1) parts[1] else ""

            if (preDecimal.length > 15) {
                Toast.makeText(context, R.string.error_long_size, Toast.LENGTH_SHORT).show()
                return
            }

            if (postDecimal.length > 10) {
                Toast.makeText(context, R.string.error_long_decimal, Toast.LENGTH_SHORT).show()
                return
            }
        }

        // Cập nhật giá trị mới vào modeValue
        modeValue.value = updatedText

        // Gọi hàm cập nhật giao diện
        listener.invoke(ActionType.Value, modeValue.value ?: "")
    }

    /**
     * Non-negative positions are inserted as their decimal text; negative codes are commands or
     * symbols.
     */
    fun handleKey(position: Int) {
        when (position) {
            in 0..Int.MAX_VALUE -> {
                // A lone "0" is replaced rather than extended, so "0" then 7 gives "7". For any
                // other single character, appendInput already reports, and the listener call below
                // reports again.
                if ((modeValue.value ?: "").length == 1) {
                    if (modeValue.value == "0") {
                        modeValue.value = "$position"
                    } else {
                        appendInput("$position")
                    }
                    listener.invoke(ActionType.Value, modeValue.value ?: "")
                } else {
                    appendInput("$position")
                }
            }

            -6 -> {
                listener.invoke(ActionType.Next, "")
            }

            -2 -> {
                modeValue.value = ""
                listener.invoke(ActionType.Value, modeValue.value ?: "")
            }

            -1 -> {
                // Backspace removes the character before the cursor, found by the same rule as in
                // appendInput; if no such character exists, nothing is removed, but the listener
                // is still called.
                val currentText = modeValue.value ?: ""
                if (currentText.isNotEmpty()) {
                    val cursorPosition = (if (::editText.isInitialized) editText else null)?.let {
                        val selectIndex = it.getSelectIndex()
                        if (selectIndex == (modeValue.value
                                ?: "").length
                        ) null else selectIndex
                    } ?: currentText.length
                    val index = cursorPosition

                    var updatedText = currentText
                    if (index - 1 in updatedText.indices)
                        updatedText =
                            updatedText.substring(0, index - 1) + updatedText.substring(index)
                    modeValue.value = updatedText
                }
                listener.invoke(ActionType.Value, modeValue.value ?: "")
            }

            -3 -> {
                listener.invoke(ActionType.Detail, "")
            }

            -4 -> {
                // On empty text this key gives one zero, not "00".
                if ((modeValue.value
                        ?: "") == ""
                ) appendInput("0") else appendInput("00")
            }

            -5 -> {
                // On empty text, "0." is set directly without appendInput's checks. Otherwise
                // appendInput decides, and it drops a second dot within the same operand.
                if((modeValue.value ?: "").indexOf(".") == -1) {
                    if ((modeValue.value ?: "").length == 0)
                        modeValue.value = (modeValue.value ?: "") + "0."
                    else
                        appendInput(".")
                    listener.invoke(ActionType.Value, modeValue.value ?: "")
                }else{
                    appendInput(".")
                }
            }

            -7 -> {
                // '%' handling
                appendInput("%")
            }

            -8 -> {
                // '/' handling
                appendInput("/")
            }

            -9 -> {
                // '-' handling
                appendInput("-")
            }

            -10 -> {
                // '*' handling
                appendInput("*")
            }

            -11 -> {
                // '+' handling
                appendInput("+")
            }

            -12 -> {
                // '=' handling
                listener.invoke(ActionType.Result, modeValue.value ?: "")
            }

            -13 -> {
                appendInput("l")
            }

            -14-> {
                appendInput("d")
            }
            -15 -> {
                appendInput("c")
            }
            -16-> {
                appendInput("t")
            }
            -17 -> {
                appendInput("i")
            }
            -18 -> {
                appendInput("π")
            }
            -19 -> {
                appendInput("√")
            }
            -20 -> {
                appendInput("(")
            }
            -21 -> {
                // '^' and '!' need existing text to apply to.
                if((modeValue.value ?: "").length != 0) {
                    appendInput("^")
                }
            }
            -22 ->{
                if((modeValue.value ?: "").length != 0) {
                    appendInput("!")
                }
            }
            -23->{
                appendInput("e")
            }
            -24->{
                appendInput("φ")
            }
            -25 ->{
                // Any value other than 1, including null, becomes 1.
                if(radInt.value == 1)
                    radInt.value = 2
                else
                    radInt.value = 1
                listener.invoke(ActionType.Rad, radInt.value.toString())
            }
        }
    }
}
