/*
 * Typed binding for the activity_shipment layout: its static methods forward the layout id and
 * default binding component to ViewDataBinding and cast the resulting binding to this type.
 */
package com.cylevik.sort.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylevik.sort.R;

public abstract class ActivityShipmentBinding extends ViewDataBinding {

    protected ActivityShipmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ActivityShipmentBinding inflate(LayoutInflater inflater) {
        // No parent is supplied and nothing is attached, so the root comes back detached for the
        // caller to place.
        return (ActivityShipmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_shipment, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityShipmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (ActivityShipmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_shipment, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityShipmentBinding bind(View view) {
        // Wraps a view already inflated from activity_shipment.
        return (ActivityShipmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_shipment);
    }
}
