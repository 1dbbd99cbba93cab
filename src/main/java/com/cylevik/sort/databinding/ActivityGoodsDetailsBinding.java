/*
 * Typed entry points for the activity_goods_details layout: each static method passes that layout
 * id and the default binding component to ViewDataBinding, which creates the concrete binding, and
 * the result is cast to this type.
 */
package com.cylevik.sort.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevik.sort.R;

public abstract class ActivityGoodsDetailsBinding extends ViewDataBinding {

    protected ActivityGoodsDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ActivityGoodsDetailsBinding inflate(LayoutInflater inflater) {
        // A null parent with attach false leaves the new root detached, so the caller must add it
        // to a view hierarchy.
        return (ActivityGoodsDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_goods_details, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGoodsDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (ActivityGoodsDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_goods_details, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGoodsDetailsBinding bind(View view) {
        return (ActivityGoodsDetailsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_goods_details);
    }
}
