/*
 * Resolves data binding objects for the 23 activity layouts of this module. getDataBinder turns an
 * R.layout id into a dense local code (1 to 23) through INTERNAL_LAYOUT_ID_LOOKUP, then switches
 * on that code. Each case checks that the root view's tag is the matching "layout/<name>_0" string
 * before it builds the binding class for that layout. getLayoutId does the reverse, from tag
 * string to R.layout id, through InnerLayoutIdLookup, and convertBrIdToString maps binding
 * variable ids to names through InnerBrLookup. collectDependencies hands back the mappers of three
 * libraries, so layouts unknown here can be resolved by them.
 */
package com.cylevik.sort;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylevik.sort.databinding.ActivityBaseLandscapeBindingImpl;
import com.cylevik.sort.databinding.ActivityForShortBindingImpl;
import com.cylevik.sort.databinding.ActivityGoodsDetailsBindingImpl;
import com.cylevik.sort.databinding.ActivityGoodsListBindingImpl;
import com.cylevik.sort.databinding.ActivityGoodsSearchBindingImpl;
import com.cylevik.sort.databinding.ActivityGroupListBindingImpl;
import com.cylevik.sort.databinding.ActivityHandlingGoodsBindingImpl;
import com.cylevik.sort.databinding.ActivityLoginBindingImpl;
import com.cylevik.sort.databinding.ActivityLoginTypeBindingImpl;
import com.cylevik.sort.databinding.ActivityLoseweightBindingImpl;
import com.cylevik.sort.databinding.ActivityMainBindingImpl;
import com.cylevik.sort.databinding.ActivityOrderSortBindingImpl;
import com.cylevik.sort.databinding.ActivityPatternBindingImpl;
import com.cylevik.sort.databinding.ActivityPrintBindingImpl;
import com.cylevik.sort.databinding.ActivitySetWeightListBindingImpl;
import com.cylevik.sort.databinding.ActivitySettingBindingImpl;
import com.cylevik.sort.databinding.ActivityShipmentBindingImpl;
import com.cylevik.sort.databinding.ActivitySortedBindingImpl;
import com.cylevik.sort.databinding.ActivitySplashBindingImpl;
import com.cylevik.sort.databinding.ActivityWeighingAssistantBindingImpl;
import com.cylevik.sort.databinding.ActivityWeighingAssistantSaveBindingImpl;
import com.cylevik.sort.databinding.ActivityWeightListBindingImpl;
import com.cylevik.sort.databinding.ActivityWeightSettingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static tables, so every instance behaves the same. Adding a layout means touching
 * four places: a new constant, a put in the static block below, a switch case, and an
 * InnerLayoutIdLookup entry.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because zero is reserved. SparseIntArray.get returns 0 for a missing
   * key, and getDataBinder reads any value above 0 as a layout this mapper owns.
   */
  private static final int LAYOUT_ACTIVITYBASELANDSCAPE = 1;

  private static final int LAYOUT_ACTIVITYFORSHORT = 2;

  private static final int LAYOUT_ACTIVITYGOODSDETAILS = 3;

  private static final int LAYOUT_ACTIVITYGOODSLIST = 4;

  private static final int LAYOUT_ACTIVITYGOODSSEARCH = 5;

  private static final int LAYOUT_ACTIVITYGROUPLIST = 6;

  private static final int LAYOUT_ACTIVITYHANDLINGGOODS = 7;

  private static final int LAYOUT_ACTIVITYLOGIN = 8;

  private static final int LAYOUT_ACTIVITYLOGINTYPE = 9;

  private static final int LAYOUT_ACTIVITYLOSEWEIGHT = 10;

  private static final int LAYOUT_ACTIVITYMAIN = 11;

  private static final int LAYOUT_ACTIVITYORDERSORT = 12;

  private static final int LAYOUT_ACTIVITYPATTERN = 13;

  private static final int LAYOUT_ACTIVITYPRINT = 14;

  private static final int LAYOUT_ACTIVITYSETWEIGHTLIST = 15;

  private static final int LAYOUT_ACTIVITYSETTING = 16;

  private static final int LAYOUT_ACTIVITYSHIPMENT = 17;

  private static final int LAYOUT_ACTIVITYSORTED = 18;

  private static final int LAYOUT_ACTIVITYSPLASH = 19;

  private static final int LAYOUT_ACTIVITYWEIGHINGASSISTANT = 20;

  private static final int LAYOUT_ACTIVITYWEIGHINGASSISTANTSAVE = 21;

  private static final int LAYOUT_ACTIVITYWEIGHTLIST = 22;

  private static final int LAYOUT_ACTIVITYWEIGHTSETTING = 23;

  /**
   * 23 is only the initial capacity and equals the number of entries put below. The array would
   * still grow if more were added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Runs once, when the class is initialised. It fills the table that turns resource ids, which
    // are not contiguous, into the contiguous codes used as switch labels.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylevik.sort.R.layout.activity_base_landscape, LAYOUT_ACTIVITYBASELANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylevik.sort.R.layout.activity_for_short, LAYOUT_ACTIVITYFORSHORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylevik.sort.R.layout.activity_goods_details, LAYOUT_ACTIVITYGOODSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylevik.sort.R.layout.activity_goods_list, LAYOUT_ACTIVITYGOODSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylevik.sort.R.layout.activity_goods_search, LAYOUT_ACTIVITYGOODSSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylevik.sort.R.layout.activity_group_list, LAYOUT_ACTIVITYGROUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylevik.sort.R.layout.activity_handling_goods, LAYOUT_ACTIVITYHANDLINGGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylevik.sort.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylevik.sort.R.layout.activity_login_type, LAYOUT_ACTIVITYLOGINTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylevik.sort.R.layout.activity_loseweight, LAYOUT_ACTIVITYLOSEWEIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylevik.sort.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylevik.sort.R.layout.activity_order_sort, LAYOUT_ACTIVITYORDERSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylevik.sort.R.layout.activity_pattern, LAYOUT_ACTIVITYPATTERN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylevik.sort.R.layout.activity_print, LAYOUT_ACTIVITYPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylevik.sort.R.layout.activity_set_weight_list, LAYOUT_ACTIVITYSETWEIGHTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylevik.sort.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylevik.sort.R.layout.activity_shipment, LAYOUT_ACTIVITYSHIPMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylevik.sort.R.layout.activity_sorted, LAYOUT_ACTIVITYSORTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylevik.sort.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylevik.sort.R.layout.activity_weighing_assistant, LAYOUT_ACTIVITYWEIGHINGASSISTANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylevik.sort.R.layout.activity_weighing_assistant_save, LAYOUT_ACTIVITYWEIGHINGASSISTANTSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylevik.sort.R.layout.activity_weight_list, LAYOUT_ACTIVITYWEIGHTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cylevik.sort.R.layout.activity_weight_setting, LAYOUT_ACTIVITYWEIGHTSETTING);
  }

  /**
   * Example: layoutId = R.layout.activity_login looks up as 8, the tag must equal
   * "layout/activity_login_0", and an ActivityLoginBindingImpl is returned. An id not in the table
   * looks up as 0 and falls through to return null without reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The default get overload yields 0 when layoutId is absent, so no explicit containment check
    // is needed.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once, before the switch. A null tag fails with a RuntimeException for
      // every owned layout, before any case-specific check runs.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Calling equals on the literal means a tag that is not a String, or a different string,
        // simply fails the match and reaches the IllegalArgumentException. That message includes
        // the received tag for diagnosis.
        case  LAYOUT_ACTIVITYBASELANDSCAPE: {
          if ("layout/activity_base_landscape_0".equals(tag)) {
            return new ActivityBaseLandscapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_landscape is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORSHORT: {
          if ("layout/activity_for_short_0".equals(tag)) {
            return new ActivityForShortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_for_short is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOODSDETAILS: {
          if ("layout/activity_goods_details_0".equals(tag)) {
            return new ActivityGoodsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_goods_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOODSLIST: {
          if ("layout/activity_goods_list_0".equals(tag)) {
            return new ActivityGoodsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_goods_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOODSSEARCH: {
          if ("layout/activity_goods_search_0".equals(tag)) {
            return new ActivityGoodsSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_goods_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPLIST: {
          if ("layout/activity_group_list_0".equals(tag)) {
            return new ActivityGroupListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHANDLINGGOODS: {
          if ("layout/activity_handling_goods_0".equals(tag)) {
            return new ActivityHandlingGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_handling_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINTYPE: {
          if ("layout/activity_login_type_0".equals(tag)) {
            return new ActivityLoginTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOSEWEIGHT: {
          if ("layout/activity_loseweight_0".equals(tag)) {
            return new ActivityLoseweightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_loseweight is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERSORT: {
          if ("layout/activity_order_sort_0".equals(tag)) {
            return new ActivityOrderSortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_sort is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPATTERN: {
          if ("layout/activity_pattern_0".equals(tag)) {
            return new ActivityPatternBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pattern is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRINT: {
          if ("layout/activity_print_0".equals(tag)) {
            return new ActivityPrintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_print is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETWEIGHTLIST: {
          if ("layout/activity_set_weight_list_0".equals(tag)) {
            return new ActivitySetWeightListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_weight_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHIPMENT: {
          if ("layout/activity_shipment_0".equals(tag)) {
            return new ActivityShipmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_shipment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSORTED: {
          if ("layout/activity_sorted_0".equals(tag)) {
            return new ActivitySortedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sorted is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        // The match is exact equality, not a prefix test. So
        // "layout/activity_weighing_assistant_save_0" does not satisfy this case; only the
        // separate case below accepts it.
        case  LAYOUT_ACTIVITYWEIGHINGASSISTANT: {
          if ("layout/activity_weighing_assistant_0".equals(tag)) {
            return new ActivityWeighingAssistantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weighing_assistant is invalid. Received: " + tag);
        }
        // This case is separate from the one above even though the names share a prefix. Each tag
        // string selects exactly one binding class.
        case  LAYOUT_ACTIVITYWEIGHINGASSISTANTSAVE: {
          if ("layout/activity_weighing_assistant_save_0".equals(tag)) {
            return new ActivityWeighingAssistantSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weighing_assistant_save is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEIGHTLIST: {
          if ("layout/activity_weight_list_0".equals(tag)) {
            return new ActivityWeightListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weight_list is invalid. Received: " + tag);
        }
        // The switch has no default branch. Every code from 1 to 23 has a case, and each case
        // either returns or throws, so no owned layout can reach the final return.
        case  LAYOUT_ACTIVITYWEIGHTSETTING: {
          if ("layout/activity_weight_setting_0".equals(tag)) {
            return new ActivityWeightSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_weight_setting is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. In that case the view
    // is never inspected and its tag may be anything.
    return null;
  }

  /**
   * Variant for a layout whose binding spans several root views. A null or empty array returns
   * null before any lookup, so views[0] below is always in range.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For an owned layout only the first view's tag is checked, and a null tag still throws. No
    // case builds a binding from an array here, so a non-null tag also ends in null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Example: "layout/activity_main_0" yields R.layout.activity_main. A null tag or a string not in
   * the table yields 0, the same value used elsewhere to mean "not owned here".
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // InnerLayoutIdLookup is a nested class, so its HashMap is built the first time this line
    // runs, not when DataBinderMapperImpl itself is initialised.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing. Returning tmpVal directly for a missing tag would
    // throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Ids 0, 1 and 2 give "_all", "model" and "viewModel". SparseArray.get returns null for any
   * other id, and that null is passed straight back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each entry is a fresh mapper instance from another package. The capacity of 3 matches the
   * three adds, and the list is rebuilt on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    result.add(new com.dranerio.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from binding variable id to variable name. Id 0 is mapped to "_all", while ids 1 and 2
   * name the two variables this module's layouts declare.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 3 equals the number of puts in the static block. Like the other holder, the table
     * is filled on first access to convertBrIdToString.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "model");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Keys are the exact tag strings that getDataBinder compares against, and values are the
   * matching R.layout ids. The two tables must stay in step, or getLayoutId could return an id
   * whose tag check then throws.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap keys use String equality, so lookups are exact and case-sensitive. The order of the
     * puts below has no effect on the result.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      sKeys.put("layout/activity_base_landscape_0", com.cylevik.sort.R.layout.activity_base_landscape);
      sKeys.put("layout/activity_for_short_0", com.cylevik.sort.R.layout.activity_for_short);
      sKeys.put("layout/activity_goods_details_0", com.cylevik.sort.R.layout.activity_goods_details);
      sKeys.put("layout/activity_goods_list_0", com.cylevik.sort.R.layout.activity_goods_list);
      sKeys.put("layout/activity_goods_search_0", com.cylevik.sort.R.layout.activity_goods_search);
      sKeys.put("layout/activity_group_list_0", com.cylevik.sort.R.layout.activity_group_list);
      sKeys.put("layout/activity_handling_goods_0", com.cylevik.sort.R.layout.activity_handling_goods);
      sKeys.put("layout/activity_login_0", com.cylevik.sort.R.layout.activity_login);
      sKeys.put("layout/activity_login_type_0", com.cylevik.sort.R.layout.activity_login_type);
      sKeys.put("layout/activity_loseweight_0", com.cylevik.sort.R.layout.activity_loseweight);
      sKeys.put("layout/activity_main_0", com.cylevik.sort.R.layout.activity_main);
      sKeys.put("layout/activity_order_sort_0", com.cylevik.sort.R.layout.activity_order_sort);
      sKeys.put("layout/activity_pattern_0", com.cylevik.sort.R.layout.activity_pattern);
      sKeys.put("layout/activity_print_0", com.cylevik.sort.R.layout.activity_print);
      sKeys.put("layout/activity_set_weight_list_0", com.cylevik.sort.R.layout.activity_set_weight_list);
      sKeys.put("layout/activity_setting_0", com.cylevik.sort.R.layout.activity_setting);
      sKeys.put("layout/activity_shipment_0", com.cylevik.sort.R.layout.activity_shipment);
      sKeys.put("layout/activity_sorted_0", com.cylevik.sort.R.layout.activity_sorted);
      sKeys.put("layout/activity_splash_0", com.cylevik.sort.R.layout.activity_splash);
      sKeys.put("layout/activity_weighing_assistant_0", com.cylevik.sort.R.layout.activity_weighing_assistant);
      sKeys.put("layout/activity_weighing_assistant_save_0", com.cylevik.sort.R.layout.activity_weighing_assistant_save);
      sKeys.put("layout/activity_weight_list_0", com.cylevik.sort.R.layout.activity_weight_list);
      sKeys.put("layout/activity_weight_setting_0", com.cylevik.sort.R.layout.activity_weight_setting);
    }
  }
}
