/*
 * Gives typed access to the views of the activity_group_list layout: an EditText, a plain View,
 * three RecyclerViews and two TextViews. Each static factory resolves to
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_group_list and casts the result
 * to this abstract type. The concrete subclass passes the views into the protected constructor.
 * Factories without a component argument forward DataBindingUtil.getDefaultComponent() to the
 * @Deprecated overloads.
 */
package com.cylevik.sort.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cylevik.sort.R;

public abstract class ActivityGroupListBinding extends ViewDataBinding {

    public final EditText etGroup;
    /**
     * Typed as View, so only View methods are available on it without a cast.
     */
    public final View line;
    /**
     * The three lists are separate RecyclerViews, and each needs its own adapter and layout
     * manager before it shows items.
     */
    public final RecyclerView recycler1;
    public final RecyclerView recycler2;
    public final RecyclerView recycler3;
    public final TextView tvSubmit;
    public final TextView tvTitle;

    protected ActivityGroupListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText etGroup, View line, RecyclerView recycler1, RecyclerView recycler2, RecyclerView recycler3, TextView tvSubmit
            , TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etGroup = etGroup;
        this.line = line;
        this.recycler1 = recycler1;
        this.recycler2 = recycler2;
        this.recycler3 = recycler3;
        this.tvSubmit = tvSubmit;
        this.tvTitle = tvTitle;
    }

    /**
     * Creates an unattached hierarchy; the caller must add getRoot() to its window or a container.
     */
    public static ActivityGroupListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGroupListBinding inflate(LayoutInflater inflater, Object componentRef) {
        return (ActivityGroupListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_group_list, null, false, componentRef);
    }

    /**
     * attachToParent true adds the root to parent; false only borrows parent's layout parameters.
     */
    public static ActivityGroupListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGroupListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object componentRef) {
        return (ActivityGroupListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_group_list, parent, attachToParent, componentRef);
    }

    /**
     * For a view already inflated from activity_group_list, such as one set through
     * setContentView.
     */
    public static ActivityGroupListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGroupListBinding bind(View view, Object componentRef) {
        return (ActivityGroupListBinding) bind(componentRef, view, R.layout.activity_group_list);
    }
}
