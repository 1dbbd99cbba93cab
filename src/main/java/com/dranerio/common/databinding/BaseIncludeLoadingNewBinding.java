/*
 * Typed binding for the base_include_loading_new layout, which exposes no child views or
 * variables. The factories inflate the layout or wrap an inflated view, each through the default
 * DataBindingComponent, and cast the result to this abstract type.
 */
package com.dranerio.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.common.R;

public abstract class BaseIncludeLoadingNewBinding extends ViewDataBinding {

    protected BaseIncludeLoadingNewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static BaseIncludeLoadingNewBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and has no container-supplied
        // layout params.
        return (BaseIncludeLoadingNewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.base_include_loading_new, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static BaseIncludeLoadingNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true adds the root to parent, and the parent's layout params then apply.
        return (BaseIncludeLoadingNewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.base_include_loading_new, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static BaseIncludeLoadingNewBinding bind(View view) {
        // Works on a view inflated from base_include_loading_new, identified by its binding tag.
        return (BaseIncludeLoadingNewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.base_include_loading_new);
    }
}
