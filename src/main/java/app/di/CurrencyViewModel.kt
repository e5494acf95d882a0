package app.di

import androidx.lifecycle.B_2
import androidx.lifecycle.N_2
import app.base.BaseViewModel
import app.state.ScreenState
import app.ui.currency.CurrencyRateUpdater
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.OwnNetworkUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The same OwnNetworkUtil instance is handed to the base class and kept here for fetchData.
 */
class CurrencyViewModel(val myNetwork: OwnNetworkUtil) : BaseViewModel(myNetwork) {

    val loading = B_2<Boolean>()
    val message = B_2<String>()

    init {
        ScreenState()
        loading.h(false
        )
        message.h(
            ""
        )
    }

    fun fetchData(onComplete: () -> Unit) {
        N_2.g(this).launch {
            myNetwork.getCurrency(object : CurrencyRateUpdater {
                override fun onFetchStart() {
                    loading.h(true
                    )
                    message.h("")
                }

                // On success the message is cleared and loading is set false before onComplete
                // runs, so the callback sees the finished state.
                override fun updateData() {
                    message.h("")
                    loading.h(false
                    )
                    onComplete()
                }

                // The error path never calls onComplete; the error text is kept in message until
                // the next fetch clears it.
                override fun showError(currencyItem: String) {
                    message.h(currencyItem)
                    loading.h(false
                    )
                }
            })
        }
    }


    fun launchAction(action: () -> Unit) {
        N_2.g(this).launch {
            // Wait a moment before running the action.
            delay(100)
            action()
        }
    }



}
