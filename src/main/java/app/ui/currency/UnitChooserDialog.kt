/*
 * Builds a bottom-sheet list of the units in one category, read from string-array resources, and
 * highlights the unit whose key matches. The category position and selected key come from the
 * arguments, so the list is rebuilt from resources each time the view is created. Closing the
 * sheet in any way posts an empty "unitChooseDialog" fragment result.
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
import androidx.fragment.app.setFragmentResult
import app.adapter.UnitBinder
import app.init.DispatchLambda
import app.ui.base.BottomSheetDialogFragmentBase
import app.ui.binding.RecyclerFragmentBinding
import app.ui.compat.DensityUtils
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.UnitModel
import org.koin.android.ext.android.inject

/**
 * Lists the units of the category at position in unit_category and marks the one whose key equals
 * selectedUnitKey. Both are kept in the arguments, so the fragment manager can rebuild the sheet.
 */
class UnitChooserDialog() : BottomSheetDialogFragmentBase(){
    constructor(selectedUnitKey: String, position: Int) : this() {
        arguments = bundleOf("selectedUnitKey" to selectedUnitKey, "position" to position)
    }
    /**
     * Both getters read the arguments on each access. requireArguments throws if the sheet was
     * made with the no-argument constructor and given no arguments.
     */
    private val selectedUnitKey get() = requireArguments().getString("selectedUnitKey")
    private val position get() = requireArguments().getInt("position")
    private lateinit var mBinding: RecyclerFragmentBinding
    private lateinit var adapter: UnitBinder
    private val dpConverter: DensityUtils by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogThemeDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.unit_choose_dialog_fragment,
            null,
            false
        )
        mBinding.lifecycleOwner = this
        mBinding.apply {
            viewModel = this@UnitChooserDialog
        }

        val unitCategories = requireContext().resources.getStringArray(R.array.unit_category)
        // A category entry is split on "/" and its second part names an array resource, looked up
        // by name. If no such array exists, getIdentifier returns 0 and getStringArray throws
        // Resources.NotFoundException.
        val unitCategoryString = unitCategories[position]
        val parts = unitCategoryString.split("/")
        val arrayId = parts[1]
        val unitIds = requireContext().resources.getStringArray(
            requireContext().resources.getIdentifier(arrayId, "array", requireContext().packageName))
        val models = ArrayList<UnitModel>()
        var selectedUnitIndex = -1
        var index = 0
        for (unitId in unitIds) {
            // Each unit entry needs at least three "/"-separated parts. Part 0 is the key matched
            // against selectedUnitKey, part 1 the second UnitModel field, and part 2 the name of
            // an array holding its option strings.
            val unitStrings = unitId.split("/")
            val units = ArrayList<String>()
            val optionNames = requireContext().resources.getStringArray(
                requireContext().resources.getIdentifier(unitStrings[2], "array", requireContext().packageName)
            )
            units.addAll(optionNames)

            // If no key matches, selectedUnitIndex stays -1. If several match, the last one wins.
            if (unitStrings[0] == selectedUnitKey) {
                selectedUnitIndex = index
            }
            // Each model keeps its position in the list as its index, the same count used for
            // selectedUnitIndex.
            val unitModel = UnitModel(unitStrings[0], unitStrings[1], index, units)
            models.add(unitModel)
            index++
        }

        val selectCallback = DispatchLambda(this, 9)
        adapter = UnitBinder(selectedUnitIndex, selectCallback)
        adapter.items.addAll(models)
        mBinding.recyclerView.adapter = adapter

        return mBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The result bundle is empty, so listeners learn only that the sheet closed, not what was
        // picked.
        setFragmentResult("unitChooseDialog", bundleOf())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val attributes = dialog!!.window!!.attributes
        // Height is the display height minus 128dp, width the full display width.
        attributes.height =
            resources.displayMetrics.heightPixels - dpConverter.dpToPx(requireContext(), 128F)
        attributes.width = resources.displayMetrics.widthPixels
        attributes.gravity = Gravity.BOTTOM
    }

}
