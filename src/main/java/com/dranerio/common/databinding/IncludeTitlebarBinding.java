/*
 * Abstract binding type for the include_titlebar layout, exposing no views of its own. The static
 * inflate and bind factories hand the work to the library using the default component, and the
 * cast yields the generated subclass.
 */
package com.dranerio.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dranerio.common.R;

public abstract class IncludeTitlebarBinding extends ViewDataBinding {

    protected IncludeTitlebarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static IncludeTitlebarBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the caller must add the returned root view
        // to a hierarchy itself.
        return (IncludeTitlebarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.include_titlebar, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeTitlebarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (IncludeTitlebarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.include_titlebar, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static IncludeTitlebarBinding bind(View view) {
        // Wraps a view that already exists and was inflated from include_titlebar, instead of
        // inflating a new one.
        return (IncludeTitlebarBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.include_titlebar);
    }
}
