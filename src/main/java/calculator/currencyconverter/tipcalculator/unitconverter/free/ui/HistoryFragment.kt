/*
 * Lists saved calculator records. onCreateView builds a CalculatorRecordBinder adapter, then runs
 * recordData through the view model's launchAction, and recordData copies the records from
 * preferenceUtil into that adapter. liveData tells the layout whether the list is empty.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free.ui

import app.adapter.CalculatorRecordBinder
import app.ui.binding.HistoryBinding
import app.ui.currency.NavigationFragment
import app.di.CurrencyViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import app.init.DispatchLambda
import org.koin.android.ext.android.get
import calculator.currencyconverter.tipcalculator.unitconverter.free.R
import calculator.currencyconverter.tipcalculator.unitconverter.free.util.CalculatorUtil

class HistoryFragment : NavigationFragment() {
    lateinit var binding: HistoryBinding
    @JvmField
    val liveData = MutableLiveData<Boolean>()

    private val calculatorUtil by lazy { CalculatorUtil() }
    private lateinit var basicAdapter: CalculatorRecordBinder

    /**
     * Created lazily on first use.
     */
    private val historyViewModel by lazy { CurrencyViewModel(get()) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.history_fragment, null, false)
        binding.lifecycleOwner = this
        binding.historyFragment = this

        // Tapping a record row reopens it in the calculator.
        basicAdapter = CalculatorRecordBinder(
            DispatchLambda(this, 6), calculatorUtil
        )

        // basicAdapter must be assigned before this call, because recordData writes straight into
        // it.
        historyViewModel.launchAction { recordData() }
        binding.recyclerView.adapter = basicAdapter
        return binding.root
    }

    /** Shows the saved records, newest first, or the empty state when there are none. */
    fun recordData() {
        val records = preferenceUtil.getBasicHistoryData()
        // Records are appended to whatever the adapter already holds, and notifyDataSetChanged
        // then redraws every row.
        basicAdapter.items.addAll(records)
        basicAdapter.notifyDataSetChanged()
        liveData.value = records.isEmpty()
    }
}
