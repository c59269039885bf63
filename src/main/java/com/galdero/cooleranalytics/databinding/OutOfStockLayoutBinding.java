/*
 * Holds typed references to the views of the out_of_stock_layout resource: a LinearLayoutCompat
 * root with a RecyclerView and two MaterialTextViews inside it. Both inflate overloads end in
 * bind, and callers can also call bind directly on a view that is already inflated. bind looks up
 * each child by id and builds the holder only when all three children are found.
 */
package com.galdero.cooleranalytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.galdero.cooleranalytics.R;

public final class OutOfStockLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvOutOfStock;

  @NonNull
  public final MaterialTextView txtNoOutOfStockData;

  @NonNull
  public final MaterialTextView txtOutOfStockTitle;

  private OutOfStockLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvOutOfStock, @NonNull MaterialTextView txtNoOutOfStockData,
      @NonNull MaterialTextView txtOutOfStockTitle) {
    this.rootView = rootView;
    this.rvOutOfStock = rvOutOfStock;
    this.txtNoOutOfStockData = txtNoOutOfStockData;
    this.txtOutOfStockTitle = txtOutOfStockTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params until the caller attaches
   * it.
   */
  @NonNull
  public static OutOfStockLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutOfStockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, then adds the view itself, so root is
    // always the layout's own root and never parent. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.out_of_stock_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutOfStockLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup uses the labeled block to jump to the shared error path, and id still
    // holds the id that was missing. For example, a layout without txtNoOutOfStockData breaks out
    // with id equal to R.id.txtNoOutOfStockData.
    missingId: {
      id = R.id.rvOutOfStock;
      RecyclerView rvOutOfStock = ViewBindings.findChildViewById(rootView, id);
      if (rvOutOfStock == null) {
        break missingId;
      }

      id = R.id.txtNoOutOfStockData;
      MaterialTextView txtNoOutOfStockData = ViewBindings.findChildViewById(rootView, id);
      if (txtNoOutOfStockData == null) {
        break missingId;
      }

      id = R.id.txtOutOfStockTitle;
      MaterialTextView txtOutOfStockTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtOutOfStockTitle == null) {
        break missingId;
      }

      // The cast assumes the passed view is the layout's LinearLayoutCompat root; any other root
      // type throws ClassCastException.
      return new OutOfStockLayoutBinding((LinearLayoutCompat) rootView, rvOutOfStock,
          txtNoOutOfStockData, txtOutOfStockTitle);
    }
    // The id is turned into its resource name so the exception names the view that is missing, not
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
