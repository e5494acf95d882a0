/*
 * Routes a fragment result to one of four UnitFragment updates, chosen by kind. Kind 1 switches
 * the unit category, 2 changes how many unit slots are used, 0 assigns a picked unit to the
 * selected slot, and any other kind applies an entered amount. Branches 0 to 2 write the changed
 * selection back through preferenceUtil's getUnitData and saveUnitData, so the stored unit data
 * follows the LiveData.
 */
package app.ui.currency

import android.os.Bundle
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.UnitModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.UnitFragment
import app.callback.FragmentAction

// Handles the fragment results of UnitFragment; [kind] selects which request is served.
class UnitFragmentResultListener(
    private val fragment: UnitFragment,
    private val kind: Int,
) : Function2<String, Bundle, Unit> {
    override fun invoke(requestKey: String, bundle: Bundle) {
        when (kind) {
            1 -> {
                if (bundle.containsKey("data")) {
                    fragment.typeInt.value = bundle.getInt("data")
                    // The new category index is used directly to look up unit_category, so it must
                    // lie within that array.
                    val unitText = fragment.requireContext().resources
                        .getStringArray(R.array.unit_category)[fragment.typeInt.value!!]
                    fragment.typeLabel.value = unitText.split("/")[0]
                    // A category change drops the old units: the stored list is reset to two blank
                    // models and unitIndex to 0 before loadUnitData reloads the screen.
                    val list = arrayListOf(UnitModel("", "", 0), UnitModel("", "", 0))
                    val unitData = fragment.preferenceUtil.getUnitData()
                    unitData.selectList = list
                    unitData.unitIndex = 0
                    unitData.typeInt = fragment.typeInt.value!!
                    fragment.preferenceUtil.saveUnitData(unitData)
                    fragment.loadUnitData()
                }
            }

            2 -> {
                val i = bundle.getInt("data")
                // Clears slots three and four when the new index is 0 or the old one was 0.
                // Otherwise, if the old index was 1, it clears only slot four. For example, going
                // from 1 to 2 blanks the fourth unit, while going from 2 to 1 keeps both.
                if ((fragment.unitIndex.value == 0 && i != 0) || i == 0) {
                    fragment.thirdUnit.value = UnitModel("", "", 0)
                    fragment.fourthUnit.value = UnitModel("", "", 0)
                } else if (fragment.unitIndex.value == 1) {
                    fragment.fourthUnit.value = UnitModel("", "", 0)
                }
                fragment.unitIndex.value = i
                // unitIndex is used as the position in units_type, so i must be a valid index
                // there.
                fragment.typeName.value =
                    fragment.requireContext().resources.getStringArray(R.array.units_type)[fragment.unitIndex.value!!]
                val list = arrayListOf<UnitModel>()
                list.add(fragment.firstUnit.value!!)
                list.add(fragment.secondUnit.value!!)
                list.add(fragment.thirdUnit.value!!)
                list.add(fragment.fourthUnit.value!!)
                val unitData = fragment.preferenceUtil.getUnitData()
                unitData.selectList = list
                unitData.unitIndex = fragment.unitIndex.value!!
                fragment.preferenceUtil.saveUnitData(unitData)
                fragment.clearSelection()
                // The keyboard's next option is shown only when i is nonzero.
                fragment.mBinding.keyboard.setShowNext(i != 0)
            }

            0 -> {
                if (bundle.containsKey("data")) {
                    val model = bundle.getSerializable("data") as UnitModel
                    val amountInput = fragment.mBinding.amountInput
                    val amountText = amountInput.value.value ?: ""
                    // Slot 0 only replaces the first unit. Slots 1 to 3 also recompute their own
                    // input from the first unit's getRateSum for the new unit's index, but only
                    // while the amount text differs from deValue. Any other selectedIndex changes
                    // no slot, yet the list below is still saved.
                    when (fragment.selectedIndex.value) {
                        0 -> {
                            fragment.firstUnit.value = model
                        }

                        1 -> {
                            fragment.secondUnit.value = model
                            if (amountText != amountInput.deValue.value) {
                                fragment.mBinding.secondInput.setValueFromDecimal(
                                    fragment.firstUnit.value!!.getRateSum(
                                        fragment.secondUnit.value!!.index,
                                        amountText,
                                    ))
                            }
                        }

                        2 -> {
                            fragment.thirdUnit.value = model
                            if (amountText != amountInput.deValue.value) {
                                fragment.mBinding.thirdInput.setValueFromDecimal(
                                    fragment.firstUnit.value!!.getRateSum(
                                        fragment.thirdUnit.value!!.index,
                                        amountText,
                                    ))
                            }
                        }

                        3 -> {
                            fragment.fourthUnit.value = model
                            if (amountText != amountInput.deValue.value) {
                                fragment.mBinding.fourthInput.setValueFromDecimal(
                                    fragment.firstUnit.value!!.getRateSum(
                                        fragment.fourthUnit.value!!.index,
                                        amountText,
                                    ))
                            }
                        }
                    }
                    // All four slots must be non-null here, since each is unwrapped with !!.
                    val list = arrayListOf<UnitModel>()
                    list.add(fragment.firstUnit.value!!)
                    list.add(fragment.secondUnit.value!!)
                    list.add(fragment.thirdUnit.value!!)
                    list.add(fragment.fourthUnit.value!!)
                    val unitData = fragment.preferenceUtil.getUnitData()
                    unitData.selectList = list
                    fragment.preferenceUtil.saveUnitData(unitData)
                } else {
                    // A result without "data" resets selectedIndex to -1.
                    fragment.selectedIndex.value = -1
                }
            }

            else -> {
                val f = bundle.getString("data") ?: ""
                // A missing string becomes empty. Commas are dropped only for the length test, so
                // "1,234,567,890,123" counts 13 characters, launches FragmentAction(fragment, 9)
                // and is replaced by twelve nines. Otherwise f is passed on unchanged, commas
                // included.
                if (f.replace(",", "").length > 12) {
                    fragment.lazyViewModel.value.launchAction(FragmentAction(fragment, 9))
                    fragment.updateValues("999999999999")
                } else {
                    fragment.updateValues(f)
                }
            }
        }
    }
}
