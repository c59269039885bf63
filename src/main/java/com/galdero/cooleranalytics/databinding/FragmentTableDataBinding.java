/*
 * Declares the binding type for the table data fragment layout. It holds references to a recycler
 * view, a title text view, a top linear layout and three included layout bindings. It also
 * declares four bindable variables: isLoading, isWindowDisabled, minHeight and isFromStepTwo. The
 * getters here return the stored protected fields, while the setters are abstract, so a subclass
 * both stores the value and schedules a rebind. The static factories inflate or bind the
 * fragment_table_data layout and fill in DataBindingUtil's default component when none is given.
 */
package com.galdero.cooleranalytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galdero.cooleranalytics.R;

public abstract class FragmentTableDataBinding extends ViewDataBinding {
  /**
   * A binding for an included layout rather than a single view; the included views are reached
   * through it.
   */
  public final PlanogramPurityLayoutBinding planogramPurityLayout;

  public final RecyclerView recyclerViewMovieList;

  public final TableCurrentBinding tableCurrentLayout;

  public final TableTitleBinding tableTitleLayout;

  public final TextView textViewTitle;

  public final LinearLayoutCompat topLayout;

  @Bindable
  protected Boolean mIsLoading;

  @Bindable
  protected Boolean mIsWindowDisabled;

  @Bindable
  protected Integer mMinHeight;

  @Bindable
  protected Boolean mIsFromStepTwo;

  /**
   * A concrete subclass passes in the views and included bindings it located, along with its
   * observed field count.
   */
  protected FragmentTableDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlanogramPurityLayoutBinding planogramPurityLayout,
      RecyclerView recyclerViewMovieList, TableCurrentBinding tableCurrentLayout,
      TableTitleBinding tableTitleLayout, TextView textViewTitle,
      LinearLayoutCompat topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.planogramPurityLayout = planogramPurityLayout;
    this.recyclerViewMovieList = recyclerViewMovieList;
    this.tableCurrentLayout = tableCurrentLayout;
    this.tableTitleLayout = tableTitleLayout;
    this.textViewTitle = textViewTitle;
    this.topLayout = topLayout;
  }

  /**
   * Abstract so that the implementation can set its dirty bits and request a rebind when it stores
   * the value.
   */
  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    // Returns the last stored value, which is null if it was never set.
    return mIsLoading;
  }

  public abstract void setIsWindowDisabled(@Nullable Boolean isWindowDisabled);

  @Nullable
  public Boolean getIsWindowDisabled() {
    return mIsWindowDisabled;
  }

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
  public static FragmentTableDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters; the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTableDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_table_data and returns the binding ViewDataBinding creates for it, cast to
    // this type.
    return ViewDataBinding.<FragmentTableDataBinding>inflateInternal(inflater, R.layout.fragment_table_data, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTableDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTableDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so layout params declared on the layout's root are not applied.
    return ViewDataBinding.<FragmentTableDataBinding>inflateInternal(inflater, R.layout.fragment_table_data, null, false, component);
  }

  public static FragmentTableDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTableDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from fragment_table_data; the cast fails for a view from
    // another layout.
    return (FragmentTableDataBinding)bind(component, view, R.layout.fragment_table_data);
  }
}
