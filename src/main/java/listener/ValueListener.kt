/*
 * Sends both dismiss-callback events into getValue; implementers tell them apart by the string or
 * the code.
 */
package listener

import app.callbacks.DismissCallback

/**
 * An interstitial's end told as a value: "dismiss" with code 0, or "click" with code 1.
 */
interface ValueListener : DismissCallback {
    fun getValue(value: String, code: Int)

    override fun dismiss() = getValue("dismiss", 0)
    override fun onCancel() = getValue("click", 1)
}
