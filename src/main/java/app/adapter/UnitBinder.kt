/*
 * Binds a unit row by putting the model, the binder itself as click listener and the holder's
 * adapter position into the row's binding, which is then executed at once.
 */
package app.adapter

import androidx.databinding.ViewDataBinding
import app.recycler.BindingViewHolder
import app.recycler.RecyclerAdapterBase
import app.ui.EditTextListener
import app.ui.binding.UnitItemBinding
import calculator.currencyconverter.tipcalculator.unitconverter.free.BR
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.UnitModel

/**
 * The binder itself, not itemListener, is what convert passes to the layout as clickListener.
 */
class UnitBinder(
    val position: Int,
    val itemListener: EditTextListener
) : RecyclerAdapterBase() {

    override fun getLayoutId() = R.layout.adapter_unit

    override fun convert(binding: ViewDataBinding?, item: Any?, holder: BindingViewHolder) {
        binding?.let {
            val itemBind = it as UnitItemBinding
            val model = item as UnitModel
            itemBind.setVariable(BR.model, model)
            itemBind.setVariable(BR.clickListener, this)
            itemBind.setVariable(BR.currentPosition, holder.adapterPosition)
            itemBind.executePendingBindings()
        }
    }






}
