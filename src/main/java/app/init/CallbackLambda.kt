/*
 * Routes two-argument callbacks from several calculator screens into one class, where the integer
 * kind picks which body runs against the captured screen or dialog. The keyboard kinds (1 to 4)
 * take an ActionType and the current input string, and they update the target's observable values,
 * text spans and views. Kinds 5 and 6 take a result Bundle on the loan and tip screens and cap its
 * "data" amount. The detail dialog's Result branch publishes a Bundle with a "data" string, which
 * is the shape those two kinds read. Kind 0 simply returns the captured Context.
 */
package app.init

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.util.TypedValue
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.callback.FragmentAction
import keyboard.ActionType
import app.ui.currency.CalculatorDetailDialog
import app.worktag.BindingAdapters
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.CalculatorRecordModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.SymbolModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.CalculatorFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.DateFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.DiscountFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.LoanFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.TipFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.replaceEmpty
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorInputView
import java.math.BigDecimal
import java.util.Calendar
import kotlin.jvm.internal.Lambda

/**
 * Two-argument callback shared by several screens; [kind] selects which callback body runs
 * against the captured [target].
 */
class CallbackLambda(val target: Any, val kind: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Chooses the branch by kind, then casts p1, p2 and target to the types that branch expects,
     * so a mismatched argument or target throws ClassCastException. Every branch except 0 returns
     * Unit, and an unknown kind does nothing and returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // Provides the captured context as a single definition.
            0 -> {
                // Both arguments are ignored here.
                return target as Context
            }
            // Keyboard actions of the calculator screen.
            1 -> {
                val actionType = p1 as ActionType
                val value = p2 as String
                val fragment = target as CalculatorFragment
                when (actionType) {
                    ActionType.Value -> {
                        // The value is stored as the whole expression. The display is then redrawn
                        // and the previous result cleared, so the shown result never belongs to an
                        // older expression.
                        fragment.expression.value = value
                        fragment.refreshDisplay()
                        fragment.resultText.value = ""
                        fragment.inputValue.value = false
                        fragment.viewModel.loading.value = false
                        // Only an empty expression launches FragmentAction with code 5 on the view
                        // model. A non-empty one stops after the updates above.
                        if (value.length == 0) {
                            fragment.viewModel.launchAction(FragmentAction(fragment, 5))
                        }
                    }
                    ActionType.Result -> {
                        // Before clearing, the finished calculation is saved to history. The calc
                        // type and rad mode are force-unwrapped, so both must be set. A null
                        // expression is saved as empty, and the result label goes through
                        // replaceEmpty with "=" and "". The timestamp is whole seconds, so
                        // 12345678 ms becomes 12345.
                        fragment.preferenceUtil.setBasicHistoryData(
                            CalculatorRecordModel(
                                fragment.calcType.value!!, fragment.radMode.value!!,
                                fragment.expression.value ?: "", fragment.mBinding.resultText.text
                                    .toString()
                                    .replaceEmpty("=", ""),
                                System.currentTimeMillis() / 1000
                            )
                        )
                        // These flags take the opposite values to the Value branch. The mode text
                        // and input field are then emptied, so the next key starts a new
                        // expression.
                        fragment.inputValue.value = true
                        fragment.viewModel.loading.value = true
                        fragment.mBinding.keyboard.modeValue.value = ""
                        fragment.mBinding.inputField.replaceTextKeepCursor(SpannableString(""))
                    }
                    ActionType.Rad -> {
                        // The rad mode is read from value as an integer, and the display is
                        // redrawn so it reflects the new mode.
                        fragment.radMode.value = value.toInt()
                        fragment.refreshDisplay()
                    }
                    else -> {}
                }
                return Unit
            }
            // Keyboard actions of the date screen.
            2 -> {
                val actionType = p1 as ActionType
                val value = p2 as String
                val fragment = target as DateFragment
                when (actionType) {
                    ActionType.Value -> {
                        // An empty value leaves the previous offset untouched. BigDecimal accepts
                        // decimals and toInt drops the fraction, so "3.7" gives 3 and "-2" gives
                        // -2.
                        if (value.length != 0) {
                            fragment.dayOffset.value = BigDecimal(value).toInt()
                        }
                    }
                    ActionType.Result -> {
                        // The end date is the start date plus dayOffset days, parsed and formatted
                        // with the same dateFormat. A null start date is parsed as an empty
                        // string, and dayOffset is force-unwrapped, so it must already be set.
                        val calendar = Calendar.getInstance()
                        val date = fragment.dateFormat.parse(fragment.startDate.value ?: "")!!
                        calendar.time = date
                        // Adding to DAY_OF_YEAR lets Calendar carry across month and year
                        // boundaries, and a negative offset moves backwards.
                        calendar.add(Calendar.DAY_OF_YEAR, fragment.dayOffset.value!!)
                        fragment.endDate.value = fragment.dateFormat.format(calendar.time)
                    }
                    else -> {}
                }
                return Unit
            }
            // Keyboard actions of the calculator detail dialog.
            3 -> {
                val actionType = p1 as ActionType
                val value = p2 as String
                val dialog = target as CalculatorDetailDialog
                when (actionType) {
                    ActionType.Value -> {
                        // The expression is reformatted for display. Each operator position
                        // reported by findOperators is then covered with a drawable icon in the
                        // amount field.
                        val content: String = dialog.compat.formatExpression(value)
                        val ss = SpannableString(content)
                        val symbolModels: List<SymbolModel> =
                            dialog.compat.findOperators(content)
                        val divide: Drawable = dialog.resources.getDrawable(R.drawable.icon_divide)
                        val multiply: Drawable =
                            dialog.resources.getDrawable(R.drawable.icon_multiply)
                        val power: Drawable = dialog.resources.getDrawable(R.drawable.ic_multiply)
                        val root: Drawable = dialog.resources.getDrawable(R.drawable.ic_multiply)
                        val percent: Drawable = dialog.resources.getDrawable(R.drawable.icon_percent)
                        // The operator icons are drawn at half their intrinsic size. The root
                        // drawable keeps full size because it is used on the result line, not in
                        // the expression.
                        divide.setBounds(0, 0, divide.getIntrinsicWidth() / 2, divide.getIntrinsicHeight() / 2)
                        multiply.setBounds(0, 0, multiply.getIntrinsicWidth() / 2, multiply.getIntrinsicHeight() / 2)
                        power.setBounds(0, 0, power.getIntrinsicWidth() / 2, power.getIntrinsicHeight() / 2)
                        percent.setBounds(0, 0, percent.getIntrinsicWidth() / 2, percent.getIntrinsicHeight() / 2)
                        root.setBounds(0, 0, root.getIntrinsicWidth(), root.getIntrinsicHeight())
                        for (symbolModel in symbolModels) {
                            // Type 0 maps to divide, 1 to multiply, 2 to percent, and any other
                            // type to the power drawable. Each span covers exactly one character
                            // at symbolModel.index, so that index must lie inside content.
                            val span: Any = if (symbolModel.type == 0) {
                                ImageSpan(divide, DynamicDrawableSpan.ALIGN_BASELINE)
                            } else if (symbolModel.type == 1) {
                                ImageSpan(multiply, DynamicDrawableSpan.ALIGN_BASELINE)
                            } else if (symbolModel.type == 2) {
                                ImageSpan(percent, DynamicDrawableSpan.ALIGN_BASELINE)
                            } else {
                                ImageSpan(power, DynamicDrawableSpan.ALIGN_BASELINE)
                            }
                            ss.setSpan(
                                span, symbolModel.index, symbolModel.index + 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        dialog.mBinding.amountField.replaceTextKeepCursor(ss)
                        // With no input the result line is cleared. Otherwise percent signs are
                        // rewritten as multiplication by 0.01 before formatting, so "50%" becomes
                        // "50*0.01", and the formatted result is shown after "=".
                        if (value.length == 0) {
                            dialog.mBinding.titleView.text = ""
                        } else {
                            var res: String =
                                "=" + dialog.compat.formatResult(
                                    value.replace(
                                        "%",
                                        "*0.01"
                                    ), 10
                                )
                            // A caret in the result marks an exponent. The caret is removed and
                            // the text after it is superscripted at three-quarter size. For
                            // example, "=1.2^10" gives index 4, res "=1.210" and exponentIndex 2,
                            // so the spans cover positions 4 to 6.
                            val index: Int = res.indexOf("^")
                            var exponentIndex = 0
                            if (index != -1) {
                                val exponents: List<String> = res.split("^")
                                res = exponents[0] + exponents[1]
                                exponentIndex = exponents[1].length
                            }
                            val ssb = SpannableString(res)
                            if (index != -1) {
                                ssb.setSpan(
                                    SuperscriptSpan(), res.length - exponentIndex, res.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                ssb.setSpan(
                                    RelativeSizeSpan(0.75f), res.length - exponentIndex,
                                    res.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                // The root drawable covers the single character three positions
                                // before where the caret stood.
                                ssb.setSpan(
                                    ImageSpan(root, DynamicDrawableSpan.ALIGN_BASELINE), index - 3,
                                    index - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                // For exponent results, autosizing is switched off and the
                                // dialog's fixed textSize is applied in pixels, so the fixed size
                                // holds.
                                dialog.mBinding.titleView
                                    .setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE)
                                dialog.mBinding.titleView
                                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, dialog.textSize)
                            } else {
                                // Plain results restore uniform autosizing from 12dp to 40dp in
                                // 2dp steps, converted to pixels. This happens only when
                                // autosizing was off, so it is not reconfigured on every key.
                                if (dialog.mBinding.titleView.autoSizeTextType
                                    == TextView.AUTO_SIZE_TEXT_TYPE_NONE
                                ) {
                                    dialog.mBinding.titleView
                                        .setAutoSizeTextTypeUniformWithConfiguration(
                                            dialog.densityUtils.dpToPx(
                                                dialog.requireContext(), 12f
                                            ), dialog.densityUtils.dpToPx(dialog.requireContext(), 40f),
                                            dialog.densityUtils.dpToPx(
                                                dialog.requireContext(), 2f
                                            ),
                                            TypedValue.COMPLEX_UNIT_PX
                                        )
                                }
                            }
                            dialog.mBinding.titleView.text = ssb
                        }
                    }
                    ActionType.Result -> {
                        // A title containing "x" sends the fixed value 999999999999 instead of
                        // parsing the text.
                        if (dialog.mBinding.titleView.text.toString().indexOf("x") != -1) {
                            val stringExtra: String =
                                BigDecimal.valueOf(999999999999L).toString()
                            dialog.setFragmentResult(
                                "detailDialog", bundleOf(
                                    "data" to
                                            stringExtra
                                )
                            )
                        } else {
                            // Otherwise commas and "=" are stripped from the title. Empty text
                            // sends nothing. Text that BigDecimal cannot parse throws inside the
                            // try and is swallowed, so no result is set.
                            val stringExtra: String = dialog.mBinding.titleView.text
                                .toString()
                                .replaceEmpty(",", "")
                                .replaceEmpty("=", "")
                            if (stringExtra.length > 0) {
                                try {
                                    dialog.setFragmentResult(
                                        "detailDialog", bundleOf(
                                            "data" to
                                                    BigDecimal(stringExtra).toString()
                                        )
                                    )
                                } catch (e: Exception) {
                                }
                            }
                        }
                        // The dialog closes in every Result case, whether or not a result was
                        // sent.
                        dialog.dismissAllowingStateLoss()
                    }
                    else -> {}
                }
                return Unit
            }
            // Keyboard actions of the discount screen.
            4 -> {
                val actionType = p1 as ActionType
                val value = p2 as String
                val fragment = target as DiscountFragment
                when (actionType) {
                    ActionType.Value -> {
                        // The three inputs are listed in the order selectedIndex counts, so index
                        // 0 is amountInput.
                        val edits = ArrayList<CalculatorInputView>()
                        edits.add(fragment.binding.amountInput)
                        edits.add(fragment.binding.secondInput)
                        edits.add(fragment.binding.thirdInput)
                        edits.forEachIndexed { index, view ->
                            if (index == fragment.selectedIndex.value!!) {
                                try {
                                    if (index == 0) {
                                        fragment.preferenceUtil.saveDiscount(value.replaceEmpty(",", ""))
                                    }
                                    view.setValueText(value)
                                } catch (e: NumberFormatException) {
                                }
                            }
                        }
                    }
                    ActionType.Result -> {
                        // Result recomputes from the inputs' current values.
                        fragment.calculate()
                    }
                    else -> {}
                }
                return Unit
            }
            // Result of the detail dialog on the loan screen, capped at the maximum amount.
            5 -> {
                // Only p2 is used, and a missing "data" entry becomes an empty string.
                val bundle = p2 as Bundle
                val data: String = bundle.getString("data") ?: ""
                val fragment = target as LoanFragment
                // The amount is compared with the cap 999999999.99 by subtracting and checking the
                // sign. For example, "1000000000" leaves 0.01, so a toast built from
                // max_monthly_payment appears and the cap is applied instead of the input.
                if (BigDecimal(data).subtract(BigDecimal("999999999.99")).toDouble() > 0.0) {
                    val context = fragment.requireContext()
                    val template = fragment.requireContext().resources
                        .getString(R.string.max_monthly_payment)
                    BindingAdapters.showToast(context, String.format(template, "999999999.99"))
                    fragment.applyValue("999999999.99")
                } else {
                    // Amounts at or below the cap, including exactly 999999999.99, are applied
                    // unchanged.
                    fragment.applyValue(data)
                }
                return Unit
            }
            // Result of the detail dialog on the tip screen, capped at the maximum amount.
            6 -> {
                val bundle = p2 as Bundle
                val data: String = bundle.getString("data") ?: ""
                val fragment = target as TipFragment
                // This is the same check as kind 5. The capped or original amount goes to the tip
                // screen through setSelectedValue.
                if (BigDecimal(data).subtract(BigDecimal("999999999.99")).toDouble() > 0.0) {
                    val context = fragment.requireContext()
                    val template = fragment.requireContext().resources
                        .getString(R.string.max_monthly_payment)
                    BindingAdapters.showToast(context, String.format(template, "999999999.99"))
                    fragment.setSelectedValue("999999999.99")
                } else {
                    fragment.setSelectedValue(data)
                }
                return Unit
            }
            else -> return Unit
        }
    }
}
