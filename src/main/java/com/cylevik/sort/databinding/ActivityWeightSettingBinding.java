/*
 * Typed access to the binding for the activity_weight_setting layout. The inflate overloads and
 * bind all go through ViewDataBinding with the default component from DataBindingUtil and are cast
 * to this class. Only the three-argument inflate lets the caller choose a parent and whether to
 * attach to it.
 */
package com.cylevik.sort.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevik.sort.R;

public abstract class ActivityWeightSettingBinding extends ViewDataBinding {

    protected ActivityWeightSettingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ActivityWeightSettingBinding inflate(LayoutInflater inflater) {
        return (ActivityWeightSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_weight_setting, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWeightSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (ActivityWeightSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_weight_setting, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view already inflated from activity_weight_setting instead of creating a new one.
     */
    public static ActivityWeightSettingBinding bind(View view) {
        return (ActivityWeightSettingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_weight_setting);
    }
}
