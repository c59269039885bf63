/*
 * Implements the outlet item binding. The constructor collects five views into an array, passes
 * them to the superclass and schedules a first refresh. Calling setOutlet, or setVariable with id
 * 9, stores a StoreResponse and sets dirty bit 0x1; invalidateAll sets bit 0x2. When
 * executeBindings runs, it snapshots and clears the bits. If either bit was set, it reads the
 * address, store name and outlet code into the location, title and subtitle views.
 */
package com.galdero.cooleranalytics.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdero.cooleranalytics.R;

public class ItemOutletBindingImpl extends ItemOutletBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only lineView needs an ID lookup. Slots 0 to 3 (card, title, subtitle, location) carry
        // binding tags in the layout because they receive bound values.
        sViewsWithIds.put(R.id.lineView, 4);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemOutletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 5 covers slots 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemOutletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.view.View) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );
        // Clears the binding tags on the four tagged views once their references have been
        // captured.
        this.cardView.setTag(null);
        this.txtOutletLocation.setTag(null);
        this.txtOutletSubTitle.setTag(null);
        this.txtOutletTitle.setTag(null);
        // Records this binding on the root, so a later bind on the same view finds it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces all text to be rewritten even when no outlet has been set.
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
        // 9 is the property id for outlet. Any other id returns false and leaves every field
        // unchanged.
        if (9 == variableId) {
            setOutlet((com.galdero.cooleranalytics.data.model.StoreResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOutlet(@Nullable com.galdero.cooleranalytics.data.model.StoreResponse Outlet) {
        this.mOutlet = Outlet;
        synchronized(this) {
            // OR keeps any bit already pending. For example, 0x2 from invalidateAll plus this 0x1
            // gives 0x3, and both are handled in one pass.
            mDirtyFlags |= 0x1L;
        }
        // Observers hear of the change before the views do; the views update only when
        // executeBindings runs.
        notifyPropertyChanged(9);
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
        com.galdero.cooleranalytics.data.model.StoreResponse outlet = mOutlet;
        java.lang.String outletAddress = null;
        java.lang.String outletStoreName = null;
        java.lang.String outletStoreOutletCode = null;

        // The mask 0x3 is 0x1 | 0x2, so either a new outlet or a full refresh rereads all three
        // fields.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null outlet leaves all three strings null, so the text views are cleared
                // instead of keeping the previous item's values.
                if (outlet != null) {
                    // read outlet.address
                    outletAddress = outlet.getAddress();
                    // read outlet.storeName
                    outletStoreName = outlet.getStoreName();
                    // read outlet.storeOutletCode
                    outletStoreOutletCode = outlet.getStoreOutletCode();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtOutletLocation, outletAddress);
            // The subtitle shows the outlet code and the title shows the store name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtOutletSubTitle, outletStoreOutletCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtOutletTitle, outletStoreName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): outlet
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
