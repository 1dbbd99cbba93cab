/*
 * Gives typed access to the binding of the activity_sorted layout. Both inflate overloads and bind
 * hand off to ViewDataBinding with DataBindingUtil's default component and cast the result to this
 * type. The one-argument inflate uses no parent and does not attach, so the caller places the root
 * view itself.
 */
package com.cylevik.sort.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevik.sort.R;

public abstract class ActivitySortedBinding extends ViewDataBinding {

    /**
     * _localFieldCount is how many observable fields a subclass tracks; ActivitySortedBindingImpl
     * passes 0.
     */
    protected ActivitySortedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ActivitySortedBinding inflate(LayoutInflater inflater) {
        return (ActivitySortedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_sorted, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySortedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (ActivitySortedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_sorted, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySortedBinding bind(View view) {
        return (ActivitySortedBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_sorted);
    }
}
