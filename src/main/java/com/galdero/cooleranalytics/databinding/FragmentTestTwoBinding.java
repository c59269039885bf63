/*
 * Abstract binding for the fragment_test_two layout, which exposes no views or variables. Its
 * static factories inflate or bind R.layout.fragment_test_two through ViewDataBinding, using
 * DataBindingUtil's default component when none is given.
 */
package com.galdero.cooleranalytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdero.cooleranalytics.R;

public abstract class FragmentTestTwoBinding extends ViewDataBinding {

  /**
   * Takes no views, since the layout names none beyond its root.
   */
  protected FragmentTestTwoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentTestTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the deprecated overload below does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTestTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_test_two, attaching to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentTestTwoBinding>inflateInternal(inflater, R.layout.fragment_test_two, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTestTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTestTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent is null and attach is false, so the caller places the root view.
    return ViewDataBinding.<FragmentTestTwoBinding>inflateInternal(inflater, R.layout.fragment_test_two, null, false, component);
  }

  public static FragmentTestTwoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTestTwoBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view against this layout id and casts the result.
    return (FragmentTestTwoBinding)bind(component, view, R.layout.fragment_test_two);
  }
}
