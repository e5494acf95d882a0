/*
 * BaseQuickAdapter inflates adapter_language for each row and calls convert with the row's
 * LanguageBean. convert fills in the name and the check, then hands a fresh ActionClickListener
 * this adapter and the holder. itemClick only stores the lambda given to setOnItemClick, and
 * request bundles the current data, the context and this adapter.
 */
package app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ads.ActionClickListener
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.LanguageBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The language list: each row shows a language and a check on the chosen one; a tap on a row
 * chooses it (ActionClickListener).
 */
class LanguageAdapter(list: MutableList<LanguageBean>) :
    BaseQuickAdapter<LanguageBean, BaseViewHolder>(R.layout.adapter_language, list) {

    /** What a row's tap works on: the rows, the screen and this adapter. */
    class Request(val items: List<LanguageBean>, val activity: Any, val adapter: LanguageAdapter)

    var itemClick: ((Int) -> Unit)? = null

    val request: Request? get() = Request(data, context, this)

    fun setItems(list: MutableList<LanguageBean>) = setList(list)

    fun setOnItemClick(listener: (Int) -> Unit) {
        itemClick = listener
    }

    override fun convert(holder: BaseViewHolder, item: LanguageBean) {
        holder.getView<TextView>(R.id.language_name).text = item.languageName
        // INVISIBLE keeps the check's space, so a row's layout doesn't shift when the choice
        // moves.
        holder.getView<ImageView>(R.id.language_check).visibility = if (item.checked) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener(ActionClickListener(this, holder))
    }
}
