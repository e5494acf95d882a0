/*
 * Runs the tip screen, where four input fields (bill, user, tip and tax) share one on-screen
 * keypad and each field's text is stored into a TipModel that is saved to preferences.
 * onCreateView reads the stored model, shows it in the fields, and wires the keypad and field
 * listeners. selectedIndex holds the field the keypad writes to, and -1 means none.
 * setSelectedValue writes into that field, saveValue copies a field into the model and persists
 * the whole model, and clearSelection drops the selection and the focus of every field.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.MutableLiveData
import app.ui.binding.TipFragmentBinding
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.TipModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.replaceEmpty
import app.ui.currency.NavigationFragment
import app.ui.currency.KeyboardListener
import app.ui.currency.KeypadLambda
import app.init.CallbackLambda
import app.init.DispatchLambda
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.CalculatorUtil
import org.koin.android.ext.android.get

class TipFragment : NavigationFragment() {

    /**
     * Index into the fields in the order amount, split, total, tip. It is 0 on creation and -1
     * after clearSelection.
     */
    @JvmField val selectedIndex = MutableLiveData<Int>()
    @JvmField val firstValue = MutableLiveData<String>()
    @JvmField val secondValue = MutableLiveData<String>()
    @JvmField val thirdValue = MutableLiveData<String>()
    @JvmField val fourthValue = MutableLiveData<String>()
    /**
     * Holds the stored TipModel. saveValue changes it in place and needs it non-null, so
     * onCreateView must set it before any field is saved.
     */
    val tipModel = MutableLiveData<TipModel>()
    val preferenceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<CalculatorUtil>() }

    lateinit var mBinding: TipFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view is inflated without a parent because the Fragment attaches the returned root
        // itself. Setting lifecycleOwner lets the layout observe the LiveData fields above.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.tip_fragment, null, false)
        mBinding.lifecycleOwner = this
        mBinding.fragment = this
        mBinding.keyboard.setShowDetail(false)
        mBinding.keyboard.setShowNext(true)
        // All four string holders start empty on every view creation.
        fourthValue.value = ""
        thirdValue.value = ""
        secondValue.value = ""
        firstValue.value = ""
        val model = preferenceUtil.getTipModel()
        tipModel.value = model
        // Selects the bill field, and onResume then gives it focus.
        selectedIndex.value = 0
        mBinding.amountInput.setLeftTip(requireContext().getString(R.string.bill_tip))
        mBinding.splitInput.setLeftTip(requireContext().getString(R.string.split_tip))
        mBinding.totalInput.setLeftTip(requireContext().getString(R.string.total_tip))
        mBinding.tipInput.setLeftTip(requireContext().getString(R.string.tip_tip))
        mBinding.totalInput.showClear.value = true
        mBinding.tipInput.showClear.value = true

        // This order is the position order saveValue uses (0 bill, 1 user, 2 tip, 3 tax), and the
        // restore below follows the same order.
        val views = listOf(mBinding.amountInput, mBinding.splitInput, mBinding.totalInput, mBinding.tipInput)
        mBinding.keyboard.maxFractionDigits = 2
        // Tapping a field makes it the keypad's target; leaving it saves it, which turns a "--"
        // placeholder into its default.
        views.mapIndexed { index, calculatorInputView ->
            // The "--" placeholder of an empty field, as on the other screens; saveValue and the
            // bill check read it.
            calculatorInputView.deValue.value = "--"
            calculatorInputView.selectListener = DispatchLambda(this, 8)
            calculatorInputView.listener = KeypadLambda(index, this, calculatorInputView)
        }

        mBinding.keyboard.listener = KeyboardListener(this, views, 2)
        // The fields show the stored model again, as the loan screen shows its stored rate and term.
        listOf(model.bill, model.user, model.tip, model.tax).forEachIndexed { i, value -> views[i].setValueText(value) }

        // The mini calculator's result lands in the bill.
        setFragmentResultListener("detailDialog") { key, bundle -> CallbackLambda(this, 6).invoke(key, bundle) }
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        // The bill is refocused only while selectedIndex is still 0. After clearSelection, the
        // screen resumes with no focused field.
        if (selectedIndex.value == 0) {
            mBinding.amountInput.getFocus()
        }
    }

    fun clearSelection() {
        // No field matches -1 in setSelectedValue, so keypad input goes nowhere until a field is
        // selected again.
        selectedIndex.value = -1
        mBinding.amountInput.updateFocus(false)
        mBinding.splitInput.updateFocus(false)
        mBinding.totalInput.updateFocus(false)
        mBinding.tipInput.updateFocus(false)
    }

    fun saveValue(position: Int) {
        val views = listOf(mBinding.amountInput, mBinding.splitInput, mBinding.totalInput, mBinding.tipInput)
        val view = views[position]
        // A null field value reads as an empty string.
        var value = (view.value.value as String?) ?: ""
        // A placeholder value falls back to a default for people, tip and tax
        if (((view.value.value as String?) ?: "") == "--") {
            if (position == 1) {
                value = "1"
                view.setValueText("1")
            } else if (position == 2 || position == 3) {
                value = "0.00"
                view.setValueText("0.00")
            }
        }
        // The TipModel inside is changed in place and tipModel.value is not set again, so
        // observers of tipModel are not notified by this.
        val model = tipModel
        when (position) {
            0 -> {
                model.value!!.bill = value.replaceEmpty(",", "").replaceEmpty("--", "")
            }

            1 -> {
                model.value!!.user = value.replaceEmpty(",", "")
            }

            2 -> {
                model.value!!.tip = value.replaceEmpty(",", "")
            }

            else -> {
                model.value!!.tax = value.replaceEmpty(",", "")
            }
        }
        // The whole model is written back after every field save, not only the field that changed.
        preferenceUtil.setTipModel(model.value!!)
    }

    fun setSelectedValue(value: String) {
        val views = listOf(mBinding.amountInput, mBinding.splitInput, mBinding.totalInput, mBinding.tipInput)
        views.mapIndexed { index, calculatorInputView ->
            if (index == selectedIndex.value!!) {
                // A NumberFormatException from setValueText is swallowed, so a rejected value is
                // dropped without notice.
                try {
                    calculatorInputView.setValueText(value)
                } catch (ignore: NumberFormatException) {
                }
            }
        }
    }
}
