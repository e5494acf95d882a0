/*
 * Defines two Koin declaration blocks as Module extension lambdas, which a module { } call applies
 * to register utilities and the network stack. Resolving MyApiService runs a chain: the named
 * string supplies the base URL, the Retrofit factory receives it as a parameter and pulls in an
 * OkHttpClient, and the resulting Retrofit instance creates the service interface. Each network
 * object is a factory, so every request builds a new client and a new Retrofit.
 */
package app.di

import app.ui.compat.NullableIntAdapter
import app.ui.compat.DensityUtils
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.CalculatorUtil
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.MyApiService
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.OwnNetworkUtil
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.PreferenceUtil
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ModuleConfig {


    /**
     * The utilities are single instances, while OwnNetworkUtil is rebuilt on each request, with
     * both of its arguments resolved by type.
     */
    val repositoryModule: Module.() -> Unit = {
        single {
            PreferenceUtil(get())
        }

        single {
            CalculatorUtil()
        }

        single { DensityUtils }

        factory {
            OwnNetworkUtil(get(), get())
        }

    }

    val networkModule: Module.() -> Unit = {

        factory {
            // Looks up the named string and passes it as the baseUrl parameter of the Retrofit
            // factory below.
            get<Retrofit> { parametersOf(get<String>(named(""))) }.create(MyApiService::class.java)
        }

        // Built once when the module is declared and shared by every Retrofit instance.
        val converterFactory = GsonConverterFactory.create(
            GsonBuilder().registerTypeAdapter(
                Int::class.java,
                NullableIntAdapter()
            ).registerTypeAdapter(
                Int::class.java,
                NullableIntAdapter()
            ).create()

        )

        factory { (baseUrl: String) ->
            Retrofit.Builder().baseUrl(baseUrl).client(
                get()
            )
                .addConverterFactory(
                    converterFactory
                ).build()
        }
        factory {
            // Retries failed connections and gives up connecting after 2000 ms; BODY logging
            // writes full request and response bodies to the log.
            OkHttpClient.Builder().retryOnConnectionFailure(true)
                .connectTimeout(2000, TimeUnit.MILLISECONDS)
                .apply {
                    HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
                        .apply { addInterceptor(this) }
                }.build()

        }

        factory {
            // Registers a separate converter factory with the same Gson setup, resolvable by type,
            // while the Retrofit factory uses the shared converterFactory instead.
            GsonConverterFactory.create(
                GsonBuilder().registerTypeAdapter(
                    Int::class.java,
                    NullableIntAdapter()
                ).registerTypeAdapter(
                    Int::class.java,
                    NullableIntAdapter()
                ).create()
            )
        }

        // The rates server; the system property rates.url points the app at another one.
        factory<String>(named("")) { System.getProperty("rates.url", "http://www.test.com") }

    }

}
