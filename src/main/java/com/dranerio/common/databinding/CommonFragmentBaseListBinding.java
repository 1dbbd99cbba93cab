/*
 * Typed binding for the common_fragment_base_list layout, which exposes no views or variables as
 * fields. The factories create the layout standalone or under a parent, or wrap an inflated view.
 * Each uses the default DataBindingComponent and casts the result to this type.
 */
package com.dranerio.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.common.R;

public abstract class CommonFragmentBaseListBinding extends ViewDataBinding {

    protected CommonFragmentBaseListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static CommonFragmentBaseListBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root unattached, without layout params from a container.
        return (CommonFragmentBaseListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.common_fragment_base_list, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static CommonFragmentBaseListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (CommonFragmentBaseListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.common_fragment_base_list, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static CommonFragmentBaseListBinding bind(View view) {
        // Works only for a view inflated from common_fragment_base_list, identified by its binding
        // tag.
        return (CommonFragmentBaseListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.common_fragment_base_list);
    }
}
