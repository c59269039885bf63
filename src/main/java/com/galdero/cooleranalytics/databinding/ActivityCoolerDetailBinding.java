/*
 * A typed view holder for the activity_cooler_detail layout. It exposes the app bar, the tab
 * strip, the included toolbar's own binding and the pager, each set once in the constructor. The
 * static inflate and bind methods reach the concrete binding through ViewDataBinding, using the
 * default binding component unless one is passed.
 */
package com.galdero.cooleranalytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galdero.cooleranalytics.databinding.TootbarBinding;
import com.galdero.cooleranalytics.utils.view.CustomViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.galdero.cooleranalytics.R;

public abstract class ActivityCoolerDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TabLayout slidingTabs;

  /**
   * The included toolbar is exposed as its own TootbarBinding, so its child views are reached
   * through that binding.
   */
  @NonNull
  public final TootbarBinding toolbarLayout;

  @NonNull
  public final CustomViewPager viewPager;

  protected ActivityCoolerDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar,
      TabLayout slidingTabs,
      TootbarBinding toolbarLayout,
      CustomViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.slidingTabs = slidingTabs;
    this.toolbarLayout = toolbarLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityCoolerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCoolerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and, when attachToRoot is true, the parent that the inflated
    // view is added to.
    return ViewDataBinding.<ActivityCoolerDetailBinding>inflateInternal(inflater, R.layout.activity_cooler_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCoolerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCoolerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload has no parent and never attaches, so the caller must add the root view itself.
    return ViewDataBinding.<ActivityCoolerDetailBinding>inflateInternal(inflater, R.layout.activity_cooler_detail, null, false, component);
  }

  /**
   * bind takes a view already inflated from activity_cooler_detail and inflates nothing itself.
   */
  public static ActivityCoolerDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCoolerDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCoolerDetailBinding)bind(component, view, R.layout.activity_cooler_detail);
  }
}
