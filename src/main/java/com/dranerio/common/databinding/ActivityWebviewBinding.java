/*
 * Typed binding for the activity_webview layout, with no view or variable fields. The two inflate
 * factories create the layout either standalone or under a given parent, and bind wraps an
 * already-inflated view. All three use the default DataBindingComponent and cast to this type.
 */
package com.dranerio.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.common.R;

public abstract class ActivityWebviewBinding extends ViewDataBinding {

    protected ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ActivityWebviewBinding inflate(LayoutInflater inflater) {
        // Passes a null parent and false, so the root stays detached and gets no layout params
        // from a container.
        return (ActivityWebviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_webview, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (ActivityWebviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_webview, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWebviewBinding bind(View view) {
        // Expects a view inflated from activity_webview, whose root carries that layout's binding
        // tag.
        return (ActivityWebviewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_webview);
    }
}
