/*
 * Abstract binding for the fragment_test_one layout; it exposes that layout's
 * FragmentContainerView. Every static factory resolves to ViewDataBinding.inflateInternal or bind
 * with this layout id, and uses DataBindingUtil's default component when none is given.
 */
package com.galdero.cooleranalytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.galdero.cooleranalytics.R;

public abstract class FragmentTestOneBinding extends ViewDataBinding {

  @NonNull
  public final FragmentContainerView fragmentMapContainerView;

  protected FragmentTestOneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentMapContainerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Views are handed in by the subclass, which reads them from the mapped bindings array.
    this.fragmentMapContainerView = fragmentMapContainerView;
  }

  @NonNull
  public static FragmentTestOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component so that custom binding adapters registered there still
    // apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTestOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_test_one and returns the binding created for it;
    // attachToRoot decides whether the view is added to root.
    return ViewDataBinding.<FragmentTestOneBinding>inflateInternal(inflater, R.layout.fragment_test_one, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTestOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTestOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<FragmentTestOneBinding>inflateInternal(inflater, R.layout.fragment_test_one, null, false, component);
  }

  public static FragmentTestOneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTestOneBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind is given this layout id and its result is cast to this type.
    return (FragmentTestOneBinding)bind(component, view, R.layout.fragment_test_one);
  }
}
