/*
 * Abstract binding for module_status_view_layout, which exposes no child views. Callers obtain an
 * instance through the static factories, which inflate the layout or attach to an existing view.
 * The library's default component creates the concrete subclass, and the cast narrows it to this
 * type.
 */
package com.dranerio.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.common.R;

public abstract class ModuleStatusViewLayoutBinding extends ViewDataBinding {

    protected ModuleStatusViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ModuleStatusViewLayoutBinding inflate(LayoutInflater inflater) {
        // Returns a binding whose root is inflated without a parent, so it is not yet part of any
        // hierarchy.
        return (ModuleStatusViewLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.module_status_view_layout, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ModuleStatusViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (ModuleStatusViewLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.module_status_view_layout, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ModuleStatusViewLayoutBinding bind(View view) {
        // Wraps a view that is already on screen instead of inflating a new one.
        return (ModuleStatusViewLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.module_status_view_layout);
    }
}
