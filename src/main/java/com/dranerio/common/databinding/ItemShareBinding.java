/*
 * Abstract binding for the item_share layout, exposing an icon and a name view as public final
 * fields. The generated subclass passes those views to the constructor. The inflate and bind
 * factories reach that subclass through the library with the default component.
 */
package com.dranerio.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.common.R;

public abstract class ItemShareBinding extends ViewDataBinding {

    /**
     * Set once in the constructor from the slot that mapBindings filled for this view.
     */
    public final ImageView ivShare;
    public final TextView tvShareName;

    /**
     * Both views must already be resolved from the layout before this constructor runs, because
     * the fields are final.
     */
    protected ItemShareBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivShare, TextView tvShareName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivShare = ivShare;
        this.tvShareName = tvShareName;
    }

    public static ItemShareBinding inflate(LayoutInflater inflater) {
        return (ItemShareBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_share, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ItemShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates into parent for layout parameters; the view is attached only when
        // attachToParent is true.
        return (ItemShareBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_share, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ItemShareBinding bind(View view) {
        // Binds a view that was already inflated from item_share.
        return (ItemShareBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_share);
    }
}
