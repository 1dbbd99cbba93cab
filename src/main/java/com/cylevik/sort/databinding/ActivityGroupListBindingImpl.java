/*
 * Finds the seven id'd views of activity_group_list and passes them to the abstract binding.
 * mapBindings fills an 8-slot array from sViewsWithIds, with the root ConstraintLayout in slot 0.
 * The private constructor casts each slot and tags the root, then invalidateAll marks a rebind.
 * executeBindings only resets mDirtyFlags under the instance lock and writes nothing to the views.
 */
package com.cylevik.sort.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cylevik.sort.R;

public class ActivityGroupListBindingImpl extends ActivityGroupListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // tvTitle takes slot 1 and recycler3 slot 7; slot 0 is reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.etGroup, 2);
        sViewsWithIds.put(R.id.tvSubmit, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.recycler1, 5);
        sViewsWithIds.put(R.id.recycler2, 6);
        sViewsWithIds.put(R.id.recycler3, 7);
    }
    private final ConstraintLayout mboundView0;

    public ActivityGroupListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityGroupListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order: etGroup comes first from slot 2, then line
        // from slot 4.
        super(bindingComponent, root, 0
            , (EditText) bindings[2]
            , (View) bindings[4]
            , (RecyclerView) bindings[5]
            , (RecyclerView) bindings[6]
            , (RecyclerView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value means a rebind is pending; requestRebind schedules it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings write under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Every variableId is reported as set, and nothing is stored.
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
     * Nonzero at first; invalidateAll replaces it during construction, and only executeBindings
     * returns it to 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
