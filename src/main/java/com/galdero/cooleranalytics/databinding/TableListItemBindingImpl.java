/*
 * Implements the row binding by pushing one minimum height onto all eight text views. The
 * constructor maps the nine views of the layout, with index 0 the root and 1 to 8 the text views,
 * then marks everything dirty and requests a rebind. The height setter records a dirty bit under
 * the object's lock and requests a rebind. executeBindings later takes and clears the bits and
 * applies only what they mark, so the dirty bits are the state shared between setters,
 * invalidateAll and executeBindings.
 */
package com.galdero.cooleranalytics.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TableListItemBindingImpl extends TableListItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;

  /**
   * Bit 0x2 marks a new minimum height and 0x4 a full refresh; the -1 start value is replaced by
   * invalidateAll in the constructor.
   */
  private long mDirtyFlags = -1L;

  public TableListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root layout plus the eight text views, with no included layouts and no views
    // with plain ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private TableListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from parameter order: slot 6 is the displacement status, 2 door count, 1
    // hour, 5 light, 7 planogram, 4 power, 8 purity and 3 temperature.
    super(bindingComponent, root, 0
        , (com.google.android.material.textview.MaterialTextView) bindings[6]
        , (com.google.android.material.textview.MaterialTextView) bindings[2]
        , (com.google.android.material.textview.MaterialTextView) bindings[1]
        , (com.google.android.material.textview.MaterialTextView) bindings[5]
        , (com.google.android.material.textview.MaterialTextView) bindings[7]
        , (com.google.android.material.textview.MaterialTextView) bindings[4]
        , (com.google.android.material.textview.MaterialTextView) bindings[8]
        , (com.google.android.material.textview.MaterialTextView) bindings[3]
        );
    this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    // Clears the tags the views carried in the layout; setRootTag then records this binding on the
    // root view.
    this.rootLayout.setTag(null);
    this.txtDisplacementStatus.setTag(null);
    this.txtDoorCount.setTag(null);
    this.txtHour.setTag(null);
    this.txtLightStatus.setTag(null);
    this.txtPlanogramStatus.setTag(null);
    this.txtPowerStatus.setTag(null);
    this.txtPurityStatus.setTag(null);
    this.txtTemp.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, since 0x4 alone already covers every binding executeBindings
        // applies.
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
    // Id 4 routes to the Boolean setter and 8 to the height setter; any other id returns false so
    // the caller knows this layout has no such variable. A value of the wrong type throws
    // ClassCastException at the cast.
    if (4 == variableId) {
        setIsFromStepTwo((Boolean) variable);
    }
    else if (8 == variableId) {
        setMinHeight((Integer) variable);
    }
    else {
        variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setIsFromStepTwo(@Nullable Boolean IsFromStepTwo) {
    this.mIsFromStepTwo = IsFromStepTwo;
  }
  @Override
  public void setMinHeight(@Nullable Integer MinHeight) {
    this.mMinHeight = MinHeight;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    // Fires a change for id 8, the same id setVariable maps to this property, before scheduling
    // the rebind.
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (local field count 0), so there is never a change to
    // react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Takes and clears the flags in one locked step, so a setter running during the pass sets
        // fresh bits and causes another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.Integer minHeight = mMinHeight;
    int androidxDatabindingViewDataBindingSafeUnboxMinHeight = 0;

    // Mask 0x6 covers both bits: after setMinHeight the flags are 0x2, and 0x2 & 0x6 = 2, so the
    // height is applied; after invalidateAll 0x4 & 0x6 = 4 does the same. safeUnbox turns a null
    // height into 0.
    if ((dirtyFlags & 0x6L) != 0) {
        // read ViewDataBinding.safeUnbox(minHeight)
        androidxDatabindingViewDataBindingSafeUnboxMinHeight = ViewDataBinding.safeUnbox(minHeight);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        this.txtDisplacementStatus.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
        this.txtDoorCount.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
        this.txtHour.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
        this.txtLightStatus.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
        this.txtPlanogramStatus.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
        this.txtPowerStatus.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
        this.txtPurityStatus.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
        this.txtTemp.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
    }
  }
}
