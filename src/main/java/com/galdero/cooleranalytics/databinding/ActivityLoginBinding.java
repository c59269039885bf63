/*
 * Binding for the login screen layout. It holds final references to the login button, both text
 * fields and their input layouts, four guidelines, the logo image and the version text. It also
 * carries two nullable Boolean variables, one for loading and one for window-disabled state.
 * Static inflate and bind methods build an instance for R.layout.activity_login, either by
 * inflating the layout or by wrapping a view that is already inflated. ActivityLoginBindingImpl
 * supplies the setters and passes both variables on to an included progress bar binding.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.galdero.cooleranalytics.R;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etUsername;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final Guideline guidelineHorizontalMiddle;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final AppCompatImageView imgVisionLogo;

  @NonNull
  public final MaterialTextView txtAppVersion;

  @NonNull
  public final TextInputLayout txtInputPassword;

  @NonNull
  public final TextInputLayout txtInputUserName;

  /**
   * Last value handed to setIsWindowDisabled. It stays null until a setter or setVariable call
   * stores one, and getIsWindowDisabled returns it unchanged.
   */
  @Bindable
  protected Boolean mIsWindowDisabled;

  @Bindable
  protected Boolean mIsLoading;

  /**
   * Receives every view already located and cast by the subclass. _localFieldCount is the number
   * of observable fields the binding watches, and ActivityLoginBindingImpl passes 0.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnLogin,
      TextInputEditText etPassword,
      TextInputEditText etUsername,
      Guideline guidelineBottom,
      Guideline guidelineHorizontal,
      Guideline guidelineHorizontalMiddle,
      Guideline guidelineMiddle,
      AppCompatImageView imgVisionLogo,
      MaterialTextView txtAppVersion,
      TextInputLayout txtInputPassword,
      TextInputLayout txtInputUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.guidelineBottom = guidelineBottom;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineHorizontalMiddle = guidelineHorizontalMiddle;
    this.guidelineMiddle = guidelineMiddle;
    this.imgVisionLogo = imgVisionLogo;
    this.txtAppVersion = txtAppVersion;
    this.txtInputPassword = txtInputPassword;
    this.txtInputUserName = txtInputUserName;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind instead of updating views
   * at once.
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
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.activity_login through the library. The view is attached to root only when
   * attachToRoot is true, and root may be null.
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  /**
   * Wraps a view already inflated from R.layout.activity_login instead of inflating a new one,
   * using the default binding component.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
