/*
 * Shows a bottom-sheet list of unit categories built from the unit_category string array and
 * passes the current selection to the adapter. The dialog binds itself as the layout's viewModel,
 * widens its window in onViewCreated, and posts a fragment result each time it is dismissed.
 */
package app.ui.currency

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.MutableLiveData
import app.ads.ServiceResolver
import app.adapter.UnitBinder
import app.init.DispatchLambda
import app.ui.binding.RecyclerDialogBinding
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.UnitModel
import app.ui.base.BottomSheetDialogFragmentBase

class UnitChooseTypeDialog : BottomSheetDialogFragmentBase() {
    val selection: MutableLiveData<Int> = MutableLiveData<Int>()
    lateinit var mBinding: RecyclerDialogBinding
    lateinit var adapter: UnitBinder

    init {
        lazy(LazyThreadSafetyMode.PUBLICATION, ServiceResolver(this, 20))
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setStyle(1, R.style.dialog_full_screen)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The result bundle is empty, so a plain dismissal gives receivers no "data" entry.
        setFragmentResult("unitChooseTypeDialog", Bundle(0))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?,
    ): View {
        mBinding = RecyclerDialogBinding.inflate(inflater)
        mBinding.setLifecycleOwner(this)
        mBinding.viewModel = this
        val list = arrayListOf<UnitModel>()

        // Each entry keeps only the text before the first "/", and its array position becomes the
        // model's index. For example, "Length/m" at position 2 gives the name "Length" with index
        // 2.
        requireContext().resources.getStringArray(R.array.unit_category).mapIndexed { index, it ->
            list.add(UnitModel(it.split("/")[0], "", index))
        }
        // selection must hold a value before the view is created, because a null value throws
        // here.
        adapter = UnitBinder(selection.value!!, DispatchLambda(this, 11)).also { it.items.addAll(list) }
        mBinding.recyclerView.adapter = adapter
        return mBinding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val window: Window = dialog!!.window!!
        val layoutParams: WindowManager.LayoutParams = window.attributes
        layoutParams.width = resources.displayMetrics.widthPixels
        layoutParams.gravity = Gravity.BOTTOM
    }
}
