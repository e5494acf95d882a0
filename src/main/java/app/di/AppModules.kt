/*
 * Registers CurrencyViewModel with Koin, resolving its constructor argument from the container.
 */
package app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object AppModules {
    val module: Module = module {
        viewModel { CurrencyViewModel(get()) }
    }
}
