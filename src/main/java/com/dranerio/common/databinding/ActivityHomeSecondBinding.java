/*
 * Typed binding for the activity_home_second layout, which exposes no views or variables as
 * fields. Each static factory either inflates the layout through ViewDataBinding.inflateInternal
 * or binds a view that is already inflated. Each uses the default DataBindingComponent and casts
 * the result to this type.
 */
package com.dranerio.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.common.R;

public abstract class ActivityHomeSecondBinding extends ViewDataBinding {

    protected ActivityHomeSecondBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * With no parent, the root is not attached and gets no layout params from a container.
     */
    public static ActivityHomeSecondBinding inflate(LayoutInflater inflater) {
        return (ActivityHomeSecondBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_home_second, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityHomeSecondBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (ActivityHomeSecondBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_home_second, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Meant for a view inflated from activity_home_second, whose root carries that layout's
     * binding tag.
     */
    public static ActivityHomeSecondBinding bind(View view) {
        return (ActivityHomeSecondBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_home_second);
    }
}
