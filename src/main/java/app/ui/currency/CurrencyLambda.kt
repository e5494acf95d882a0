/*
 * Handles fragment results for the currency screen, with caseIndex choosing one of three
 * behaviours: putting a picked currency into the selected slot, switching the currency mode, or
 * recalculating from a typed amount. Each branch reads or changes state held by CurrencyFragment,
 * namely its four currency LiveData slots, selectedIndex and currencyIndex. When the first two
 * branches apply a change, they save the four slots through preferenceUtil and then call
 * updateRates. All four slots must already hold models, because each one is read with !!.
 */
package app.ui.currency

import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import app.callback.FragmentAction
import android.os.Bundle
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.CurrencyModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.CurrencyFragment

// Fragment result handler; caseIndex selects which request this instance answers.
class CurrencyLambda(
    val fragment: CurrencyFragment,
    val caseIndex: Int,
) : (String, Bundle) -> Unit {

    /**
     * The branch is chosen by caseIndex alone, and requestKey is never read, so the same key could
     * reach any branch.
     */
    override fun invoke(requestKey: String, bundle: Bundle) {
        when (caseIndex) {
            0 -> {
                // A missing "data" entry means nothing was picked, so selectedIndex is reset to
                // -1. KeypadLambda checks for that value before it opens the chooser again.
                if (bundle.containsKey("data")) {
                    val model = bundle.getSerializable("data") as CurrencyModel

                    // The amount text is compared with the input's deValue, and the newly picked
                    // slot is converted only when the two differ. The base slot (index 0) gets no
                    // conversion here and depends on the later updateRates call.
                    val amountText = fragment.mBinding.amountInput.value.value ?: ""
                    val index = fragment.selectedIndex.value
                    val base = fragment.firstCurrency
                    val secondCurrency = fragment.secondCurrency
                    val thirdCurrency = fragment.thirdCurrency
                    val fourthCurrency = fragment.fourthCurrency

                    if (index == 0) {
                        base.value = model
                    } else if (index == 1) {
                        secondCurrency.value = model
                        if (amountText != fragment.mBinding.amountInput.deValue.value) {
                            // The amount is converted from the base model into the picked slot's
                            // id, and the result is written into that slot's input field.
                            val result =
                                base.value!!.getRateSum(secondCurrency.value!!.id, amountText)
                            fragment.mBinding.secondInput.setValueFromDecimal(result)
                        }
                    } else if (index == 2) {
                        thirdCurrency.value = model
                        if (amountText != fragment.mBinding.amountInput.deValue.value) {
                            val result =
                                base.value!!.getRateSum(thirdCurrency.value!!.id, amountText)
                            fragment.mBinding.thirdInput.setValueFromDecimal(result)
                        }
                    } else if (index == 3) {
                        fourthCurrency.value = model
                        if (amountText != fragment.mBinding.amountInput.deValue.value) {

                            val result =
                                base.value!!.getRateSum(fourthCurrency.value!!.id, amountText)
                            fragment.mBinding.fourthInput.setValueFromDecimal(result)
                        }
                    }

                    // The four slots are saved in order from first to fourth, and any null slot
                    // throws at !! before anything is saved.
                    val data: MutableList<CurrencyModel> = ArrayList()
                    data.add(fragment.firstCurrency.value!!)
                    data.add(fragment.secondCurrency.value!!)
                    data.add(fragment.thirdCurrency.value!!)
                    data.add(fragment.fourthCurrency.value!!)
                    fragment.preferenceUtil.saveCurrencyList(data)

                    fragment.updateRates()
                } else {
                    fragment.selectedIndex.value = -1
                }
            }

            1 -> {
                // previousIndex is read before currencyIndex is overwritten, so both the old and
                // the new mode can decide which slots to clear.
                val index = bundle.getInt("data")
                val previousIndex = fragment.currencyIndex.value

                val thirdCurrency = fragment.thirdCurrency
                val fourthCurrency = fragment.fourthCurrency
                val currencyIndex = fragment.currencyIndex

                // Entering or leaving mode 0 empties slots three and four, while leaving mode 1
                // empties only slot four. For example, going from 1 to 2 clears the fourth slot,
                // and going from 2 to 3 clears neither. Empty names are what KeypadLambda treats
                // as unset slots.
                if (previousIndex == 0 || index == 0) {
                    thirdCurrency.value = CurrencyModel("", "", 0)
                    fourthCurrency.value = CurrencyModel("", "", 0)
                } else if (previousIndex == 1) {
                    fourthCurrency.value = CurrencyModel("", "", 0)
                }

                currencyIndex.value = index
                // The new index also picks the label from the units_type string array, so it has
                // to fall within that array's bounds.
                fragment.unitName.value =
                    fragment.requireContext().resources.getStringArray(R.array.units_type)[currencyIndex.value!!]
                fragment.preferenceUtil.setCurrencyIndex(currencyIndex.value!!)

                val data: MutableList<CurrencyModel> = ArrayList()
                data.add(fragment.firstCurrency.value!!)
                data.add(fragment.secondCurrency.value!!)
                data.add(fragment.thirdCurrency.value!!)
                data.add(fragment.fourthCurrency.value!!)
                fragment.preferenceUtil.saveCurrencyList(data)

                fragment.hideInputs()
                // The keypad's next control is shown for every mode except 0.
                fragment.mBinding.keypad.setShowNext(index != 0)

                fragment.updateRates()
            }


            else -> {
                val str = bundle.getString("data") ?: ""
                // More than 12 digits (ignoring separators) is clamped to the largest allowed amount
                val maxNumber =
                    str.replace(",", "").length > 12
                // For example, "1,234,567,890,123" has 13 digits once the commas are removed, so
                // it launches action 6 and is calculated as twelve nines, while "123,456" is
                // calculated unchanged.
                if (maxNumber) {
                    fragment.viewModel.launchAction(FragmentAction(fragment, 6))
                    fragment.calculateRates("999999999999")
                } else {
                    fragment.calculateRates(str)
                }
            }
        }
    }
}
