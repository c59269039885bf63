/*
 * Implements the header binding by applying one minimum height to all eight text views in the
 * header, the two public ones and six private ones. The constructor maps the nine views of the
 * layout, marks everything dirty and requests a rebind. The height setter sets a dirty bit under
 * the object's lock and requests another rebind. executeBindings takes and clears the bits and,
 * when either the height bit or the full-refresh bit is set, writes the unboxed height to every
 * text view.
 */
package com.galdero.cooleranalytics.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TableTitleBindingImpl extends TableTitleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat rootLayout;

  /**
   * Header cells with no public field; they are kept so executeBindings can set their minimum
   * height.
   */
  @NonNull
  private final com.google.android.material.textview.MaterialTextView textView2;

  @NonNull
  private final com.google.android.material.textview.MaterialTextView textView4;

  @NonNull
  private final com.google.android.material.textview.MaterialTextView textView5;

  @NonNull
  private final com.google.android.material.textview.MaterialTextView textView6;

  @NonNull
  private final com.google.android.material.textview.MaterialTextView textView7;

  @NonNull
  private final com.google.android.material.textview.MaterialTextView textView8;

  /**
   * Bit 0x2 marks a new minimum height and 0x4 a full refresh; the constructor's invalidateAll
   * replaces the -1 start value with 0x4.
   */
  private long mDirtyFlags = -1L;

  public TableTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private TableTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 is the date and slot 3 the temperature label; slots 2 and 4 to 8 go to the private
    // text views and slot 0 to the root layout.
    super(bindingComponent, root, 0
        , (com.google.android.material.textview.MaterialTextView) bindings[1]
        , (com.google.android.material.textview.MaterialTextView) bindings[3]
        );
    this.rootLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    this.rootLayout.setTag(null);
    this.textView2 = (com.google.android.material.textview.MaterialTextView) bindings[2];
    this.textView2.setTag(null);
    this.textView4 = (com.google.android.material.textview.MaterialTextView) bindings[4];
    this.textView4.setTag(null);
    this.textView5 = (com.google.android.material.textview.MaterialTextView) bindings[5];
    this.textView5.setTag(null);
    this.textView6 = (com.google.android.material.textview.MaterialTextView) bindings[6];
    this.textView6.setTag(null);
    this.textView7 = (com.google.android.material.textview.MaterialTextView) bindings[7];
    this.textView7.setTag(null);
    this.textView8 = (com.google.android.material.textview.MaterialTextView) bindings[8];
    this.textView8.setTag(null);
    this.txtDate.setTag(null);
    this.txtTemperatureLabel.setTag(null);
    // After the layout tags are cleared, setRootTag records this binding on the root view so it
    // can be found from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means a pass is still due, for example 0x2 right after setMinHeight.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Same variable ids as the row binding: 4 for the Boolean and 8 for the height; other ids
    // return false.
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
        // ORs in the bit so a pending full refresh survives: 0x4 | 0x2 = 0x6.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero local fields nothing is observed, so this is never asked to react.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Snapshot and clear in one locked step, so a setter that runs mid-pass sets new bits and
        // schedules another pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.Integer minHeight = mMinHeight;
    int androidxDatabindingViewDataBindingSafeUnboxMinHeight = 0;

    // If a null height was set, safeUnbox yields 0, so every cell's minimum height drops to 0.
    if ((dirtyFlags & 0x6L) != 0) {
        // read ViewDataBinding.safeUnbox(minHeight)
        androidxDatabindingViewDataBindingSafeUnboxMinHeight = ViewDataBinding.safeUnbox(minHeight);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        this.textView2.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
        this.textView4.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
        this.textView5.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
        this.textView6.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
        this.textView7.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
        this.textView8.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
        this.txtDate.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
        this.txtTemperatureLabel.setMinHeight(androidxDatabindingViewDataBindingSafeUnboxMinHeight);
    }
  }
}
