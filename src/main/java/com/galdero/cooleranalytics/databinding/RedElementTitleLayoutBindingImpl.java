/*
 * Pushes the minHeight variable to all ten title text views of red_element_title_layout, while
 * isFromStepTwo is only stored. setMinHeight sets bit 0x2 in mDirtyFlags and requests a rebind,
 * and invalidateAll sets bit 0x4. executeBindings reads and clears the flags under the instance
 * lock and writes the height again when either bit is present. The constructor maps the eleven
 * tagged views, clears their tags and invalidates, so the first pass always runs.
 */
package com.galdero.cooleranalytics.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RedElementTitleLayoutBindingImpl extends RedElementTitleLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public RedElementTitleLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root LinearLayoutCompat in slot 0 and the ten titles in slots 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RedElementTitleLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow tag order in the layout, not field order: for example, slot 1 feeds
        // txtTimeTitle and slot 10 feeds txtSSDTitle. Reordering the layout therefore changes
        // which field gets which view.
        super(bindingComponent, root, 0
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[10]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.txtBottlerProductsTitle.setTag(null);
        this.txtEmptyTitle.setTag(null);
        this.txtForeignTitle.setTag(null);
        this.txtNCBTitle.setTag(null);
        this.txtNonCompliantTitle.setTag(null);
        this.txtOsaSKUTitle.setTag(null);
        this.txtRealogramFacingsTitle.setTag(null);
        this.txtRealogramSKUTitle.setTag(null);
        this.txtSSDTitle.setTag(null);
        this.txtTimeTitle.setTag(null);
        setRootTag(root);
        // Guarantees a first pass that applies minHeight. If the variable is still null, every
        // title gets a minimum height of 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits with 0x4, which on its own matches the 0x6 mask in
                // executeBindings.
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
        // 8 is the id setMinHeight reports through notifyPropertyChanged, and 4 goes to
        // setIsFromStepTwo. Any other id returns false.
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
            // Synchronized with the read-and-clear in executeBindings, so this bit cannot be wiped
            // out unseen between the two.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setIsFromStepTwo(@Nullable Boolean IsFromStepTwo) {
        // Only stores the value: no dirty bit is set and no rebind is requested, and
        // executeBindings never reads it, so the views do not change with it.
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
            // Because clearing happens inside the lock, a setMinHeight call during this pass sets
            // a new bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.Integer minHeight = mMinHeight;
        int minHeightJavaLangObjectNull0 = 0;

        if ((dirtyFlags & 0x6L) != 0) {



                // Null leaves the value at 0. For example, setMinHeight(null) sets bit 0x2, the
                // 0x6 mask matches, and every title gets setMinHeight(0).
                if (minHeight != null) {
                    // read minHeight
                    minHeightJavaLangObjectNull0 = androidx.databinding.ViewDataBinding.safeUnbox(minHeight);
                }
        }
        // Uses the same mask as the computation above, so a value is written only in a pass where
        // it was just computed. All ten titles receive the one shared height.
        if ((dirtyFlags & 0x6L) != 0) {

            this.txtBottlerProductsTitle.setMinHeight(minHeightJavaLangObjectNull0);
            this.txtEmptyTitle.setMinHeight(minHeightJavaLangObjectNull0);
            this.txtForeignTitle.setMinHeight(minHeightJavaLangObjectNull0);
            this.txtNCBTitle.setMinHeight(minHeightJavaLangObjectNull0);
            this.txtNonCompliantTitle.setMinHeight(minHeightJavaLangObjectNull0);
            this.txtOsaSKUTitle.setMinHeight(minHeightJavaLangObjectNull0);
            this.txtRealogramFacingsTitle.setMinHeight(minHeightJavaLangObjectNull0);
            this.txtRealogramSKUTitle.setMinHeight(minHeightJavaLangObjectNull0);
            this.txtSSDTitle.setMinHeight(minHeightJavaLangObjectNull0);
            this.txtTimeTitle.setMinHeight(minHeightJavaLangObjectNull0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): minHeight
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
