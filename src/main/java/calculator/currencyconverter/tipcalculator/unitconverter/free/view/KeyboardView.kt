/*
 * A calculator keypad view turns integer key codes into edits of the expression string in
 * modeValue. It reports each edit through listener as ActionType.Value and forwards the Result,
 * Next and Detail actions. Digits, "00", later decimal points and "%" go through append2, which
 * checks the whole new expression against the digit, decimal and maxValue limits and rejects it,
 * usually with a toast, without changing modeValue. justCleared is set from outside and makes the
 * next digit or backspace start from an empty string. Like the input view, it owns a lifecycle
 * tied to window visibility for its data binding.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import app.ui.binding.KeyboardViewBinding
import java.math.BigDecimal
import keyboard.ActionType
import org.koin.core.component.KoinComponent

/**
 * When modeValue is exactly this single "0", the next digit replaces it instead of following it.
 */
private const val MULTI_PLE = "0"

class KeyboardView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), LifecycleOwner, KoinComponent {
    lateinit var binding: KeyboardViewBinding
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * This is called without an isInitialized check, so it must be set before the first key that
     * reports anything.
     */
    lateinit var listener: (ActionType, String) -> Any?
    val modeValue = MutableLiveData<String>()
    val valueMap = MutableLiveData<LinkedHashMap<String, BigDecimal>>()
    val showDetail = MutableLiveData<Boolean>()
    @JvmField
    val showNext = MutableLiveData<Boolean>()
    val maxIntegerDigits = 15
    /**
     * 0 turns off the total-length check in append2; any other value caps the number of characters
     * except dots, operators included.
     */
    var maxDecimals = 0
    var maxFractionDigits = 10
    /**
     * A zero cap turns off the maxValue check in append2.
     */
    var maxValue = BigDecimal(0)
    var allowDecimal = true
    var justCleared = false

    init {
        binding =
            KeyboardViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.keyboard = this@KeyboardView
        binding.lifecycleOwner = this
        valueMap.value = LinkedHashMap()
        showDetail.value = true
        showNext.value = false
    }

