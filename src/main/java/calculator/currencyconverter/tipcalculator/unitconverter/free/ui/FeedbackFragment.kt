package calculator.currencyconverter.tipcalculator.unitconverter.free.ui

import V0.FeedbackBinding
import Z0.NavigationFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.B_2
import calculator.currencyconverter.tipcalculator.unitconverter.free.R

class FeedbackFragment : NavigationFragment() {
    private lateinit var binding: FeedbackBinding
    val content = B_2()
    val rating = B_2()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.feedback_fragment, null, false)
        binding.lifecycleOwner = this
        binding.fragment = this
        // The rating starts at 0 each time the view is created. The content is left unset.
        rating.h(0)
        return binding.root
    }
}
