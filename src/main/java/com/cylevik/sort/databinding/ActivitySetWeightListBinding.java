/*
 * Typed binding for the activity_set_weight_list layout: the static methods pass that layout id
 * with the default binding component to ViewDataBinding and cast the binding it returns to this
 * type.
 */
package com.cylevik.sort.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevik.sort.R;

public abstract class ActivitySetWeightListBinding extends ViewDataBinding {

    protected ActivitySetWeightListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ActivitySetWeightListBinding inflate(LayoutInflater inflater) {
        // A null parent with attach false leaves the root detached and without parent layout
        // params.
        return (ActivitySetWeightListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_set_weight_list, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySetWeightListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (ActivitySetWeightListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_set_weight_list, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySetWeightListBinding bind(View view) {
        // Wraps an existing view from activity_set_weight_list rather than inflating a new one.
        return (ActivitySetWeightListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_set_weight_list);
    }
}
