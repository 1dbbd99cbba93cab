/*
 * Typed binding for common_bottom_sheet, exposing the layout's RecyclerView as the final field
 * list. The field is set once by the constructor. The static factories inflate the layout or bind
 * an existing view with the default DataBindingComponent and cast to this type.
 */
package com.dranerio.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dranerio.common.R;

public abstract class CommonBottomSheetBinding extends ViewDataBinding {

    /**
     * The RecyclerView with id list, taken from slot 1 of the mapped views.
     */
    public final RecyclerView list;

    protected CommonBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
    }

    public static CommonBottomSheetBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and gets no container layout
        // params.
        return (CommonBottomSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.common_bottom_sheet, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static CommonBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (CommonBottomSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.common_bottom_sheet, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static CommonBottomSheetBinding bind(View view) {
        // Meant for a view inflated from common_bottom_sheet, recognized by its binding tag.
        return (CommonBottomSheetBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.common_bottom_sheet);
    }
}
