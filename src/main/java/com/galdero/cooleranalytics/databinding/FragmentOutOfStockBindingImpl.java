/*
 * Supplies the concrete binding for fragment_out_of_stock: the constructor walks the view tree
 * once, finds the five identified views by their slot in sViewsWithIds and hands them to the base
 * class. The two variable setters only store their value, and executeBindings just clears the
 * dirty flags, so no view property is written from these variables here. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under the object's lock.
 */
package com.galdero.cooleranalytics.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdero.cooleranalytics.R;

public class FragmentOutOfStockBindingImpl extends FragmentOutOfStockBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array that mapBindings fills; slot 0 is the
   * root, so the ids take slots 1 to 5 and the array size passed below is 6.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btnRefreshScreenOne, 1);
    sViewsWithIds.put(R.id.btnNext, 2);
    sViewsWithIds.put(R.id.txtTitle, 3);
    sViewsWithIds.put(R.id.rvOutOfStockAlert, 4);
    sViewsWithIds.put(R.id.txtNoAlertData, 5);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentOutOfStockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentOutOfStockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (com.google.android.material.textview.MaterialTextView) bindings[5]
        , (com.google.android.material.textview.MaterialTextView) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Removes the layout tag that mapBindings used to find the root; setRootTag then stores this
    // binding on the root so later bind calls on that view find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces, rather than ORs into, any pending flags; 0x4 is the only bit this class sets,
        // and executeBindings resets the field to 0.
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
    // Routes a numeric variable id to its setter, 6 to setIsWindowDisabled and 5 to setIsLoading;
    // any other id returns false so the caller learns the variable is not part of this layout. A
    // non-Boolean value throws ClassCastException at the cast.
    if (6 == variableId) {
      setIsWindowDisabled((Boolean) variable);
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
  public void setIsWindowDisabled(@Nullable Boolean IsWindowDisabled) {
    mIsWindowDisabled = IsWindowDisabled;
  }

  @Override
  public void setIsLoading(@Nullable Boolean IsLoading) {
    mIsLoading = IsLoading;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
