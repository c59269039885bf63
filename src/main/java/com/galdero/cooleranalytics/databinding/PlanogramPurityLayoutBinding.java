/*
 * Declares the typed view fields and the nullable isFromStepTwo variable for the
 * planogram_purity_layout resource. The setter and all view updates are left to a subclass. Each
 * static factory calls ViewDataBinding.inflateInternal or bind with this layout id, passing
 * DataBindingUtil's default component when the caller gives none. The concrete class the library
 * returns decides how the variable changes the views.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.galdero.cooleranalytics.R;

public abstract class PlanogramPurityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView imgPlanogram;

  @NonNull
  public final ShapeableImageView imgPurity;

  @NonNull
  public final MaterialTextView txtPlanogramMain;

  @NonNull
  public final MaterialTextView txtPurityMain;

  /**
   * Backing value for the bindable variable. It may be null, and the getter returns it unchanged.
   */
  @Bindable
  protected Boolean mIsFromStepTwo;

  protected PlanogramPurityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView imgPlanogram, ShapeableImageView imgPurity,
      MaterialTextView txtPlanogramMain, MaterialTextView txtPurityMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgPlanogram = imgPlanogram;
    this.imgPurity = imgPurity;
    this.txtPlanogramMain = txtPlanogramMain;
    this.txtPurityMain = txtPurityMain;
  }

  /**
   * Abstract so the concrete binding can both store the value and decide how the views react to
   * it.
   */
  public abstract void setIsFromStepTwo(@Nullable Boolean isFromStepTwo);

  @Nullable
  public Boolean getIsFromStepTwo() {
    return mIsFromStepTwo;
  }

  @NonNull
  public static PlanogramPurityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlanogramPurityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root; the binding still wraps the
    // layout's own root view.
    return ViewDataBinding.<PlanogramPurityLayoutBinding>inflateInternal(inflater, R.layout.planogram_purity_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PlanogramPurityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlanogramPurityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlanogramPurityLayoutBinding>inflateInternal(inflater, R.layout.planogram_purity_layout, null, false, component);
  }

  @NonNull
  public static PlanogramPurityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlanogramPurityLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library choose the binding class that matches this view; the cast
    // assumes that class is this type.
    return (PlanogramPurityLayoutBinding)bind(component, view, R.layout.planogram_purity_layout);
  }
}
