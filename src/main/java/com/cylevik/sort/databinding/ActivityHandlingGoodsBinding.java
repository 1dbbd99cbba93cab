/*
 * Gives typed access to the views of the activity_handling_goods layout: two RecyclerViews, a
 * plain View and four TextViews. Every static inflate or bind call ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_handling_goods, and the result is
 * cast to this abstract type. The concrete subclass supplies the views through the protected
 * constructor. Overloads without a component argument pass DataBindingUtil.getDefaultComponent()
 * to the @Deprecated ones.
 */
package com.cylevik.sort.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cylevik.sort.R;

public abstract class ActivityHandlingGoodsBinding extends ViewDataBinding {

    /**
     * Each list is an independent RecyclerView, so the left and right lists each need their own
     * adapter and layout manager.
     */
    public final RecyclerView leftRecyclerView;
    /**
     * Typed as a plain View, so only View methods are reachable without a cast.
     */
    public final View lione;
    public final RecyclerView rightRecyclerView;
    public final TextView tvReport;
    public final TextView tvScreen;
    public final TextView tvSupplier;
    public final TextView tvWeight;

    /**
     * The subclass passes the views in here; this class does no lookup of its own.
     */
    protected ActivityHandlingGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView leftRecyclerView, View lione, RecyclerView rightRecyclerView, TextView tvReport
            , TextView tvScreen, TextView tvSupplier, TextView tvWeight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftRecyclerView = leftRecyclerView;
        this.lione = lione;
        this.rightRecyclerView = rightRecyclerView;
        this.tvReport = tvReport;
        this.tvScreen = tvScreen;
        this.tvSupplier = tvSupplier;
        this.tvWeight = tvWeight;
    }

    /**
     * No parent and no attaching: the caller must attach getRoot() itself.
     */
    public static ActivityHandlingGoodsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityHandlingGoodsBinding inflate(LayoutInflater inflater, Object componentRef) {
        return (ActivityHandlingGoodsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_handling_goods, null, false, componentRef);
    }

    /**
     * With attachToParent true, the root is added to parent; with false, parent only supplies
     * layout parameters.
     */
    public static ActivityHandlingGoodsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityHandlingGoodsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object componentRef) {
        return (ActivityHandlingGoodsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_handling_goods, parent, attachToParent, componentRef);
    }

    /**
     * Binds a hierarchy already inflated from activity_handling_goods.
     */
    public static ActivityHandlingGoodsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityHandlingGoodsBinding bind(View view, Object componentRef) {
        return (ActivityHandlingGoodsBinding) bind(componentRef, view, R.layout.activity_handling_goods);
    }
}
