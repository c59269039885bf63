package com.galdero.cooleranalytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.galdero.cooleranalytics.R;

/**
 * Data binding for red_element_title_layout. Ten title text views share one bindable min height;
 * isFromStepTwo is also declared here.
 */
public abstract class RedElementTitleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView txtBottlerProductsTitle;

  @NonNull
  public final MaterialTextView txtEmptyTitle;

  @NonNull
  public final MaterialTextView txtForeignTitle;

  @NonNull
  public final MaterialTextView txtNCBTitle;

  @NonNull
  public final MaterialTextView txtNonCompliantTitle;

  @NonNull
  public final MaterialTextView txtOsaSKUTitle;

  @NonNull
  public final MaterialTextView txtRealogramFacingsTitle;

  @NonNull
  public final MaterialTextView txtRealogramSKUTitle;

  @NonNull
  public final MaterialTextView txtSSDTitle;

  @NonNull
  public final MaterialTextView txtTimeTitle;

  /**
   * May be null. The implementation applies null as a min height of 0.
   */
  @Bindable
  protected Integer mMinHeight;

  /**
   * May be null.
   */
  @Bindable
  protected Boolean mIsFromStepTwo;

  protected RedElementTitleLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialTextView txtBottlerProductsTitle,
      MaterialTextView txtEmptyTitle, MaterialTextView txtForeignTitle,
      MaterialTextView txtNCBTitle, MaterialTextView txtNonCompliantTitle,
      MaterialTextView txtOsaSKUTitle, MaterialTextView txtRealogramFacingsTitle,
      MaterialTextView txtRealogramSKUTitle, MaterialTextView txtSSDTitle,
      MaterialTextView txtTimeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtBottlerProductsTitle = txtBottlerProductsTitle;
    this.txtEmptyTitle = txtEmptyTitle;
    this.txtForeignTitle = txtForeignTitle;
    this.txtNCBTitle = txtNCBTitle;
    this.txtNonCompliantTitle = txtNonCompliantTitle;
    this.txtOsaSKUTitle = txtOsaSKUTitle;
    this.txtRealogramFacingsTitle = txtRealogramFacingsTitle;
    this.txtRealogramSKUTitle = txtRealogramSKUTitle;
    this.txtSSDTitle = txtSSDTitle;
    this.txtTimeTitle = txtTimeTitle;
  }

  /**
   * Setting this notifies property 8 and schedules a rebind of all ten titles.
   */
  public abstract void setMinHeight(@Nullable Integer minHeight);

  @Nullable
  public Integer getMinHeight() {
    return mMinHeight;
  }

  /**
   * The implementation only stores this value. It sets no dirty flag and schedules no rebind.
   */
  public abstract void setIsFromStepTwo(@Nullable Boolean isFromStepTwo);

  @Nullable
  public Boolean getIsFromStepTwo() {
    return mIsFromStepTwo;
  }

  @NonNull
  public static RedElementTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RedElementTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through as given, so root must be non-null when it is true.
    return ViewDataBinding.<RedElementTitleLayoutBinding>inflateInternal(inflater, R.layout.red_element_title_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RedElementTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RedElementTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent. The caller attaches the returned root.
    return ViewDataBinding.<RedElementTitleLayoutBinding>inflateInternal(inflater, R.layout.red_element_title_layout, null, false, component);
  }

  @NonNull
  public static RedElementTitleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RedElementTitleLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of red_element_title_layout.
    return (RedElementTitleLayoutBinding)bind(component, view, R.layout.red_element_title_layout);
  }
}
