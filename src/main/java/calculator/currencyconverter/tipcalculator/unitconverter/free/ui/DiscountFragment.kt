/*
 * Runs a price, discount and tax calculator. The price, discount-percentage and tax-percentage
 * inputs feed calculate(). calculate() builds arithmetic expression strings and has CalculatorUtil
 * evaluate them to two decimals, writing the results to discountValue, totalValue and taxValue for
 * the layout to show. selectedIndex tracks the focused input: onCreateView sets it to 0,
 * resetSelection sets -1 and unfocuses every input, and onResume refocuses the price input only
 * while it is 0.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.ui

import app.ui.binding.DiscountFragmentBinding
import app.ui.currency.NavigationFragment
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import app.init.CallbackLambda
import app.init.DispatchLambda
import app.ui.currency.KeypadLambda
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.CalculatorUtil
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.replaceEmpty
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.math.BigDecimal

class DiscountFragment : NavigationFragment() {
    lateinit var binding: DiscountFragmentBinding
    @JvmField
    val selectedIndex = MutableLiveData<Int>()
    @JvmField
    val totalValue = MutableLiveData<String>()
    @JvmField
    val taxValue = MutableLiveData<String>()
    @JvmField
    val discountValue = MutableLiveData<String>()

    private val calculatorUtil by lazy { CalculatorUtil() }

    fun resetSelection() {
        selectedIndex.setValue(-1)
        binding.run {
            amountInput.updateFocus(false)
            secondInput.updateFocus(false)
            thirdInput.updateFocus(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.discount_fragment, null, false)
        binding.lifecycleOwner = this
        binding.fragment = this

        binding.keypad.apply {
            setShowDetail(false)
        }
        // Outputs start empty so nothing stale shows before calculate() runs at the end of
        // onCreateView.
        taxValue.setValue("")
        totalValue.setValue("")
        discountValue.setValue("")

        // prefill the price from the saved value
        val price = preferenceUtil.getDiscount()
        // An empty saved price leaves the input blank; otherwise the string is parsed with
        // BigDecimal, so it must be a plain decimal number.
        if (price.isNotEmpty()) {
            binding.amountInput.setValueFromDecimal(BigDecimal(price))
        }

        selectedIndex.setValue(0)
        // Each input's KeypadLambda gets the input's position in this list: price 0, discount 1,
        // tax 2.
        listOf(
            binding.amountInput,
            binding.secondInput,
            binding.thirdInput
        ).onEachIndexed { index, it ->
            it.selectListener = DispatchLambda(this, 5)
            it.listener = KeypadLambda(this, index, it, 1)
        }
        binding.keypad.listener = CallbackLambda(this, 4)

        binding.run {
            amountInput.setLeftTip(requireContext().resources.getString(R.string.price1))
            secondInput.setLeftTip(requireContext().resources.getString(R.string.discount))
            thirdInput.setLeftTip(requireContext().resources.getString(R.string.tax))
        }

        calculate()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if (selectedIndex.value == 0) {
            binding.amountInput.getFocus()
        }
    }

    // 折扣计算
    fun calculate() {
        val price = binding.amountInput.value.value as String? ?: ""
        var tax = binding.thirdInput.value.value as String? ?: ""
        var discount = binding.secondInput.value.value as String? ?: ""

        // A blank discount or tax counts as zero percent, so a price alone gives a total equal to
        // the price.
        if (discount.isEmpty()) {
            discount = "0.00"
        }
        if (tax.isEmpty()) {
            tax = "0.00"
        }
        if (price.isEmpty() || price == "--") {
            taxValue.setValue("")
            totalValue.setValue("")
            discountValue.setValue("")
            return
        }
        val expHeader =
            price.replaceEmpty(",", "")
        // Before joining the expression, the price goes through replaceEmpty with a comma, and a
        // discount or tax that contains a comma goes through replaceEmpty with a dot.
        val discountExp = if (discount.contains(",")) {
            expHeader + "*0.01*" + discount.replaceEmpty(".", "")
        } else {
            "$expHeader*0.01*$discount"
        }
        val taxExp = if (tax.contains(",")) {
            "($expHeader-$discountExp)*0.01*" + tax.replaceEmpty(".", "")
        } else {
            "($expHeader-$discountExp)*0.01*" + tax
        }

        //折后金额
        val discountSub = "$expHeader-${discountExp}"
        // Tax is charged on the price after discount. For example, price 100, discount 20 and tax
        // 10 give discountExp 100*0.01*20 = 20, taxExp (100-100*0.01*20)*0.01*10 = 8, and finalExp
        // 80+8 = 88.
        val finalExp = "$discountSub+$taxExp"
        val totalResult = calculatorUtil.formatResult(finalExp, 2)
        val discountResult = calculatorUtil.formatResult(discountExp, 2)
        val taxResult = calculatorUtil.formatResult(taxExp, 2)
        // A whole result gets .00 appended so every output shows two decimals; for example, 88
        // becomes 88.00.
        val totalString =
            if (totalResult.indexOf(".") == -1) totalResult.plus(".00") else totalResult
        val discountString =
            if (discountResult.indexOf(".") == -1) discountResult.plus(".00") else discountResult
        val taxString = if (taxResult.indexOf(".") == -1) taxResult.plus(".00") else taxResult

        discountValue.setValue(discountString)
        totalValue.setValue(totalString)
        taxValue.setValue(taxString)
    }
}
