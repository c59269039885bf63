/*
 * Abstract binding for the item_activity_alert layout. It exposes an image view and three text
 * views, plus the bindable AlertModel variable. The concrete subclass implements setAlertModel and
 * fills the views from the model. The static factories inflate or bind
 * R.layout.item_activity_alert through ViewDataBinding, using DataBindingUtil's default component
 * when none is given.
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
import com.galdero.cooleranalytics.ui.coolerdetail.model.AlertModel;

public abstract class ItemActivityAlertBinding extends ViewDataBinding {

  @Bindable
  protected AlertModel mAlertModel;

  @NonNull
  public final ShapeableImageView imgSoldOut;

  @NonNull
  public final MaterialTextView txtAlertDateAndTime;

  @NonNull
  public final MaterialTextView txtAlertMessage;

  @NonNull
  public final MaterialTextView txtAlertTitle;

  /**
   * The view order here fixes which bindings slot the subclass passes for each argument.
   */
  protected ItemActivityAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView imgSoldOut, MaterialTextView txtAlertDateAndTime,
      MaterialTextView txtAlertMessage, MaterialTextView txtAlertTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgSoldOut = imgSoldOut;
    this.txtAlertDateAndTime = txtAlertDateAndTime;
    this.txtAlertMessage = txtAlertMessage;
    this.txtAlertTitle = txtAlertTitle;
  }

  /**
   * The subclass stores the model, marks it dirty and schedules a rebind.
   */
  public abstract void setAlertModel(@Nullable AlertModel alertModel);

  @Nullable
  public AlertModel getAlertModel() {
    // Returns the last value set, which may be null.
    return mAlertModel;
  }

  @NonNull
  public static ItemActivityAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemActivityAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_activity_alert and attaches it to root only if attachToRoot is true.
    return ViewDataBinding.<ItemActivityAlertBinding>inflateInternal(inflater, R.layout.item_activity_alert, root, attachToRoot, component);
  }

  @NonNull
  public static ItemActivityAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemActivityAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attaching.
    return ViewDataBinding.<ItemActivityAlertBinding>inflateInternal(inflater, R.layout.item_activity_alert, null, false, component);
  }

  public static ItemActivityAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemActivityAlertBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view against this layout id and casts the result.
    return (ItemActivityAlertBinding)bind(component, view, R.layout.item_activity_alert);
  }
}
