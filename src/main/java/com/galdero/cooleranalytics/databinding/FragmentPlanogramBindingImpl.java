/*
 * Supplies the concrete binding for fragment_planogram, wiring an included progress bar layout to
 * the fragment's two variables. The constructor maps fourteen slots, passes the fragment's own
 * views to the base class and keeps the included AppProgressBarBinding as a child. Each setter
 * stores its value, sets one bit in mDirtyFlags, notifies observers and requests a rebind;
 * executeBindings later takes and clears the flags under the lock and pushes only the changed
 * values into the child. invalidateAll, hasPendingBindings and setLifecycleOwner also act on the
 * child so the two bindings stay in step.
 */
package com.galdero.cooleranalytics.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galdero.cooleranalytics.R;

public class FragmentPlanogramBindingImpl extends FragmentPlanogramBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  static {
    // Allocates include data for all 14 slots, then records that the root, slot 0, includes
    // app_progress_bar, whose binding is stored in slot 3.
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    sIncludes.setIncludes(0, new String[] {"app_progress_bar"}, new int[] {3}, new int[] {R.layout.app_progress_bar});
  }
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 1 is missing here because outOfStockLayout is found by its tag rather than its id, and
    // slot 3 is the include registered above; the ids fill slot 2 and slots 4 to 13.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.outOfStock, 2);
    sViewsWithIds.put(R.id.guidelineStart, 4);
    sViewsWithIds.put(R.id.imgFirstImage, 5);
    sViewsWithIds.put(R.id.imageOneProgress, 6);
    sViewsWithIds.put(R.id.imgSecondImage, 7);
    sViewsWithIds.put(R.id.imageTwoProgress, 8);
    sViewsWithIds.put(R.id.planogramMainLayout, 9);
    sViewsWithIds.put(R.id.planogramLayout, 10);
    sViewsWithIds.put(R.id.realogramMainLayout, 11);
    sViewsWithIds.put(R.id.realogramLayout, 12);
    sViewsWithIds.put(R.id.guidelineEnd, 13);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @Nullable
  private final com.galdero.cooleranalytics.databinding.AppProgressBarBinding mboundView01;

  public FragmentPlanogramBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private FragmentPlanogramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[2] is the root view of an included layout that carries an id, so it is wrapped with
    // OutOfStockLayoutBinding.bind here; if that view is absent the field receives null.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Guideline) bindings[13]
        , (androidx.constraintlayout.widget.Guideline) bindings[4]
        , (android.widget.ProgressBar) bindings[6]
        , (android.widget.ProgressBar) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (bindings[2] != null) ? com.galdero.cooleranalytics.databinding.OutOfStockLayoutBinding.bind((android.view.View) bindings[2]) : null
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[11]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers the included progress bar binding as a child so its rebinds run through this
    // binding.
    this.mboundView01 = (com.galdero.cooleranalytics.databinding.AppProgressBarBinding) bindings[3];
    setContainedBinding(this.mboundView01);
    // Removes the binding tag used to find outOfStockLayout, as done for the root above.
    this.outOfStockLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    // Invalidates the child as well, otherwise its own bindings would not be recomputed when
    // everything here is reset.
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
    // Also reports pending work held by the child, since the child's bindings run inside
    // executeBindings here.
    if (mboundView01.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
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
    this.mIsWindowDisabled = IsWindowDisabled;
    synchronized(this) {
      // Bit 0x1 marks isWindowDisabled; executeBindings tests it through mask 0x5 together with
      // the invalidate-all bit.
      mDirtyFlags |= 0x1L;
    }
    // 6 and 5 are the same ids that setVariable accepts, so observers of this binding see each
    // change under the id of its variable.
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void setIsLoading(@Nullable Boolean IsLoading) {
    this.mIsLoading = IsLoading;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the child uses the same lifecycle owner as this binding.
    mboundView01.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags in one locked step, so a setter that runs after this point sets
    // new bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean isWindowDisabled = mIsWindowDisabled;
    java.lang.Boolean isLoading = mIsLoading;
    long js0 = 0L;

    // Each mask combines a variable's bit with the invalidate-all bit 0x4: after invalidateAll the
    // flags are 0x4, so 0x4 & 0x5 and 0x4 & 0x6 are both non-zero and both values go to the child;
    // after setIsLoading alone the flags are 0x2, so only 0x2 & 0x6 is non-zero and only isLoading
    // is pushed.
    js0 = (dirtyFlags & 0x5L);
    if ((dirtyFlags & 0x6L) != 0) {
        this.mboundView01.setIsLoading(isLoading);
    }
    if (js0 != 0) {
        this.mboundView01.setIsWindowDisabled(isWindowDisabled);
    }
    // Runs the child's pending bindings at once so its views reflect the values just set in this
    // same pass.
    executeBindingsOn(mboundView01);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): isWindowDisabled
      flag 1 (0x2L): isLoading
      flag 2 (0x4L): invalidate all
    flag mapping end*/
}
