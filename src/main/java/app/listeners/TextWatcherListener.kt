/*
 * Data binding calls onChange when messageInput's text changes; the text is written as a String
 * into the fragment's content, and nothing happens while fragment or content is null.
 */
package app.listeners

import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter
import app.ui.binding.FeedbackBinding

/**
 * Two-way text of the feedback message: the typed text goes back into the fragment's content.
 */
class TextWatcherListener(private val binding: FeedbackBinding, private val id: Int) : InverseBindingListener {
    override fun onChange() {
        binding.fragment?.content?.value = TextViewBindingAdapter.getTextString(binding.messageInput)
    }
}
