/*
 * Fetches currency data from the API service and saves it to preferences when the response code is
 * 200.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.util

import app.base.BaseViewModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.BaseData

class OwnNetworkUtil(val service: MyApiService, val preferenceUtil: PreferenceUtil) :BaseViewModel(){


     suspend fun getCurrency(onComplete:()->Unit){

       try {

           val data=service.getCurrency()
           if (data.code==200){
                preferenceUtil.setCurrencyData(data.data)

              }

           // Runs for any completed response, including non-200 codes where nothing was saved.
           onComplete.invoke()




       }catch (e:Exception){
           // Network or parsing failures are ignored; the callback is skipped
       }






    }

}
