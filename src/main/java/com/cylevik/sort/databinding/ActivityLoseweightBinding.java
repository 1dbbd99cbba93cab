/*
 * Typed binding factory for the activity_loseweight layout; the inflate overloads build a fresh
 * view tree and bind attaches to an existing one, each delegating to ViewDataBinding with the
 * default component.
 */
package com.cylevik.sort.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevik.sort.R;

public abstract class ActivityLoseweightBinding extends ViewDataBinding {

    protected ActivityLoseweightBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ActivityLoseweightBinding inflate(LayoutInflater inflater) {
        // The root is inflated with no parent and not attached, so the caller decides where it
        // goes.
        return (ActivityLoseweightBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_loseweight, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLoseweightBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (ActivityLoseweightBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_loseweight, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLoseweightBinding bind(View view) {
        // Expects a view already inflated from activity_loseweight.
        return (ActivityLoseweightBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_loseweight);
    }
}
