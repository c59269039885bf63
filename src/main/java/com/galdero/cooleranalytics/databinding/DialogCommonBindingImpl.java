/*
 * Concrete binding for dialog_common. It locates every view once at construction and keeps a bit
 * set of which inputs changed, so each pass writes only what changed. Each setter stores its
 * value, sets its dirty bit and requests a rebind. executeBindings later takes and clears the bits
 * under the object lock, and copies the message into txtLabel when the message bit or the
 * full-refresh bit is set. Bit 0x4 means full refresh; invalidateAll sets it, and the constructor
 * calls invalidateAll so the first pass writes everything.
 */
package com.galdero.cooleranalytics.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdero.cooleranalytics.R;

public class DialogCommonBindingImpl extends DialogCommonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root and slot 1 is
        // txtLabel; neither is listed here, because both are found by their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.glVStart, 2);
        sViewsWithIds.put(R.id.glVEnd, 3);
        sViewsWithIds.put(R.id.glVCenter, 4);
        sViewsWithIds.put(R.id.glHTop, 5);
        sViewsWithIds.put(R.id.glHBottomTop, 6);
        sViewsWithIds.put(R.id.glHBottom, 7);
        sViewsWithIds.put(R.id.imgStatus, 8);
        sViewsWithIds.put(R.id.btnNegative, 9);
        sViewsWithIds.put(R.id.btnPositive, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public DialogCommonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root, txtLabel and the nine views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DialogCommonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root and txtLabel were located through binding tags. Clearing the tags leaves the
        // views without them once mapping is done.
        this.mboundView0.setTag(null);
        this.txtLabel.setTag(null);
        // Marks the root view with this binding so the binding can be found again from the view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x4 falls inside every mask in executeBindings, so the
                // next pass rewrites all bound views whatever bits were set before.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-refresh bit, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes library variable ids to setters: id 7 goes to setMessage and id 2 to
        // setAlertType. A value of the wrong type throws ClassCastException at the cast. Any other
        // id returns false, so the caller learns that this layout has no such variable.
        if (7 == variableId) {
            setMessage((java.lang.String) variable);
        }
        else if (2 == variableId) {
            setAlertType((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable java.lang.String Message) {
        this.mMessage = Message;
        synchronized(this) {
            // Bit 0x1 marks the message. The lock keeps this update from racing with
            // executeBindings clearing the flags.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on property id 7 are notified before the rebind is scheduled.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setAlertType(@Nullable java.lang.Integer AlertType) {
        this.mAlertType = AlertType;
        synchronized(this) {
            // Bit 0x2 marks the alert type, set under the same lock as the message bit.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so a field change
        // never triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one locked step. A setter that runs during this pass
            // therefore sets fresh bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String message = mMessage;
        java.lang.Integer alertType = mAlertType;
        // Mask 0x5 is the message bit 0x1 plus the full-refresh bit 0x4. After setMessage alone
        // the flags are 0x1, 0x1 & 0x5 is 0x1, and the text is written. After invalidateAll the
        // flags are 0x4, which also passes.
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtLabel, message);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): alertType
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