    private fun append2(char: String) {
        val current = modeValue.value ?: ""
        val newModeValue = StringBuilder(current).insert(current.length, char).toString()
        // Counts every character except dots, so for "12+3.5" the count is 5.
        if (maxDecimals != 0) {
            val digitCount = newModeValue.replace(".", "")
                .length
            if (digitCount > maxDecimals) {
                Toast.makeText(
                    context,
                    String.format(context.resources.getString(R.string.max_digits), maxDecimals),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }
        // Splits the expression into operands at operators and drops the empty pieces that
        // leading, trailing or adjacent operators leave, so "12+3." becomes ["12", "3."].
        val tokens = retainAll(
            "[+\\-*/%]".toRegex()
                .split(newModeValue)
        )

        for (token in tokens) {
            val dotCount = token.count { it == '.' }
            // A second dot in one operand is rejected silently, with no toast.
            if (dotCount > 1) {
                return
            }
            if (maxValue.toDouble() > 0.0) {
                try {
                    // An operand that BigDecimal cannot parse, such as ".", throws; it is caught
                    // and skips only the maxValue test. With maxValue 1000, "1000.5" is over by
                    // 0.5 and is rejected.
                    val numberValue = BigDecimal(token)
                    if (numberValue.subtract(maxValue).toDouble() > 0) {
                        Toast.makeText(
                            context,
                            String.format(context.resources.getString(R.string.max_input), maxValue.toPlainString()),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                } catch (_: Exception) {
                }
            }
            // "12.345" splits into "12" and "345", which are checked against the 15 integer digits
            // and the maxFractionDigits decimals.
            val parts = token.split(".")
            val integerPart = parts[0]
            val fractionalPart = if (parts.size > 1) parts[1] else ""
            if (integerPart.length > maxIntegerDigits) {
                Toast.makeText(
                    context,
                    String.format(context.resources.getString(R.string.max_digits), maxIntegerDigits),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            if (fractionalPart.length > maxFractionDigits) {
                Toast.makeText(
                    context,
                    String.format(context.resources.getString(R.string.max_decimals), maxFractionDigits),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
        }
        // The new string is stored and reported only after every operand has passed.
        modeValue.value = newModeValue
        listener(
            ActionType.Value,
            modeValue.value ?: ""
        )
    }

    private fun retainAll(list: List<String>): List<String> {
        return list.filter {
            it.isNotEmpty()
        }
    }

    fun setValue(value: String) {
        modeValue.value = value
    }

    fun onKey(value: Int) {
        when {
            // Non-negative codes are digits; each negative code is a command.
            value > -1 -> {
                if (justCleared) {
                    modeValue.value = ""
                    justCleared = false
                }
                // When modeValue has one character, the digit is added without append2's limits:
                // "0" then 5 gives "5", and "7" then 5 gives "75".
                if ((modeValue.value ?: "").length == 1) {
                    if ((modeValue.value ?: "") == MULTI_PLE) {
                        modeValue.value = "$value"
                    } else {
                        modeValue.value = (modeValue.value ?: "") + value
                    }
                    listener(
                        ActionType.Value,
                        modeValue.value ?: ""
                    )
                } else {
                    append2("$value")
                }
            }

            // Code -6 and code -7 both report Result.
            value == -6 -> {
                listener(ActionType.Result, "")
            }

            // Code -2 is Next when showNext is on; otherwise it clears the expression and reports
            // the empty string.
            value == -2 -> {
                if (showNext.value!!) {
                    listener(ActionType.Next, "")
                } else {
                    modeValue.value = ""
                    listener(
                        ActionType.Value,
                        modeValue.value ?: ""
                    )
                }
            }

            // Backspace removes the last character and reports even when the string is already
            // empty.
            value == -1 -> {
                if (justCleared) {
                    modeValue.value = ""
                    justCleared = false
                }
                val str = modeValue.value ?: ""
                if (str.isNotEmpty()) {
                    modeValue.value = str.substring(0, str.length - 1)
                }
                listener(
                    ActionType.Value,
                    modeValue.value ?: ""
                )
            }

            value == -3 -> {
                listener(ActionType.Detail, "")
            }

            // The "00" key adds only one "0" to an empty expression.
            value == -4 -> {
                if ((modeValue.value ?: "").isEmpty()) {
                    append2("0")
                } else {
                    append2("00")
                }
            }

            value == -5 -> {
                if (!allowDecimal) return
                // The first dot anywhere is added directly, "" becoming "0." and "12" becoming
                // "12.". Later dots go through append2, so "1.5+2" can become "1.5+2." while
                // "1.5." is refused.
                if ((modeValue.value ?: "").lastIndexOf(".") == -1) {
                    if ((modeValue.value ?: "").isEmpty()) {
                        modeValue.value = (modeValue.value ?: "") + "0."
                    } else {
                        modeValue.value = (modeValue.value ?: "") + "."
                    }
                    listener(
                        ActionType.Value,
                        modeValue.value ?: ""
                    )
                } else {
                    append2(".")
                }
            }

            // "%" splits as an operator, so an appended percent sign only counts toward the length
            // cap in append2.
            value == -8 -> {
                append2("%")
            }

            value == -7 -> {
                listener(ActionType.Result, "")
            }
        }
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Indicate that this view has entered the `CREATED` state
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    /**
     * Same visibility-driven transitions as the input view: START then RESUME when visible, PAUSE
     * then STOP otherwise.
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

    fun setShowDetail(visible: Boolean) {
        showDetail.value = visible
    }

    /**
     * Decides whether key code -2 reports Next or clears the expression.
     */
    fun setShowNext(visible: Boolean) {
        showNext.value = visible
    }
}
