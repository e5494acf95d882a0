/*
 * Shows the stored currency list in a bottom sheet, with the entry whose id matches selectedId
 * passed to CurrencyBinder as the selected index. The list and that index are read once, in
 * onCreateView. The sheet is sized to full width, pinned to the bottom, and made shorter than the
 * screen. On dismissal, an empty result is posted to the parent fragment manager under
 * "currencyChooseDialog".
 */
package app.ui.currency

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil

import app.adapter.CurrencyBinder
import app.init.DispatchLambda
import app.ui.base.BottomSheetDialogFragmentBase
import app.ui.compat.DensityUtils

import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import app.ui.binding.CurrencyChooseBinding
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.CurrencyModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.PreferenceUtil

import org.koin.android.ext.android.inject

class CurrencyChooserDialog : BottomSheetDialogFragmentBase() {
    lateinit var mBinding: CurrencyChooseBinding
    @JvmField
    var selectedCurrency = CurrencyModel("", "", 0)
    /**
     * Set this before the view is created, because onCreateView reads it only once.
     */
    var selectedId: Int = 0
    lateinit var adapter: CurrencyBinder
    val preferenceUtil: PreferenceUtil by inject()
    val dimensions by inject<DensityUtils>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MyDialogFragmentStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.currency_choose_dialog_fragment,
            null,
            false
        )
        mBinding.lifecycleOwner = this
        mBinding.dialog = this

        val items = preferenceUtil.getCurrencyData()
        // With duplicate ids, the last match wins. If nothing matches, the result is -1 and
        // selectedCurrency keeps its empty default.
        val indexOfItem = items.indexOfLast { item ->
            item.id == selectedId
        }
        adapter = CurrencyBinder(indexOfItem, DispatchLambda(this, 3))
        if (indexOfItem != -1) selectedCurrency = items[indexOfItem]
        adapter.items.addAll(items)
        mBinding.recyclerView.adapter = adapter
        return mBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The bundle is empty, so a listener on this key learns only that the sheet closed.
        parentFragmentManager.setFragmentResult(
            "currencyChooseDialog",
            Bundle()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both !! throw if this fragment is not being shown as a dialog with a window.
        val params = dialog!!.window!!.attributes
        // For example, a heightPixels of 2000 with dpToPx returning 256 gives a height of 1744.
        params.height = (resources.displayMetrics.heightPixels - dimensions.dpToPx(requireContext(), 128f))
        params.width = resources.displayMetrics.widthPixels
        params.gravity = Gravity.BOTTOM
    }
}
