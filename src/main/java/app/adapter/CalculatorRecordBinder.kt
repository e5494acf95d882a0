/*
 * Shows one calculator history row: the stored expression is rewritten from one-letter function
 * codes into readable calls, formatted, and drawn with each operator character replaced by an
 * icon, while the stored result gets an optional superscript exponent. The four operator drawables
 * are loaded on the first bind and reused for every later row. After both texts are set, the model
 * and the binder itself go into the layout's data-binding variables and the bindings run at once.
 */
package app.adapter

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import androidx.databinding.ViewDataBinding
import app.listener.ItemEventHandler
import app.recycler.BindingViewHolder
import app.recycler.RecyclerAdapterBase
import app.ui.EditTextListener
import app.ui.binding.RecordItemBinding
import calculator.currencyconverter.tipcalculator.unitconverter.free.BR
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.CalculatorRecordModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.CalculatorUtil

class CalculatorRecordBinder(
    itemListener: ItemEventHandler,
    val calculatorUtil: CalculatorUtil
) : RecyclerAdapterBase() {
    val itemListener: EditTextListener = itemListener
    /**
     * Loaded lazily from the row view's context in convert, then shared by every row this binder
     * draws; reading one before the first convert throws.
     */
    lateinit var addDrawable: Drawable
    lateinit var subDrawable: Drawable
    lateinit var divDrawable: Drawable
    lateinit var mulDrawable: Drawable

    override fun getLayoutId() = R.layout.adapter_basic

    override fun convert(binding: ViewDataBinding?, item: Any?, holder: BindingViewHolder) {
        binding?.let {
            val itemBind = it as RecordItemBinding
            val model = item as CalculatorRecordModel
            itemBind.amountView.also { text ->
                if (!::addDrawable.isInitialized) {
                    addDrawable = text.context.resources.getDrawable(R.drawable.ic_add)
                    addDrawable.setBounds(0, 0, addDrawable.intrinsicWidth/2, addDrawable.intrinsicHeight/2)
                }
                if (!::subDrawable.isInitialized) {
                    subDrawable = text.context.resources.getDrawable(R.drawable.ic_sub).apply {
                        setBounds(0, 0, intrinsicWidth/2, intrinsicHeight/2)
                    }
                }
                if (!::mulDrawable.isInitialized) {
                    mulDrawable = text.context.resources.getDrawable(R.drawable.ic_mul).apply {
                        setBounds(0, 0, intrinsicWidth/2, intrinsicHeight/2)
                    }
                }
                if (!::divDrawable.isInitialized) {
                    divDrawable = text.context.resources.getDrawable(R.drawable.ic_div).apply {
                        setBounds(0, 0, intrinsicWidth/2, intrinsicHeight/2)
                    }
                }

                // The replacements run in this order so no later one rewrites letters an earlier
                // one inserted: "d" becomes "sin(" only after "i" was replaced, so the i in sin
                // survives; for example "d30" yields "sin(30".
                var string = model.value.replace("c", "cos(").replace("i", "In(").replace("d", "sin(")
                    .replace("t", "tan(").replace("l", "lg(").replace("^", "^(").replace("√", "√(")
                    .replace("φ", "1/(")

                // Operator positions are looked up in this formatted string, so the spans below
                // line up with exactly the text that is shown.
                string = calculatorUtil.formatExpression(string)

                // Each operator found gets a one-character ImageSpan at its index: type 0 add, 1
                // subtract, 2 divide, anything else multiply.
                SpannableString(string).also { spannable ->
                    calculatorUtil.findOperators(string).forEach { model ->
                        spannable.setSpan(
                            if (model.type == 0) ImageSpan(addDrawable, ImageSpan.ALIGN_BASELINE) else if (model.type == 1) ImageSpan(subDrawable, ImageSpan.ALIGN_BASELINE)
                            else if (model.type == 2) ImageSpan(divDrawable, ImageSpan.ALIGN_BASELINE)
                            else ImageSpan(mulDrawable, ImageSpan.ALIGN_BASELINE), model.index, model.index+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    text.text = spannable
                }
                // superscriptIndex holds the exponent's length, not an index: for "1.2×10^5" the
                // split gives "1.2×10" and "5", so it is 1 and result becomes "1.2×105".
                var superscriptIndex = -1
                var result = model.result
                if (model.result.indexOf("^") != -1) {
                    superscriptIndex = (model.result.split("^"))[1].length
                    result = (model.result.split("^")).let {
                        it[0] + it[1]
                    }
                }
                SpannableString(result).also { degreeSpan ->
                    if (model.result.indexOf("^") != -1) {
                        // The last superscriptIndex characters of the joined text are raised and
                        // shrunk to 75%, which marks the exponent once the caret is gone.
                        degreeSpan.setSpan(
                            SuperscriptSpan(),
                            result.length - superscriptIndex,
                            result.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        degreeSpan.setSpan(
                            RelativeSizeSpan(0.75f), result.length - superscriptIndex,
                            result.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // Characters before the caret keep their positions after it is removed, so
                        // the caret index from model.result still fits result; the character three
                        // before it, the × at index 3 in "1.2×10^5", is drawn with the multiply
                        // icon.
                        val imageSpan = ImageSpan(mulDrawable, ImageSpan.ALIGN_BASELINE)
                        degreeSpan.setSpan(
                            imageSpan,
                            model.result.indexOf("^") - 3,
                            model.result.indexOf("^") - 2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    itemBind.titleView.text = degreeSpan
                }
            }
            itemBind.setVariable(BR.model, model)
            itemBind.setVariable(BR.clickListener, this)
            itemBind.executePendingBindings()
        }
    }
}
