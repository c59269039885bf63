/*
 * Exposes the CombinedChart and the text view of the fragment_chart layout, plus two nullable
 * Boolean bindable values whose setters a subclass supplies. inflate builds the views and bind
 * wraps existing ones, and the library returns the concrete binding for the layout in either case.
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

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.textview.MaterialTextView;
import com.galdero.cooleranalytics.R;

public abstract class FragmentChartBinding extends ViewDataBinding {
  @NonNull
  public final CombinedChart chartViewLayout;

  @NonNull
  public final MaterialTextView txtNoDataAvailable;

  /**
   * Boxed and null until setIsWindowDisabled runs. The getter returns it unchanged.
   */
  @Bindable
  protected Boolean mIsWindowDisabled;

  /**
   * Null until setIsLoading runs, like the other bindable value.
   */
  @Bindable
  protected Boolean mIsLoading;

  /**
   * Stores the two located views and passes the observable field count through to the base class.
   */
  protected FragmentChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CombinedChart chartViewLayout,
      MaterialTextView txtNoDataAvailable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chartViewLayout = chartViewLayout;
    this.txtNoDataAvailable = txtNoDataAvailable;
  }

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

  /**
   * Default component. With attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static FragmentChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChartBinding>inflateInternal(inflater, R.layout.fragment_chart, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static FragmentChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChartBinding>inflateInternal(inflater, R.layout.fragment_chart, null, false, component);
  }

  /**
   * The cast in the component overload assumes the view came from fragment_chart.
   */
  public static FragmentChartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChartBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChartBinding)bind(component, view, R.layout.fragment_chart);
  }
}
