/*
 * Builds a Koin module from the repository declarations kept in ModuleConfig.
 */
package di

import app.di.ModuleConfig
import org.koin.dsl.module

/** The app's stores and helpers: preferences, calculator, rates. */
object RepositoryModules {
    val module = module(moduleDeclaration = ModuleConfig.repositoryModule)
}
