/*
 * Inflates the settings layout and binds itself as the layout's fragment variable. It sets itself
 * as lifecycle owner, so LiveData bindings follow its lifecycle. It holds no other state.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.ui

import app.ui.binding.SettingFragmentBinding
import app.ui.currency.NavigationFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class SettingFragment : NavigationFragment() {
    lateinit var binding: SettingFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingFragmentBinding.inflate(inflater).apply {
            lifecycleOwner = this@SettingFragment
            fragment = this@SettingFragment
        }
        return binding.root
    }

}
