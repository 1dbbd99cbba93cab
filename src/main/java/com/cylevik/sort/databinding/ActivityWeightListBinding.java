/*
 * Typed binding class for the activity_weight_list layout. Its inflate overloads and bind delegate
 * to ViewDataBinding with DataBindingUtil's default component and cast back to this type. The
 * overload without a parent neither attaches the root nor gives it a parent.
 */
package com.cylevik.sort.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevik.sort.R;

public abstract class ActivityWeightListBinding extends ViewDataBinding {

    /**
     * _localFieldCount sets how many observable fields the subclass watches;
     * ActivityWeightListBindingImpl passes 0.
     */
    protected ActivityWeightListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ActivityWeightListBinding inflate(LayoutInflater inflater) {
        return (ActivityWeightListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_weight_list, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWeightListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (ActivityWeightListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_weight_list, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWeightListBinding bind(View view) {
        return (ActivityWeightListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_weight_list);
    }
}
