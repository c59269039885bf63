/*
 * Binds one row of a table layout: it exposes eight text views of that row as final fields and
 * holds two bindable values, a Boolean and a minimum height. Callers either inflate the row layout
 * through the static inflate overloads or wrap an already inflated view with bind. Every path ends
 * in the library's inflateInternal or bind with R.layout.table_list_item, which builds the
 * concrete subclass. Values are set through the abstract setters, which that subclass implements.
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

public abstract class TableListItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView txtDisplacementStatus;

  @NonNull
  public final MaterialTextView txtDoorCount;

  @NonNull
  public final MaterialTextView txtHour;

  @NonNull
  public final MaterialTextView txtLightStatus;

  @NonNull
  public final MaterialTextView txtPlanogramStatus;

  @NonNull
  public final MaterialTextView txtPowerStatus;

  @NonNull
  public final MaterialTextView txtPurityStatus;

  @NonNull
  public final MaterialTextView txtTemp;

  /**
   * Null until a caller sets it; the getter returns whatever was last stored, null included.
   */
  @Bindable
  protected Boolean mIsFromStepTwo;

  @Bindable
  protected Integer mMinHeight;

  /**
   * The view references arrive already cast from the inflated layout; _localFieldCount tells the
   * base class how many observable fields it tracks.
   */
  protected TableListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView txtDisplacementStatus, MaterialTextView txtDoorCount,
      MaterialTextView txtHour, MaterialTextView txtLightStatus, MaterialTextView txtPlanogramStatus,
      MaterialTextView txtPowerStatus, MaterialTextView txtPurityStatus, MaterialTextView txtTemp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtDisplacementStatus = txtDisplacementStatus;
    this.txtDoorCount = txtDoorCount;
    this.txtHour = txtHour;
    this.txtLightStatus = txtLightStatus;
    this.txtPlanogramStatus = txtPlanogramStatus;
    this.txtPowerStatus = txtPowerStatus;
    this.txtPurityStatus = txtPurityStatus;
    this.txtTemp = txtTemp;
  }

  public abstract void setIsFromStepTwo(@Nullable Boolean isFromStepTwo);

  public Integer getMinHeight() {
    return mMinHeight;
  }

  /**
   * Accepts null; how a null height reaches the views is up to the implementation.
   */
  public abstract void setMinHeight(@Nullable Integer minHeight);

  public Boolean getIsFromStepTwo() {
    return mIsFromStepTwo;
  }

  @NonNull
  public static TableListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so the result matches one inflated through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TableListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the root only supplies layout parameters, and the returned row is
    // not yet added to it.
    return ViewDataBinding.<TableListItemBinding>inflateInternal(inflater, R.layout.table_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static TableListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TableListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row has no layout parameters from a container until one is
    // added.
    return ViewDataBinding.<TableListItemBinding>inflateInternal(inflater, R.layout.table_list_item, null, false, component);
  }

  public static TableListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TableListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the table_list_item layout, since the base bind resolves the binding
    // class by that layout id.
    return (TableListItemBinding)bind(component, view, R.layout.table_list_item);
  }
}
