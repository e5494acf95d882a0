package calculator.currencyconverter.tipcalculator.unitconverter.free.ui

import T0.LoanDetailBinder
import V0.AbstractLoanDetailBinding
import Y0.CurrencyViewModel
import Z0.NavigationFragment
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.B_2
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.LoanModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.CalculatorUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class LoanDetailFragment : NavigationFragment() {
    private lateinit var binding: AbstractLoanDetailBinding
    private val loanViewModel by lazy { CurrencyViewModel(app) }
    private lateinit var adapter: LoanDetailBinder
    private val loanModel = B_2()
    private val totalLive = B_2()
    private val payLive = B_2()
    private val taxLive = B_2()
    val items = ArrayList<Any>()
    private val calculatorUtil by lazy { CalculatorUtil() }
    /**
     * Pages start at 1, and the first request uses that value.
     */
    private var currentPage = 1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.loan_detail_fragment, null, false)
        binding.lifecycleOwner = this
        binding.fragment = this

        // Needs a "data" argument holding a serialized LoanModel. Without arguments,
        // requireArguments throws.
        loanModel.h(requireArguments().getSerializable("data") as LoanModel)
        taxLive.h(calculatorUtil.formatExpression(loanModel.d()!!.tax))
        payLive.h(calculatorUtil.formatExpression(loanModel.d()!!.pay))
        totalLive.h(calculatorUtil.formatExpression(loanModel.d()!!.total))

        adapter = LoanDetailBinder()
        loanViewModel.launchAction { loanDetail(loanModel.d()!!.id, currentPage) }
        binding.recyclerView.adapter = adapter
        binding.scrollView.setOnScrollChangeListener { v,
                                                       scrollX,
                                                       scrollY,
                                                       oldScrollX,
                                                       oldScrollY ->
            if (binding.recyclerView.height == scrollY + v.height) {
                // The page is increased before each request, so every time the bottom is reached
                // the next page is asked for.
                currentPage += 1
                loanViewModel.launchAction { loanDetail(loanModel.d()!!.id, currentPage) }
            }
        }
        return binding.root
    }
}
