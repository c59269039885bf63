/*
 * Shows one alert in item_activity_alert. setAlertModel stores the model, sets bit 0x1 and
 * requests a rebind. executeBindings then reads the title, message and date/time from the model
 * into three text views and passes the model to the isItemSoldOut adapter for the image. Bit 0x2
 * is the invalidate-all bit.
 */
package com.galdero.cooleranalytics.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemActivityAlertBindingImpl extends ItemActivityAlertBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes or id lookups are declared; all five views are mapped from the layout's own
        // tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ItemActivityAlertBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root in 0, the title, date/time and message text views in 1 to 3, and
        // the image in 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemActivityAlertBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is the image, then slots 2, 3 and 1 are date/time, message and title, matching
        // the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );
        // Clears the tag that mapping relied on for each bound view.
        this.imgSoldOut.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtAlertDateAndTime.setTag(null);
        this.txtAlertMessage.setTag(null);
        this.txtAlertTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 makes the next pass rebind everything, because the 0x3 mask
                // includes it.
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
        // Only variable id 1 (alertModel) is known; any other id returns false.
        if (1 == variableId) {
            setAlertModel((com.galdero.cooleranalytics.ui.coolerdetail.model.AlertModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlertModel(@Nullable com.galdero.cooleranalytics.ui.coolerdetail.model.AlertModel AlertModel) {
        this.mAlertModel = AlertModel;
        synchronized(this) {
            // Marks the model dirty before notifying and rebinding, so that the scheduled pass
            // sees the bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and cleared under the lock; a model set during the pass schedules a
        // new one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galdero.cooleranalytics.ui.coolerdetail.model.AlertModel alertModel = mAlertModel;
        java.lang.String alertModelAlertDateAndTime = null;
        java.lang.String alertModelAlertMessage = null;
        java.lang.String alertModelAlertTitle = null;
        // 0x3 combines the model bit 0x1 and the invalidate bit 0x2. After only setAlertModel, 0x1
        // & 0x3 = 0x1, so every view is refreshed.
        long dirtyFlagsFor0x3L = dirtyFlags & 0x3L;

        if (dirtyFlagsFor0x3L != 0) {
            // With a null model, the three strings stay null and are still written to the text
            // views below.
            if (alertModel != null) {
                // read alertModel.alertMessage
                alertModelAlertMessage = alertModel.getAlertMessage();
                // read alertModel.alertDateAndTime
                alertModelAlertDateAndTime = alertModel.getAlertDateAndTime();
                // read alertModel.alertTitle
                alertModelAlertTitle = alertModel.getAlertTitle();
            }
        }
        if (dirtyFlagsFor0x3L != 0) {
            // The image adapter gets the model itself, even when it is null.
            com.galdero.cooleranalytics.utils.BindingAdapterKt.isItemSoldOut(this.imgSoldOut, alertModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtAlertDateAndTime, alertModelAlertDateAndTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtAlertMessage, alertModelAlertMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtAlertTitle, alertModelAlertTitle);
        }
    }
}
