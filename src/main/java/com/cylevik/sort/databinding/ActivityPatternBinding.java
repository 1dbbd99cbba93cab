/*
 * Typed binding for the activity_pattern layout; its three static methods give the layout id and
 * default binding component to ViewDataBinding, which builds or attaches the concrete binding.
 */
package com.cylevik.sort.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevik.sort.R;

public abstract class ActivityPatternBinding extends ViewDataBinding {

    protected ActivityPatternBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ActivityPatternBinding inflate(LayoutInflater inflater) {
        // No parent is given and nothing is attached, so the caller must add the returned root to
        // a hierarchy.
        return (ActivityPatternBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_pattern, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPatternBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (ActivityPatternBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_pattern, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPatternBinding bind(View view) {
        // Binds to an already inflated activity_pattern view.
        return (ActivityPatternBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_pattern);
    }
}
