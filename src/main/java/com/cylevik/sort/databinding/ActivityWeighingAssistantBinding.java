/*
 * Typed binding type for the activity_weighing_assistant layout. The two inflate overloads and
 * bind all route through ViewDataBinding using DataBindingUtil's default component, then cast to
 * this class, so a layout with a different binding would fail that cast rather than return a wrong
 * type.
 */
package com.cylevik.sort.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevik.sort.R;

public abstract class ActivityWeighingAssistantBinding extends ViewDataBinding {

    protected ActivityWeighingAssistantBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Inflates with a null parent and no attach, so layout params on the root are not resolved
     * against any container.
     */
    public static ActivityWeighingAssistantBinding inflate(LayoutInflater inflater) {
        return (ActivityWeighingAssistantBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_weighing_assistant, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWeighingAssistantBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (ActivityWeighingAssistantBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_weighing_assistant, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWeighingAssistantBinding bind(View view) {
        return (ActivityWeighingAssistantBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_weighing_assistant);
    }
}
