/*
 * Declares the binding type for the step one fragment layout. It holds final references to four
 * fragment containers, three guidelines and a legacy table view, each set once by the constructor.
 * Static factories either inflate the layout or bind a view that already exists. The factories
 * without a component argument pass DataBindingUtil's default component to the deprecated
 * overloads, which call ViewDataBinding with the fragment_step_one layout id. The layout declares
 * no variables, so the type exposes only these view references.
 */
package com.galdero.cooleranalytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.levitnudi.legacytableview.LegacyTableView;
import com.galdero.cooleranalytics.R;

public abstract class FragmentStepOneBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentFourContainerView;

  @NonNull
  public final FragmentContainerView fragmentOneContainerView;

  @NonNull
  public final FragmentContainerView fragmentThreeContainerView;

  @NonNull
  public final FragmentContainerView fragmentTwoContainerView;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final LegacyTableView legacyTableView;

  /**
   * A concrete subclass calls this with views it found in the inflated layout; _localFieldCount is
   * the number of observed fields that subclass tracks.
   */
  protected FragmentStepOneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentFourContainerView,
      FragmentContainerView fragmentOneContainerView,
      FragmentContainerView fragmentThreeContainerView,
      FragmentContainerView fragmentTwoContainerView, Guideline guidelineCenter,
      Guideline guidelineEnd, Guideline guidelineStart, LegacyTableView legacyTableView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentFourContainerView = fragmentFourContainerView;
    this.fragmentOneContainerView = fragmentOneContainerView;
    this.fragmentThreeContainerView = fragmentThreeContainerView;
    this.fragmentTwoContainerView = fragmentTwoContainerView;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.legacyTableView = legacyTableView;
  }

  @NonNull
  public static FragmentStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_step_one and returns the binding ViewDataBinding creates for it, cast to
    // this type.
    return ViewDataBinding.<FragmentStepOneBinding>inflateInternal(inflater, R.layout.fragment_step_one, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the layout params written on the layout's
    // root are not applied.
    return ViewDataBinding.<FragmentStepOneBinding>inflateInternal(inflater, R.layout.fragment_step_one, null, false, component);
  }

  public static FragmentStepOneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStepOneBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from fragment_step_one; the cast assumes the view came from
    // that layout.
    return (FragmentStepOneBinding)bind(component, view, R.layout.fragment_step_one);
  }
}
