/*
 * Binds one record row in a list. setVariable routes id 3 to model and id 1 to updateRecord; each
 * ORs in its dirty bit and schedules a rebind. executeBindings copies and clears the flags under
 * the lock, writes the record's time text when the record or full-bind bit is set, and attaches
 * the row click listener on the full-bind pass. A click arrives through ClickCallback as onClick,
 * which hands the current record to the model's itemListener.
 */
package app.ui.binding

import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import callback.ClickCallback
import callback.ClickHandler
import app.adapter.CalculatorRecordBinder
import app.worktag.BindingAdapters
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.CalculatorRecordModel

/**
 * Binds one record row: the time text from `recordModel`, and a click that passes the record to
 * `model`.
 */
class RecordItemBindingImpl: RecordItemBinding, ClickHandler {
    companion object {

        @JvmField
        val sViewsWithIds = SparseIntArray()
        init {
            sViewsWithIds.put(R.id.expression_text, 2)
            sViewsWithIds.put(R.id.result_text, 3)
        }
    }

    /**
     * Dirty bits: 1 model, 2 record, 8 full bind. Variable id 2 sets no bit.
     */
    @JvmField
    var mDirtyFlags: Long = -1L
    @JvmField
    val mboundView1: TextView
    @JvmField
    val clickListener: ClickCallback

    /**
     * 4 is the array size: slot 0 is the root layout, slot 1 the time text, and slots 2 and 3 the
     * id-mapped texts.
     */
    constructor(view: View): this(sView = view, ViewDataBinding.mapBindings(null, view, 4, null, sViewsWithIds))
    private constructor(sView: View, Os: Array<Any?>) : super(sView, (Os[0] as LinearLayout),
        (Os[3] as TextView),
        (Os[2] as TextView)) {
        this.rootLayout.tag = null
        this.mboundView1 = (Os[1] as TextView).apply {
            tag = null
        }
        setRootTag(sView)
        // listeners
        clickListener = ClickCallback(this, 1)
        synchronized(this) {
            // 8 is the full-bind bit. The first pass attaches the click listener and sets the
            // text.
            mDirtyFlags = 8L
        }
        requestRebind()
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * This layout observes no LiveData or observable fields, so no change is ever reported here.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    public override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var handled = true
        // Returning true tells the caller the variable id belongs to this layout. Unknown ids
        // return false.
        if (3 == variableId) {
            model = variable as CalculatorRecordBinder?
            synchronized(this) {
                // Bit 1 is not tested in executeBindings, so setting the model alone runs a pass
                // that changes no view. The click handler reads model at click time instead.
                mDirtyFlags = mDirtyFlags or 1L
            }
            notifyPropertyChanged(3)
            requestRebind()
        } else if (1 == variableId) {
            updateRecord(variable as CalculatorRecordModel?)
        } else if (2 == variableId) {
            // accepted, but not used by this layout
            variable as Int?
        } else {
            handled = false
        }
        return handled
    }

    /**
     * Callers can use this directly instead of setVariable. Bit 2 falls in mask 0xA, so the next
     * pass rewrites the time text.
     */
    fun updateRecord(record: CalculatorRecordModel?) {
        this.recordModel = record
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(1)
        requestRebind()
    }

    override fun onClick(sourceId: Int) {
        // model and record are read when the click happens, not when bound, so a click always uses
        // the latest values set.
        val model = this.model
        val record = this.recordModel
        if (model != null) {
            // A click with a model set needs record to be non-null; `!!` throws otherwise.
            model.itemListener(record!!)
        }
    }

    public override fun executeBindings() {
        var bindingsExecuted: Long = 0
        synchronized(this) {
            bindingsExecuted = mDirtyFlags
            mDirtyFlags = 0
        }
        var unitSum2: String? = null

        val fragment = recordModel
        // 0xA = record bit or full bind. A null record leaves the text null, which clears the
        // row's time.
        if ((bindingsExecuted and 0xAL) != 0L) {

                if (fragment != null) {

                    unitSum2 = fragment.getTimeStr()
                }
        }
        // Only the full-bind pass attaches the listener. The same ClickCallback instance stays on
        // the root afterwards.
        if ((bindingsExecuted and 0x8L) != 0L) {
            this.rootLayout.setOnClickListener(this.clickListener)
        }
        if ((bindingsExecuted and 0xAL) != 0L) {
            BindingAdapters.setText(this.mboundView1, unitSum2)
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 8L
        }
        requestRebind()
    }
}
