/*
 * Holds typed references to the views of the dialog_common layout and two bindable values, a
 * message string and an alert type, whose setters are left to a subclass. The static inflate
 * methods build the views from that layout, and bind wraps views that already exist. Both paths
 * end in the data binding library, which returns the concrete binding for the layout. Callers
 * reach the views through the public final fields and push values through setMessage and
 * setAlertType.
 */
package com.galdero.cooleranalytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.galdero.cooleranalytics.R;

public abstract class DialogCommonBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnNegative;

  @NonNull
  public final MaterialButton btnPositive;

  @NonNull
  public final Guideline glHBottom;

  @NonNull
  public final Guideline glHBottomTop;

  @NonNull
  public final Guideline glHTop;

  @NonNull
  public final Guideline glVCenter;

  @NonNull
  public final Guideline glVEnd;

  @NonNull
  public final Guideline glVStart;

  @NonNull
  public final AppCompatImageView imgStatus;

  @NonNull
  public final MaterialTextView txtLabel;

  /**
   * Backing value for getMessage. Only a subclass setter writes it, so it stays null until
   * setMessage runs.
   */
  @Bindable
  protected String mMessage;

  /**
   * Backing value for getAlertType. It is boxed, so null is a valid state alongside any int.
   */
  @Bindable
  protected Integer mAlertType;

  /**
   * Stores views a subclass has already located. _localFieldCount goes to the base class as the
   * number of observable fields this binding tracks.
   */
  protected DialogCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnNegative,
      MaterialButton btnPositive,
      Guideline glHBottom,
      Guideline glHBottomTop,
      Guideline glHTop,
      Guideline glVCenter,
      Guideline glVEnd,
      Guideline glVStart,
      AppCompatImageView imgStatus,
      MaterialTextView txtLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.glHBottom = glHBottom;
    this.glHBottomTop = glHBottomTop;
    this.glHTop = glHTop;
    this.glVCenter = glVCenter;
    this.glVEnd = glVEnd;
    this.glVStart = glVStart;
    this.imgStatus = imgStatus;
    this.txtLabel = txtLabel;
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  public abstract void setAlertType(@Nullable Integer alertType);

  @Nullable
  public Integer getAlertType() {
    return mAlertType;
  }

  /**
   * Uses the default binding component. With attachToRoot true the new views are added to root;
   * with it false, root only supplies layout parameters.
   */
  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form but with an explicit component, which the library passes on to
   * binding adapters.
   */
  @NonNull
  @Deprecated
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCommonBinding>inflateInternal(inflater, R.layout.dialog_common, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the returned root gets no layout parameters from
   * a container.
   */
  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogCommonBinding>inflateInternal(inflater, R.layout.dialog_common, null, false, component);
  }

  /**
   * Wraps an existing view tree. The cast in the component form assumes the view was inflated from
   * dialog_common.
   */
  public static DialogCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCommonBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogCommonBinding)bind(component, view, R.layout.dialog_common);
  }
}
