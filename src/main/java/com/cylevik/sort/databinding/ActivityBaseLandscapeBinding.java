/*
 * Data-binding base for layout activity_base_landscape. It exposes that layout's view_content
 * FrameLayout as viewContent. Its static inflate and bind methods go through ViewDataBinding with
 * the default binding component.
 */
package com.cylevik.sort.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevik.sort.R;

public abstract class ActivityBaseLandscapeBinding extends ViewDataBinding {

    public final FrameLayout viewContent;

    protected ActivityBaseLandscapeBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout viewContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewContent = viewContent;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the root view itself.
     */
    public static ActivityBaseLandscapeBinding inflate(LayoutInflater inflater) {
        return (ActivityBaseLandscapeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_base_landscape, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToParent true the root is added to parent; otherwise parent only supplies layout
     * params.
     */
    public static ActivityBaseLandscapeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (ActivityBaseLandscapeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_base_landscape, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view that is already inflated from activity_base_landscape, instead of inflating a
     * new one.
     */
    public static ActivityBaseLandscapeBinding bind(View view) {
        return (ActivityBaseLandscapeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_base_landscape);
    }
}
