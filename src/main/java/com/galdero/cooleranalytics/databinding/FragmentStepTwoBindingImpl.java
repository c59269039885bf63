/*
 * Supplies the concrete step two binding. It locates the eight views with ids and passes them to
 * the parent constructor in its parameter order. With no variables, includes or observed fields,
 * the dirty flag only signals that an initial pass is pending. executeBindings resets it without
 * touching any view.
 */
package com.galdero.cooleranalytics.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.levitnudi.legacytableview.LegacyTableView;
import com.galdero.cooleranalytics.R;

public class FragmentStepTwoBindingImpl extends FragmentStepTwoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so no include table is needed.
        sIncludes = null;
        // Ids of the eight named views mapped to slots 1 to 8; slot 0 holds the root, giving nine
        // slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guidelineStart, 1);
        sViewsWithIds.put(R.id.guidelineEnd, 2);
        sViewsWithIds.put(R.id.guidelineCenter, 3);
        sViewsWithIds.put(R.id.fragment_planogram_container_view, 4);
        sViewsWithIds.put(R.id.fragment_chart_container_view, 5);
        sViewsWithIds.put(R.id.fragment_table_data_container_view, 6);
        sViewsWithIds.put(R.id.fragment_alert_data_container_view, 7);
        sViewsWithIds.put(R.id.legacy_table_view, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentStepTwoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentStepTwoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: alert takes slot 7, chart 5, planogram 4 and
        // table data 6. The center, end and start guidelines take slots 3, 2 and 1. No observed
        // local fields.
        super(bindingComponent, root, 0
            , (FragmentContainerView) bindings[7]
            , (FragmentContainerView) bindings[5]
            , (FragmentContainerView) bindings[4]
            , (FragmentContainerView) bindings[6]
            , (Guideline) bindings[3]
            , (Guideline) bindings[2]
            , (Guideline) bindings[1]
            , (LegacyTableView) bindings[8]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag the layout set on the root so that mapBindings could locate it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit suffices because there is nothing to refresh piece by piece.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, yet every id is reported as set; the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag, since there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
