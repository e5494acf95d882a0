package calculator.currencyconverter.tipcalculator.unitconverter.free.ui

import T0.CalculatorRecordBinder
import V0.HistoryBinding
import Z0.NavigationFragment
import Y0.CurrencyViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.B_2
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.LoanModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.CalculatorUtil

class HistoryFragment : NavigationFragment() {
    lateinit var binding: HistoryBinding
    val liveData = B_2()

    private val calculatorUtil by lazy { CalculatorUtil() }
    private lateinit var basicAdapter: CalculatorRecordBinder

    /**
     * Created lazily from app on first use.
     */
    private val historyViewModel by lazy { CurrencyViewModel(app) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.history_fragment, null, false)
        binding.lifecycleOwner = this
        binding.historyFragment = this

        // Tapping a record row opens the loan detail screen for that row's LoanModel.
        basicAdapter = CalculatorRecordBinder(
            { loanModel: LoanModel -> openLoanDetail(loanModel) }, calculatorUtil
        )

        // Records are requested through the view model. The adapter is attached right after the
        // request is launched.
        historyViewModel.launchAction { recordData() }
        binding.recyclerView.adapter = basicAdapter
        return binding.root
    }
}
