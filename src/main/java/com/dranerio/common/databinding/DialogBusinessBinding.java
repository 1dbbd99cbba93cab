/*
 * Typed binding for dialog_business, with no view or variable fields. Each factory either inflates
 * the layout, standalone or under a given parent, or binds an already-inflated view. Each uses the
 * default DataBindingComponent and casts the result to this type.
 */
package com.dranerio.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.common.R;

public abstract class DialogBusinessBinding extends ViewDataBinding {

    protected DialogBusinessBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static DialogBusinessBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and gets no container layout
        // params.
        return (DialogBusinessBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_business, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static DialogBusinessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (DialogBusinessBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_business, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static DialogBusinessBinding bind(View view) {
        // Expects a view inflated from dialog_business, identified by its root's binding tag.
        return (DialogBusinessBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_business);
    }
}
