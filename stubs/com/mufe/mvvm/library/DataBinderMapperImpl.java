/* Stand-in for the MVVM library's generated binding mapper (not served): the app uses none of that library's layouts, so it maps none. */
package com.mufe.mvvm.library;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) { return null; }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) { return null; }

    @Override
    public int getLayoutId(String tag) { return 0; }

    @Override
    public String convertBrIdToString(int localId) { return null; }
}
