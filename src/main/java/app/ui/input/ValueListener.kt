package app.ui.input

import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter
import app.ui.binding.CalculatorInputBinding2

/**
 * Two-way text of an input row: the field's text goes back into the input view's value.
 */
class ValueListener(private val binding: CalculatorInputBinding2) : InverseBindingListener {
    override fun onChange() {
        binding.inputView?.value?.value = TextViewBindingAdapter.getTextString(binding.inputText)
    }
}
