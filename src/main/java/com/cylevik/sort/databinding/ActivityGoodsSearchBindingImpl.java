/*
 * Finds the views of activity_goods_search by id and hands them to the abstract binding's fields.
 * The public constructor asks mapBindings to fill an 11-slot array using sViewsWithIds, then the
 * private one casts each slot to its field's type, tags the root and calls invalidateAll.
 * mDirtyFlags, guarded by the instance lock, only records whether a rebind is pending;
 * executeBindings clears it and writes nothing to the views.
 */
package com.cylevik.sort.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylevik.sort.R;
import com.dranerio.common.widget.brv.ZKBrv;

public class ActivityGoodsSearchBindingImpl extends ActivityGoodsSearchBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 holds the root, so the ids use
     * slots 1 to 10.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvType, 1);
        sViewsWithIds.put(R.id.tvType1, 2);
        sViewsWithIds.put(R.id.tvRw, 3);
        sViewsWithIds.put(R.id.tvType3, 4);
        sViewsWithIds.put(R.id.tvFj, 5);
        sViewsWithIds.put(R.id.tvTypeFj, 6);
        sViewsWithIds.put(R.id.tvName, 7);
        sViewsWithIds.put(R.id.etName, 8);
        sViewsWithIds.put(R.id.tvQuery, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
    }
    private final ConstraintLayout mboundView0;

    public ActivityGoodsSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 11 is the root slot plus the ten ids put into sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityGoodsSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: etName comes first but
        // reads slot 8, because R.id.etName was put at 8.
        super(bindingComponent, root, 0
            , (EditText) bindings[8]
            , (ZKBrv) bindings[10]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pending rebind, which requestRebind then schedules.
                mDirtyFlags = 0x1L;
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
        // Reports true for every variableId and stores nothing.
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
     * Starts nonzero and is replaced by invalidateAll during construction; hasPendingBindings
     * stays true until executeBindings sets it to 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
