package app.ads

import N0.f_2
import android.content.ComponentCallbacks
import app.ui.compat.DensityUtils
import app.di.CurrencyViewModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.CalculatorUtil
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.PreferenceUtil

/**
 * Returns the dependency for id through f_2.u(callbacks). Several ids give the same class, e.g. 0,
 * 2 and 6 give PreferenceUtil. Any id outside 0 to 19 gives DensityUtils. The result is typed Any,
 * so callers cast it to the class for their id.
 */
internal class ServiceResolver(
    private val callbacks: ComponentCallbacks,
    private val id: Int
) : Function0<Any> {

    override fun invoke(): Any {
        return when (id){
            0-> f_2.u(callbacks).a(null,null, PreferenceUtil::class)
            1-> f_2.u(callbacks).a(null,null, DensityUtils::class)
            2-> f_2.u(callbacks).a(null,null, PreferenceUtil::class)
            3-> f_2.u(callbacks).a(null,null, CurrencyViewModel::class)
            4-> f_2.u(callbacks).a(null,null, CalculatorUtil::class)
            5-> f_2.u(callbacks).a(null,null, DensityUtils::class)
            6-> f_2.u(callbacks).a(null,null, PreferenceUtil::class)
            7-> f_2.u(callbacks).a(null,null, CurrencyViewModel::class)
            8-> f_2.u(callbacks).a(null,null, DensityUtils::class)
            9-> f_2.u(callbacks).a(null,null, CalculatorUtil::class)
            10-> f_2.u(callbacks).a(null,null, CalculatorUtil::class)
            11-> f_2.u(callbacks).a(null,null, CalculatorUtil::class)
            12-> f_2.u(callbacks).a(null,null, CurrencyViewModel::class)
            13-> f_2.u(callbacks).a(null,null, CurrencyViewModel::class)
            14-> f_2.u(callbacks).a(null,null, CalculatorUtil::class)
            15-> f_2.u(callbacks).a(null,null, CurrencyViewModel::class)
            16-> f_2.u(callbacks).a(null,null, CalculatorUtil::class)
            17-> f_2.u(callbacks).a(null,null, CalculatorUtil::class)
            18-> f_2.u(callbacks).a(null,null, DensityUtils::class)
            19-> f_2.u(callbacks).a(null,null, CurrencyViewModel::class)
            else -> f_2.u(callbacks).a(null,null, DensityUtils::class)
        }
    }
}
