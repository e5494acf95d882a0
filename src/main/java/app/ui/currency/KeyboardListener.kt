/*
 * Routes keypad actions to one of four calculator screens, picked by kind: 0 currency, 1 loan, 2
 * tip, any other value unit. Every branch casts fragment to that screen's type, so a kind that
 * doesn't match the fragment throws ClassCastException on the first handled action. Next moves
 * focus to the following input and wraps around. Value hands the typed text to the screen. Detail
 * opens a CalculatorDetailDialog for the focused item. Result finishes the entry in a way that
 * differs per screen, and any other ActionType is ignored.
 */
package app.ui.currency

import keyboard.ActionType
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.CurrencyModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.UnitModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.CurrencyFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.LoanFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.TipFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.UnitFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.replaceEmpty
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorInputView

/**
 * inputViews is indexed by the screen's current selection index, so it needs at least as many
 * entries as the highest index Next can reach: four for currency, tip and unit, three for loan.
 */
class KeyboardListener(
    private val fragment: NavigationFragment,
    private val inputViews: List<CalculatorInputView>,
    private val kind: Int
) : (ActionType, String) -> Unit {

    override fun invoke(type: ActionType, value: String) {
        when (kind) {
            0 -> when (type) {
                ActionType.Next -> {
                    val currentFragment = fragment as CurrencyFragment
                    // The number of inputs to cycle through depends on the selected currency mode
                    if (currentFragment.currencyIndex.value == 0) {
                        // In mode 0 only inputs 0 and 1 alternate. Any sourceIndex other than 0,
                        // including null, goes to 0.
                        if (currentFragment.sourceIndex.value == 0) {
                            currentFragment.sourceIndex.value = 1
                        } else {
                            currentFragment.sourceIndex.value = 0
                        }
                    } else if (currentFragment.currencyIndex.value == 1) {
                        // In mode 1 the index runs 0, 1, 2, then wraps: sourceIndex 2 becomes 0.
                        // In any other mode it runs 0..3. A null sourceIndex throws at !! in both
                        // modes.
                        val currentIndex = currentFragment.sourceIndex.value!!
                        if (currentIndex < 2) {
                            currentFragment.sourceIndex.value = currentIndex + 1
                        } else {
                            currentFragment.sourceIndex.value = 0
                        }
                    } else {
                        val currentIndex = currentFragment.sourceIndex.value!!
                        if (currentIndex < 3) {
                            currentFragment.sourceIndex.value = currentIndex + 1
                        } else {
                            currentFragment.sourceIndex.value = 0
                        }
                    }

                    // setValue updates the value at once, so this reads the index just written.
                    val nextIndex = currentFragment.sourceIndex.value!!
                    val inputView = inputViews[nextIndex]
                    inputView.getFocus()
                }
                ActionType.Value -> (fragment as CurrencyFragment).calculateRates(
                    value
                )
                ActionType.Detail -> {
                    val currentFragment = fragment as CurrencyFragment
                    // The four currencies are listed in input order, so sourceIndex picks the
                    // focused one. All four must be non-null even in modes that show fewer inputs,
                    // or !! throws.
                    val names = ArrayList<CurrencyModel>()
                    names.add(currentFragment.firstCurrency.value!!)
                    names.add(currentFragment.secondCurrency.value!!)
                    names.add(currentFragment.thirdCurrency.value!!)
                    names.add(currentFragment.fourthCurrency.value!!)

                    val index = currentFragment.sourceIndex.value!!
                    val model = names[index]
                    // The text is set on the new instance before show(), so the dialog's bound
                    // views show it once its view is created.
                    val detailDialog = CalculatorDetailDialog().apply {
                        nameData.value = model.name
                        infoData.value = model.info
                    }
                    detailDialog.show(
                        currentFragment.parentFragmentManager,
                        CalculatorDetailDialog::class.simpleName
                    )
                }
                // Result on the currency screen only hides the inputs.
                ActionType.Result -> (fragment as CurrencyFragment).hideInputs()
                else -> {}
            }
            1 -> when (type) {
                ActionType.Next -> {
                    val currentFragment = fragment as LoanFragment
                    // Cycles through the three inputs 0..2 and wraps to 0 after 2. A null
                    // selectedIndex is not equal to 2, so it reaches the !! and throws.
                    if (currentFragment.selectedIndex.value == 2) {
                        currentFragment.selectedIndex.value = 0
                    } else {
                        currentFragment.selectedIndex.value =
                            currentFragment.selectedIndex.value!! + 1
                    }

                    // After wrapping, the index is 0..2 and picks one of the three loan inputs.
                    val index = currentFragment.selectedIndex.value!!
                    val inputView = inputViews[index]
                    inputView.getFocus()
                }
                ActionType.Value -> (fragment as LoanFragment).applyValue(
                    value
                )
                ActionType.Detail -> {
                    val currentFragment = fragment as LoanFragment
                    // The loan detail sheet shows a fixed string title and an empty info line.
                    val t = currentFragment.requireContext().resources.getString(R.string.age_and_dob)
                    val detailDialog = CalculatorDetailDialog().apply {
                        nameData.value = t
                        infoData.value = ""
                    }
                    detailDialog.show(
                        currentFragment.parentFragmentManager, CalculatorDetailDialog::class.simpleName
                    )
                }
                // The focused index is passed to saveState first, then reset and calculate run in
                // that order.
                ActionType.Result -> {
                    val currentFragment = fragment as LoanFragment
                    val index = currentFragment.selectedIndex.value!!
                    currentFragment.saveState(index)
                    currentFragment.reset()
                    currentFragment.calculate()
                }
                else -> {}
            }
            2 -> when (type) {
                ActionType.Next -> {
                    val currentFragment = fragment as TipFragment
                    // Cycles the four tip inputs 0..3 and wraps after 3. A null index fails the ==
                    // 3 check and throws at !!.
                    if (currentFragment.selectedIndex.value == 3) {
                        currentFragment.selectedIndex.value = 0
                    } else {
                        currentFragment.selectedIndex.value = currentFragment.selectedIndex.value!! + 1
                    }

                    val index = currentFragment.selectedIndex.value!!
                    val inputView = inputViews[index]
                    inputView.getFocus()
                }
                ActionType.Value -> (fragment as TipFragment).setSelectedValue(
                    value
                )
                ActionType.Detail -> {
                    val currentFragment = fragment as TipFragment
                    // As for the loan, the tip detail sheet has a fixed title and empty info.
                    val t = currentFragment.requireContext().resources.getString(R.string.tip)
                    val detailDialog = CalculatorDetailDialog().apply {
                        nameData.value = t
                        infoData.value = ""
                    }
                    detailDialog.show(currentFragment.parentFragmentManager, CalculatorDetailDialog::class.simpleName)
                }
                ActionType.Result -> {
                    val currentFragment = fragment as TipFragment
                    // saveValue runs with the focused index before tipModel is read below.
                    val selectedIndex = currentFragment.selectedIndex.value!!
                    currentFragment.saveValue(selectedIndex)

                    val tipModel = currentFragment.tipModel.value!!
                    // With an empty bill, all four outputs are cleared instead of computed.
                    if (tipModel.bill.isEmpty()) {
                        currentFragment.fourthValue.value = ""
                        currentFragment.thirdValue.value = ""
                        currentFragment.secondValue.value = ""
                        currentFragment.firstValue.value = ""
                    } else {
                        // The cleaned bill is written back to tipModel.bill. A trailing-dot value
                        // is cleaned again only in the local copy used for the expressions.
                        tipModel.bill = tipModel.bill.replaceEmpty(",", "")
                        var bill = tipModel.bill
                        if (bill.endsWith(".")) {
                            bill = bill.replaceEmpty(".", "")
                        }
                        // The results are built as expression text and given to formatResult with
                        // 2. With bill "50", tip "15" and tax "8", tipResult is "50*0.01*15" and
                        // totalResult is "50+50*0.01*15+50*0.01*8".
                        val tipResult = bill + "*0.01*" + tipModel.tip
                        val totalResult = bill + "+" + tipResult + "+" + bill + "*0.01*" + tipModel.tax
                        val total =
                            currentFragment.preferenceLazy.value.formatResult(
                                totalResult,
                                2
                            )
                        val tip = currentFragment.preferenceLazy.value.formatResult(
                            tipResult, 2
                        )
                        // Per-user tip text divides the whole tip expression by the user count.
                        // For user "2" it becomes "(50*0.01*15)/2".
                        val result = "($tipResult)/${tipModel.user}"
                        val tipPerUser =
                            currentFragment.preferenceLazy.value.formatResult(result, 2)
                        // If the formatted total or tip has no ".", ".00" is appended: "62"
                        // becomes "62.00". The two per-user results don't get this padding.
                        val totalValue = if (total.indexOf(".") == -1) total + ".00" else total
                        val tipValue = if (tip.indexOf(".") == -1) tip + ".00" else tip
                        // Output order: first is the total, second the total per user, third the
                        // tip, fourth the tip per user.
                        currentFragment.firstValue.value = totalValue
                        currentFragment.secondValue.value = (currentFragment.preferenceLazy.value.formatResult(
                            "($totalResult)/${tipModel.user}",
                            2
                        ))
                        currentFragment.thirdValue.value = tipValue
                        currentFragment.fourthValue.value = tipPerUser
                    }
                    // The selection is cleared after both the empty and the computed case.
                    currentFragment.clearSelection()
                }
                else -> {}
            }
            else -> when (type) {
                ActionType.Next -> {
                    val currentFragment = fragment as UnitFragment
                    // The number of inputs to cycle through depends on the selected unit mode
                    if (currentFragment.unitIndex.value == 0) {
                        if (currentFragment.baseIndex.value == 0) {
                            currentFragment.baseIndex.value = 1
                        } else {
                            currentFragment.baseIndex.value = 0
                        }
                    } else if (currentFragment.unitIndex.value == 1) {
                        val unitIndex = currentFragment.baseIndex.value!!
                        if (unitIndex < 2) {
                            currentFragment.baseIndex.value = unitIndex + 1
                        } else {
                            currentFragment.baseIndex.value = 0
                        }
                    } else {
                        val unitIndex = currentFragment.baseIndex.value!!
                        if (unitIndex < 3) {
                            currentFragment.baseIndex.value = unitIndex + 1
                        } else {
                            currentFragment.baseIndex.value = 0
                        }
                    }

                    val baseIndex = currentFragment.baseIndex.value!!
                    val inputView = inputViews[baseIndex]
                    inputView.getFocus()
                }
                ActionType.Value -> (fragment as UnitFragment).updateValues(
                    value
                )
                ActionType.Detail -> {
                    val currentFragment = fragment as UnitFragment
                    // As with currencies, all four units must be non-null for the list to build,
                    // and baseIndex picks the focused one.
                    val names = ArrayList<UnitModel>()
                    names.add(currentFragment.firstUnit.value!!)
                    names.add(currentFragment.secondUnit.value!!)
                    names.add(currentFragment.thirdUnit.value!!)
                    names.add(currentFragment.fourthUnit.value!!)

                    val currentBaseIndex = currentFragment.baseIndex.value!!
                    val model = names[currentBaseIndex]
                    val detailDialog = CalculatorDetailDialog().apply {
                        nameData.value = model.name
                        infoData.value = model.info
                    }
                    detailDialog.show(
                        currentFragment.parentFragmentManager,
                        CalculatorDetailDialog::class.simpleName
                    )
                }
                // Result on the unit screen only clears the selection.
                ActionType.Result -> (fragment as UnitFragment).clearSelection()
                else -> {}
            }
        }
    }
}
