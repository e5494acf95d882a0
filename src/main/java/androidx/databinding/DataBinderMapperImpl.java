/*
 * Constructing it adds the app package's DataBinderMapperImpl, so this merged mapper answers for
 * that package's layouts.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: it registers the app's layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new calculator.currencyconverter.tipcalculator.unitconverter.free.DataBinderMapperImpl());
    }
}
