/*
 * Holds loading and message LiveData for a screen and runs its work in viewModelScope, so the
 * coroutines it launches are cancelled when the view model is cleared. fetchData hands
 * OwnNetworkUtil.getCurrency a callback that clears message, sets loading to false and then calls
 * onComplete.
 */
package app.di

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.OwnNetworkUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CurrencyViewModel(val myNetwork: OwnNetworkUtil) : BaseViewModel(myNetwork) {

    val loading = MutableLiveData<Boolean>()
    val message = MutableLiveData<String>()

    /**
     * Starts with loading off and an empty message; setValue needs the main thread.
     */
    init {
        loading.setValue(false
        )
        message.setValue(
            ""
        )
    }

    fun fetchData(onComplete: () -> Unit) {
        viewModelScope.launch {
            // getCurrency receives this object as a plain () -> Unit, so calling it runs
            // updateData.
            myNetwork.getCurrency(object : () -> Unit {
                override fun invoke() = updateData()

                fun onFetchStart() {
                    loading.setValue(true
                    )
                    message.setValue("")
                }

                fun updateData() {
                    message.setValue("")
                    loading.setValue(false
                    )
                    // onComplete runs only after loading is cleared, so the caller sees the final
                    // state.
                    onComplete()
                }

                fun showError(currencyItem: String) {
                    message.setValue(currencyItem)
                    loading.setValue(false
                    )
                }
            })
        }
    }


    fun launchAction(action: () -> Unit) {
        viewModelScope.launch {
            // Wait a moment before running the action.
            delay(100)
            action()
        }
    }



}
