/*
 * Declares the typed handle for the fragment_planogram layout: two guidelines, two image views
 * each paired with a ProgressBar, five LinearLayoutCompat containers and the nested
 * OutOfStockLayoutBinding of an included layout. Like the other bindings, it keeps two nullable
 * Boolean variables, isLoading and isWindowDisabled, behind abstract setters, and offers static
 * inflate and bind factories that all resolve through ViewDataBinding with the fragment_planogram
 * layout id.
 */
package com.galdero.cooleranalytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdero.cooleranalytics.R;

public abstract class FragmentPlanogramBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ProgressBar imageOneProgress;

  @NonNull
  public final ProgressBar imageTwoProgress;

  @NonNull
  public final AppCompatImageView imgFirstImage;

  @NonNull
  public final AppCompatImageView imgSecondImage;

  /**
   * Holds the binding of an included layout rather than a plain view, so callers reach its views
   * through this object; the subclass builds it by calling OutOfStockLayoutBinding.bind on the
   * included root view.
   */
  @NonNull
  public final OutOfStockLayoutBinding outOfStock;

  @NonNull
  public final LinearLayoutCompat outOfStockLayout;

  @NonNull
  public final LinearLayoutCompat planogramLayout;

  @NonNull
  public final LinearLayoutCompat planogramMainLayout;

  @NonNull
  public final LinearLayoutCompat realogramLayout;

  @NonNull
  public final LinearLayoutCompat realogramMainLayout;

  /**
   * Both variables start null; the setters below are abstract, so storing the value and any rebind
   * scheduling depend on the subclass.
   */
  @Bindable
  protected Boolean mIsLoading;

  @Bindable
  protected Boolean mIsWindowDisabled;

  /**
   * Assigns by position, so the subclass must pass arguments in exactly this order; swapping two
   * same-typed arguments, such as the two guidelines or the two progress bars, would compile and
   * silently cross the references.
   */
  protected FragmentPlanogramBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineEnd, Guideline guidelineStart, ProgressBar imageOneProgress,
      ProgressBar imageTwoProgress, AppCompatImageView imgFirstImage,
      AppCompatImageView imgSecondImage, OutOfStockLayoutBinding outOfStock,
      LinearLayoutCompat outOfStockLayout, LinearLayoutCompat planogramLayout,
      LinearLayoutCompat planogramMainLayout, LinearLayoutCompat realogramLayout,
      LinearLayoutCompat realogramMainLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imageOneProgress = imageOneProgress;
    this.imageTwoProgress = imageTwoProgress;
    this.imgFirstImage = imgFirstImage;
    this.imgSecondImage = imgSecondImage;
    this.outOfStock = outOfStock;
    this.outOfStockLayout = outOfStockLayout;
    this.planogramLayout = planogramLayout;
    this.planogramMainLayout = planogramMainLayout;
    this.realogramLayout = realogramLayout;
    this.realogramMainLayout = realogramMainLayout;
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
   * Delegates to the four-argument form with the default component, which is null unless one was
   * registered through DataBindingUtil.
   */
  @NonNull
  public static FragmentPlanogramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlanogramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPlanogramBinding>inflateInternal(inflater, R.layout.fragment_planogram, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root's XML layout params are ignored and the caller must
   * attach getRoot() itself.
   */
  @NonNull
  public static FragmentPlanogramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPlanogramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPlanogramBinding>inflateInternal(inflater, R.layout.fragment_planogram, null, false, component);
  }

  @NonNull
  public static FragmentPlanogramBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fetches the binding for a view already inflated from fragment_planogram; the cast assumes the
   * view belongs to that layout.
   */
  @NonNull
  @Deprecated
  public static FragmentPlanogramBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPlanogramBinding)bind(component, view, R.layout.fragment_planogram);
  }
}
