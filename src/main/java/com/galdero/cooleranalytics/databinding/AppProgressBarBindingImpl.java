/*
 * Concrete progress bar binding. It maps the layout into three slots, with the root as
 * progressContainer, and marks all flags dirty. Each setter sets its bit and requests a rebind.
 * executeBindings takes and clears the bits under the lock, unboxes both Booleans, and passes the
 * container and both values to isProgressLoading in BindingAdapterKt. The login and outlet
 * bindings drive it by calling its setters and then executing its bindings.
 */
package com.galdero.cooleranalytics.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdero.cooleranalytics.R;

public class AppProgressBarBindingImpl extends AppProgressBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // progressBar goes to slot 1 and tvMessage to slot 2. The root has no entry because it
        // always fills slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 1);
        sViewsWithIds.put(R.id.tvMessage, 2);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public AppProgressBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AppProgressBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            );
        // progressContainer is the root here, so the root's mapping tag is cleared through it.
        this.progressContainer.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 on its own satisfies the 0x7 mask in executeBindings, so a full invalidation
                // still makes the adapter call.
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
        // Ids 6 and 5 match the ids used by the including bindings' setVariable. Other ids give
        // false, and a non-Boolean value throws ClassCastException.
        if (6 == variableId) {
            setIsWindowDisabled((java.lang.Boolean) variable);
        }
        else if (5 == variableId) {
            setIsLoading((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsWindowDisabled(@Nullable java.lang.Boolean IsWindowDisabled) {
        this.mIsWindowDisabled = IsWindowDisabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs observers of this binding, then requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setIsLoading(@Nullable java.lang.Boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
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
        // The fields are read after the flags are taken. A value set during the pass is used now,
        // and its bit triggers one more pass.
        java.lang.Boolean isWindowDisabled = mIsWindowDisabled;
        java.lang.Boolean isLoading = mIsLoading;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsWindowDisabled = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsLoading = false;

        // Any of the three bits triggers the adapter call, and both values are recomputed even
        // when only one changed, with safeUnbox turning null into false. Example:
        // setIsLoading(null) sets 0x2, and 0x2 & 0x7 is 2. isLoading therefore unboxes to false,
        // and isProgressLoading receives the container, then false for loading, then the current
        // window-disabled value.
        if ((dirtyFlags & 0x7L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(isWindowDisabled)
                androidxDatabindingViewDataBindingSafeUnboxIsWindowDisabled = androidx.databinding.ViewDataBinding.safeUnbox(isWindowDisabled);
                // read androidx.databinding.ViewDataBinding.safeUnbox(isLoading)
                androidxDatabindingViewDataBindingSafeUnboxIsLoading = androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            com.galdero.cooleranalytics.utils.BindingAdapterKt.isProgressLoading(this.progressContainer, androidxDatabindingViewDataBindingSafeUnboxIsLoading, androidxDatabindingViewDataBindingSafeUnboxIsWindowDisabled);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isWindowDisabled
        flag 1 (0x2L): isLoading
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
