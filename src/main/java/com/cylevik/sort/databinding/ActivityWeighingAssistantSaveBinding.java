/*
 * Typed access to the binding of the activity_weighing_assistant_save layout. Every factory here
 * goes through ViewDataBinding with the default component from DataBindingUtil and casts the
 * result. The one-argument inflate leaves the root unparented and unattached, so the caller must
 * place it.
 */
package com.cylevik.sort.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevik.sort.R;

public abstract class ActivityWeighingAssistantSaveBinding extends ViewDataBinding {

    protected ActivityWeighingAssistantSaveBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ActivityWeighingAssistantSaveBinding inflate(LayoutInflater inflater) {
        return (ActivityWeighingAssistantSaveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_weighing_assistant_save, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToParent true the root is added to parent right away; with false, parent only
     * supplies layout params.
     */
    public static ActivityWeighingAssistantSaveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (ActivityWeighingAssistantSaveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_weighing_assistant_save, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWeighingAssistantSaveBinding bind(View view) {
        return (ActivityWeighingAssistantSaveBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_weighing_assistant_save);
    }
}
