/*
 * Shows a bottom sheet of choices that starts at baseIndex from the arguments. selectedIndex is
 * the bound value the layout reads. selectIndex stores the pick, posts it as the "unitDialog"
 * fragment result under "data", and closes the sheet.
 */
package app.ui.currency

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.MutableLiveData
import app.ui.base.BottomSheetDialogFragmentBase
import app.ui.binding.ChoiceBindingImpl
import calculator.currencyconverter.tipcalculator.unitconverter.free.R

/**
 * Choice sheet whose selection starts at baseIndex, kept in the arguments so the fragment manager
 * can rebuild the sheet.
 */
class UnitDialog() : BottomSheetDialogFragmentBase() {
    constructor(baseIndex: Int) : this() {
        arguments = bundleOf("baseIndex" to baseIndex)
    }
    private val baseIndex get() = requireArguments().getInt("baseIndex")
    private lateinit var mBinding: ChoiceBindingImpl
    @JvmField
    val selectedIndex = MutableLiveData<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogThemeDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = ChoiceBindingImpl.inflate(
            inflater,
            null,
            false
        )
        mBinding.lifecycleOwner = this
        mBinding.apply {
            viewModel = this@UnitDialog
        }

        // Set on every view creation, so a recreated view starts again from baseIndex.
        selectedIndex.value = baseIndex

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val attributes = dialog!!.window!!.attributes
        // Only width and gravity are set; height stays as the window's own.
        attributes.width = resources.displayMetrics.widthPixels
        attributes.gravity = Gravity.BOTTOM
    }

    fun selectIndex(index: Int) {
        selectedIndex.value = index
        setFragmentResult("unitDialog", bundleOf("data" to index))
        // dismissAllowingStateLoss lets the sheet close even if the fragment state has already
        // been saved, where dismiss() would throw.
        dismissAllowingStateLoss()
    }
}
