/*
 * Creates data-binding objects for twelve layouts of this module and converts between layout tags,
 * resource ids and variable names. getDataBinder turns an R.layout id into a local constant
 * through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag string before building the
 * matching binding class. getLayoutId goes the other way, from a tag string to an R.layout id,
 * through InnerLayoutIdLookup. convertBrIdToString uses InnerBrLookup, whose numbers equal those
 * in BR. collectDependencies returns two further mappers, from the base adapters library and the
 * brv library, which cover layouts not listed here.
 */
package com.dranerio.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dranerio.common.databinding.ActivityHomeSecondBindingImpl;
import com.dranerio.common.databinding.ActivityWebviewBindingImpl;
import com.dranerio.common.databinding.BaseIncludeLoadingNewBindingImpl;
import com.dranerio.common.databinding.CommonActivityBaseTitleBindingImpl;
import com.dranerio.common.databinding.CommonBottomSheetBindingImpl;
import com.dranerio.common.databinding.CommonFragmentBaseListBindingImpl;
import com.dranerio.common.databinding.CommonHeaderBindingImpl;
import com.dranerio.common.databinding.DialogBusinessBindingImpl;
import com.dranerio.common.databinding.IncludeTitlebarBindingImpl;
import com.dranerio.common.databinding.ItemShareBindingImpl;
import com.dranerio.common.databinding.ItemShareCommentBindingImpl;
import com.dranerio.common.databinding.ModuleStatusViewLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean "layout not in this module".
   */
  private static final int LAYOUT_ACTIVITYHOMESECOND = 1;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 2;

  private static final int LAYOUT_BASEINCLUDELOADINGNEW = 3;

  private static final int LAYOUT_COMMONACTIVITYBASETITLE = 4;

  private static final int LAYOUT_COMMONBOTTOMSHEET = 5;

  private static final int LAYOUT_COMMONFRAGMENTBASELIST = 6;

  private static final int LAYOUT_COMMONHEADER = 7;

  private static final int LAYOUT_DIALOGBUSINESS = 8;

  private static final int LAYOUT_INCLUDETITLEBAR = 9;

  private static final int LAYOUT_ITEMSHARE = 10;

  private static final int LAYOUT_ITEMSHARECOMMENT = 11;

  private static final int LAYOUT_MODULESTATUSVIEWLAYOUT = 12;

  /**
   * Keys are R.layout ids and values are the local constants above; the capacity of 12 matches the
   * twelve puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_second, LAYOUT_ACTIVITYHOMESECOND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_include_loading_new, LAYOUT_BASEINCLUDELOADINGNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_activity_base_title, LAYOUT_COMMONACTIVITYBASETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_bottom_sheet, LAYOUT_COMMONBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_fragment_base_list, LAYOUT_COMMONFRAGMENTBASELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_header, LAYOUT_COMMONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_business, LAYOUT_DIALOGBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_titlebar, LAYOUT_INCLUDETITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_share, LAYOUT_ITEMSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_share_comment, LAYOUT_ITEMSHARECOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.module_status_view_layout, LAYOUT_MODULESTATUSVIEWLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that none of the puts registered yields 0, skips the whole block and ends in
    // null, so a foreign layout gives null rather than an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so a known layout whose root has no tag throws a
      // RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case accepts only its exact "layout/<name>_0" string, compared with equals. Any
      // other tag, even one for a different listed layout, throws IllegalArgumentException and
      // includes the received tag in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYHOMESECOND: {
          if ("layout/activity_home_second_0".equals(tag)) {
            return new ActivityHomeSecondBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_second is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEINCLUDELOADINGNEW: {
          if ("layout/base_include_loading_new_0".equals(tag)) {
            return new BaseIncludeLoadingNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_include_loading_new is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONACTIVITYBASETITLE: {
          if ("layout/common_activity_base_title_0".equals(tag)) {
            return new CommonActivityBaseTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_activity_base_title is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONBOTTOMSHEET: {
          if ("layout/common_bottom_sheet_0".equals(tag)) {
            return new CommonBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONFRAGMENTBASELIST: {
          if ("layout/common_fragment_base_list_0".equals(tag)) {
            return new CommonFragmentBaseListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_fragment_base_list is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONHEADER: {
          if ("layout/common_header_0".equals(tag)) {
            return new CommonHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_header is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBUSINESS: {
          if ("layout/dialog_business_0".equals(tag)) {
            return new DialogBusinessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_business is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETITLEBAR: {
          if ("layout/include_titlebar_0".equals(tag)) {
            return new IncludeTitlebarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_titlebar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHARE: {
          if ("layout/item_share_0".equals(tag)) {
            return new ItemShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHARECOMMENT: {
          if ("layout/item_share_comment_0".equals(tag)) {
            return new ItemShareCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_share_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_MODULESTATUSVIEWLAYOUT: {
          if ("layout/module_status_view_layout_0".equals(tag)) {
            return new ModuleStatusViewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_status_view_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id was not found in INTERNAL_LAYOUT_ID_LOOKUP, because each of the
    // twelve cases either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so for a known layout with a tagged first view control falls
      // through to the null below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without a map lookup; tags that are not listed also end as 0 through
    // the null check below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test is there because unboxing a missing HashMap value would throw
    // NullPointerException. For example, "layout/item_share_0" gives R.layout.item_share, while
    // "layout/unknown_0" gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for keys other than 0, 1 and 2, so any id missing from BR
    // produces null rather than an exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 equals the two mappers added; the list is new on every call, so callers
    // may change it.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder, so the static block fills sKeys only when convertBrIdToString first touches
   * it, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "model");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the same tag strings that getDataBinder checks.
   * It too is filled only on first use, by getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_home_second_0", com.dranerio.common.R.layout.activity_home_second);
      sKeys.put("layout/activity_webview_0", com.dranerio.common.R.layout.activity_webview);
      sKeys.put("layout/base_include_loading_new_0", com.dranerio.common.R.layout.base_include_loading_new);
      sKeys.put("layout/common_activity_base_title_0", com.dranerio.common.R.layout.common_activity_base_title);
      sKeys.put("layout/common_bottom_sheet_0", com.dranerio.common.R.layout.common_bottom_sheet);
      sKeys.put("layout/common_fragment_base_list_0", com.dranerio.common.R.layout.common_fragment_base_list);
      sKeys.put("layout/common_header_0", com.dranerio.common.R.layout.common_header);
      sKeys.put("layout/dialog_business_0", com.dranerio.common.R.layout.dialog_business);
      sKeys.put("layout/include_titlebar_0", com.dranerio.common.R.layout.include_titlebar);
      sKeys.put("layout/item_share_0", com.dranerio.common.R.layout.item_share);
      sKeys.put("layout/item_share_comment_0", com.dranerio.common.R.layout.item_share_comment);
      sKeys.put("layout/module_status_view_layout_0", com.dranerio.common.R.layout.module_status_view_layout);
    }
  }
}
