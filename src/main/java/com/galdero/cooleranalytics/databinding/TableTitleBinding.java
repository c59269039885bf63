/*
 * Binds the header row of a table layout: it exposes the date and temperature label text views and
 * holds the same two bindable values as the row binding, a Boolean and a minimum height. The
 * static inflate and bind overloads all resolve to R.layout.table_title through the library, which
 * builds the concrete subclass. The abstract setters are implemented in that subclass.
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

public abstract class TableTitleBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView txtDate;

  @NonNull
  public final MaterialTextView txtTemperatureLabel;

  @Bindable
  protected Boolean mIsFromStepTwo;

  @Bindable
  protected Integer mMinHeight;

  /**
   * Only two of the header's text views are public here; the other header cells stay private to
   * the implementation.
   */
  protected TableTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView txtDate, MaterialTextView txtTemperatureLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtDate = txtDate;
    this.txtTemperatureLabel = txtTemperatureLabel;
  }

  public abstract void setIsFromStepTwo(@Nullable Boolean isFromStepTwo);

  public Integer getMinHeight() {
    return mMinHeight;
  }

  public abstract void setMinHeight(@Nullable Integer minHeight);

  public Boolean getIsFromStepTwo() {
    return mIsFromStepTwo;
  }

  @NonNull
  public static TableTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, like DataBindingUtil does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TableTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout parameters, and the header is not
    // yet added to it.
    return ViewDataBinding.<TableTitleBinding>inflateInternal(inflater, R.layout.table_title, root, attachToRoot, component);
  }

  @NonNull
  public static TableTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TableTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TableTitleBinding>inflateInternal(inflater, R.layout.table_title, null, false, component);
  }

  public static TableTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TableTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the table_title layout, since the base bind resolves the binding
    // class by that layout id.
    return (TableTitleBinding)bind(component, view, R.layout.table_title);
  }
}
