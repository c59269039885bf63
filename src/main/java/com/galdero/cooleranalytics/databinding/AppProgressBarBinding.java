/*
 * Binding for the progress bar layout that the login and outlet bindings include. It exposes the
 * progress bar, its container and a message text, and carries the same nullable loading and
 * window-disabled Booleans as those bindings. Static inflate and bind methods target
 * R.layout.app_progress_bar. AppProgressBarBindingImpl turns the two variables into a call that
 * updates the container.
 */
package com.galdero.cooleranalytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.galdero.cooleranalytics.R;

public abstract class AppProgressBarBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  /**
   * This container is the root of the layout, slot 0 in the Impl's array, and it is the view the
   * loading state is applied to.
   */
  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final MaterialTextView tvMessage;

  /**
   * Both Booleans may be null; the Impl unboxes null as false before using them.
   */
  @Bindable
  protected Boolean mIsWindowDisabled;

  @Bindable
  protected Boolean mIsLoading;

  protected AppProgressBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar,
      ConstraintLayout progressContainer,
      MaterialTextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.tvMessage = tvMessage;
  }

  /**
   * The Impl stores the value, flags it dirty and schedules a rebind.
   */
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

  @NonNull
  public static AppProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates with a component given by the caller, attaching to root only when attachToRoot is
    // true.
    return ViewDataBinding.<AppProgressBarBinding>inflateInternal(inflater, R.layout.app_progress_bar, root, attachToRoot, component);
  }

  @NonNull
  public static AppProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppProgressBarBinding>inflateInternal(inflater, R.layout.app_progress_bar, null, false, component);
  }

  /**
   * Wraps an existing progress bar view with the default component.
   */
  public static AppProgressBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppProgressBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (AppProgressBarBinding)bind(component, view, R.layout.app_progress_bar);
  }
}
