/*
 * Typed binding for the activity_print layout, created by inflating a new view tree or by binding
 * an existing view; both paths go through ViewDataBinding with the default binding component.
 */
package com.cylevik.sort.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevik.sort.R;

public abstract class ActivityPrintBinding extends ViewDataBinding {

    protected ActivityPrintBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ActivityPrintBinding inflate(LayoutInflater inflater) {
        // The inflated root has no parent and is not attached; the caller places it.
        return (ActivityPrintBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_print, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPrintBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (ActivityPrintBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_print, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPrintBinding bind(View view) {
        // Wraps a view already inflated from activity_print.
        return (ActivityPrintBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_print);
    }
}
