/*
 * Binds the table fragment's layout and passes four values down to its included layouts:
 * isFromStepTwo, isWindowDisabled, minHeight and isLoading. Each setter stores its value, sets one
 * bit in mDirtyFlags and asks for a rebind. executeBindings takes and clears the flags under the
 * lock, pushes only the changed values into the child bindings, and then runs each child's pending
 * bindings. The bits are 0x1, 0x2 and 0x4 for changes in the planogram, title and current child
 * bindings, 0x8 isFromStepTwo, 0x10 isWindowDisabled, 0x20 minHeight, 0x40 isLoading, and 0x80 for
 * invalidate-all.
 */
package com.galdero.cooleranalytics.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.galdero.cooleranalytics.R;

public class FragmentTableDataBindingImpl extends FragmentTableDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eight slots, matching the size of the bindings array. The includes whose
        // parent is slot 0 (the root) go to slots 4 and 5, and those under slot 1 (the
        // LinearLayoutCompat) go to slots 2 and 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"planogram_purity_layout", "app_progress_bar"},
            new int[] {4, 5},
            new int[] {R.layout.planogram_purity_layout, R.layout.app_progress_bar});
        sIncludes.setIncludes(1, 
            new String[] {"table_title", "table_current"},
            new int[] {2, 3},
            new int[] {R.layout.table_title, R.layout.table_current});
        // Views that are only looked up by id get the remaining slots, 6 and 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textViewTitle, 6);
        sViewsWithIds.put(R.id.recyclerViewMovieList, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final com.galdero.cooleranalytics.databinding.AppProgressBarBinding mboundView01;

    /**
     * Starting at -1 marks every bit dirty until the constructor's invalidateAll replaces it with
     * 0x80.
     */
    private long mDirtyFlags = -1L;

    public FragmentTableDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the 8-entry array at the slots declared
        // in sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentTableDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 matches the observed child bindings handled by onFieldChange
        // cases 0 to 2. The views are passed in the order the base constructor declares.
        super(bindingComponent, root, 3
            , (com.galdero.cooleranalytics.databinding.PlanogramPurityLayoutBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.galdero.cooleranalytics.databinding.TableCurrentBinding) bindings[3]
            , (com.galdero.cooleranalytics.databinding.TableTitleBinding) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.galdero.cooleranalytics.databinding.AppProgressBarBinding) bindings[5];
        // Each included binding is registered as contained, so that it rebinds as part of this
        // parent's pass.
        setContainedBinding(this.mboundView01);
        setContainedBinding(this.planogramPurityLayout);
        setContainedBinding(this.tableCurrentLayout);
        setContainedBinding(this.tableTitleLayout);
        this.topLayout.setTag(null);
        setRootTag(root);
        // Invalidating here makes the first pass push every value, even those still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed. The 0x80 bit is part of every mask in
                // executeBindings, so all four values are pushed on the next pass.
                mDirtyFlags = 0x80L;
        }
        // Children are invalidated too, so their own views are refreshed and not only the values
        // forwarded to them.
        tableTitleLayout.invalidateAll();
        tableCurrentLayout.invalidateAll();
        planogramPurityLayout.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true at the first pending source: this binding's own flags first, then each
        // child in turn.
        if (tableTitleLayout.hasPendingBindings()) {
            return true;
        }
        if (tableCurrentLayout.hasPendingBindings()) {
            return true;
        }
        if (planogramPurityLayout.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The variable ids are 4 (isFromStepTwo), 6 (isWindowDisabled), 8 (minHeight) and 5
        // (isLoading). Any other id returns false. A value of the wrong type throws
        // ClassCastException at the cast.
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
        this.mIsFromStepTwo = IsFromStepTwo;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Observers of this binding learn that id 4 changed, and requestRebind schedules
        // executeBindings. The three setters below follow the same pattern with their own bit and
        // id.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setIsWindowDisabled(@Nullable Boolean IsWindowDisabled) {
        this.mIsWindowDisabled = IsWindowDisabled;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setMinHeight(@Nullable Integer MinHeight) {
        this.mMinHeight = MinHeight;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setIsLoading(@Nullable Boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tableTitleLayout.setLifecycleOwner(lifecycleOwner);
        tableCurrentLayout.setLifecycleOwner(lifecycleOwner);
        planogramPurityLayout.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId picks the child: 0 is planogram, 1 is title, 2 is current. Only fieldId
        // 0 marks the bit. Returning true tells the base class to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangePlanogramPurityLayout((com.galdero.cooleranalytics.databinding.PlanogramPurityLayoutBinding) object, fieldId);
            case 1 :
                return onChangeTableTitleLayout((com.galdero.cooleranalytics.databinding.TableTitleBinding) object, fieldId);
            case 2 :
                return onChangeTableCurrentLayout((com.galdero.cooleranalytics.databinding.TableCurrentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlanogramPurityLayout(com.galdero.cooleranalytics.databinding.PlanogramPurityLayoutBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTableTitleLayout(com.galdero.cooleranalytics.databinding.TableTitleBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTableCurrentLayout(com.galdero.cooleranalytics.databinding.TableCurrentBinding ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared under the lock. A setter that runs during this pass then
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals so that one pass uses one consistent set of values.
        java.lang.Boolean isFromStepTwo = mIsFromStepTwo;
        java.lang.Boolean isWindowDisabled = mIsWindowDisabled;
        java.lang.Integer minHeight = mMinHeight;
        java.lang.Boolean isLoading = mIsLoading;
        // Each mask pairs one value's bit with 0x80. For example, after only setMinHeight,
        // dirtyFlags is 0x20. Then 0x20 & 0xa0 = 0x20 forwards minHeight, while the 0x88, 0x90 and
        // 0xc0 checks give 0 and are skipped.
        long dirtyFlagsFor0x88L = dirtyFlags & 0x88L;
        long dirtyFlagsFor0x90L = dirtyFlags & 0x90L;
        long dirtyFlagsFor0xa0L = dirtyFlags & 0xa0L;

        // 0xc0 is the isLoading bit 0x40 plus 0x80.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.mboundView01.setIsLoading(isLoading);
        }
        if (dirtyFlagsFor0x90L != 0) {
            this.mboundView01.setIsWindowDisabled(isWindowDisabled);
        }
        if (dirtyFlagsFor0x88L != 0) {
            this.planogramPurityLayout.setIsFromStepTwo(isFromStepTwo);
            this.tableCurrentLayout.setIsFromStepTwo(isFromStepTwo);
            this.tableTitleLayout.setIsFromStepTwo(isFromStepTwo);
        }
        if (dirtyFlagsFor0xa0L != 0) {
            this.tableCurrentLayout.setMinHeight(minHeight);
            this.tableTitleLayout.setMinHeight(minHeight);
        }
        // Children execute after their inputs are set, so they bind the new values within this
        // same pass.
        executeBindingsOn(tableTitleLayout);
        executeBindingsOn(tableCurrentLayout);
        executeBindingsOn(planogramPurityLayout);
        executeBindingsOn(mboundView01);
    }
}
