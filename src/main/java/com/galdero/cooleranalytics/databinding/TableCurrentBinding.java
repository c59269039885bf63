/*
 * Declares typed fields for seven text views of table_current and two nullable bindable variables,
 * minHeight and isFromStepTwo. Both setters are abstract and left to the concrete binding, and the
 * getters only return the stored fields. Each static inflate and bind overload ends in
 * ViewDataBinding with the table_current layout id, using DataBindingUtil's default component when
 * the caller passes none.
 */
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

public abstract class TableCurrentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView txtCurrentDisplacement;

  @NonNull
  public final MaterialTextView txtCurrentDoor;

  @NonNull
  public final MaterialTextView txtCurrentLight;

  @NonNull
  public final MaterialTextView txtCurrentPower;

  @NonNull
  public final MaterialTextView txtCurrentTemp;

  @NonNull
  public final MaterialTextView txtPlanogram;

  @NonNull
  public final MaterialTextView txtPurity;

  /**
   * Nullable. Whether and how a null value reaches the views is up to the subclass.
   */
  @Bindable
  protected Integer mMinHeight;

  /**
   * Stored and returned as is; this class gives it no meaning.
   */
  @Bindable
  protected Boolean mIsFromStepTwo;

  protected TableCurrentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView txtCurrentDisplacement, MaterialTextView txtCurrentDoor,
      MaterialTextView txtCurrentLight, MaterialTextView txtCurrentPower,
      MaterialTextView txtCurrentTemp, MaterialTextView txtPlanogram, MaterialTextView txtPurity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtCurrentDisplacement = txtCurrentDisplacement;
    this.txtCurrentDoor = txtCurrentDoor;
    this.txtCurrentLight = txtCurrentLight;
    this.txtCurrentPower = txtCurrentPower;
    this.txtCurrentTemp = txtCurrentTemp;
    this.txtPlanogram = txtPlanogram;
    this.txtPurity = txtPurity;
  }

  /**
   * Abstract so the subclass can tie storing the value to scheduling view updates.
   */
  public abstract void setMinHeight(@Nullable Integer minHeight);

  @Nullable
  public Integer getMinHeight() {
    return mMinHeight;
  }

  public abstract void setIsFromStepTwo(@Nullable Boolean isFromStepTwo);

  @Nullable
  public Boolean getIsFromStepTwo() {
    return mIsFromStepTwo;
  }

  @NonNull
  public static TableCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TableCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root; the binding still wraps the
    // layout's own root view.
    return ViewDataBinding.<TableCurrentBinding>inflateInternal(inflater, R.layout.table_current, root, attachToRoot, component);
  }

  @NonNull
  public static TableCurrentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TableCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated detached, so the caller must attach it and supply layout params.
    return ViewDataBinding.<TableCurrentBinding>inflateInternal(inflater, R.layout.table_current, null, false, component);
  }

  @NonNull
  public static TableCurrentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TableCurrentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from table_current, so the library returns this binding type.
    return (TableCurrentBinding)bind(component, view, R.layout.table_current);
  }
}
