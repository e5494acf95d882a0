/*
 * Runs the unit converter screen, where up to four fields, each tied to a UnitModel slot, convert
 * a typed amount from one base field into the others. loadUnitData restores the stored category,
 * the slot count and the chosen units. onCreateView then wires the keypad, the field listeners and
 * the fragment results of the chooser dialogs. baseIndex marks the field being typed in and
 * selectedIndex marks the slot a chooser was opened for, with -1 meaning none for both.
 * updateValues recomputes every field from the base slot's UnitModel through getRateSum.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.MutableLiveData
import app.ui.binding.UnitFragmentBinding
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.UnitModel
import app.ui.currency.NavigationFragment
import app.ui.currency.UnitChooserDialog
import app.ui.currency.UnitFragmentResultListener
import app.ui.currency.KeyboardListener
import app.ui.currency.KeypadLambda
import app.init.DispatchLambda
import app.di.CurrencyViewModel
import org.koin.android.ext.android.get
import java.math.BigDecimal

class UnitFragment : NavigationFragment() {

    val lazyViewModel = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<CurrencyViewModel>() }

    val typeName = MutableLiveData<String>()
    /**
     * Picks the slot count: 0 shows two slots, 1 shows three and 2 shows four. typeName is the
     * matching label from the units_type array.
     */
    val unitIndex = MutableLiveData<Int>()
    /**
     * A slot without a chosen unit holds UnitModel("", "", 0). updateValues tests for that empty
     * name to blank the field.
     */
    val firstUnit = MutableLiveData<UnitModel>()
    val secondUnit = MutableLiveData<UnitModel>()
    val thirdUnit = MutableLiveData<UnitModel>()
    val fourthUnit = MutableLiveData<UnitModel>()
    /**
     * The slot the unit chooser was last opened for, as set by showUnitDialog.
     */
    val selectedIndex = MutableLiveData<Int>()
    val typeInt = MutableLiveData<Int>()
    val typeLabel = MutableLiveData<String>()
    /**
     * The field the typed value converts from. The value -1 means none, and onResume answers it by
     * clearing focus.
     */
    val baseIndex = MutableLiveData<Int>()

    lateinit var mBinding: UnitFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.unit_fragment, null, false)
        mBinding.lifecycleOwner = this
        mBinding.fragment = this
        mBinding.keyboard.setShowDetail(true)
        // loadUnitData must run first because it sets unitIndex, and the next key below is hidden
        // when only two slots are shown.
        loadUnitData()
        mBinding.keyboard.setShowNext(unitIndex.value != 0)

        // Each chooser's result lands in its slot, category or slot count; the detail result is the
        // new amount.
        setFragmentResultListener("unitChooseDialog", UnitFragmentResultListener(this, 0))
        setFragmentResultListener("unitChooseTypeDialog", UnitFragmentResultListener(this, 1))
        setFragmentResultListener("unitDialog", UnitFragmentResultListener(this, 2))
        setFragmentResultListener("detailDialog", UnitFragmentResultListener(this, 3))

        val views = listOf(mBinding.amountInput, mBinding.secondInput, mBinding.thirdInput, mBinding.fourthInput)
        views.mapIndexed { index, calculatorInputView ->
            calculatorInputView.setCanHanveBg(false)
            calculatorInputView.deValue.value = "--"
            // Every field starts empty on each view creation. Only the units are restored, not the
            // values.
            calculatorInputView.setValueText("")
            // Selecting all of a field's text makes the next key replace it.
            calculatorInputView.selectListener = DispatchLambda(this, 10)
            // Tapping a field makes it the base the others convert from.
            calculatorInputView.listener = KeypadLambda(this, index, calculatorInputView, 4)
        }

        mBinding.keyboard.listener = KeyboardListener(this, views, 3)

        mBinding.keyboard.maxDecimals = 12

        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        if (baseIndex.value == -1) {
            clearSelection()
        }
    }

    fun clearSelection() {
        mBinding.amountInput.updateFocus(false)
        mBinding.secondInput.updateFocus(false)
        mBinding.thirdInput.updateFocus(false)
        mBinding.fourthInput.updateFocus(false)
        // selectedIndex is left as it is; only the base field is reset.
        baseIndex.value = -1
    }

    // Converts the entered value from the base unit into every other shown unit
    fun updateValues(value: String) {
        val views = listOf(mBinding.amountInput, mBinding.secondInput, mBinding.thirdInput, mBinding.fourthInput)
        // The slot list is in field order, so units[i] belongs to views[i]. Every slot must be
        // non-null here.
        val units = mutableListOf<UnitModel>()
        units.add(firstUnit.value!!)
        units.add(secondUnit.value!!)
        units.add(thirdUnit.value!!)
        units.add(fourthUnit.value!!)
        views.mapIndexed { index, calculatorInputView ->
            if (value.isEmpty()) {
                calculatorInputView.setValueFromDecimal(null)
            } else {
                // Example: with baseIndex 1 and value "2", field 1 shows 2 and field 0 shows
                // units[1].getRateSum(units[0].index, "2"). Slots 2 and 3, still placeholders with
                // empty names, are blanked.
                try {
                    if (index == baseIndex.value!!) {
                        calculatorInputView.setValueFromDecimal(BigDecimal(value))
                    } else {
                        if (units[index].name.isEmpty()) {
                            calculatorInputView.setValueFromDecimal(null)
                        } else {
                            calculatorInputView.setValueFromDecimal(
                                units[baseIndex.value!!].getRateSum(
                                    units[index].index,
                                    value
                                )
                            )
                        }
                    }
                } catch (ignore: Exception) {
                }
            }
        }
    }

    fun loadUnitData() {
        val lastData = preferenceUtil.getUnitData()
        typeInt.value = lastData.typeInt
        // The label is the text before the first "/" of the category entry at typeInt.
        typeLabel.value = resources.getStringArray(R.array.unit_category)[typeInt.value!!].split("/")[0]
        // Loading resets both the base field and the chooser slot to none.
        baseIndex.value = -1
        selectedIndex.value = -1
        val unitTypes = arrayListOf<String>().apply {
            this.addAll(resources.getStringArray(R.array.units_type))
        }
        unitIndex.value = lastData.unitIndex
        typeName.value = unitTypes[unitIndex.value!!]
        // selectList must be non-null and hold at least unitIndex + 2 units, since unitIndex 2
        // reads four.
        val units = lastData.selectList!!
        // The third and fourth slots are reset to placeholders first and are filled only when
        // unitIndex calls for them. Any unitIndex other than 0, 1 or 2 leaves the first and second
        // slots unset.
        thirdUnit.value = UnitModel("", "", 0)
        fourthUnit.value = UnitModel("", "", 0)
        if (unitIndex.value == 0) {
            firstUnit.value = units[0]
            secondUnit.value = units[1]
        } else if (unitIndex.value == 1) {
            firstUnit.value = units[0]
            secondUnit.value = units[1]
            thirdUnit.value = units[2]
        } else if (unitIndex.value == 2) {
            firstUnit.value = units[0]
            secondUnit.value = units[1]
            thirdUnit.value = units[2]
            fourthUnit.value = units[3]
        }
    }

    fun showUnitDialog(index: Int) {
        // Remembers which slot the dialog was opened for.
        selectedIndex.value = index
        val units = mutableListOf<UnitModel>()
        units.add(firstUnit.value!!)
        units.add(secondUnit.value!!)
        units.add(thirdUnit.value!!)
        units.add(fourthUnit.value!!)
        // The dialog gets the slot's current unit name and the category. It is shown on
        // parentFragmentManager, the same manager that the setFragmentResultListener calls in
        // onCreateView register on.
        val dialog = UnitChooserDialog(units[index].name, typeInt.value!!)
        dialog.show(parentFragmentManager, UnitChooserDialog::class.simpleName)
    }
}
