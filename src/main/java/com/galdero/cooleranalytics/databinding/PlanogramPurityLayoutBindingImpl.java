/*
 * Applies the isFromStepTwo variable to planogram_purity_layout by setting the visibility of the
 * root ConstraintLayout and its four child views together. Setters record changes as bits in
 * mDirtyFlags and request a rebind. executeBindings later reads and clears those bits under the
 * instance lock, and writes visibility only when the variable bit or the invalidate-all bit is
 * set. The constructor maps the five views, clears their tags and invalidates, so the first pass
 * always runs.
 */
package com.galdero.cooleranalytics.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PlanogramPurityLayoutBindingImpl extends PlanogramPurityLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PlanogramPurityLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array with the layout's tagged views. sIncludes and
        // sViewsWithIds are null, so there are no included layouts and no id-only views to map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PlanogramPurityLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots follow the layout's tag order, not the field order: slot 0 is the root, 1 is
        // imgPlanogram, 2 is txtPlanogramMain, 3 is imgPurity and 4 is txtPurityMain.
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            );
        this.imgPlanogram.setTag(null);
        this.imgPurity.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtPlanogramMain.setTag(null);
        this.txtPurityMain.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit so the first executeBindings applies visibility even if
        // setIsFromStepTwo is never called. With the variable still null, every view starts GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses assignment, not OR, so earlier bits are replaced; bit 0x2 on its own
                // already matches the 0x3 mask in executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the same id this class passes to notifyPropertyChanged for isFromStepTwo. Any other
        // id is reported back as unhandled by returning false.
        if (4 == variableId) {
            setIsFromStepTwo((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsFromStepTwo(@Nullable Boolean IsFromStepTwo) {
        this.mIsFromStepTwo = IsFromStepTwo;
        synchronized(this) {
            // Synchronized with the read-and-clear in executeBindings, so a change made between
            // the two is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and then zeroes the flags under the lock. A change that arrives during this
            // pass sets a fresh bit and its requestRebind schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean IsFromStepTwo = mIsFromStepTwo;
        int IsFromStepTwoViewVISIBLEViewGONE = 0;
        boolean isFromStepTwoValue = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null Boolean leaves isFromStepTwoValue false. For example, after
                // setIsFromStepTwo(null) the flags are 0x1, the block runs, and every view gets
                // GONE.
                if (IsFromStepTwo != null) {
                    // read isFromStepTwo.booleanValue()
                    isFromStepTwoValue = androidx.databinding.ViewDataBinding.safeUnbox(IsFromStepTwo);
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(isFromStepTwoValue) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read isFromStepTwo.booleanValue() ? VISIBLE : GONE
                IsFromStepTwoViewVISIBLEViewGONE = (isFromStepTwoValue) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // True gives VISIBLE; false or null gives GONE, which also removes the views from layout.
        // The root is set too, so false collapses the whole layout instead of leaving an empty
        // container.
        if ((dirtyFlags & 0x3L) != 0) {

            this.imgPlanogram.setVisibility(IsFromStepTwoViewVISIBLEViewGONE);
            this.imgPurity.setVisibility(IsFromStepTwoViewVISIBLEViewGONE);
            this.mboundView0.setVisibility(IsFromStepTwoViewVISIBLEViewGONE);
            this.txtPlanogramMain.setVisibility(IsFromStepTwoViewVISIBLEViewGONE);
            this.txtPurityMain.setVisibility(IsFromStepTwoViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isFromStepTwo
        flag 1 (0x2L): invalidateAll
        flag 2 (0x4L): isFromStepTwo is false
        flag 3 (0x8L): isFromStepTwo is true
    flag mapping end*/
}
