/*
 * Typed access to the activity_goods_list layout: the inflate overloads create a new view tree and
 * bind wraps an existing one, all going through ViewDataBinding with the default binding
 * component.
 */
package com.cylevik.sort.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevik.sort.R;

public abstract class ActivityGoodsListBinding extends ViewDataBinding {

    protected ActivityGoodsListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ActivityGoodsListBinding inflate(LayoutInflater inflater) {
        return (ActivityGoodsListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_goods_list, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGoodsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the parent only supplies layout params, and the returned root
        // is not yet added to it.
        return (ActivityGoodsListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_goods_list, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityGoodsListBinding bind(View view) {
        // Expects a view inflated from activity_goods_list.
        return (ActivityGoodsListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_goods_list);
    }
}
