/*
 * Computes a loan repayment schedule from three keypad-driven inputs (principal, rate and term)
 * and publishes the schedule, total and interest through LiveData fields bound to the layout.
 * onCreateView wires the inputs to the keyboard and date wheel. onResume refills the inputs from
 * stored preferences and the shared view model, and saveState stores the rate and term as fields
 * are left. calculate reads the field texts, validates them, picks a calculator routine by
 * loanIndex and sums the entries it returns. selectedIndex tracks which input the keypad targets
 * and is shared by applyValue, reset and onResume.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.ui

import app.di.CurrencyViewModel
import app.ui.binding.LoanFragmentBinding
import app.ui.currency.NavigationFragment
import app.ui.currency.KeyboardListener
import app.ui.currency.KeypadLambda
import app.init.CallbackLambda
import app.init.DispatchLambda
import app.storage.CallbackDispatcher

import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.MutableLiveData

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.CalculatorUtil
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.replaceEmpty

import org.koin.android.ext.android.inject

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar

class LoanFragment : NavigationFragment() {
    lateinit var binding: LoanFragmentBinding
    val viewModel: CurrencyViewModel by inject()
    /**
     * Index of the input the keypad writes into: 0 principal, 1 rate, 2 term, and -1 after reset.
     */
    val selectedIndex = MutableLiveData<Int>()
    val secondaryState = MutableLiveData<Int>()
    /**
     * Loaded from preferences in onResume and used by calculate to choose the routine: 0 and 1
     * have their own branches, and any other value, including null, falls to calculateTotal.
     */
    val loanIndex = MutableLiveData<Int>()
    val loanTypeLabel = MutableLiveData<String>()
    val interestLabel = MutableLiveData<String>()
    private val calculatorUtil: CalculatorUtil by inject()

    val monthFormat = SimpleDateFormat("MMM")
    val dateFormat = SimpleDateFormat("dd,MMM,yyyy")
    val totalLabel = MutableLiveData<String>()
    val dateText = MutableLiveData<String>()
    val schedule = MutableLiveData<List<String>>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LoanFragmentBinding.inflate(inflater).apply {
            lifecycleOwner = this@LoanFragment
            loanFragment = this@LoanFragment
        }
        binding.keyboard.setShowDetail(false)
        // Starting with the principal selected makes onResume give it focus.
        selectedIndex.value = 0
        binding.principalInput.setLeftTip(requireContext().getString(R.string.loan_principal))
        binding.rateInput.setLeftTip(requireContext().getString(R.string.interest_rate))
        binding.rateInput.showClear.value = true
        binding.termInput.setLeftTip(requireContext().getString(R.string.loan_term))
        // The order of this list fixes each input's index, which must match selectedIndex,
        // applyValue and the branches of saveState.
        val views = arrayListOf(binding.principalInput, binding.rateInput, binding.termInput)
        views.forEachIndexed { index, view ->
            view.selectListener = DispatchLambda(this, 7)
            // Tapping a field makes it the keypad's target; leaving it saves it.
            view.listener = KeypadLambda(this, index, view, 2)
        }
        binding.keyboard.listener = KeyboardListener(this, views, 1)
        // This one Calendar is reused by every formatter call, and each call overwrites its day,
        // month and year before formatting.
        val calendar = Calendar.getInstance()
        binding.dateWheel.dateFormatter = { d, m, y ->
            calendar.set(Calendar.DAY_OF_MONTH, d)
            calendar.set(Calendar.MONTH, m)
            calendar.set(Calendar.YEAR, y)
            dateFormat.format(calendar.time)
        }
        // Any wheel selection reruns calculate.
        binding.dateWheel.onDateSelectedListener = { _, _, _ ->
            calculate()
            true
        }
        // A picked date becomes the loan's start date.
        binding.dateWheel.setOnDateSelectedListener(CallbackDispatcher(this, 4)::onDateSet)
        // Formats the calendar's current time as the initial date text.
        dateText.value = dateFormat.format(calendar.time)

        // The mini calculator's result lands in the principal.
        setFragmentResultListener("detailDialog") { key, bundle -> CallbackLambda(this, 5).invoke(key, bundle) }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (selectedIndex.value == 0) {
            binding.principalInput.getFocus()
        }
        loanIndex.value = preferenceUtil.getLoanIndex()
        // loanIndex must be a valid position in R.array.loan_title, or this lookup throws.
        loanTypeLabel.value = requireContext().resources.getStringArray(R.array.loan_title)[loanIndex.value!!]
        // A NumberFormatException from any setValueText is only logged, and the fields after the
        // failing one stay unset.
        try {
            binding.termInput.setValueText(preferenceUtil.getLoanTerm())
            // The stored rate has its commas stripped before it is shown.
            binding.rateInput.setValueText(preferenceUtil.getLoan().replaceEmpty(",", ""))
            // The principal comes from the shared view model's message, or is empty when that is
            // null.
            binding.principalInput.setValueText(viewModel.message.value ?: "")
        } catch (e: NumberFormatException) {
            Log.e("TAG", e.message ?: "")
        }
    }

    /**
     * Sets the selection to -1 so applyValue matches no input, and drops focus from all three
     * inputs.
     */
    fun reset() {
        selectedIndex.value = -1
        binding.principalInput.updateFocus(false)
        binding.rateInput.updateFocus(false)
        binding.termInput.updateFocus(false)
    }

    /**
     * Stores the field being left. For index 1, an empty rate becomes 0.00 both on screen and in
     * preferences. For index 2, the term is stored as it is, even when empty. Index 0 stores
     * nothing.
     */
    fun saveState(selectedIndex: Int) {
        val views = arrayListOf(binding.principalInput, binding.rateInput, binding.termInput)
        when (selectedIndex) {
            1 -> {
                val rateInput = binding.rateInput
                val rate = rateInput.value.value ?: ""
                if (rate.isEmpty()) {
                    rateInput.setValueText("0.00")
                    preferenceUtil.saveLoan("0.00")
                } else {
                    preferenceUtil.saveLoan(rate)
                }
            }
            2 -> {
                preferenceUtil.saveLoanTerm(binding.termInput.value.value ?: "")
            }
        }
    }

    /**
     * Writes valueStr into the selected input only. If selectedIndex is null, the !! throws.
     * Exceptions from setValueText are swallowed.
     */
    fun applyValue(valueStr: String) {
        listOf(binding.principalInput, binding.rateInput, binding.termInput)
            .forEachIndexed { index, textView ->
                if (index == selectedIndex.value!!) {
                    try {
                        textView.setValueText(valueStr)
                    } catch (ignored: Exception) {
                    }
                }
            }
    }

    /**
     * Returns early, leaving earlier results on screen, when the term is exactly 0 or is not an
     * integer once separators are removed. An empty or "--" principal clears only the total.
     */
    fun calculate() {
        val term = binding.termInput.value.value ?: ""
        if (term == "0") {
            return
        }
        // Separators are stripped before the values are parsed
        var t = term.replaceEmpty(",", "")
        if (t.contains(".")) {
            // Dots are removed, not truncated at, so a term of 1.5 is read as 15.
            t = t.replaceEmpty(".", "")
        }
        try {
            t.toInt()
        } catch (e: Exception) {
            return
        }
        val rate = binding.rateInput.value.value ?: ""
        val amount = binding.principalInput.value.value ?: ""
        var r = if (rate.isEmpty()) {
            "0.00"
        } else {
            rate
        }
        if (amount.isEmpty() || amount == "--") {
            totalLabel.value = ""
            return
        }
        if (r.isEmpty() || r == "--") {
            r = "0.00"
        }
        // Commas are stripped from the principal, so 1,000.50 becomes 1000.50.
        var a = amount.replaceEmpty(",", "")
        try {
            a.toDouble()
        } catch (e: Exception) {
            return
        }
        try {
            r.toDouble()
        } catch (e: Exception) {
            return
        }
        var result: List<String> = ArrayList()
        // In every branch the principal is rounded to five decimals and the rate percentage is
        // divided by 100, so 5.5 becomes 0.055. The term is passed as its digit string.
        result = when (loanIndex.value) {
            0 -> {
                calculatorUtil.calculateEqualPrincipalPayment(
                    BigDecimal(a).setScale(5, RoundingMode.HALF_UP), BigDecimal(r).divide(BigDecimal(100)), t)
            }
            1 -> {
                calculatorUtil.calculateEqualPrincipalTotal(
                    BigDecimal(a).setScale(5, RoundingMode.HALF_UP),
                    BigDecimal(r).divide(BigDecimal(100)),
                    t
                )
            }
            else -> {
                calculatorUtil.calculateTotal(
                    BigDecimal(a).setScale(5, RoundingMode.HALF_UP), BigDecimal(r).divide(BigDecimal(100)), t)
            }
        }
        // Each returned entry must parse as a BigDecimal. Their sum is the total, so entries
        // 510.00 and 505.00 give 1015.00.
        var totalAmount = BigDecimal("0.00")
        result.forEachIndexed { _, s ->
            totalAmount = totalAmount.add(BigDecimal(s))
        }
        schedule.value = result
        totalLabel.value =
            calculatorUtil.formatExpression(totalAmount.setScale(2, RoundingMode.HALF_UP).toPlainString())
        // Interest is the unrounded total minus the principal, rounded to two places, so a 1000
        // principal with a 1015.00 total shows 15.00.
        interestLabel.value = calculatorUtil.formatExpression(
            totalAmount.subtract(BigDecimal(a))
                .setScale(2, RoundingMode.HALF_UP)
                .toPlainString()
        )
    }
}
