/*
 * Implements the red-element row binding. The constructor pulls eleven views by binding tag,
 * passes nine to the superclass and keeps the root and the hour text view privately. The three
 * setters each store a value, set one dirty bit and schedule a rebind; invalidateAll sets a fourth
 * bit meaning everything. executeBindings snapshots and clears the bits, then runs three guarded
 * groups. The hour group writes the hour text, the height group applies the minimum height to ten
 * text views and the detail group hands the detail to one adapter per metric view. A setter
 * therefore touches only its own group.
 */
package com.galdero.cooleranalytics.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemRedElementBindingImpl extends ItemRedElementBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ID lookups are used: all eleven views carry binding tags because each receives a
        // bound value.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    /**
     * The hour text view at slot 1. It is private because the base class exposes no field for it.
     */
    @NonNull
    private final com.google.android.material.textview.MaterialTextView mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemRedElementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 11 covers slots 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemRedElementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot numbers follow the layout's tags, not the field order. For example,
        // txtRealogramSKU is slot 2, txtOsaSKU slot 3 and txtSSD slot 10.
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
            );
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textview.MaterialTextView) bindings[1];
        this.mboundView1.setTag(null);
        // Clears the binding tag on every bound view once its reference has been captured.
        this.txtBottlerProducts.setTag(null);
        this.txtEmpty.setTag(null);
        this.txtForeign.setTag(null);
        this.txtNCB.setTag(null);
        this.txtNonCompliant.setTag(null);
        this.txtOsaSKU.setTag(null);
        this.txtRealogramFacings.setTag(null);
        this.txtRealogramSKU.setTag(null);
        this.txtSSD.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-refresh bit. Each group's mask includes it, so a refresh
                // runs all three groups.
                mDirtyFlags = 0x8L;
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
        // The ids are 10 for redElementDetail, 3 for hour and 8 for minHeight. Any other id
        // returns false. A value of the wrong type for a known id fails at the cast.
        if (10 == variableId) {
            setRedElementDetail((com.galdero.cooleranalytics.ui.coolerdetail.model.redelements.RedElementDetail) variable);
        }
        else if (3 == variableId) {
            setHour((java.lang.String) variable);
        }
        else if (8 == variableId) {
            setMinHeight((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRedElementDetail(@Nullable com.galdero.cooleranalytics.ui.coolerdetail.model.redelements.RedElementDetail RedElementDetail) {
        this.mRedElementDetail = RedElementDetail;
        synchronized(this) {
            // OR keeps other pending bits. For example, calling setHour and then this before a
            // pass gives 0x3, which rebinds both groups together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setHour(@Nullable java.lang.String Hour) {
        this.mHour = Hour;
        synchronized(this) {
            // Bit 0x2 is checked only by the hour group mask 0xa.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setMinHeight(@Nullable java.lang.Integer MinHeight) {
        this.mMinHeight = MinHeight;
        synchronized(this) {
            // Bit 0x4 is checked only by the height group mask 0xc.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galdero.cooleranalytics.ui.coolerdetail.model.redelements.RedElementDetail redElementDetail = mRedElementDetail;
        java.lang.String hour = mHour;
        java.lang.Integer minHeight = mMinHeight;
        // Keeps its default of 0 when the height group is skipped; in that case the value is never
        // applied.
        int androidxDatabindingViewDataBindingSafeUnboxMinHeight = 0;

        // The mask 0xc is minHeight (0x4) | refresh (0x8). safeUnbox turns a null minHeight into
        // 0, so the views then get a minimum height of 0 rather than a failure.
        if ((dirtyFlags & 0xcL) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(minHeight)
                androidxDatabindingViewDataBindingSafeUnboxMinHeight = androidx.databinding.ViewDataBinding.safeUnbox(minHeight);
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, hour);
        }
        // The hour group just above uses the mask 0xa = hour | refresh. This group applies one
        // value to all ten text views. For example, after setMinHeight(48) alone, dirtyFlags is
        // 0x4, so this group runs while the hour and detail groups are skipped.
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            this.mboundView1.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
            this.txtBottlerProducts.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
            this.txtEmpty.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
            this.txtForeign.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
            this.txtNCB.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
            this.txtNonCompliant.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
            this.txtOsaSKU.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
            this.txtRealogramFacings.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
            this.txtRealogramSKU.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
            this.txtSSD.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
        }
        // The mask 0x9 is redElementDetail (0x1) | refresh (0x8). After only setHour (0x2), 0x2 &
        // 0x9 is 0, so none of these adapters run.
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            com.galdero.cooleranalytics.utils.BindingAdapterKt.setBottlerProducts(this.txtBottlerProducts, redElementDetail);
            // Every adapter receives the same detail object, possibly null; each adapter decides
            // what its view shows.
            com.galdero.cooleranalytics.utils.BindingAdapterKt.setEmpty(this.txtEmpty, redElementDetail);
            com.galdero.cooleranalytics.utils.BindingAdapterKt.setForeign(this.txtForeign, redElementDetail);
            com.galdero.cooleranalytics.utils.BindingAdapterKt.setNCB(this.txtNCB, redElementDetail);
            com.galdero.cooleranalytics.utils.BindingAdapterKt.setNonCompliant(this.txtNonCompliant, redElementDetail);
            com.galdero.cooleranalytics.utils.BindingAdapterKt.setOosSku(this.txtOsaSKU, redElementDetail);
            com.galdero.cooleranalytics.utils.BindingAdapterKt.setRealogramFacings(this.txtRealogramFacings, redElementDetail);
            com.galdero.cooleranalytics.utils.BindingAdapterKt.setSKU(this.txtRealogramSKU, redElementDetail);
            com.galdero.cooleranalytics.utils.BindingAdapterKt.setSsdFacing(this.txtSSD, redElementDetail);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): redElementDetail
        flag 1 (0x2L): hour
        flag 2 (0x4L): minHeight
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
