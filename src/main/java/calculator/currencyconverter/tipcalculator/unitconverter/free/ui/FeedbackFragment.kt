/*
 * Shows the feedback screen and exposes content and rating as LiveData, which the feedback layout
 * binds to through binding.fragment.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.ui

import app.ui.binding.FeedbackBinding
import app.ui.currency.NavigationFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import calculator.currencyconverter.tipcalculator.unitconverter.free.R

class FeedbackFragment : NavigationFragment() {
    private lateinit var binding: FeedbackBinding
    val content = MutableLiveData<String>()
    val rating = MutableLiveData<Int>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.feedback_fragment, null, false)
        binding.lifecycleOwner = this
        binding.fragment = this
        // The rating starts at 0 each time the view is created, before the root is returned.
        rating.value = 0
        return binding.root
    }
}
