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

/**
 * Tip screen with four inputs: position 0 is the bill, 1 the people count, 2 the tip and 3 the
 * tax. Each one is saved into the stored TipModel.
 */
class TipFragment : NavigationFragment() {

    val selectedIndex = MutableLiveData<Int>()
    val firstValue = MutableLiveData<String>()
    val secondValue = MutableLiveData<String>()
    val thirdValue = MutableLiveData<String>()
    val fourthValue = MutableLiveData<String>()
    val tipModel = MutableLiveData<TipModel>()
    val preferenceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { preferenceUtil }

    lateinit var mBinding: TipFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.tip_fragment, null, false)
        mBinding.lifecycleOwner = this
        mBinding.fragment = this
        mBinding.keyboard.showDetail = false
        mBinding.keyboard.showNext = true
        fourthValue.value = ""
        thirdValue.value = ""
        secondValue.value = ""
        firstValue.value = ""
        val model = preferenceUtil.tipModel
        tipModel.value = model
        // Index 0 makes onResume focus the bill field when the screen is first shown.
        selectedIndex.value = 0
        mBinding.firstEdit.leftTip = requireContext().getString(R.string.bill_tip)
        mBinding.secondEdit.leftTip = requireContext().getString(R.string.split_tip)
        mBinding.thirdEdit.leftTip = requireContext().getString(R.string.total_tip)
        mBinding.fourEdit.leftTip = requireContext().getString(R.string.tip_tip)
        mBinding.thirdEdit.showClear.value = true
        mBinding.fourEdit.showClear.value = true

        val views = listOf(mBinding.firstEdit, mBinding.secondEdit, mBinding.thirdEdit, mBinding.fourEdit)
        mBinding.keyboard.maxFractionDigits = 2
        // Selecting a field first saves it, which turns a "--" placeholder into its default. The
        // field then becomes the target of keyboard input.
        views.mapIndexed { index, calculatorInputView ->
            calculatorInputView.selectListener = {
                saveValue(it)
                selectedIndex.value = it
            }
            // The text is written into the selected field, but it is persisted under the position
            // that sent it.
            calculatorInputView.listener = { position, s ->
                setSelectedValue(s)
                saveValue(position)
            }
        }

        mBinding.keyboard.listener = { value: String ->
            setSelectedValue(value)
        }

        setFragmentResultListener("detailDialog") { _, _ ->
            mBinding.keyboard.value = ""
        }
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        // After clearSelection sets -1, resuming leaves every field unfocused.
        if (selectedIndex.value == 0) {
            mBinding.firstEdit.getFocus()
        }
    }

    fun clearSelection() {
        // -1 matches no field, so setSelectedValue writes nowhere until a field is selected again.
        selectedIndex.value = -1
        mBinding.firstEdit.updateFocus(false)
        mBinding.secondEdit.updateFocus(false)
        mBinding.thirdEdit.updateFocus(false)
        mBinding.fourEdit.updateFocus(false)
    }

    fun saveValue(position: Int) {
        val views = listOf(mBinding.firstEdit, mBinding.secondEdit, mBinding.thirdEdit, mBinding.fourEdit)
        val view = views[position]
        var value = (view.value.value as String?) ?: ""
        // A placeholder value falls back to a default for people, tip and tax
        if (((view.value.value as String?) ?: "") == "--") {
            // The bill at position 0 gets no default here.
            if (position == 1) {
                value = "1"
                view.setValueText("1")
            } else if (position == 2 || position == 3) {
                value = "0.00"
                view.setValueText("0.00")
            }
        }
        // tipModel is set in onCreateView; calling this before then throws on the !!.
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
        // The whole model is stored after every single field change.
        preferenceUtil.tipModel = model.value!!
    }

    fun setSelectedValue(value: String) {
        val views = listOf(mBinding.firstEdit, mBinding.secondEdit, mBinding.thirdEdit, mBinding.fourEdit)
        views.mapIndexed { index, calculatorInputView ->
            if (index == selectedIndex.value!!) {
                // A NumberFormatException from the field is ignored and the loop goes on.
                try {
                    calculatorInputView.setValueText(value)
                } catch (ignore: NumberFormatException) {
                }
            }
        }
    }
}
