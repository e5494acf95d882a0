/*
 * Binds one currency row. A selection binder, a CurrencyModel and an Int type are set as
 * variables, and each marks its own dirty bit. executeBindings uses those bits to refresh the
 * row's name and info text and its selected or unselected look. The row counts as selected when
 * its type equals the binder's position. A tap stores this row's type as the binder's position,
 * refreshes the adapter so every row re-checks its highlight, and then passes the row's model to
 * the binder's itemListener.
 */
package app.ui.binding

import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import app.adapter.CurrencyBinder
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.CurrencyModel
import callback.ClickCallback
import callback.ClickHandler
import app.worktag.BindingAdapters

class CurrencyItemBinding private constructor(_root: View, _ui: Array<Any?>) :
    ViewDataBinding(null as Any?, _root, 0), ClickHandler {

    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 4, null, null))

    val rootLayout: LinearLayout
    val containerView: LinearLayout
    val nameTextView: TextView
    val valueTextView: TextView
    /**
     * bit 1 selection, bit 2 data, bit 4 type, bit 8 full bind.
     */
    var dirtyFlags = -0x1L
    var mSelection: CurrencyBinder? = null
    var mData: CurrencyModel? = null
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
        var colorFromValue = 0
        // Mask 0xd covers selection, type and full bind, the inputs that decide the highlight.
        if (dirtyFlags and 0xdL != 0L) {
            // Null falls back to 0 on both sides, so a row with no binder and no type counts as
            // selected. Example: position 3 with type 3 gives bg_option_s and accent; type 2 gives
            // bg_option_n and text_info.
            val isSelected = (selection?.position ?: 0) == ViewDataBinding.safeUnbox(type)
            val valueIsSuitable = !isSelected
            if (valueIsSuitable) {
                dirtyFlags = dirtyFlags or 0xa0L
            } else {
                dirtyFlags = dirtyFlags or 0x50L
            }
            valueDrawable = BindingAdapters.loadDrawable(
                containerView.context,
                if (valueIsSuitable) R.drawable.bg_option_n else R.drawable.bg_option_s
            )
            colorFromValue = ViewDataBinding.getColorFromResource(
                valueTextView,
                if (valueIsSuitable) R.color.text_info else R.color.accent
            )
        }
        // Mask 0xa covers data and full bind; when data is null both texts are set to null.
        if (dirtyFlags and 0xaL != 0L && data != null) {
            valueStr = data.info
            nameStr = data.name
        }
        if (dirtyFlags and 0xdL != 0L) {
            containerView.background = valueDrawable
            valueTextView.setTextColor(colorFromValue)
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

    fun setData(data: CurrencyModel?) {
        mData = data
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2L
        }
        // The id passed here matches the variable id handled in setVariable.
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
            mSelection = variable as CurrencyBinder?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1L
            }
            notifyPropertyChanged(3)
            requestRebind()
        } else if (1 == variableId) {
            setData(variable as CurrencyModel?)
        } else if (2 == variableId) {
            setType(variable as Int?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    val mClickListener: ClickCallback
    /**
     * Expects type and data to be set whenever a binder is present; without a binder a tap does
     * nothing. The position is stored and the adapter notified before the listener runs.
     */
    override fun onClick(position: Int) {
        val handler = mSelection
        val data = mData
        val type = mType
        if (handler != null) {
            val selectedPosition: Int = type!!
            val item = data!!
            handler.position = selectedPosition
            handler.notifyDataSetChanged()
            handler.itemListener.invoke(item)
        }
    }

    init {
        rootLayout = _ui[0] as LinearLayout
        rootLayout.tag = null
        containerView = _ui[1] as LinearLayout
        containerView.tag = null
        nameTextView = _ui[2] as TextView
        nameTextView.tag = null
        valueTextView = _ui[3] as TextView
        valueTextView.tag = null
        setRootTag(_root)
        // onClick ignores its position argument and acts on the bound variables instead.
        mClickListener = ClickCallback(this, 1)
        synchronized(this) {
            dirtyFlags = 8L
        }
        requestRebind()
    }

    /**
     * Bit 8 appears in every mask of executeBindings, so the next pass refreshes the highlight,
     * the text and the listener.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 8L
        }
        requestRebind()
    }
}
