/*
 * Binds a currency row by setting the model, the binder itself as click listener and the holder's
 * adapter position on the row's binding, then running the bindings at once so the row is complete
 * before it is drawn.
 */
package app.adapter

import androidx.databinding.ViewDataBinding
import app.listener.ItemEventHandler
import app.recycler.BindingViewHolder
import app.recycler.RecyclerAdapterBase
import app.ui.EditTextListener
import app.ui.binding.CurrencyItemBinding
import calculator.currencyconverter.tipcalculator.unitconverter.free.BR
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.CurrencyModel

class CurrencyBinder(var position: Int, itemListener: ItemEventHandler) : RecyclerAdapterBase() {
    val itemListener: EditTextListener = itemListener

    override fun getLayoutId() = R.layout.adapter_currency

    override fun convert(binding: ViewDataBinding?, item: Any?, holder: BindingViewHolder) {
        binding?.let {
            val itemBind = it as CurrencyItemBinding
            val model = item as CurrencyModel
            itemBind.setVariable(BR.model, model)
            itemBind.setVariable(BR.clickListener, this)
            // adapterPosition is -1 (RecyclerView.NO_POSITION) while the holder has no current
            // place in the adapter.
            itemBind.setVariable(BR.currentPosition, holder.adapterPosition)
            itemBind.executePendingBindings()
        }
    }






}
