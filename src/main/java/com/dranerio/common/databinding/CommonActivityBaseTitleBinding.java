/*
 * Typed binding for common_activity_base_title. It exposes the layout's TitleView and its
 * FrameLayout content container as final fields, assigned once by the constructor from the views
 * the subclass maps. The static factories inflate the layout or bind an inflated view with the
 * default DataBindingComponent and cast to this type.
 */
package com.dranerio.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dranerio.common.widget.TitleView;

import com.dranerio.common.R;

public abstract class CommonActivityBaseTitleBinding extends ViewDataBinding {

    /**
     * The view with id titleView in the layout.
     */
    public final TitleView titleView;
    /**
     * The FrameLayout with id view_content.
     */
    public final FrameLayout viewContent;

    protected CommonActivityBaseTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleView titleView, FrameLayout viewContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.viewContent = viewContent;
    }

    public static CommonActivityBaseTitleBinding inflate(LayoutInflater inflater) {
        // With no parent, the root LinearLayout is not attached and gets no layout params from a
        // container.
        return (CommonActivityBaseTitleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.common_activity_base_title, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static CommonActivityBaseTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (CommonActivityBaseTitleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.common_activity_base_title, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static CommonActivityBaseTitleBinding bind(View view) {
        // Expects a view inflated from common_activity_base_title, identified by the root's
        // binding tag.
        return (CommonActivityBaseTitleBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.common_activity_base_title);
    }
}
