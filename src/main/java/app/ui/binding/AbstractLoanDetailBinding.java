package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import calculator.currencyconverter.tipcalculator.unitconverter.free.ui.LoanDetailFragment;

/**
 * Base binding class exposing layout root, scroll view, and recycler view.
 */
public abstract class AbstractLoanDetailBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * LoanDetailBinding reads this field on every rebind and click. It treats null as no data and
     * no action.
     */
    public LoanDetailFragment loanDetailFragment;

    public AbstractLoanDetailBinding(@NonNull final View root, @NonNull final LinearLayout rootLayout, @NonNull final NestedScrollView scrollView, @NonNull final RecyclerView recyclerView) {
        // A local field count of 3 covers slots 0 to 2, which LoanDetailBinding registers.
        super(null, root, 3);
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
    }
}
