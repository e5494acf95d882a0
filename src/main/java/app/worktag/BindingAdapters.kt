/*
 * Static wrappers for layout bindings: setting text and watching text edits on a TextView, looking
 * up drawables through AppCompat resources, toggling visibility, finding the navigation controller
 * and showing a short toast. Several methods only delegate to another. setTextValue calls setText,
 * loadDrawable calls getDrawable, and setVisibility calls bindVisibility with the flag inverted.
 * Changing a base method therefore changes its alias too.
 */
package app.worktag

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.navigation.NavController
import androidx.navigation.Navigation
import calculator.currencyconverter.tipcalculator.unitconverter.free.R

/**
 * The binding adapters and helpers the layouts' bindings call.
 */
object BindingAdapters {
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) = TextViewBindingAdapter.setText(view, text)

    @JvmStatic
    fun setTextValue(view: TextView, text: CharSequence?) = setText(view, text)

    /**
     * Only the inverse listener is attached; the before, on and after text-change hooks are passed
     * as null.
     */
    @JvmStatic
    fun setTextWatcher(view: TextView, listener: InverseBindingListener) =
        TextViewBindingAdapter.setTextWatcher(view, null, null, null, listener)

    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? = AppCompatResources.getDrawable(context, id)

    @JvmStatic
    fun loadDrawable(context: Context, id: Int): Drawable? = getDrawable(context, id)

    /** Hides [view] (GONE) when [gone] is true, else shows it. */
    @JvmStatic
    fun bindVisibility(view: View, gone: Boolean) {
        view.visibility = if (gone) View.GONE else View.VISIBLE
    }

    /** Shows [view] when [visible] is true, else hides it (GONE). */
    @JvmStatic
    fun setVisibility(view: View, visible: Boolean) = bindVisibility(view, !visible)

    /**
     * Navigation.findNavController throws when the activity has no nav_host_fragment view with a
     * NavController.
     */
    @JvmStatic
    fun findNavController(activity: Activity): NavController = Navigation.findNavController(activity, R.id.nav_host_fragment)

    @JvmStatic
    fun showToast(context: Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
