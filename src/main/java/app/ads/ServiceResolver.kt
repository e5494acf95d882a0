package app.ads

import org.koin.android.ext.android.getKoin
import android.content.ComponentCallbacks
import app.ui.compat.DensityUtils
import app.di.CurrencyViewModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.CalculatorUtil
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.PreferenceUtil

/**
 * Returns the dependency for id from the Koin of callbacks. Several ids give the same class, e.g. 0,
 * 2 and 6 give PreferenceUtil. Any id outside 0 to 19 gives DensityUtils. The result is typed Any,
 * so callers cast it to the class for their id.
 */
internal class ServiceResolver(
    private val callbacks: ComponentCallbacks,
    private val id: Int
) : Function0<Any> {

    override fun invoke(): Any {
        return when (id){
            0-> callbacks.getKoin().get<Any>(PreferenceUtil::class)
            1-> callbacks.getKoin().get<Any>(DensityUtils::class)
            2-> callbacks.getKoin().get<Any>(PreferenceUtil::class)
            3-> callbacks.getKoin().get<Any>(CurrencyViewModel::class)
            4-> callbacks.getKoin().get<Any>(CalculatorUtil::class)
            5-> callbacks.getKoin().get<Any>(DensityUtils::class)
            6-> callbacks.getKoin().get<Any>(PreferenceUtil::class)
            7-> callbacks.getKoin().get<Any>(CurrencyViewModel::class)
            8-> callbacks.getKoin().get<Any>(DensityUtils::class)
            9-> callbacks.getKoin().get<Any>(CalculatorUtil::class)
            10-> callbacks.getKoin().get<Any>(CalculatorUtil::class)
            11-> callbacks.getKoin().get<Any>(CalculatorUtil::class)
            12-> callbacks.getKoin().get<Any>(CurrencyViewModel::class)
            13-> callbacks.getKoin().get<Any>(CurrencyViewModel::class)
            14-> callbacks.getKoin().get<Any>(CalculatorUtil::class)
            15-> callbacks.getKoin().get<Any>(CurrencyViewModel::class)
            16-> callbacks.getKoin().get<Any>(CalculatorUtil::class)
            17-> callbacks.getKoin().get<Any>(CalculatorUtil::class)
            18-> callbacks.getKoin().get<Any>(DensityUtils::class)
            19-> callbacks.getKoin().get<Any>(CurrencyViewModel::class)
            else -> callbacks.getKoin().get<Any>(DensityUtils::class)
        }
    }
}
