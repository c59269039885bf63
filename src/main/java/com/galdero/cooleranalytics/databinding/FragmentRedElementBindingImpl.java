/*
 * Binds the red element fragment layout. It finds the views and two included child bindings,
 * stores four variables and forwards them to those children. Each setter records a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later snapshots and clears the bits and
 * pushes only the changed values: isLoading and isWindowDisabled go to the progress bar binding,
 * and isFromStepTwo and minHeight go to the title binding. Invalidation, pending checks, the
 * lifecycle owner and binding execution all pass from this object down to both children.
 */
package com.galdero.cooleranalytics.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.galdero.cooleranalytics.R;

public class FragmentRedElementBindingImpl extends FragmentRedElementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 is the root, 1 the linear layout, 2 and 3 the included bindings, and 4 to
        // 6 the views that have only an id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The root view in slot 0 hosts the included progress bar layout, whose binding lands in
        // slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"app_progress_bar"},
            new int[] {3},
            new int[] {R.layout.app_progress_bar});
        // The linear layout in slot 1 hosts the included title layout, whose binding lands in slot
        // 2.
        sIncludes.setIncludes(1, 
            new String[] {"red_element_title_layout"},
            new int[] {2},
            new int[] {R.layout.red_element_title_layout});
        // Views that carry an id but no binding expression, each keyed by its id to the slot it
        // fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guidelineStart, 4);
        sViewsWithIds.put(R.id.textViewTitle, 5);
        sViewsWithIds.put(R.id.rvRedElement, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final AppProgressBarBinding mboundView01;

    public FragmentRedElementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a seven-slot array using sIncludes and
        // sViewsWithIds; the private constructor then reads the views out of that array by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentRedElementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; onFieldChange treats local field 0 as the
        // title layout binding.
        super(bindingComponent, root, 1
            , (Guideline) bindings[4]
            , (LinearLayoutCompat) bindings[1]
            , (RecyclerView) bindings[6]
            , (RedElementTitleLayoutBinding) bindings[2]
            , (MaterialTextView) bindings[5]
            );
        // Clears the tag the layout put on these views so that mapBindings could find them.
        this.linLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (AppProgressBarBinding) bindings[3];
        // Registers both child bindings as contained in this one, which ties their rebinds to this
        // parent binding.
        setContainedBinding(this.mboundView01);
        setContainedBinding(this.tableTitleLayout);
        setRootTag(root);
        // Starts with a full refresh so the first executeBindings pushes all four variables to the
        // children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them: 0x20 is the full-refresh bit,
                // and every mask in executeBindings includes it, so every forward runs on the next
                // pass.
                mDirtyFlags = 0x20L;
        }
        // Each child is told to refresh everything too, so its own views are rebound when
        // executeBindingsOn reaches it.
        tableTitleLayout.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true if this binding or either child still has unapplied changes; its own flags
        // are read under the lock, and the children are asked after the lock is released.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tableTitleLayout.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Known ids route to typed setters, and any other id returns false so the caller learns
        // this layout has no such variable; a value of the wrong type fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (4 == variableId) {
            setIsFromStepTwo((Boolean) variable);
        }
        else if (6 == variableId) {
            setIsWindowDisabled((Boolean) variable);
        }
        else if (8 == variableId) {
            setMinHeight((Integer) variable);
        }
        else if (5 == variableId) {
            setIsLoading((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsFromStepTwo(@Nullable Boolean IsFromStepTwo) {
        // All four setters follow the same order: store the value, set the variable's dirty bit
        // under the lock (0x2, 0x4, 0x8 or 0x10), notify observers with the variable's id, then
        // schedule a rebind.
        this.mIsFromStepTwo = IsFromStepTwo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setIsWindowDisabled(@Nullable Boolean IsWindowDisabled) {
        this.mIsWindowDisabled = IsWindowDisabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setMinHeight(@Nullable Integer MinHeight) {
        this.mMinHeight = MinHeight;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(@Nullable Boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner down so both included layouts observe the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        tableTitleLayout.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTableTitleLayout((RedElementTitleLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTableTitleLayout(RedElementTitleLayoutBinding TableTitleLayout, int fieldId) {
        // 0 is the id for "all properties changed"
        if (fieldId == 0) {
            synchronized(this) {
                    // Marks bit 0x1 and returns true so a rebind follows; a change to any other
                    // single property of the title binding returns false and is not tracked here.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags inside one lock, so a setter racing this pass sets a fresh
        // bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The values are read after the lock is released, so a value changed in between is pushed
        // now and pushed again on its own pass.
        Boolean isFromStepTwo = mIsFromStepTwo;
        Boolean isWindowDisabled = mIsWindowDisabled;
        Integer minHeight = mMinHeight;
        Boolean isLoading = mIsLoading;
        // Each mask pairs one variable's bit with the full-refresh bit 0x20. Example: after only
        // setMinHeight the flags are 0x8, so only 0x28 & 0x8 = 0x8 is nonzero and only minHeight
        // reaches the title binding; after invalidateAll the flags are 0x20 and all four masks
        // match.
        long dirtyFlagsOrDataBinding21 = dirtyFlags & 0x22L;
        long dirtyFlagsOrvisibilityAppProgressBarvisibilityViewViewGoneVIEWVISIBLEandvisibilityGetIsLoa63 = dirtyFlags & 0x24L;
        long dirtyFlagsOrTableMinHeightInPixels38 = dirtyFlags & 0x28L;
        long dirtyFlagsOrvisibilityRecyclerViewListvisibilityViewViewVisibleVIEWGONEandvisibilityTableVi47 = dirtyFlags & 0x30L;

        if ((dirtyFlagsOrvisibilityRecyclerViewListvisibilityViewViewVisibleVIEWGONEandvisibilityTableVi47) != 0) {
            this.mboundView01.setIsLoading(isLoading);
        }
        if ((dirtyFlagsOrvisibilityAppProgressBarvisibilityViewViewGoneVIEWVISIBLEandvisibilityGetIsLoa63) != 0) {
            this.mboundView01.setIsWindowDisabled(isWindowDisabled);
        }
        if ((dirtyFlagsOrDataBinding21) != 0) {
            this.tableTitleLayout.setIsFromStepTwo(isFromStepTwo);
        }
        if ((dirtyFlagsOrTableMinHeightInPixels38) != 0) {
            this.tableTitleLayout.setMinHeight(minHeight);
        }
        // Runs the children's pending bindings in this same pass, after the values above have been
        // handed to them.
        executeBindingsOn(tableTitleLayout);
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
