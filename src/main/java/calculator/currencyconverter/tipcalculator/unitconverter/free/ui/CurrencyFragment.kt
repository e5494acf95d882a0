/*
 * Builds a currency converter screen with up to four currency slots, each a LiveData CurrencyModel
 * paired with an input view in the same order: amountInput, secondInput, thirdInput, fourthInput.
 * onCreateView fills the slots from the stored list according to currencyIndex, where 0 fills two
 * slots, 1 fills three and 2 fills four. Unused slots hold a placeholder with id 0 and an empty
 * name. calculateRates converts a typed value from the slot at sourceIndex into every other slot.
 * updateRates rebuilds the rate lines relative to the first slot, and fetchRates reloads data and
 * can reset the inputs.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.ui

import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.MutableLiveData

import app.di.CurrencyViewModel
import app.ui.binding.CurrencyFragmentBinding
import app.init.DispatchLambda
import app.ui.currency.CurrencyChooserDialog
import app.ui.currency.CurrencyLambda
import app.ui.currency.CurrencyRateUpdater
import app.ui.currency.KeyboardListener
import app.ui.currency.KeypadLambda
import app.ui.currency.NavigationFragment

import calculator.currencyconverter.tipcalculator.unitconverter.free.model.CurrencyModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.view.CalculatorInputView

import java.math.BigDecimal

import extension.formatTime
import org.koin.androidx.viewmodel.ext.android.viewModel

class CurrencyFragment : NavigationFragment() {

    val viewModel: CurrencyViewModel by viewModel()
    lateinit var mBinding: CurrencyFragmentBinding

    val unitName = MutableLiveData<String>()

    val currencyIndex = MutableLiveData<Int>()

    val firstCurrency = MutableLiveData<CurrencyModel>()
    val secondCurrency = MutableLiveData<CurrencyModel>()
    val thirdCurrency = MutableLiveData<CurrencyModel>()
    val fourthCurrency = MutableLiveData<CurrencyModel>()
    val selectedIndex = MutableLiveData<Int>()

    // Index of the input currently typed into, -1 when none is selected
    val sourceIndex = MutableLiveData<Int>()

    val secondRateText = MutableLiveData<String>()
    val thirdRateText = MutableLiveData<String>()
    val fourthRateText = MutableLiveData<String>()
    val firstRateLabel = MutableLiveData<String>()
    val updateTime = MutableLiveData<String>()

    fun hideInputs() {
        mBinding.amountInput.updateFocus(false)
        mBinding.secondInput.updateFocus(false)
        mBinding.thirdInput.updateFocus(false)
        mBinding.fourthInput.updateFocus(false)
        sourceIndex.value = -1
    }

    fun updateRates() {
        // A placeholder first slot (id 0) skips the whole block, so the earlier rate texts and
        // time stay as they were.
        if (firstCurrency.value!!.id != 0) {
            firstRateLabel.value = "1" + firstCurrency.value!!.name
            // Each line reads "<rate_prefix> <rate> <name>". For example, if getRate returns 0.9
            // for a slot named B, it reads "<prefix> 0.9 B" under the label "1A". A placeholder
            // slot gets an empty line.
            if (secondCurrency.value!!.id != 0) {
                secondRateText.value = requireContext().resources.getString(R.string.rate_prefix) + " " +
                    firstCurrency.value!!.getRate(secondCurrency.value!!.id) + " " +
                    secondCurrency.value!!.name
            } else {
                secondRateText.value = ""
            }
            if (thirdCurrency.value!!.id != 0) {
                thirdRateText.value = requireContext().resources.getString(R.string.rate_prefix) + " " +
                    firstCurrency.value!!.getRate(thirdCurrency.value!!.id) + " " +
                    thirdCurrency.value!!.name
            } else {
                thirdRateText.value = ""
            }
            if (fourthCurrency.value!!.id != 0) {
                fourthRateText.value = requireContext().resources.getString(R.string.rate_prefix) + " " +
                    firstCurrency.value!!.getRate(fourthCurrency.value!!.id) + " " +
                    fourthCurrency.value!!.name
            } else {
                fourthRateText.value = ""
            }
            // Epoch milliseconds are divided by 1000 before formatTime, so it receives seconds.
            // The time is the device clock when this runs.
            updateTime.value = requireContext().resources.getString(R.string.updated) + " " +
                (System.currentTimeMillis() / 1000).formatTime("HH:mm, MMMdd, yyyy")
        }
    }

    /**
     * An empty value clears all four inputs. Otherwise the source input shows the value itself,
     * and placeholder slots (empty name) are cleared. Every other slot shows the source currency's
     * getRateSum toward that slot's id. Any exception in a slot, such as BigDecimal rejecting the
     * text, is caught and leaves that input unchanged. With sourceIndex -1, currencies[-1] throws
     * for each slot, so nothing changes.
     */
    fun calculateRates(value: String) {
        val inputs = mutableListOf<CalculatorInputView>().apply {
            add(mBinding.amountInput)
            add(mBinding.secondInput)
            add(mBinding.thirdInput)
            add(mBinding.fourthInput)
        }
        // The order must match the inputs list, so the same index pairs a currency with its input.
        val currencies = mutableListOf<CurrencyModel>().apply {
            add(firstCurrency.value!!)
            add(secondCurrency.value!!)
            add(thirdCurrency.value!!)
            add(fourthCurrency.value!!)
        }
        inputs.forEachIndexed { index, input ->
            if (value.isEmpty()) {
                input.setValueFromDecimal(null)
            } else {
                try {
                    if (index != sourceIndex.value!!) {
                        if (currencies[index].name.isEmpty()) {
                            input.setValueFromDecimal(null)
                        } else {
                            input.setValueFromDecimal(
                                currencies[sourceIndex.value!!].getRateSum(currencies[index].id, value)
                            )
                        }
                    } else {
                        input.setValueFromDecimal(BigDecimal(value))
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * The callback runs CurrencyRateUpdater first. Only on a refresh are focus and all input
     * values then cleared, so old conversions are not left beside new rates.
     */
    fun fetchRates(isRefresh: Boolean) {
        viewModel.fetchData {
            CurrencyRateUpdater(this, isRefresh).invoke()
            if (isRefresh) {
                hideInputs()
                calculateRates("")
            }
        }
    }

    /**
     * selectedIndex records which slot opened the chooser. The dialog preselects that slot's
     * current id, which is 0 for a placeholder.
     */
    fun showCurrencyChooser(index: Int) {
        selectedIndex.value = index
        val currencies = mutableListOf<CurrencyModel>().apply {
            add(firstCurrency.value!!)
            add(secondCurrency.value!!)
            add(thirdCurrency.value!!)
            add(fourthCurrency.value!!)
        }
        val id = currencies[index].id
        val dialog = CurrencyChooserDialog()
        dialog.selectedId = id
        dialog.show(parentFragmentManager, CurrencyChooserDialog::class.simpleName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = CurrencyFragmentBinding.inflate(inflater)
        mBinding.lifecycleOwner = this
        mBinding.fragment = this@CurrencyFragment
        mBinding.keypad.setShowDetail(true)
        // -1 in both means no source input and no slot being chosen.
        sourceIndex.value = -1
        selectedIndex.value = -1
        updateTime.value = ""
        val units = mutableListOf<String>().apply {
            addAll(requireContext().resources.getStringArray(R.array.units_type))
        }
        // The stored index picks both the unit name from units_type and how many slots are filled
        // below.
        currencyIndex.value = preferenceUtil.getCurrencyIndex()
        unitName.value = units[currencyIndex.value!!]

        // The list needs at least two, three or four entries for currencyIndex 0, 1 or 2.
        val currencies = preferenceUtil.getCurrencyList()
        thirdCurrency.value = CurrencyModel("", "", 0)
        fourthCurrency.value = CurrencyModel("", "", 0)
        when (currencyIndex.value) {
            0 -> {
                firstCurrency.value = currencies[0]
                secondCurrency.value = currencies[1]
            }
            1 -> {
                firstCurrency.value = currencies[0]
                secondCurrency.value = currencies[1]
                thirdCurrency.value = currencies[2]
            }
            2 -> {
                firstCurrency.value = currencies[0]
                secondCurrency.value = currencies[1]
                thirdCurrency.value = currencies[2]
                fourthCurrency.value = currencies[3]
            }
        }
        updateRates()
        // setShowNext gets true only for the three- and four-slot layouts.
        mBinding.keypad.setShowNext(currencyIndex.value != 0)

        setFragmentResultListener("currencyChooseDialog", CurrencyLambda(this, 0))
        setFragmentResultListener("unitDialog", CurrencyLambda(this, 1))
        val inputs = mutableListOf<CalculatorInputView>().apply {
            add(mBinding.amountInput)
            add(mBinding.secondInput)
            add(mBinding.thirdInput)
            add(mBinding.fourthInput)
        }
        // Every input starts with "--" in deValue and an empty text. The index passed to
        // KeypadLambda is the input's slot position.
        inputs.forEachIndexed { index, input ->
            input.setCanHanveBg(false)
            input.deValue.value = "--"
            input.setValueText("")
            input.selectListener = DispatchLambda(this, 4)
            // Tapping an input makes it the conversion source.
            input.listener = KeypadLambda(this, index, input, 0)
        }
        // The keypad gets the same list in slot order, and maxDecimals caps typed decimals at 12.
        mBinding.keypad.listener = KeyboardListener(this, inputs, 0)
        mBinding.keypad.maxDecimals = 12

        setFragmentResultListener("detailDialog", CurrencyLambda(this, 2))
        // Passing false means the first load leaves inputs and focus untouched.
        fetchRates(false)
        preferenceUtil.hideShowNew()
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Focus is cleared again only when no source input is selected, so an active entry
        // survives a resume.
        if (sourceIndex.value == -1) {
            hideInputs()
        }
    }
}
