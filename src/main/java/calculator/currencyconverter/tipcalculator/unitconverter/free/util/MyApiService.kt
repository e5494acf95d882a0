/*
 * A Retrofit interface whose one suspending call sends a GET to the currency path, relative to the
 * client's base URL. It must be called from a coroutine.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.util

import calculator.currencyconverter.tipcalculator.unitconverter.free.model.BaseData
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.CurrencyModel
import retrofit2.http.GET

/**
 * The rates server: every currency with its rates to the others.
 */
interface MyApiService {
    @GET("currency")
    suspend fun getCurrency(): BaseData<List<CurrencyModel>>
}
