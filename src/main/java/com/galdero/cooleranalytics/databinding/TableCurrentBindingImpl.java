/*
 * Applies the minHeight variable to eight text views of table_current, including one held
 * privately as mboundView1, while isFromStepTwo is only stored. setMinHeight sets bit 0x2 and
 * invalidateAll sets bit 0x4 in mDirtyFlags, and both request a rebind. executeBindings reads and
 * clears the flags under the lock and writes every minimum height again when either bit is set.
 * The constructor maps nine tagged views, clears their tags and invalidates, so the first pass
 * always runs.
 */
package com.galdero.cooleranalytics.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TableCurrentBindingImpl extends TableCurrentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * Has no public field, so only this class can reach it, yet it still receives minHeight along
     * with the seven public views.
     */
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView1;

    public TableCurrentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root in slot 0, the private text view in slot 1, and the seven public
        // views in slots 2 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TableCurrentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order comes from the layout, not from the constructor arguments: for example, slot
        // 2 is txtCurrentDoor and slot 6 is txtCurrentDisplacement.
        super(bindingComponent, root, 0
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textview.MaterialTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.txtCurrentDisplacement.setTag(null);
        this.txtCurrentDoor.setTag(null);
        this.txtCurrentLight.setTag(null);
        this.txtCurrentPower.setTag(null);
        this.txtCurrentTemp.setTag(null);
        this.txtPlanogram.setTag(null);
        this.txtPurity.setTag(null);
        setRootTag(root);
        // Forces a first pass, so with no minHeight set every view gets a minimum height of 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x4, which on its own matches the 0x6 mask.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // 8 matches the id setMinHeight reports through notifyPropertyChanged, and 4 goes to
        // setIsFromStepTwo. Unknown ids return false.
        if (8 == variableId) {
            setMinHeight((Integer) variable);
        }
        else if (4 == variableId) {
            setIsFromStepTwo((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMinHeight(@Nullable Integer MinHeight) {
        this.mMinHeight = MinHeight;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setIsFromStepTwo(@Nullable Boolean IsFromStepTwo) {
        // Stores the value only: no dirty bit is set and no rebind is requested, so the views do
        // not change with it.
        this.mIsFromStepTwo = IsFromStepTwo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Read and cleared together under the lock, so a bit set by a concurrent setter
            // triggers a later pass instead of vanishing.
            mDirtyFlags = 0;
        }
        java.lang.Integer minHeight = mMinHeight;
        int minHeightJavaLangObjectNull0 = 0;

        if ((dirtyFlags & 0x6L) != 0) {



                // Null keeps the value at 0. For example, setMinHeight(48) sets 0x2, the 0x6 mask
                // matches, safeUnbox yields 48, and all eight views get setMinHeight(48).
                if (minHeight != null) {
                    // read minHeight
                    minHeightJavaLangObjectNull0 = androidx.databinding.ViewDataBinding.safeUnbox(minHeight);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setMinHeight(minHeightJavaLangObjectNull0);
            this.txtCurrentDisplacement.setMinHeight(minHeightJavaLangObjectNull0);
            this.txtCurrentDoor.setMinHeight(minHeightJavaLangObjectNull0);
            this.txtCurrentLight.setMinHeight(minHeightJavaLangObjectNull0);
            this.txtCurrentPower.setMinHeight(minHeightJavaLangObjectNull0);
            this.txtCurrentTemp.setMinHeight(minHeightJavaLangObjectNull0);
            this.txtPlanogram.setMinHeight(minHeightJavaLangObjectNull0);
            this.txtPurity.setMinHeight(minHeightJavaLangObjectNull0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): minHeight
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
