/*
 * Gives typed access to the two TextViews of the activity_login_type layout. Every static inflate
 * or bind factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_login_type, then casts the result to this abstract type. A subclass supplies
 * tvType1 and tvType2 through the protected constructor. Overloads without a component argument
 * forward DataBindingUtil.getDefaultComponent() to the @Deprecated ones.
 */
package com.cylevik.sort.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevik.sort.R;

public abstract class ActivityLoginTypeBinding extends ViewDataBinding {

    /**
     * Both fields are final and set once in the constructor.
     */
    public final TextView tvType1;
    public final TextView tvType2;

    protected ActivityLoginTypeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvType1, TextView tvType2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvType1 = tvType1;
        this.tvType2 = tvType2;
    }

    /**
     * Inflates without attaching; the caller adds getRoot() to its window.
     */
    public static ActivityLoginTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoginTypeBinding inflate(LayoutInflater inflater, Object componentRef) {
        return (ActivityLoginTypeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_login_type, null, false, componentRef);
    }

    /**
     * attachToParent true adds the root to parent; false only borrows parent's layout parameters.
     */
    public static ActivityLoginTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoginTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object componentRef) {
        return (ActivityLoginTypeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_login_type, parent, attachToParent, componentRef);
    }

    /**
     * Binds a hierarchy already inflated from activity_login_type.
     */
    public static ActivityLoginTypeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoginTypeBinding bind(View view, Object componentRef) {
        return (ActivityLoginTypeBinding) bind(componentRef, view, R.layout.activity_login_type);
    }
}
