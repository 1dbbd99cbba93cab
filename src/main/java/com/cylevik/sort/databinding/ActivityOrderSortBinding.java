/*
 * Typed binding for the activity_order_sort layout: inflate creates a new view tree and bind wraps
 * an existing one, with ViewDataBinding doing the work using the default binding component.
 */
package com.cylevik.sort.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevik.sort.R;

public abstract class ActivityOrderSortBinding extends ViewDataBinding {

    protected ActivityOrderSortBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ActivityOrderSortBinding inflate(LayoutInflater inflater) {
        return (ActivityOrderSortBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_order_sort, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOrderSortBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the parent only supplies layout params; the returned root is
        // not added to it.
        return (ActivityOrderSortBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_order_sort, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOrderSortBinding bind(View view) {
        // Meant for a view inflated from activity_order_sort.
        return (ActivityOrderSortBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_order_sort);
    }
}
