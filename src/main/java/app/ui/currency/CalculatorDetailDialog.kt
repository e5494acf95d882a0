/*
 * Shows a bottom sheet with a title and info text, held in nameData and infoData, and an in-sheet
 * keypad that types into amountField. The dialog binds itself as the layout's viewModel, so
 * callers can set nameData and infoData before show() and the bound views pick them up.
 * onViewCreated sizes the window, wires the keypad and focuses the amount field.
 */
package app.ui.currency

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import app.init.CallbackLambda
import app.ui.base.BottomSheetDialogFragmentBase
import app.ui.binding.CalculatorDetailBinding
import app.ui.compat.DensityUtils
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.CalculatorUtil
import org.koin.android.ext.android.inject

class CalculatorDetailDialog : BottomSheetDialogFragmentBase() {

    lateinit var mBinding: CalculatorDetailBinding
    val densityUtils: DensityUtils by inject()
    val compat: CalculatorUtil by inject()
    @JvmField
    val nameData = MutableLiveData<String>()
    @JvmField
    val infoData = MutableLiveData<String>()
    /**
     * Pixel size of titleView's text, copied once the view exists in onViewCreated; it stays 0
     * until then.
     */
    var textSize = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogThemeDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The parent is null and attachToParent is false because the fragment attaches the
        // returned root itself; container is not used.
        mBinding = CalculatorDetailBinding.inflate(
            inflater,
            null,
            false
        )
        // A lifecycle owner is needed for LiveData bound in the layout, such as nameData, to
        // update the views when its value changes.
        mBinding.lifecycleOwner = this
        mBinding.apply {
            viewModel = this@CalculatorDetailDialog
        }
        return mBinding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The window nearly fills the screen: its height is the display height minus 64dp as
        // converted by densityUtils. For example, a 2000px display with a 176px conversion gives
        // 1824px.
        val params = dialog!!.window!!.attributes
        params.height =
            resources.displayMetrics.heightPixels - densityUtils.dpToPx(requireContext(), 64F)
        params.width = resources.displayMetrics.widthPixels
        params.gravity = Gravity.BOTTOM

        val keyboardListener = CallbackLambda(this, 3)
        mBinding.keypad.listener = keyboardListener
        // The in-sheet keypad types into mBinding.amountField.
        mBinding.keypad.editText = mBinding.amountField
        this.textSize = mBinding.titleView.textSize

        mBinding.amountField.apply {
            // The system keyboard is kept from opening so only the keypad edits the field. Long
            // amounts can scroll inside it, and focus puts the cursor there at once.
            showSoftInputOnFocus = false
            movementMethod = ScrollingMovementMethod()
            requestFocus()
        }
    }
}
