/*
 * Binds a loan detail row with its model, the binder as click listener and a row number, running
 * the bindings immediately so the row is filled before it is drawn.
 */
package app.adapter

import androidx.databinding.ViewDataBinding
import app.recycler.BindingViewHolder
import app.recycler.RecyclerAdapterBase
import app.ui.binding.LoanItemBinding
import calculator.currencyconverter.tipcalculator.unitconverter.free.BR
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.LoanDetailModel

class LoanDetailBinder() : RecyclerAdapterBase() {

    override fun getLayoutId() = R.layout.adapter_loan

    override fun convert(binding: ViewDataBinding?, item: Any?, holder: BindingViewHolder) {
        binding?.let {
            val itemBind = it as LoanItemBinding
            itemBind.setVariable(BR.model, item as LoanDetailModel)
            itemBind.setVariable(BR.clickListener, this)
            // layoutPosition plus one gives a 1-based row number, so the first row shows 1 and the
            // tenth shows 10.
            itemBind.setVariable(BR.currentPosition, holder.layoutPosition+1)
            itemBind.executePendingBindings()
        }
    }






}
