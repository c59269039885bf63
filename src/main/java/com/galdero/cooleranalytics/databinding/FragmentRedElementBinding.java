/*
 * Declares the typed handle for the fragment_red_element layout: a guideline, a
 * LinearLayoutCompat, a RecyclerView, a title text view and the RedElementTitleLayoutBinding of an
 * included layout. Four nullable variables, three Booleans and one Integer, sit behind abstract
 * setters that a subclass implements, with plain getters here; static inflate and bind factories
 * resolve every instance through ViewDataBinding using the fragment_red_element layout id.
 */
package com.galdero.cooleranalytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.galdero.cooleranalytics.R;

public abstract class FragmentRedElementBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final LinearLayoutCompat linLayout;

  @NonNull
  public final RecyclerView rvRedElement;

  /**
   * Binding of an included layout, so callers reach its views through this object rather than
   * through a view reference.
   */
  @NonNull
  public final RedElementTitleLayoutBinding tableTitleLayout;

  @NonNull
  public final MaterialTextView textViewTitle;

  /**
   * All four variables begin null until a setter stores a value; the getters return the boxed
   * value, so unboxing one that was never set throws NullPointerException.
   */
  @Bindable
  protected Boolean mIsLoading;

  @Bindable
  protected Boolean mIsWindowDisabled;

  /**
   * Boxed Integer rather than int, so a minimum height that was never set reads as null, not 0.
   */
  @Bindable
  protected Integer mMinHeight;

  @Bindable
  protected Boolean mIsFromStepTwo;

  /**
   * Assigns the views by position, so the subclass must pass them in this order; each reference is
   * final and fixed for the life of the binding.
   */
  protected FragmentRedElementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineStart, LinearLayoutCompat linLayout, RecyclerView rvRedElement,
      RedElementTitleLayoutBinding tableTitleLayout, MaterialTextView textViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineStart = guidelineStart;
    this.linLayout = linLayout;
    this.rvRedElement = rvRedElement;
    this.tableTitleLayout = tableTitleLayout;
    this.textViewTitle = textViewTitle;
  }

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setIsWindowDisabled(@Nullable Boolean isWindowDisabled);

  @Nullable
  public Boolean getIsWindowDisabled() {
    return mIsWindowDisabled;
  }

  public abstract void setMinHeight(@Nullable Integer minHeight);

  @Nullable
  public Integer getMinHeight() {
    return mMinHeight;
  }

  public abstract void setIsFromStepTwo(@Nullable Boolean isFromStepTwo);

  @Nullable
  public Boolean getIsFromStepTwo() {
    return mIsFromStepTwo;
  }

  /**
   * Uses the default component, null unless one was registered through DataBindingUtil; with
   * attachToRoot true the inflated tree is added to root.
   */
  @NonNull
  public static FragmentRedElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRedElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRedElementBinding>inflateInternal(inflater, R.layout.fragment_red_element, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRedElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, leaving the caller to place getRoot() in a view
   * tree.
   */
  @NonNull
  @Deprecated
  public static FragmentRedElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRedElementBinding>inflateInternal(inflater, R.layout.fragment_red_element, null, false, component);
  }

  @NonNull
  public static FragmentRedElementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up the binding for a view already inflated from fragment_red_element; the cast assumes
   * the view came from that layout.
   */
  @NonNull
  @Deprecated
  public static FragmentRedElementBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRedElementBinding)bind(component, view, R.layout.fragment_red_element);
  }
}
