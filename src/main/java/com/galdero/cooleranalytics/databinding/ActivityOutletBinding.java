/*
 * Binding for the outlet screen layout. It exposes the outlet RecyclerView, a nested binding for
 * the toolbar, and nullable Boolean variables for loading and window-disabled state. The static
 * inflate and bind methods work as in the other layout bindings but target
 * R.layout.activity_outlet. ActivityOutletBindingImpl implements the setters and forwards both
 * values to an included progress bar binding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.galdero.cooleranalytics.databinding.TootbarBinding;
import com.galdero.cooleranalytics.R;

public abstract class ActivityOutletBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvOutletList;

  /**
   * This is a nested binding for the toolbar, not a view. ActivityOutletBindingImpl creates it by
   * binding the toolbar's view.
   */
  @NonNull
  public final TootbarBinding toolbarLayout;

  /**
   * Hold the last values given to the setters, and the getters return them as they are, null
   * included.
   */
  @Bindable
  protected Boolean mIsWindowDisabled;

  @Bindable
  protected Boolean mIsLoading;

  protected ActivityOutletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvOutletList,
      TootbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvOutletList = rvOutletList;
    this.toolbarLayout = toolbarLayout;
  }

  public abstract void setIsWindowDisabled(@Nullable Boolean isWindowDisabled);

  @Nullable
  public Boolean getIsWindowDisabled() {
    return mIsWindowDisabled;
  }

  /**
   * Implementations record the value and schedule a rebind; views change only when pending
   * bindings are executed.
   */
  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static ActivityOutletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOutletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOutletBinding>inflateInternal(inflater, R.layout.activity_outlet, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOutletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOutletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOutletBinding>inflateInternal(inflater, R.layout.activity_outlet, null, false, component);
  }

  /**
   * Wraps an already inflated outlet view with the default component.
   */
  public static ActivityOutletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOutletBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityOutletBinding)bind(component, view, R.layout.activity_outlet);
  }
}
