/*
 * Writes the field's current text into the input view's value each time the binding reports a text
 * change.
 */
package app.ui.input

import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter
import app.ui.binding.CalculatorInputBindingImpl

/**
 * Two-way text of an input row: the field's text goes back into the input view's value.
 */
class ValueListener(private val binding: CalculatorInputBindingImpl) : InverseBindingListener {
    override fun onChange() {
        // The safe calls skip the write when no input view or value holder is bound.
        binding.inputView?.value?.value = TextViewBindingAdapter.getTextString(binding.inputText)
    }
}
