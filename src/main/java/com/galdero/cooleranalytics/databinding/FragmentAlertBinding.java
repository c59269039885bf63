/*
 * Exposes the views of the fragment_alert layout (two image buttons, a RecyclerView and two text
 * views) plus two nullable Boolean bindable values whose setters a subclass supplies. inflate
 * creates the views from the layout and bind wraps views that already exist. In both cases the
 * library returns the concrete binding for the layout, and callers work through the public fields
 * and setters.
 */
package com.galdero.cooleranalytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.galdero.cooleranalytics.R;

public abstract class FragmentAlertBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton btnNext;

  @NonNull
  public final AppCompatImageButton btnRefreshScreenOne;

  @NonNull
  public final RecyclerView rvActivityAlert;

  @NonNull
  public final MaterialTextView txtNoAlertData;

  @NonNull
  public final MaterialTextView txtTitle;

  /**
   * Boxed, so it may be null until setIsWindowDisabled runs; getIsWindowDisabled returns it
   * unchanged.
   */
  @Bindable
  protected Boolean mIsWindowDisabled;

  /**
   * Same rules as mIsWindowDisabled: null until set, and returned as stored.
   */
  @Bindable
  protected Boolean mIsLoading;

  /**
   * Keeps views a subclass has already located and passes the observable field count to the base
   * class.
   */
  protected FragmentAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton btnNext,
      AppCompatImageButton btnRefreshScreenOne,
      RecyclerView rvActivityAlert,
      MaterialTextView txtNoAlertData,
      MaterialTextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.btnRefreshScreenOne = btnRefreshScreenOne;
    this.rvActivityAlert = rvActivityAlert;
    this.txtNoAlertData = txtNoAlertData;
    this.txtTitle = txtTitle;
  }

  public abstract void setIsWindowDisabled(@Nullable Boolean isWindowDisabled);

  @Nullable
  public Boolean getIsWindowDisabled() {
    return mIsWindowDisabled;
  }

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  /**
   * Uses the default component. attachToRoot decides whether the views are added to root or root
   * only provides layout parameters.
   */
  @NonNull
  public static FragmentAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAlertBinding>inflateInternal(inflater, R.layout.fragment_alert, root, attachToRoot, component);
  }

  /**
   * Inflates detached with no parent, so no container layout parameters are applied.
   */
  @NonNull
  public static FragmentAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAlertBinding>inflateInternal(inflater, R.layout.fragment_alert, null, false, component);
  }

  /**
   * The cast in the component overload assumes the view is the root of a fragment_alert layout.
   */
  public static FragmentAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAlertBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAlertBinding)bind(component, view, R.layout.fragment_alert);
  }
}
