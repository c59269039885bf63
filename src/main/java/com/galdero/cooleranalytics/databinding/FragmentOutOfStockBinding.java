/*
 * Declares the typed handle for the fragment_out_of_stock layout: five public view references
 * filled once by the constructor, two nullable Boolean variables that layout expressions can read,
 * and static factories that either inflate the layout or wrap an already inflated view. Every
 * factory ends in ViewDataBinding, which builds the concrete subclass; callers then set isLoading
 * and isWindowDisabled through the abstract setters that subclass supplies.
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

public abstract class FragmentOutOfStockBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton btnNext;

  @NonNull
  public final AppCompatImageButton btnRefreshScreenOne;

  @NonNull
  public final RecyclerView rvOutOfStockAlert;

  @NonNull
  public final MaterialTextView txtNoAlertData;

  @NonNull
  public final MaterialTextView txtTitle;

  /**
   * Starts as null and stays so until a setter stores a value; the getter hands back this Boolean
   * as is, so callers that unbox it must handle null first.
   */
  @Bindable
  protected Boolean mIsLoading;

  @Bindable
  protected Boolean mIsWindowDisabled;

  /**
   * Receives views already located by the subclass; _localFieldCount is the number of observable
   * fields the binding tracks and goes straight to ViewDataBinding.
   */
  protected FragmentOutOfStockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton btnNext, AppCompatImageButton btnRefreshScreenOne,
      RecyclerView rvOutOfStockAlert, MaterialTextView txtNoAlertData, MaterialTextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.btnRefreshScreenOne = btnRefreshScreenOne;
    this.rvOutOfStockAlert = rvOutOfStockAlert;
    this.txtNoAlertData = txtNoAlertData;
    this.txtTitle = txtTitle;
  }

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setIsWindowDisabled(@Nullable Boolean isWindowDisabled);

  @Nullable
  public Boolean getIsWindowDisabled() {
    return mIsWindowDisabled;
  }

  /**
   * Uses the process-wide default component, which is null unless one was registered with
   * DataBindingUtil; with attachToRoot true the inflated tree is added to root.
   */
  @NonNull
  public static FragmentOutOfStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOutOfStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOutOfStockBinding>inflateInternal(inflater, R.layout.fragment_out_of_stock, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOutOfStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the root's XML layout params are not applied
   * and the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  @Deprecated
  public static FragmentOutOfStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentOutOfStockBinding>inflateInternal(inflater, R.layout.fragment_out_of_stock, null, false, component);
  }

  @NonNull
  public static FragmentOutOfStockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up or creates the binding for a view inflated from fragment_out_of_stock; the cast
   * assumes the view came from that layout.
   */
  @NonNull
  @Deprecated
  public static FragmentOutOfStockBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOutOfStockBinding)bind(component, view, R.layout.fragment_out_of_stock);
  }
}
