/*
 * Copies the latest stored rates into the fragment's four selected currencies and saves those
 * four. It then asks the fragment to refresh its rates and can show a toast. It runs as a plain
 * function object and does nothing once the fragment has no context.
 */
package app.ui.currency

import android.widget.Toast

import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.CurrencyModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.CurrencyFragment

class CurrencyRateUpdater(val fragment: CurrencyFragment, val show: Boolean) : () -> Unit {
    override fun invoke() {
        fragment.context?.let {
            val currencyData = fragment.preferenceUtil.getCurrencyData()
            // The mapped list holds one Unit per stored item, so its emptiness matches
            // currencyData.
            val currencyList = currencyData.map { item ->
                if (item.id == fragment.firstCurrency.value!!.id) {
                    fragment.firstCurrency.value!!.rate = item.rate
                }
                if (item.id == fragment.secondCurrency.value!!.id) {
                    fragment.secondCurrency.value!!.rate = item.rate
                }
                if (item.id == fragment.thirdCurrency.value!!.id) {
                    fragment.thirdCurrency.value!!.rate = item.rate
                }
                if (item.id == fragment.fourthCurrency.value!!.id) {
                    fragment.fourthCurrency.value!!.rate = item.rate
                }
            }
            if (currencyList.isNotEmpty()) {
                // An id of 0 is replaced with a stored entry: index 0 for the first slot and index
                // 1 for the second.
                if (fragment.firstCurrency.value!!.id == 0) {
                    fragment.firstCurrency.value = currencyData[0]
                }
                if (fragment.secondCurrency.value!!.id == 0) {
                    fragment.secondCurrency.value = currencyData[1]
                }
            }
            val listUpdateCurrency = ArrayList<CurrencyModel>().apply {
                add(fragment.firstCurrency.value!!)
                add(fragment.secondCurrency.value!!)
                add(fragment.thirdCurrency.value!!)
                add(fragment.fourthCurrency.value!!)
            }
            // Saving comes before updateRates.
            fragment.preferenceUtil.saveCurrencyList(listUpdateCurrency)
            // This call reads the rates just copied into the four models.
            fragment.updateRates()
            if (show)
                Toast.makeText(
                    fragment.requireContext(),
                    R.string.toast_currency_update_done,
                    Toast.LENGTH_SHORT
                ).show()
        }
    }
}
