/*
 * Gives typed access to the views of the activity_goods_search layout: one EditText, one ZKBrv
 * list and eight TextViews. Every static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_goods_search, then casts the
 * result to this abstract type. The concrete subclass supplies the views through the protected
 * constructor. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to their @Deprecated counterparts, so both routes end
 * in the same call.
 */
package com.cylevik.sort.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevik.sort.R;
import com.dranerio.common.widget.brv.ZKBrv;

public abstract class ActivityGoodsSearchBinding extends ViewDataBinding {

    /**
     * Each view field is final and set once in the constructor; the subclass decides which view
     * lands in which field by matching layout ids.
     */
    public final EditText etName;
    public final ZKBrv recyclerView;
    public final TextView tvFj;
    public final TextView tvName;
    public final TextView tvQuery;
    public final TextView tvRw;
    public final TextView tvType;
    public final TextView tvType1;
    public final TextView tvType3;
    public final TextView tvTypeFj;

    /**
     * Views arrive as constructor arguments rather than being looked up here, so this class never
     * searches the hierarchy itself.
     */
    protected ActivityGoodsSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText etName, ZKBrv recyclerView, TextView tvFj, TextView tvName, TextView tvQuery
            , TextView tvRw, TextView tvType, TextView tvType1, TextView tvType3, TextView tvTypeFj) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etName = etName;
        this.recyclerView = recyclerView;
        this.tvFj = tvFj;
        this.tvName = tvName;
        this.tvQuery = tvQuery;
        this.tvRw = tvRw;
        this.tvType = tvType;
        this.tvType1 = tvType1;
        this.tvType3 = tvType3;
        this.tvTypeFj = tvTypeFj;
    }

    /**
     * Inflates with no parent and attachToParent false, so the caller must put getRoot() into a
     * window or container itself, for example through setContentView.
     */
    public static ActivityGoodsSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGoodsSearchBinding inflate(LayoutInflater inflater, Object componentRef) {
        return (ActivityGoodsSearchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_goods_search, null, false, componentRef);
    }

    /**
     * As with LayoutInflater, true adds the inflated root to parent, while false only uses parent
     * to build layout parameters.
     */
    public static ActivityGoodsSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGoodsSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object componentRef) {
        return (ActivityGoodsSearchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_goods_search, parent, attachToParent, componentRef);
    }

    /**
     * Binds a hierarchy already inflated from activity_goods_search instead of inflating a new
     * one.
     */
    public static ActivityGoodsSearchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGoodsSearchBinding bind(View view, Object componentRef) {
        return (ActivityGoodsSearchBinding) bind(componentRef, view, R.layout.activity_goods_search);
    }
}
