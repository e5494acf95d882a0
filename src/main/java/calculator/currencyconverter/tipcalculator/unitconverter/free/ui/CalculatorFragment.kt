/*
 * Runs a calculator screen. Key presses change the expression LiveData, and refreshDisplay turns
 * that raw string into readable function names, draws operator icons into the input field and the
 * hint, then evaluates a copy and shows the result in two labels. onCreateView loads the
 * expression and calculator type from preferences. onResume replaces them with a saved history
 * record when one exists, and onPause writes the expression back. refreshDisplay writes into
 * mBinding's views, so it can only run after onCreateView has set mBinding.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.ui

import app.ui.currency.NavigationFragment
import app.ui.binding.CalculatorFragmentBinding
import app.di.CurrencyViewModel
import app.init.CallbackLambda
import androidx.lifecycle.MutableLiveData
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.ScrollingMovementMethod
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.CalculatorUtil
import org.koin.android.ext.android.inject

class CalculatorFragment : NavigationFragment() {
    lateinit var mBinding: CalculatorFragmentBinding
    val calculatorUtil by inject<CalculatorUtil>()
    val viewModel by inject<CurrencyViewModel>()
    /**
     * Mirrors keyboard.type and is filled from preferences or from a history record.
     */
    val calcType = MutableLiveData<Int>()
    /**
     * A value of 1 leaves sin, cos and tan unchanged for evaluation; any other value makes
     * refreshDisplay rewrite them to sinP, cosP and tanP.
     */
    val radMode = MutableLiveData<Int>()
    /**
     * Raw keyboard text in which single letters stand for functions, so "d30" is shown as
     * "sin(30".
     */
    val expression = MutableLiveData<String>()
    val inputValue = MutableLiveData<Any>()
    /**
     * Last evaluated string with its leading "=", taken before any caret is folded into a
     * superscript.
     */
    val resultText = MutableLiveData<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = CalculatorFragmentBinding.inflate(inflater)
        mBinding.lifecycleOwner = this
        mBinding.fragment = this
        
        // Each key press updates the expression and redraws it.
        mBinding.keyboard.listener = CallbackLambda(this, 1)
        mBinding.keyboard.editText = mBinding.inputField

        var isShowLabel = mBinding.labelText.textSize

        // The mode always starts at 1 here; only the history record in onResume sets another
        // value.
        calcType.value = preferenceUtil.getBasicType()
        radMode.value = 1

        mBinding.keyboard.type.value = calcType.value!!
        expression.value = preferenceUtil.getBasicLastData()
        mBinding.keyboard.modeValue.value = expression.value ?: ""
        
        refreshDisplay()

        // Throws if the view model's loading value is still null at this point.
        inputValue.value = viewModel.loading.value!!

        // Keeps the system keyboard hidden so only the in-app keyboard edits the field, while
        // focus keeps the cursor shown.
        mBinding.inputField.showSoftInputOnFocus = false
        mBinding.inputField.movementMethod = ScrollingMovementMethod()
        mBinding.inputField.requestFocus()

        return mBinding.root
    }

    fun refreshDisplay() {
        var inputStr = expression.value ?: ""
        // The order matters: no later code letter appears in earlier output. If "i" ran after "d",
        // "sin(" would turn into "sIn(n(".
        inputStr = inputStr.replace("c", "cos(")
            .replace("i", "In(")
            .replace("d", "sin(")
            .replace("t", "tan(")
            .replace("l", "lg(")
            .replace("^", "^(")
            .replace("√", "√(")
            .replace("φ", "1/(")

        val formatStr = calculatorUtil.formatExpression(inputStr)

        val textSpan = SpannableString(formatStr)
        val motherSpan = SpannableString(formatStr)
        val tokens = calculatorUtil.findOperators(formatStr)

        // Each icon is loaded twice because setBounds changes the Drawable instance, so the large
        // and small sets need separate objects.
        val type0 = resources.getDrawable(R.drawable.ic_calc_arrow_bg)
        val type1 = resources.getDrawable(R.drawable.ic_calc_root_n_bg)
        val type_other = resources.getDrawable(R.drawable.ic_calc_root_eng_bg)
        val type2 = resources.getDrawable(R.drawable.ic_calc_divide_bg)

        val type0Small = resources.getDrawable(R.drawable.ic_calc_arrow_bg)
        val type1Small = resources.getDrawable(R.drawable.ic_calc_root_n_bg)
        val type_otherSmall = resources.getDrawable(R.drawable.ic_calc_root_eng_bg)
        val type2Small = resources.getDrawable(R.drawable.ic_calc_divide_bg)

        // Large icons are 3/4 of intrinsic size and small ones 1/2, so a 40 by 40 drawable becomes
        // 30 by 30 and 20 by 20.
        type0.setBounds(0, 0, type0.intrinsicWidth * 3 / 4, type0.intrinsicHeight * 3 / 4)
        type1.setBounds(0, 0, type1.intrinsicWidth * 3 / 4, type1.intrinsicHeight * 3 / 4)
        type_other.setBounds(0, 0, type_other.intrinsicWidth * 3 / 4, type_other.intrinsicHeight * 3 / 4)
        type2.setBounds(0, 0, type2.intrinsicWidth * 3 / 4, type2.intrinsicHeight * 3 / 4)

        type0Small.setBounds(0, 0, type0.intrinsicWidth / 2, type0.intrinsicHeight / 2)
        type1Small.setBounds(0, 0, type1.intrinsicWidth / 2, type1.intrinsicHeight / 2)
        type_otherSmall.setBounds(0, 0, type_other.intrinsicWidth / 2, type_other.intrinsicHeight / 2)
        type2Small.setBounds(0, 0, type2.intrinsicWidth / 2, type2.intrinsicHeight / 2)

        // Each token's single character at its index is drawn as an icon: type 0 uses arrow, 1
        // uses root_n, 2 uses divide, and any other type uses root_eng.
        tokens.map {
            var span: Any = if (it.type == 0) {
                ImageSpan(type0, ImageSpan.ALIGN_BASELINE)
            } else if (it.type == 1) {
                ImageSpan(type1, ImageSpan.ALIGN_BASELINE)
            } else if (it.type == 2) {
                ImageSpan(type2, ImageSpan.ALIGN_BASELINE)
            } else {
                ImageSpan(type_other, ImageSpan.ALIGN_BASELINE)
            }
            textSpan.setSpan(span, it.index, it.index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        mBinding.inputField.replaceTextKeepCursor(textSpan)

        // Same token mapping with the half-size icons, for the hint line.
        tokens.map {
            val span = if (it.type == 0) {
                ImageSpan(type0Small, ImageSpan.ALIGN_BASELINE)
            } else if (it.type == 1) {
                ImageSpan(type1Small, ImageSpan.ALIGN_BASELINE)
            } else if (it.type == 2) {
                ImageSpan(type2Small, ImageSpan.ALIGN_BASELINE)
            } else {
                ImageSpan(type_otherSmall, ImageSpan.ALIGN_BASELINE)
            }
            motherSpan.setSpan(span, it.index, it.index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        mBinding.hintText.text = motherSpan

        // An empty expression clears the label and skips evaluation.
        if (inputStr.isEmpty()) {
            mBinding.labelText.text = ""
        } else {
            // Percent becomes a factor, so "50%" is evaluated as "50*0.01".
            var newInput = inputStr.replace("%", "*0.01")

            newInput = if (radMode.value == 1) {
                newInput.replace("cos(", "cos(").replace("tan(", "tan(").replace("sin(", "sin(")
            } else {
                newInput.replace("cos(", "cosP(").replace("tan(", "tanP(").replace("sin(", "sinP(")
            }

            // Renames display functions to the names passed to formatResult: lg( becomes log10(,
            // In( becomes log( and √( becomes sqrt(.
            newInput = newInput
                .replace("lg(", "log10(")
                .replace("In(", "log(")
                .replace("√(", "sqrt(")

            // A lone constant becomes a product, so "π" is passed on as "π*1".
            if (newInput == "π") {
                newInput += "*1"
            } else if (newInput == "e") {
                newInput += "*1"
            } else if (newInput == "φ") {
                newInput += "*1"
            }

            // 自动补齐括号
            var left = 0
            // Every '(' and every character that isFunctionChar accepts counts as an opener. With
            // one opener and no ')', one ")" is appended. Surplus ')' characters are left as they
            // are.
            newInput.forEach {
                if (it == '(' || mBinding.keyboard.isFunctionChar(it)) {
                    left += 1
                }
            }
            var right = 0
            newInput.forEach {
                if (it == ')') {
                    right += 1
                }
            }
            if (left > right) {
                (1..(left - right)).forEach {
                    newInput += ")"
                }
            }

            // The "=" prefix stays in the stored resultText and shifts every index below by one.
            newInput = "=" + calculatorUtil.formatResult(newInput, 5)
            resultText.value = newInput

            // For a result such as "=1.2×10^5", the caret index is 7. The split gives "=1.2×10"
            // and "5", so newInput becomes "=1.2×105" with count 1, and only the last character is
            // raised and shrunk.
            var index = newInput.indexOf("^")
            var count = 0
            if (index != -1) {
                val split = newInput.split("^")
                newInput = split[0] + split[1]
                count = split[1].length
            }

            val insertSpan = SpannableString(newInput)
            val insertSpan2 = SpannableString(newInput)

            if (index != -1) {
                insertSpan.setSpan(SuperscriptSpan(), newInput.length - count, newInput.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                insertSpan2.setSpan(SuperscriptSpan(), newInput.length - count, newInput.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                insertSpan.setSpan(RelativeSizeSpan(0.75F), newInput.length - count, newInput.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                insertSpan2.setSpan(RelativeSizeSpan(0.75F), newInput.length - count, newInput.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The character three places before the caret gets the root_eng icon, small in the
                // label and large in the result view. In the example above, that is index 4, the
                // ×.
                insertSpan.setSpan(ImageSpan(type_otherSmall, ImageSpan.ALIGN_BASELINE), index - 3, index - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                insertSpan2.setSpan(ImageSpan(type_other, ImageSpan.ALIGN_BASELINE), index - 3, index - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            mBinding.labelText.text = insertSpan
            mBinding.resultText.text = insertSpan2

        }
    }

    override fun onResume() {
        super.onResume()
        // This runs after onCreateView, so a saved record's value, type and rad override the
        // preference values. With no record, the state set in onCreateView stays.
        preferenceUtil.getCaHistory()?.let {
            expression.value = it.value
            calcType.value = it.type
            radMode.value = it.rad
            mBinding.keyboard.modeValue.value = expression.value ?: ""
            mBinding.keyboard.type.value = calcType.value!!
            refreshDisplay()
        }
    }

    override fun onPause() {
        super.onPause()
        // Saved here so that getBasicLastData returns it the next time onCreateView runs.
        preferenceUtil.setBasicLastData(expression.value ?: "")
    }

}
