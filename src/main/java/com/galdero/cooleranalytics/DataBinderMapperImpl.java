/*
 * Maps this app's layout resources to the data-binding classes that bind them, so the data-binding
 * runtime can build a binding for an inflated view. A static table turns each framework layout id
 * into a local number from 1 to 28, and the single-view getDataBinder switches on that number. It
 * then checks the root view's tag against the expected "layout/<name>_0" string before building
 * the matching binding class. Two nested lookup classes hold the reverse tables: tag string to
 * layout id for getLayoutId, and binding-variable index to variable name for convertBrIdToString.
 * collectDependencies hands the runtime one more mapper from the base adapters library so it can
 * consult it as well.
 */
package com.galdero.cooleranalytics;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galdero.cooleranalytics.databinding.ActivityCoolerDetailBindingImpl;
import com.galdero.cooleranalytics.databinding.ActivityLoginBindingImpl;
import com.galdero.cooleranalytics.databinding.ActivityMainBindingImpl;
import com.galdero.cooleranalytics.databinding.ActivityOutletBindingImpl;
import com.galdero.cooleranalytics.databinding.ActivityTestBindingImpl;
import com.galdero.cooleranalytics.databinding.AppProgressBarBindingImpl;
import com.galdero.cooleranalytics.databinding.DialogCommonBindingImpl;
import com.galdero.cooleranalytics.databinding.FragmentAlertBindingImpl;
import com.galdero.cooleranalytics.databinding.FragmentChartBindingImpl;
import com.galdero.cooleranalytics.databinding.FragmentMapsBindingImpl;
import com.galdero.cooleranalytics.databinding.FragmentOutOfStockBindingImpl;
import com.galdero.cooleranalytics.databinding.FragmentPlanogramBindingImpl;
import com.galdero.cooleranalytics.databinding.FragmentRedElementBindingImpl;
import com.galdero.cooleranalytics.databinding.FragmentStepOneBindingImpl;
import com.galdero.cooleranalytics.databinding.FragmentStepTwoBindingImpl;
import com.galdero.cooleranalytics.databinding.FragmentTableDataBindingImpl;
import com.galdero.cooleranalytics.databinding.FragmentTestOneBindingImpl;
import com.galdero.cooleranalytics.databinding.FragmentTestTwoBindingImpl;
import com.galdero.cooleranalytics.databinding.ItemActivityAlertBindingImpl;
import com.galdero.cooleranalytics.databinding.ItemOutOfStockBindingImpl;
import com.galdero.cooleranalytics.databinding.ItemOutletBindingImpl;
import com.galdero.cooleranalytics.databinding.ItemPlanogramBindingImpl;
import com.galdero.cooleranalytics.databinding.ItemRedElementBindingImpl;
import com.galdero.cooleranalytics.databinding.PlanogramPurityLayoutBindingImpl;
import com.galdero.cooleranalytics.databinding.RedElementTitleLayoutBindingImpl;
import com.galdero.cooleranalytics.databinding.TableCurrentBindingImpl;
import com.galdero.cooleranalytics.databinding.TableListItemBindingImpl;
import com.galdero.cooleranalytics.databinding.TableTitleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every table here is static and filled once when its class is first loaded; instances hold no
 * state of their own. A new layout therefore needs a matching entry in INTERNAL_LAYOUT_ID_LOOKUP,
 * in the switch, and in InnerLayoutIdLookup, or one of those lookups will miss it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 28 with no gaps, and the value 0 is never used.
   * SparseIntArray.get returns 0 for a key it lacks, so 0 can only mean "not one of this app's
   * binding layouts".
   */
  private static final int LAYOUT_ACTIVITYCOOLERDETAIL = 1;

  private static final int LAYOUT_ACTIVITYLOGIN = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYOUTLET = 4;

  private static final int LAYOUT_ACTIVITYTEST = 5;

  private static final int LAYOUT_APPPROGRESSBAR = 6;

  private static final int LAYOUT_DIALOGCOMMON = 7;

  private static final int LAYOUT_FRAGMENTALERT = 8;

  private static final int LAYOUT_FRAGMENTCHART = 9;

  private static final int LAYOUT_FRAGMENTMAPS = 10;

  private static final int LAYOUT_FRAGMENTOUTOFSTOCK = 11;

  private static final int LAYOUT_FRAGMENTPLANOGRAM = 12;

  private static final int LAYOUT_FRAGMENTREDELEMENT = 13;

  private static final int LAYOUT_FRAGMENTSTEPONE = 14;

  private static final int LAYOUT_FRAGMENTSTEPTWO = 15;

  private static final int LAYOUT_FRAGMENTTABLEDATA = 16;

  private static final int LAYOUT_FRAGMENTTESTONE = 17;

  private static final int LAYOUT_FRAGMENTTESTTWO = 18;

  private static final int LAYOUT_ITEMACTIVITYALERT = 19;

  private static final int LAYOUT_ITEMOUTOFSTOCK = 20;

  private static final int LAYOUT_ITEMOUTLET = 21;

  private static final int LAYOUT_ITEMPLANOGRAM = 22;

  private static final int LAYOUT_ITEMREDELEMENT = 23;

  private static final int LAYOUT_PLANOGRAMPURITYLAYOUT = 24;

  private static final int LAYOUT_REDELEMENTTITLELAYOUT = 25;

  private static final int LAYOUT_TABLECURRENT = 26;

  private static final int LAYOUT_TABLELISTITEM = 27;

  private static final int LAYOUT_TABLETITLE = 28;

  /**
   * Framework layout id to local number (1 to 28). The initial capacity of 28 equals the number of
   * entries, so filling it in the static block below does not make the array grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Each resource id is paired with the constant of the same name. For example,
    // R.layout.activity_login is stored with value 2, and getDataBinder later reads that 2 to
    // reach the activity_login case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.activity_cooler_detail, LAYOUT_ACTIVITYCOOLERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.activity_outlet, LAYOUT_ACTIVITYOUTLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.app_progress_bar, LAYOUT_APPPROGRESSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.dialog_common, LAYOUT_DIALOGCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.fragment_alert, LAYOUT_FRAGMENTALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.fragment_chart, LAYOUT_FRAGMENTCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.fragment_maps, LAYOUT_FRAGMENTMAPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.fragment_out_of_stock, LAYOUT_FRAGMENTOUTOFSTOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.fragment_planogram, LAYOUT_FRAGMENTPLANOGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.fragment_red_element, LAYOUT_FRAGMENTREDELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.fragment_step_one, LAYOUT_FRAGMENTSTEPONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.fragment_step_two, LAYOUT_FRAGMENTSTEPTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.fragment_table_data, LAYOUT_FRAGMENTTABLEDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.fragment_test_one, LAYOUT_FRAGMENTTESTONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.fragment_test_two, LAYOUT_FRAGMENTTESTTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.item_activity_alert, LAYOUT_ITEMACTIVITYALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.item_out_of_stock, LAYOUT_ITEMOUTOFSTOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.item_outlet, LAYOUT_ITEMOUTLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.item_planogram, LAYOUT_ITEMPLANOGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.item_red_element, LAYOUT_ITEMREDELEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.planogram_purity_layout, LAYOUT_PLANOGRAMPURITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.red_element_title_layout, LAYOUT_REDELEMENTTITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.table_current, LAYOUT_TABLECURRENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.table_list_item, LAYOUT_TABLELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galdero.cooleranalytics.R.layout.table_title, LAYOUT_TABLETITLE);
  }

  /**
   * Gets the binding in two lookups: layoutId becomes a local number, and the view's tag must then
   * equal the exact string for that layout. For example, R.layout.fragment_chart gives 9, and a
   * tag of "layout/fragment_chart_0" returns a new FragmentChartBindingImpl. Any other tag on that
   * view throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId from outside this app's binding layouts is absent from the array, so this reads
    // 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // With 0 the whole block is skipped and the method returns null. The runtime can then try the
    // mappers returned by collectDependencies.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of this app's, so untagged views
      // of other layouts reach the null return instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The cases cover all 28 local numbers, and each one ends in a return or a throw. Because
      // every value that passes the > 0 check has a case, the null after the switch is reached
      // only for unknown layouts.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOOLERDETAIL: {
          // The "_0" suffix is part of the expected string, so a tag with any other suffix for the
          // same layout name fails this check and reaches the throw below.
          if ("layout/activity_cooler_detail_0".equals(tag)) {
            return new ActivityCoolerDetailBindingImpl(component, view);
          }
          // The message contains the tag that was actually received. A layout id that matches but
          // a tag that does not points to the view and layout being out of step.
          throw new IllegalArgumentException("The tag for activity_cooler_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOUTLET: {
          if ("layout/activity_outlet_0".equals(tag)) {
            return new ActivityOutletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_outlet is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEST: {
          if ("layout/activity_test_0".equals(tag)) {
            return new ActivityTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
        }
        case  LAYOUT_APPPROGRESSBAR: {
          if ("layout/app_progress_bar_0".equals(tag)) {
            return new AppProgressBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_progress_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMON: {
          if ("layout/dialog_common_0".equals(tag)) {
            return new DialogCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALERT: {
          if ("layout/fragment_alert_0".equals(tag)) {
            return new FragmentAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHART: {
          if ("layout/fragment_chart_0".equals(tag)) {
            return new FragmentChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPS: {
          if ("layout/fragment_maps_0".equals(tag)) {
            return new FragmentMapsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_maps is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOUTOFSTOCK: {
          if ("layout/fragment_out_of_stock_0".equals(tag)) {
            return new FragmentOutOfStockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_out_of_stock is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLANOGRAM: {
          if ("layout/fragment_planogram_0".equals(tag)) {
            return new FragmentPlanogramBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_planogram is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREDELEMENT: {
          if ("layout/fragment_red_element_0".equals(tag)) {
            return new FragmentRedElementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_red_element is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTEPONE: {
          if ("layout/fragment_step_one_0".equals(tag)) {
            return new FragmentStepOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_step_one is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTEPTWO: {
          if ("layout/fragment_step_two_0".equals(tag)) {
            return new FragmentStepTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_step_two is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABLEDATA: {
          if ("layout/fragment_table_data_0".equals(tag)) {
            return new FragmentTableDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_table_data is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTESTONE: {
          if ("layout/fragment_test_one_0".equals(tag)) {
            return new FragmentTestOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_test_one is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTESTTWO: {
          if ("layout/fragment_test_two_0".equals(tag)) {
            return new FragmentTestTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_test_two is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACTIVITYALERT: {
          if ("layout/item_activity_alert_0".equals(tag)) {
            return new ItemActivityAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_activity_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOUTOFSTOCK: {
          if ("layout/item_out_of_stock_0".equals(tag)) {
            return new ItemOutOfStockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_out_of_stock is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOUTLET: {
          if ("layout/item_outlet_0".equals(tag)) {
            return new ItemOutletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_outlet is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLANOGRAM: {
          if ("layout/item_planogram_0".equals(tag)) {
            return new ItemPlanogramBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_planogram is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREDELEMENT: {
          if ("layout/item_red_element_0".equals(tag)) {
            return new ItemRedElementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_red_element is invalid. Received: " + tag);
        }
        case  LAYOUT_PLANOGRAMPURITYLAYOUT: {
          if ("layout/planogram_purity_layout_0".equals(tag)) {
            return new PlanogramPurityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for planogram_purity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_REDELEMENTTITLELAYOUT: {
          if ("layout/red_element_title_layout_0".equals(tag)) {
            return new RedElementTitleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for red_element_title_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TABLECURRENT: {
          if ("layout/table_current_0".equals(tag)) {
            return new TableCurrentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for table_current is invalid. Received: " + tag);
        }
        case  LAYOUT_TABLELISTITEM: {
          if ("layout/table_list_item_0".equals(tag)) {
            return new TableListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for table_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TABLETITLE: {
          if ("layout/table_title_0".equals(tag)) {
            return new TableTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for table_title is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId was not found in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * The multi-view form never builds a binding here: every path either returns null or throws.
   * Null or empty input returns null before any lookup is made.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // The same local-number lookup as the single-view form, so an unknown layoutId also gives 0
    // and skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for known layouts. A missing tag throws,
      // while any non-null tag falls through to the null return.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a root-view tag back into a framework layout id. It returns 0 both for a null tag and
   * for a tag that is not in the table.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The lookup is an exact string match. "layout/item_outlet_0" gives R.layout.item_outlet,
    // while "layout/item_outlet_1" is absent and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Index to name, read from InnerBrLookup. For example, 5 gives "isLoading" and 0 gives "_all".
   * SparseArray.get returns null for any index outside 0 to 10, and that null is passed straight
   * back.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists one extra mapper, from the data-binding base adapters library, alongside this one. The
   * list is sized for exactly that one entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is made on each call; this method keeps no reference to it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding-variable names in index order. The runtime calls convertBrIdToString to get
   * a readable name for an index.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 11 matches the indices 0 through 10 stored in the block below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // Indices 1 to 10 follow the alphabetical order of the names. Index 0 is the "_all" entry,
      // placed before them.
      sKeys.put(0, "_all");
      sKeys.put(1, "alertModel");
      sKeys.put(2, "alertType");
      sKeys.put(3, "hour");
      sKeys.put(4, "isFromStepTwo");
      sKeys.put(5, "isLoading");
      sKeys.put(6, "isWindowDisabled");
      sKeys.put(7, "message");
      sKeys.put(8, "minHeight");
      sKeys.put(9, "outlet");
      sKeys.put(10, "redElementDetail");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string rather than by local number.
   * getLayoutId is its only reader here.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The argument 28 is HashMap's initial capacity, not a limit on entries. The static block
     * below stores 28 keys.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      // Each key is the same string the single-view getDataBinder checks for that layout. Editing
      // a tag in one place but not the other would make getLayoutId and getDataBinder disagree.
      sKeys.put("layout/activity_cooler_detail_0", com.galdero.cooleranalytics.R.layout.activity_cooler_detail);
      sKeys.put("layout/activity_login_0", com.galdero.cooleranalytics.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.galdero.cooleranalytics.R.layout.activity_main);
      sKeys.put("layout/activity_outlet_0", com.galdero.cooleranalytics.R.layout.activity_outlet);
      sKeys.put("layout/activity_test_0", com.galdero.cooleranalytics.R.layout.activity_test);
      sKeys.put("layout/app_progress_bar_0", com.galdero.cooleranalytics.R.layout.app_progress_bar);
      sKeys.put("layout/dialog_common_0", com.galdero.cooleranalytics.R.layout.dialog_common);
      sKeys.put("layout/fragment_alert_0", com.galdero.cooleranalytics.R.layout.fragment_alert);
      sKeys.put("layout/fragment_chart_0", com.galdero.cooleranalytics.R.layout.fragment_chart);
      sKeys.put("layout/fragment_maps_0", com.galdero.cooleranalytics.R.layout.fragment_maps);
      sKeys.put("layout/fragment_out_of_stock_0", com.galdero.cooleranalytics.R.layout.fragment_out_of_stock);
      sKeys.put("layout/fragment_planogram_0", com.galdero.cooleranalytics.R.layout.fragment_planogram);
      sKeys.put("layout/fragment_red_element_0", com.galdero.cooleranalytics.R.layout.fragment_red_element);
      sKeys.put("layout/fragment_step_one_0", com.galdero.cooleranalytics.R.layout.fragment_step_one);
      sKeys.put("layout/fragment_step_two_0", com.galdero.cooleranalytics.R.layout.fragment_step_two);
      sKeys.put("layout/fragment_table_data_0", com.galdero.cooleranalytics.R.layout.fragment_table_data);
      sKeys.put("layout/fragment_test_one_0", com.galdero.cooleranalytics.R.layout.fragment_test_one);
      sKeys.put("layout/fragment_test_two_0", com.galdero.cooleranalytics.R.layout.fragment_test_two);
      sKeys.put("layout/item_activity_alert_0", com.galdero.cooleranalytics.R.layout.item_activity_alert);
      sKeys.put("layout/item_out_of_stock_0", com.galdero.cooleranalytics.R.layout.item_out_of_stock);
      sKeys.put("layout/item_outlet_0", com.galdero.cooleranalytics.R.layout.item_outlet);
      sKeys.put("layout/item_planogram_0", com.galdero.cooleranalytics.R.layout.item_planogram);
      sKeys.put("layout/item_red_element_0", com.galdero.cooleranalytics.R.layout.item_red_element);
      sKeys.put("layout/planogram_purity_layout_0", com.galdero.cooleranalytics.R.layout.planogram_purity_layout);
      sKeys.put("layout/red_element_title_layout_0", com.galdero.cooleranalytics.R.layout.red_element_title_layout);
      sKeys.put("layout/table_current_0", com.galdero.cooleranalytics.R.layout.table_current);
      sKeys.put("layout/table_list_item_0", com.galdero.cooleranalytics.R.layout.table_list_item);
      sKeys.put("layout/table_title_0", com.galdero.cooleranalytics.R.layout.table_title);
    }
  }
}
