/*
 * Data-binding base for layout activity_for_short, which exposes no views with ids. Its static
 * inflate and bind methods use the default binding component.
 */
package com.cylevik.sort.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevik.sort.R;

public abstract class ActivityForShortBinding extends ViewDataBinding {

    protected ActivityForShortBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Inflates with no parent and without attaching; the caller adds the root view.
     */
    public static ActivityForShortBinding inflate(LayoutInflater inflater) {
        return (ActivityForShortBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_for_short, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityForShortBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (ActivityForShortBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_for_short, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view already inflated from activity_for_short.
     */
    public static ActivityForShortBinding bind(View view) {
        return (ActivityForShortBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_for_short);
    }
}
