/*
 * Locates the seven id'd views of activity_handling_goods and hands them to the abstract binding.
 * mapBindings fills an 8-slot array through sViewsWithIds, with slot 0 holding the root
 * ConstraintLayout. The private constructor casts each slot, tags the root and calls
 * invalidateAll. mDirtyFlags is guarded by the instance lock; executeBindings only resets it, so
 * the views receive no bound values.
 */
package com.cylevik.sort.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cylevik.sort.R;

public class ActivityHandlingGoodsBindingImpl extends ActivityHandlingGoodsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // tvScreen gets slot 1 and rightRecyclerView slot 7, leaving slot 0 for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvScreen, 1);
        sViewsWithIds.put(R.id.tvReport, 2);
        sViewsWithIds.put(R.id.tvSupplier, 3);
        sViewsWithIds.put(R.id.tvWeight, 4);
        sViewsWithIds.put(R.id.lione, 5);
        sViewsWithIds.put(R.id.leftRecyclerView, 6);
        sViewsWithIds.put(R.id.rightRecyclerView, 7);
    }
    private final ConstraintLayout mboundView0;

    public ActivityHandlingGoodsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 is the root slot plus seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityHandlingGoodsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order: leftRecyclerView comes first yet reads slot
        // 6, because R.id.leftRecyclerView was put at 6.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[6]
            , (View) bindings[5]
            , (RecyclerView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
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
                // Nonzero means pending; requestRebind schedules executeBindings to run.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock as every write to mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any variableId without storing anything.
        boolean variableSet = true;
        return variableSet;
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
     * Starts nonzero and is overwritten by invalidateAll in the constructor; executeBindings alone
     * sets it to 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
