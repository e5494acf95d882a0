package app.base

import androidx.lifecycle.ViewModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.OwnNetworkUtil

/**
 * The base of the app's view models; [network] is the rates client when the model loads rates.
 */
open class BaseViewModel(val network: OwnNetworkUtil? = null) : ViewModel()
