/*
 * Declares the typed handle for the outlet list item: five view references fixed at construction,
 * plus the StoreResponse that the implementing subclass turns into text. Callers get an instance
 * from an inflate overload, which builds a new tree from item_outlet, or from bind, which wraps a
 * view that is already inflated. The overloads without a component only supply the default binding
 * component and delegate to the deprecated variants that take one.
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

import com.galdero.cooleranalytics.data.model.StoreResponse;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.galdero.cooleranalytics.R;

public abstract class ItemOutletBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final View lineView;

  @NonNull
  public final MaterialTextView txtOutletLocation;

  @NonNull
  public final MaterialTextView txtOutletSubTitle;

  @NonNull
  public final MaterialTextView txtOutletTitle;

  @Bindable
  protected StoreResponse mOutlet;

  /**
   * The subclass supplies each view already cast from its mapped slot. _localFieldCount is the
   * number of observable fields it watches.
   */
  protected ItemOutletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView cardView,
      View lineView,
      MaterialTextView txtOutletLocation,
      MaterialTextView txtOutletSubTitle,
      MaterialTextView txtOutletTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.lineView = lineView;
    this.txtOutletLocation = txtOutletLocation;
    this.txtOutletSubTitle = txtOutletSubTitle;
    this.txtOutletTitle = txtOutletTitle;
  }

  /**
   * The implementation stores the value, marks it dirty and schedules a rebind. The text views
   * change only when the bindings next execute.
   */
  public abstract void setOutlet(@Nullable StoreResponse outlet);

  @Nullable
  public StoreResponse getOutlet() {
    // Returns null until setOutlet receives a non-null value.
    return mOutlet;
  }

  @NonNull
  public static ItemOutletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOutletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root supplies only the layout parameters, and the caller adds the
    // returned root view to a parent itself.
    return ViewDataBinding.<ItemOutletBinding>inflateInternal(inflater, R.layout.item_outlet, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOutletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOutletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false inflate a detached tree with no parent layout parameters.
    return ViewDataBinding.<ItemOutletBinding>inflateInternal(inflater, R.layout.item_outlet, null, false, component);
  }

  public static ItemOutletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOutletBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_outlet, because the layout id
    // passed here selects the binding that is created.
    return (ItemOutletBinding)bind(component, view, R.layout.item_outlet);
  }
}
