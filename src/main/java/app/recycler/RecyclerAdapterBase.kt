/*
 * Subclasses supply only the layout id and convert. Rows are counted and bound straight from
 * items, so code that changes items must notify the adapter itself.
 */
package app.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of [items], each row inflated from [getLayoutId] with its binding and bound by [convert].
 */
abstract class RecyclerAdapterBase : RecyclerView.Adapter<BindingViewHolder>() {
    val items: MutableList<Any?> = ArrayList()

    abstract fun getLayoutId(): Int

    abstract fun convert(binding: ViewDataBinding?, item: Any?, holder: BindingViewHolder)

    override fun getItemCount() = items.size

    /**
     * attachToParent is false because RecyclerView adds the row itself, but parent still supplies
     * the layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BindingViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), getLayoutId(), parent, false)
    )

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) = convert(holder.binding, items[position], holder)
}
