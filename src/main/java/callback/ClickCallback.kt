/*
 * Lets one handler serve several views. Each view gets its own instance with a distinct id, and
 * the clicked View is ignored.
 */
package callback

import android.view.View

/**
 * A view's click listener in a binding: forwards the click to [handler] with this view's [sourceId].
 */
class ClickCallback(private val handler: ClickHandler, private val sourceId: Int) : View.OnClickListener {
    override fun onClick(view: View?) = handler.onClick(sourceId)
}
