/*
 * Binds one unit row the same way as the currency row, minus the text colour. A selection binder,
 * a UnitModel and an Int type each set a dirty bit, and executeBindings redraws the background and
 * the name and info text from them. The row counts as selected when its type equals the binder's
 * position. A tap only passes the row's model to the binder's itemListener and leaves the binder's
 * position unchanged. So this row's highlight changes only when the selection or type is set again
 * and the row is rebound.
 */
package app.ui.binding

import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import app.adapter.UnitBinder
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.UnitModel
import callback.ClickCallback
import callback.ClickHandler
import app.worktag.BindingAdapters

class UnitItemBinding private constructor(_root: View, _ui: Array<Any?>) :
    ViewDataBinding(null as Any?, _root, 0), ClickHandler {

    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 4, null, null))

    val rootLayout: LinearLayout
    val containerView: FrameLayout
    val nameTextView: TextView
    val valueTextView: TextView
    /**
     * bit 1 selection, bit 2 data, bit 4 type, bit 8 full bind.
     */
    var dirtyFlags = -0x1L
    var mSelection: UnitBinder? = null
    var mData: UnitModel? = null
    var mType: Int? = null
    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val selection = mSelection
        val data = mData
        val type = mType
        var nameStr: String? = null
        var valueStr: String? = null
        var valueDrawable: Drawable? = null
        // Mask 0xd covers selection, type and full bind, the inputs that decide the background.
        if (dirtyFlags and 0xdL != 0L) {
            // Null falls back to 0 on both sides. Example: position 5 with type 5 gives
            // bg_option_s; type 4 gives bg_option_n.
            val isSelected = (selection?.position ?: 0) == ViewDataBinding.safeUnbox(type)
            val valueIsSuitable = !isSelected
            if (valueIsSuitable) {
                dirtyFlags = dirtyFlags or 0x20L
            } else {
                dirtyFlags = dirtyFlags or 0x10L
            }
            valueDrawable = BindingAdapters.loadDrawable(
                containerView.context,
                if (valueIsSuitable) R.drawable.bg_option_n else R.drawable.bg_option_s
            )
        }
        // Mask 0xa covers data and full bind; when data is null both texts are set to null.
        if (dirtyFlags and 0xaL != 0L && data != null) {
            valueStr = data.info
            nameStr = data.name
        }
        if (dirtyFlags and 0xdL != 0L) {
            containerView.background = valueDrawable
        }
        // bit 8 is only set on the first full bind
        if (dirtyFlags and 0x8L != 0L) {
            containerView.setOnClickListener(mClickListener)
        }
        if (dirtyFlags and 0xaL != 0L) {
            BindingAdapters.setText(nameTextView, nameStr)
            BindingAdapters.setText(valueTextView, valueStr)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    fun setData(data: UnitModel?) {
        mData = data
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2L
        }
        // Notifies the same id that setVariable uses for data.
        notifyPropertyChanged(1)
        requestRebind()
    }

    fun setType(type: Int?) {
        mType = type
        synchronized(this) {
            dirtyFlags = dirtyFlags or 4L
        }
        notifyPropertyChanged(2)
        requestRebind()
    }

    // variable ids: 3 = selection adapter, 1 = data, 2 = type
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (3 == variableId) {
            // Selection has no setter, so this branch sets bit 1 and notifies id 3 itself.
            mSelection = variable as UnitBinder?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1L
            }
            notifyPropertyChanged(3)
            requestRebind()
        } else if (1 == variableId) {
            setData(variable as UnitModel?)
        } else if (2 == variableId) {
            setType(variable as Int?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    val mClickListener: ClickCallback
    /**
     * Expects data to be set whenever a binder is present. The binder's position and the adapter
     * are not touched here.
     */
    override fun onClick(position: Int) {
        val handler = mSelection
        val data = mData
        if (handler != null) {
            handler.itemListener.invoke(data!!)
        }
    }

    init {
        rootLayout = _ui[0] as LinearLayout
        rootLayout.tag = null
        containerView = _ui[1] as FrameLayout
        containerView.tag = null
        nameTextView = _ui[2] as TextView
        nameTextView.tag = null
        valueTextView = _ui[3] as TextView
        valueTextView.tag = null
        setRootTag(_root)
        // onClick ignores its position argument, so the 1 here has no effect on what a tap does.
        mClickListener = ClickCallback(this, 1)
        synchronized(this) {
            dirtyFlags = 8L
        }
        requestRebind()
    }

    /**
     * Bit 8 appears in every mask of executeBindings, so the next pass refreshes the background,
     * the text and the listener.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8L
        }
        requestRebind()
    }
}
