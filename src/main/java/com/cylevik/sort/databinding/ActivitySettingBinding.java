/*
 * Typed binding for the activity_setting layout; the inflate overloads create a new view tree and
 * bind wraps an existing one, each handing the layout id and default binding component to
 * ViewDataBinding.
 */
package com.cylevik.sort.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevik.sort.R;

public abstract class ActivitySettingBinding extends ViewDataBinding {

    protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        return (ActivitySettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is false, the parent only supplies layout params and the root is
        // returned unattached.
        return (ActivitySettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_setting, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySettingBinding bind(View view) {
        // Meant for a view inflated from activity_setting.
        return (ActivitySettingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_setting);
    }
}
