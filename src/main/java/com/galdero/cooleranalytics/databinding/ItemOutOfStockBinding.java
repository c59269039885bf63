/*
 * Abstract binding for the item_out_of_stock layout. It exposes an AppCompatImageView and a
 * MaterialTextView and declares no bindable variables. Its static factories inflate or bind
 * R.layout.item_out_of_stock through ViewDataBinding, falling back to DataBindingUtil's default
 * component.
 */
package com.galdero.cooleranalytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.galdero.cooleranalytics.R;

public abstract class ItemOutOfStockBinding extends ViewDataBinding {

  /**
   * Image view from the layout, set once in the constructor and never reassigned.
   */
  @NonNull
  public final AppCompatImageView imgOutOfStock;

  /**
   * Product name text view, set once in the constructor.
   */
  @NonNull
  public final MaterialTextView txtOutOfStockProductName;

  protected ItemOutOfStockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgOutOfStock, MaterialTextView txtOutOfStockProductName) {
    // The subclass supplies both views from its mapped bindings array, in this parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgOutOfStock = imgOutOfStock;
    this.txtOutOfStockProductName = txtOutOfStockProductName;
  }

  @NonNull
  public static ItemOutOfStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so that adapters registered on it are applied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOutOfStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_out_of_stock, attaching to root only when attachToRoot is true.
    return ViewDataBinding.<ItemOutOfStockBinding>inflateInternal(inflater, R.layout.item_out_of_stock, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOutOfStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOutOfStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching; the caller adds the root view.
    return ViewDataBinding.<ItemOutOfStockBinding>inflateInternal(inflater, R.layout.item_out_of_stock, null, false, component);
  }

  public static ItemOutOfStockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOutOfStockBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view against this layout id and casts the result.
    return (ItemOutOfStockBinding)bind(component, view, R.layout.item_out_of_stock);
  }
}
