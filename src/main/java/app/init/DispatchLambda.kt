/*
 * Runs one of several small actions chosen by the integer case, casting the receiver and the
 * argument to the types that case expects. Most cases act and return Unit: they set a keypad's
 * justCleared flag, save a history record and navigate up, or pass a chosen unit back as a
 * fragment result and close the dialog. Cases 1, 12 and 14 return a String, a Boolean and a
 * substring. Any unlisted case returns Unit, and a receiver of the wrong type fails at its cast.
 */
package app.init

import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.setFragmentResult
import app.ui.currency.CurrencyChooserDialog
import app.ui.currency.UnitChooseTypeDialog
import app.ui.currency.UnitChooserDialog
import app.util.ListUtils
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.CalculatorRecordModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.CurrencyModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.UnitModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.CurrencyFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.DiscountFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.HistoryFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.LoanFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.TipFragment
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.UnitFragment
import kotlin.collections.AbstractCollection
import kotlin.coroutines.Continuation

class DispatchLambda(val receiver: Any?, val case: Int) :
	Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Any? {
		when (case) {
			1 -> {
				// An element that is the collection itself prints as a placeholder, so printing it
				// does not call its own toString again.
				return if (p1 === (receiver as AbstractCollection<*>)) "(this Collection)" else p1.toString()
			}
			3 -> {
				val p1 = p1 as CurrencyModel
				val receiver = receiver as CurrencyChooserDialog
				
				receiver.selectedCurrency = p1
				return Unit
			}
			4 -> {
				val isHighlight = p1 as Boolean
				val receiver = receiver as CurrencyFragment
				// A value of -1 means no source is selected. Otherwise sourceIndex is used as a
				// position in the list built from the four currency fields in order.
				if (receiver.sourceIndex.value != -1) {
					val currencyList = ArrayList<CurrencyModel>()
					ListUtils.addValue(receiver.firstCurrency, currencyList)
					ListUtils.addValue(receiver.secondCurrency, currencyList)
					ListUtils.addValue(receiver.thirdCurrency, currencyList)
					ListUtils.addValue(receiver.fourthCurrency, currencyList)
					
					// A selected slot with an empty currency name hides the inputs instead of
					// setting the keypad flag.
					if (currencyList[receiver.sourceIndex.value!!].name.isEmpty()) {
						receiver.hideInputs()
					} else {
						receiver.mBinding.keypad.justCleared = isHighlight
					}
				}
				return Unit
			}
			5 -> {
				val p1 = p1 as Boolean
				(receiver as DiscountFragment).binding.keypad.justCleared =
					p1
				return Unit
			}
			6 -> {
				val p1 = p1 as CalculatorRecordModel
				val receiver = receiver as HistoryFragment
				receiver.preferenceUtil.saveCaHistory(p1)
				receiver.navigateUp()
				return Unit
			}
			7 -> {
				val p1 = p1 as Boolean
				(receiver as LoanFragment).binding.keyboard.justCleared =
					p1
				return Unit
			}
			8 -> {
				val p1 = p1 as Boolean
				(receiver as TipFragment).mBinding.keyboard.justCleared =
					p1
				return Unit
			}
			9 -> {
				val p1 = p1 as UnitModel
				// The listener registered under "unitChooseDialog" gets the whole UnitModel under
				// the key "data". dismissAllowingStateLoss still closes the dialog after its state
				// has been saved.
				val bundle = bundleOf(
					*arrayOf(Pair("data", p1))
				)
				(receiver as UnitChooserDialog).run {
					setFragmentResult("unitChooseDialog", bundle)
					dismissAllowingStateLoss()
				}
				return Unit
			}
			10 -> {
				val isHighlight = p1 as Boolean
				val receiver = receiver as UnitFragment
				// Works the same way as case 4, using baseIndex and the four unit fields.
				if (receiver.baseIndex.value != -1) {
					val unitList = ArrayList<UnitModel>()
					ListUtils.addValue(receiver.firstUnit, unitList)
					ListUtils.addValue(receiver.secondUnit, unitList)
					ListUtils.addValue(receiver.thirdUnit, unitList)
					ListUtils.addValue(receiver.fourthUnit, unitList)
					
					if (unitList[receiver.baseIndex.value!!].name.isEmpty()) {
						receiver.clearSelection()
					} else {
						receiver.mBinding.keyboard.justCleared = isHighlight
					}
				}
				return Unit
			}
			11 -> {
				val p1 = p1 as UnitModel
				// This dialog returns only the chosen model's index, not the model itself.
				val bundle = bundleOf(
					*arrayOf(
						Pair(
							"data",
							p1.index
						)
					)
				)
				(receiver as UnitChooseTypeDialog).run {
					setFragmentResult("unitChooseTypeDialog", bundle)
					dismissAllowingStateLoss()
				}
				return Unit
			}
			12 -> {
				val p1 = p1 as Map.Entry<*, *>
				val receiver = receiver as Collection<String?>
				val view = p1.value as View
				// The entry is kept when its view's transition name is in the collection. A view
				// with no transition name is checked as null.
				return receiver.contains(ViewCompat.getTransitionName(view))
			}
			14 -> {
				val range = p1 as IntRange
				val receiver = receiver as CharSequence
				// The range end is inclusive: 1..3 on "abcdef" gives "bcd".
				return receiver.substring(range)
			}
			
			17 -> {
				val throwable = p1 as Throwable?
				val receiver = receiver as Continuation<Unit>
				// The throwable is ignored, and the continuation always resumes with success.
				receiver.resumeWith(Result.success(Unit))
				return Unit
			}
			else -> return Unit
		}
	}
}
