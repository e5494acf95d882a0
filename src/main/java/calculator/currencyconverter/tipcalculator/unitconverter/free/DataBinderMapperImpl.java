/*
 * Maps the app's layout resource ids to their data-binding classes and back. A static table turns
 * each of 25 layout ids into a private index from 1 to 25. getDataBinder switches on that index,
 * requires the root view's tag to equal the one accepted tag string for that layout, and builds
 * the matching binding. getLayoutId goes the other way: it turns a tag string back into a layout
 * id by reflection on R.layout and accepts only ids in the same table. collectDependencies lists
 * three library mappers, and convertBrIdToString names four BR ids.
 */
package calculator.currencyconverter.tipcalculator.unitconverter.free;

import app.ui.binding.CalculatorActionsBindingImpl;
import app.ui.binding.CalculatorBinding;
import app.ui.binding.CalculatorDetailBindingImpl;
import app.ui.binding.CalculatorDetailKeyboardBinding;
import app.ui.binding.CalculatorInputBindingImpl;
import app.ui.binding.ChoiceBindingImpl;
import app.ui.binding.CurrencyChooseBinding;
import app.ui.binding.CurrencyFragmentBindingImpl;
import app.ui.binding.CurrencyItemBinding;
import app.ui.binding.DateFragmentBindingImpl;
import app.ui.binding.DiscountBinding;
import app.ui.binding.FeedbackBinding;
import app.ui.binding.HistoryBinding;
import app.ui.binding.HomeBinding;
import app.ui.binding.KeypadBinding;
import app.ui.binding.LoanItemBinding;
import app.ui.binding.LoanDetailBinding;
import app.ui.binding.LoanFragmentBindingImpl;
import app.ui.binding.RecordItemBindingImpl;
import app.ui.binding.RecyclerDialogBindingImpl;
import app.ui.binding.RecyclerFragmentBindingImpl;
import app.ui.binding.SettingFragmentBinding;
import app.ui.binding.TipFragmentBindingImpl;
import app.ui.binding.UnitFragmentBindingImpl;
import app.ui.binding.UnitItemBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means "not one
   * of these layouts" in getDataBinder and getLayoutId. Each index must stay unique and must match
   * exactly one case in the switch below.
   */
  private static final int LAYOUT_ACTIVITY_MAIN = 1;

  private static final int LAYOUT_ADAPTERBASIC = 2;

  private static final int LAYOUT_ADAPTERCURRENCY = 3;

  private static final int LAYOUT_ADAPTERLOAN = 4;

  private static final int LAYOUT_ADAPTERUNIT = 5;

  private static final int LAYOUT_CALCULATORFRAGMENT = 6;

  private static final int LAYOUT_CURRENCYCHOOSEDIALOGFRAGMENT = 7;

  private static final int LAYOUT_CURRENCYFRAGMENT = 8;

  private static final int LAYOUT_DATEFRAGMENT = 9;

  private static final int LAYOUT_DETAILDIALOGFRAGMENT = 10;

  private static final int LAYOUT_DISCOUNTFRAGMENT = 11;

  private static final int LAYOUT_FEEDBACKFRAGMENT = 12;

  private static final int LAYOUT_HISTORYFRAGMENT = 13;

  private static final int LAYOUT_HOMEFRAGMENT = 14;

  private static final int LAYOUT_LOANDETAILFRAGMENT = 15;

  private static final int LAYOUT_LOANFRAGMENT = 16;

  private static final int LAYOUT_SETTINGFRAGMENT = 17;

  private static final int LAYOUT_TIPFRAGMENT = 18;

  private static final int LAYOUT_UNITCHOOSEDIALOGFRAGMENT = 19;

  private static final int LAYOUT_UNITCHOOSETYPEDIALOGFRAGMENT = 20;

  private static final int LAYOUT_UNITDIALOGFRAGMENT = 21;

  private static final int LAYOUT_UNITFRAGMENT = 22;

  private static final int LAYOUT_VIEWDETAILKEYBORAD = 23;

  private static final int LAYOUT_VIEWINPUT = 24;

  private static final int LAYOUT_VIEWKEYBORAD = 25;

  /**
   * Capacity 25 matches the number of puts in the static block. Adding a layout takes a new
   * constant, a put here and a case in getDataBinder.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // The table is filled once at class load, before any lookup can run. Keys are R.layout ids and
    // values are the private indices above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITY_MAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_basic, LAYOUT_ADAPTERBASIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_currency, LAYOUT_ADAPTERCURRENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_loan, LAYOUT_ADAPTERLOAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_unit, LAYOUT_ADAPTERUNIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calculator_fragment, LAYOUT_CALCULATORFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.currency_choose_dialog_fragment, LAYOUT_CURRENCYCHOOSEDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.currency_fragment, LAYOUT_CURRENCYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.date_fragment, LAYOUT_DATEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_dialog_fragment, LAYOUT_DETAILDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.discount_fragment, LAYOUT_DISCOUNTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feedback_fragment, LAYOUT_FEEDBACKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.history_fragment, LAYOUT_HISTORYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loan_detail_fragment, LAYOUT_LOANDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loan_fragment, LAYOUT_LOANFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_fragment, LAYOUT_SETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tip_fragment, LAYOUT_TIPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unit_choose_dialog_fragment, LAYOUT_UNITCHOOSEDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unit_choose_type_dialog_fragment, LAYOUT_UNITCHOOSETYPEDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unit_dialog_fragment, LAYOUT_UNITDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.unit_fragment, LAYOUT_UNITFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_detail_keyborad, LAYOUT_VIEWDETAILKEYBORAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_input, LAYOUT_VIEWINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_keyborad, LAYOUT_VIEWKEYBORAD);
  }

  /**
   * Builds a new list on every call, holding the base-adapters mapper and two library mappers in
   * the order they are added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.mufe.mvvm.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Works in two stages: the layout id picks a case, then the view's tag must match that case's
   * literal exactly before a binding is constructed.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {

    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An id absent from the table gives 0 here, which skips the whole switch and returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose view has no tag is an error, not an unknown layout, so it throws
        // rather than returning null.
        throw new RuntimeException("view must have a tag");
      }
      // For example, R.layout.home_fragment maps to 14, and the tag must be exactly
      // "layout/home_fragment_0" to get a HomeBinding. Any other tag on that view reaches the
      // IllegalArgumentException in that case.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITY_MAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            // Binding class names do not follow layout names: activity_main is bound by
            // CalculatorActionsBindingImpl. Check this switch rather than inferring the class from
            // the layout name.
            return new CalculatorActionsBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERBASIC: {
          if ("layout/adapter_basic_0".equals(tag)) {
            // adapter_basic is bound by RecordItemBindingImpl, another case where the class name
            // differs from the layout name.
            return new RecordItemBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for adapter_basic is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCURRENCY: {
          if ("layout/adapter_currency_0".equals(tag)) {
            return new CurrencyItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for adapter_currency is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERLOAN: {
          if ("layout/adapter_loan_0".equals(tag)) {
            return new LoanItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for adapter_loan is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERUNIT: {
          if ("layout/adapter_unit_0".equals(tag)) {
            return new UnitItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for adapter_unit is invalid. Received: " + tag);
        }
        case  LAYOUT_CALCULATORFRAGMENT: {
          if ("layout/calculator_fragment_0".equals(tag)) {
            return new CalculatorBinding(view);
          }
          throw new IllegalArgumentException("The tag for calculator_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CURRENCYCHOOSEDIALOGFRAGMENT: {
          if ("layout/currency_choose_dialog_fragment_0".equals(tag)) {
            return new CurrencyChooseBinding(view);
          }
          throw new IllegalArgumentException("The tag for currency_choose_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CURRENCYFRAGMENT: {
          if ("layout/currency_fragment_0".equals(tag)) {
            return new CurrencyFragmentBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for currency_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DATEFRAGMENT: {
          if ("layout/date_fragment_0".equals(tag)) {
            return new DateFragmentBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for date_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILDIALOGFRAGMENT: {
          if ("layout/detail_dialog_fragment_0".equals(tag)) {
            return new CalculatorDetailBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for detail_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOUNTFRAGMENT: {
          if ("layout/discount_fragment_0".equals(tag)) {
            return new DiscountBinding(view);
          }
          throw new IllegalArgumentException("The tag for discount_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDBACKFRAGMENT: {
          if ("layout/feedback_fragment_0".equals(tag)) {
            return new FeedbackBinding(view);
          }
          throw new IllegalArgumentException("The tag for feedback_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_HISTORYFRAGMENT: {
          if ("layout/history_fragment_0".equals(tag)) {
            return new HistoryBinding(view);
          }
          throw new IllegalArgumentException("The tag for history_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFRAGMENT: {
          if ("layout/home_fragment_0".equals(tag)) {
            return new HomeBinding(view);
          }
          throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LOANDETAILFRAGMENT: {
          if ("layout/loan_detail_fragment_0".equals(tag)) {
            return new LoanDetailBinding(view);
          }
          throw new IllegalArgumentException("The tag for loan_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LOANFRAGMENT: {
          if ("layout/loan_fragment_0".equals(tag)) {
            return new LoanFragmentBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for loan_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGFRAGMENT: {
          if ("layout/setting_fragment_0".equals(tag)) {
            return new SettingFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for setting_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TIPFRAGMENT: {
          if ("layout/tip_fragment_0".equals(tag)) {
            return new TipFragmentBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for tip_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_UNITCHOOSEDIALOGFRAGMENT: {
          if ("layout/unit_choose_dialog_fragment_0".equals(tag)) {
            // unit_choose_dialog_fragment takes RecyclerFragmentBindingImpl, while
            // unit_choose_type_dialog_fragment below takes RecyclerDialogBindingImpl. Swapping
            // these two cases would hand each view to the other binding class.
            return new RecyclerFragmentBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for unit_choose_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_UNITCHOOSETYPEDIALOGFRAGMENT: {
          if ("layout/unit_choose_type_dialog_fragment_0".equals(tag)) {
            return new RecyclerDialogBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for unit_choose_type_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_UNITDIALOGFRAGMENT: {
          if ("layout/unit_dialog_fragment_0".equals(tag)) {
            // unit_dialog_fragment is bound by ChoiceBindingImpl.
            return new ChoiceBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for unit_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_UNITFRAGMENT: {
          if ("layout/unit_fragment_0".equals(tag)) {
            return new UnitFragmentBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for unit_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDETAILKEYBORAD: {
          // The tag literal repeats the layout name exactly as R.layout.view_detail_keyborad
          // spells it, because getLayoutId recovers the R.layout field name from this same string.
          if ("layout/view_detail_keyborad_0".equals(tag)) {
            return new CalculatorDetailKeyboardBinding(view);
          }
          throw new IllegalArgumentException("The tag for view_detail_keyborad is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINPUT: {
          if ("layout/view_input_0".equals(tag)) {
            return new CalculatorInputBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for view_input is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWKEYBORAD: {
          if ("layout/view_keyborad_0".equals(tag)) {
            // As with the other cases, a wrong tag on a view_keyborad view throws instead of
            // falling through to the null at the end.
            return new KeypadBinding(view);
          }
          throw new IllegalArgumentException("The tag for view_keyborad is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from the table: each known layout either returns a binding
    // or throws above.
    return null;
  }

  /**
   * Multi-view variant. An empty array returns null. For a known layout only the first view's tag
   * is checked, and a missing tag throws. Every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Tags have the form "layout/<name>_0".
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      // A null tag, or one without the prefix and suffix, returns 0, the same value an unknown
      // layout gets.
      return 0;
    }
    try {
      // For "layout/tip_fragment_0", substring(7, length - 2) drops the 7-character "layout/"
      // prefix and the "_0" suffix to leave "tip_fragment". getInt(null) then reads the static
      // field R.layout.tip_fragment.
      int id = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // A field that exists in R.layout but is not in the table still gives 0, so getLayoutId
      // accepts exactly the layouts getDataBinder can build.
      return INTERNAL_LAYOUT_ID_LOOKUP.get(id) > 0 ? id : 0;
    } catch (ReflectiveOperationException e) {
      // A name with no matching field throws NoSuchFieldException, which is a
      // ReflectiveOperationException, and also gives 0.
      return 0;
    }
  }

  /**
   * Translates a BR id back to its field name; any id other than the four listed returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    switch (localId) {
      case BR._all: return "_all";
      case BR.model: return "model";
      case BR.currentPosition: return "currentPosition";
      case BR.clickListener: return "clickListener";
      default: return null;
    }
  }
}
