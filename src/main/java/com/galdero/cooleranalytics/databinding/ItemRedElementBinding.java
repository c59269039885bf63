/*
 * Declares the typed handle for a red-element row: nine public text views plus three bindable
 * values. Those values are a RedElementDetail, an hour string and a minimum height. The subclass
 * reacts to each setter by marking the value dirty and rebinding only the views that depend on it.
 * Instances come from the inflate overloads for item_red_element or from bind on an existing view.
 * The component-less overloads supply the default binding component.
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

import com.galdero.cooleranalytics.ui.coolerdetail.model.redelements.RedElementDetail;
import com.google.android.material.textview.MaterialTextView;
import com.galdero.cooleranalytics.R;

public abstract class ItemRedElementBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView txtBottlerProducts;

  @NonNull
  public final MaterialTextView txtEmpty;

  @NonNull
  public final MaterialTextView txtForeign;

  @NonNull
  public final MaterialTextView txtNCB;

  @NonNull
  public final MaterialTextView txtNonCompliant;

  @NonNull
  public final MaterialTextView txtOsaSKU;

  @NonNull
  public final MaterialTextView txtRealogramFacings;

  @NonNull
  public final MaterialTextView txtRealogramSKU;

  @NonNull
  public final MaterialTextView txtSSD;

  /**
   * The detail object whose contents the subclass passes to per-view adapters. It is null until
   * set.
   */
  @Bindable
  protected RedElementDetail mRedElementDetail;

  /**
   * Text for a row view that is not exposed as a public field.
   */
  @Bindable
  protected String mHour;

  /**
   * Boxed so it can be null; the subclass turns null into a height of 0.
   */
  @Bindable
  protected Integer mMinHeight;

  /**
   * Each view arrives already cast from its slot, in the parameter order that the subclass passes.
   */
  protected ItemRedElementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView txtBottlerProducts,
      MaterialTextView txtEmpty,
      MaterialTextView txtForeign,
      MaterialTextView txtNCB,
      MaterialTextView txtNonCompliant,
      MaterialTextView txtOsaSKU,
      MaterialTextView txtRealogramFacings,
      MaterialTextView txtRealogramSKU,
      MaterialTextView txtSSD) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtBottlerProducts = txtBottlerProducts;
    this.txtEmpty = txtEmpty;
    this.txtForeign = txtForeign;
    this.txtNCB = txtNCB;
    this.txtNonCompliant = txtNonCompliant;
    this.txtOsaSKU = txtOsaSKU;
    this.txtRealogramFacings = txtRealogramFacings;
    this.txtRealogramSKU = txtRealogramSKU;
    this.txtSSD = txtSSD;
  }

  /**
   * Setting this refreshes only the nine detail text views, not the hour text or the heights.
   */
  public abstract void setRedElementDetail(@Nullable RedElementDetail redElementDetail);

  @Nullable
  public RedElementDetail getRedElementDetail() {
    return mRedElementDetail;
  }

  /**
   * Setting this rewrites only the hour text.
   */
  public abstract void setHour(@Nullable String hour);

  @Nullable
  public String getHour() {
    return mHour;
  }

  /**
   * Setting this applies the height to every text view in the row, including the hour view.
   */
  public abstract void setMinHeight(@Nullable Integer minHeight);

  @Nullable
  public Integer getMinHeight() {
    // Returns the boxed value as stored, so null stays null here even though the views receive 0.
    return mMinHeight;
  }

  @NonNull
  public static ItemRedElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Use this form for list rows: the parent supplies layout parameters while the view stays
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRedElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new tree is added to root.
    return ViewDataBinding.<ItemRedElementBinding>inflateInternal(inflater, R.layout.item_red_element, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRedElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRedElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<ItemRedElementBinding>inflateInternal(inflater, R.layout.item_red_element, null, false, component);
  }

  public static ItemRedElementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRedElementBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_red_element.
    return (ItemRedElementBinding)bind(component, view, R.layout.item_red_element);
  }
}
