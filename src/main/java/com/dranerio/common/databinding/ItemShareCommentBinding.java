/*
 * Abstract binding for the item_share_comment layout, holding an icon view and a comment-name text
 * view as public final fields. A subclass constructor supplies those two views. The static
 * factories inflate the layout or bind an existing view through the library's default component
 * and cast the result to this type.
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

public abstract class ItemShareCommentBinding extends ViewDataBinding {

    /**
     * Shares its field name with ItemShareBinding, but belongs to the item_share_comment layout.
     */
    public final ImageView ivShare;
    public final TextView tvShareCommentName;

    /**
     * Both views have to be resolved before the call, because they are assigned only once.
     */
    protected ItemShareCommentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivShare, TextView tvShareCommentName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivShare = ivShare;
        this.tvShareCommentName = tvShareCommentName;
    }

    public static ItemShareCommentBinding inflate(LayoutInflater inflater) {
        return (ItemShareCommentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_share_comment, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ItemShareCommentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing attachToParent false lets an adapter attach the row itself.
        return (ItemShareCommentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_share_comment, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static ItemShareCommentBinding bind(View view) {
        // Expects a view that was inflated from item_share_comment.
        return (ItemShareCommentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_share_comment);
    }
}
