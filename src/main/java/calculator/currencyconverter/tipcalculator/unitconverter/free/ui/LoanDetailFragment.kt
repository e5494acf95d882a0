/*
 * Shows a loan's repayment schedule. The LoanModel passed in the "data" argument supplies the tax,
 * pay and total, which are formatted into LiveData for the header. loanDetail, run through the
 * view model's launchAction, builds one row per payment into items, and only the first 20 go to
 * the adapter at first. The scroll listener hands scroll positions to CallbackDispatcher.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.ui

import app.adapter.LoanDetailBinder
import app.ui.binding.AbstractLoanDetailBinding
import app.di.CurrencyViewModel
import app.ui.currency.NavigationFragment
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.core.widget.NestedScrollView
import app.storage.CallbackDispatcher
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.LoanDetailModel
import org.koin.android.ext.android.get
import java.math.BigDecimal
import java.math.RoundingMode
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.model.LoanModel
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.CalculatorUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class LoanDetailFragment : NavigationFragment() {
    private lateinit var binding: AbstractLoanDetailBinding
    private val loanViewModel by lazy { CurrencyViewModel(get()) }
    lateinit var adapter: LoanDetailBinder
    private val loanModel = MutableLiveData<LoanModel>()
    @JvmField
    val totalLive = MutableLiveData<String>()
    @JvmField
    val payLive = MutableLiveData<String>()
    @JvmField
    val taxLive = MutableLiveData<String>()
    val items = ArrayList<Any>()
    private val calculatorUtil by lazy { CalculatorUtil() }
    var currentPage = 1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.loan_detail_fragment, null, false)
        binding.lifecycleOwner = this
        binding.loanDetailFragment = this

        // requireArguments throws if the fragment was created without arguments, and the cast
        // fails unless "data" holds a LoanModel.
        loanModel.value = requireArguments().getSerializable("data") as LoanModel
        taxLive.value = calculatorUtil.formatExpression(loanModel.value!!.tax)
        payLive.value = calculatorUtil.formatExpression(loanModel.value!!.pay)
        totalLive.value = calculatorUtil.formatExpression(loanModel.value!!.total)

        adapter = LoanDetailBinder()
        loanViewModel.launchAction { loanDetail() }
        binding.recyclerView.adapter = adapter
        // The next 20 months are added when the list is scrolled to its end.
        binding.scrollView.setOnScrollChangeListener { v: NestedScrollView, _, scrollY, _, _ ->
            CallbackDispatcher(this, 0).afterScroll(v, scrollY)
        }
        return binding.root
    }

    /**
     * One row a month: the payment and what is left to repay after it. The first 20 rows show.
     */
    fun loanDetail() {
        // The balance starts at the loan total and is reduced at full precision; only the
        // displayed values are rounded. For example, total 1000 with payments 400, 400 and 200
        // gives rows 400.00/600.00, 400.00/200.00 and 200.00/0.00.
        var balance = BigDecimal(loanModel.value!!.total)
        // A null payment list produces no rows.
        for (payment in loanModel.value!!.value ?: mutableListOf()) {
            balance = balance.subtract(BigDecimal(payment))
            // HALF_UP rounding to two places gives the shown amounts; toPlainString keeps them out
            // of exponent notation.
            val pay = BigDecimal(payment).setScale(2, RoundingMode.HALF_UP).toPlainString()
            val left = balance.setScale(2, RoundingMode.HALF_UP).toPlainString()
            items.add(LoanDetailModel(calculatorUtil.formatExpression(pay), calculatorUtil.formatExpression(left)))
        }
        // minOf keeps subList in range when there are fewer than 20 payments, and items keeps the
        // full list for later pages.
        adapter.items.addAll(items.subList(0, minOf(20, items.size)))
        adapter.notifyDataSetChanged()
    }
}
