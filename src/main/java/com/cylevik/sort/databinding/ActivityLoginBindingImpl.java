/*
 * Finds the six id'd views of activity_login and passes them to the abstract binding, and stores
 * the LoginModel given through setViewModel or setVariable. mapBindings fills a 7-slot array from
 * sViewsWithIds, with the root ConstraintLayout in slot 0. invalidateAll sets mDirtyFlags under
 * the instance lock and requests a rebind. executeBindings only clears the flags, so the stored
 * model is not read when binding runs.
 */
package com.cylevik.sort.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylevik.sort.BR;
import com.cylevik.sort.R;
import com.cylevik.sort.viewmodel.LoginModel;
import com.dranerio.common.widget.ClearEditText;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // imgLogo takes slot 1 and textCompany slot 6; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgLogo, 1);
        sViewsWithIds.put(R.id.editAccount, 2);
        sViewsWithIds.put(R.id.editPassword, 3);
        sViewsWithIds.put(R.id.btnLogin, 4);
        sViewsWithIds.put(R.id.btnForget, 5);
        sViewsWithIds.put(R.id.textCompany, 6);
    }
    private final ConstraintLayout mboundView0;

    public ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 is the root slot plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order: btnForget comes first from slot 5, then
        // btnLogin from slot 4.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (ClearEditText) bindings[2]
            , (ClearEditText) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value leaves hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and stores nothing. The cast
        // throws ClassCastException if the value is not a LoginModel.
        if (BR.viewModel == variableId) {
            setViewModel((LoginModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(LoginModel viewModel) {
        // Only stores the model; it sets no dirty flag and requests no rebind, and executeBindings
        // never reads it.
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts nonzero and is replaced by invalidateAll in the constructor; only executeBindings
     * sets it to 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
