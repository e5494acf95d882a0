/*
 * Builds a Koin module from the network declarations kept in ModuleConfig.
 */
package di

import app.di.ModuleConfig
import org.koin.dsl.module

/** The rates client: Retrofit, OkHttp, Gson and the base URL. */
object NetworkModules {
    val module = module(moduleDeclaration = ModuleConfig.networkModule)
}
