/*
 * Declares the typed handle for the planogram item layout: eight ShapeableImageView references and
 * their containing LinearLayoutCompat, each assigned once in the constructor. The layout binds no
 * variables, so callers fill the images through these public fields. The inflate overloads create
 * a new tree from item_planogram and bind wraps an existing one. The overloads without a component
 * pass the default binding component to the deprecated variants.
 */
package com.galdero.cooleranalytics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.galdero.cooleranalytics.R;

public abstract class ItemPlanogramBinding extends ViewDataBinding {
  /**
   * img1 to img8 receive slots 1 to 8 of the subclass's binding array in the same order.
   */
  @NonNull
  public final ShapeableImageView img1;

  @NonNull
  public final ShapeableImageView img2;

  @NonNull
  public final ShapeableImageView img3;

  @NonNull
  public final ShapeableImageView img4;

  @NonNull
  public final ShapeableImageView img5;

  @NonNull
  public final ShapeableImageView img6;

  @NonNull
  public final ShapeableImageView img7;

  @NonNull
  public final ShapeableImageView img8;

  /**
   * The root of the item, taken from slot 0.
   */
  @NonNull
  public final LinearLayoutCompat planogramItemLayout;

  protected ItemPlanogramBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView img1,
      ShapeableImageView img2,
      ShapeableImageView img3,
      ShapeableImageView img4,
      ShapeableImageView img5,
      ShapeableImageView img6,
      ShapeableImageView img7,
      ShapeableImageView img8,
      LinearLayoutCompat planogramItemLayout) {
    // The only subclass passes 0 here because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.img5 = img5;
    this.img6 = img6;
    this.img7 = img7;
    this.img8 = img8;
    this.planogramItemLayout = planogramItemLayout;
  }

  @NonNull
  public static ItemPlanogramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form is the one to use for list rows, where the parent gives layout
    // parameters without attaching.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlanogramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root.
    return ViewDataBinding.<ItemPlanogramBinding>inflateInternal(inflater, R.layout.item_planogram, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlanogramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlanogramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's own layout parameters from the layout are not
    // resolved against a container.
    return ViewDataBinding.<ItemPlanogramBinding>inflateInternal(inflater, R.layout.item_planogram, null, false, component);
  }

  public static ItemPlanogramBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlanogramBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_planogram.
    return (ItemPlanogramBinding)bind(component, view, R.layout.item_planogram);
  }
}
