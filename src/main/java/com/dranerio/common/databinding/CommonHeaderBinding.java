/*
 * Typed binding for common_header, with no exposed views or variables. The two inflate factories
 * and bind all go through the default DataBindingComponent and cast the generated result to this
 * type.
 */
package com.dranerio.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.common.R;

public abstract class CommonHeaderBinding extends ViewDataBinding {

    protected CommonHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static CommonHeaderBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root is neither attached nor given a container's layout params.
        return (CommonHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.common_header, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static CommonHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (CommonHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.common_header, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static CommonHeaderBinding bind(View view) {
        // Meant for a view inflated from common_header, whose root carries that layout's binding
        // tag.
        return (CommonHeaderBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.common_header);
    }
}
