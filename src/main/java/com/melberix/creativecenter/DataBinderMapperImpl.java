/*
 * Maps each of this module's 44 data-bound layouts to its binding class, so the data binding
 * runtime can turn an inflated view into a typed ViewDataBinding. A layout resource id is first
 * turned into a small local code from 1 to 44 through layoutCodes. The switch in getDataBinder
 * then picks the binding for that code, and the view's tag must equal the expected layout tag
 * string before that binding is built. LayoutIds works the other way, from tag string to resource
 * id, and BrNames turns numeric bindable ids back into property names. Every table is static,
 * filled once in a static initializer, and only read afterwards.
 */
package com.melberix.creativecenter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.databinding.CreativeActivityExtensionCategoriesBindingImpl;
import com.melberix.creativecenter.databinding.CreativeActivityMaterialBindingImpl;
import com.melberix.creativecenter.databinding.CreativeActivityNewMainBindingImpl;
import com.melberix.creativecenter.databinding.CreativeActivityNewMainForFragmentBindingImpl;
import com.melberix.creativecenter.databinding.CreativeActivityNewMainLandscapeBindingImpl;
import com.melberix.creativecenter.databinding.CreativeBcmFragmentBindingImpl;
import com.melberix.creativecenter.databinding.CreativeItemAdapterChangeSoundFooterBindingImpl;
import com.melberix.creativecenter.databinding.CreativeItemAdapterChangeStyleBindingImpl;
import com.melberix.creativecenter.databinding.CreativeItemAdapterChangeStyleFooterBindingImpl;
import com.melberix.creativecenter.databinding.CreativeItemAdapterMaterialActorBindingImpl;
import com.melberix.creativecenter.databinding.CreativeItemAdapterMaterialBackgroundBindingImpl;
import com.melberix.creativecenter.databinding.CreativeItemAdapterMaterialLeftBindingImpl;
import com.melberix.creativecenter.databinding.CreativeItemAdapterMaterialLoadingBindingImpl;
import com.melberix.creativecenter.databinding.CreativeItemAdapterMaterialTextBindingImpl;
import com.melberix.creativecenter.databinding.CreativeItemAdapterMaterialUplaodBindingImpl;
import com.melberix.creativecenter.databinding.CreativeItemAdapterThemeDetailBindingImpl;
import com.melberix.creativecenter.databinding.CreativeItemEditBackgroundBindingImpl;
import com.melberix.creativecenter.databinding.CreativeItemEditEmptyBindingImpl;
import com.melberix.creativecenter.databinding.CreativeItemEditRoleBindingImpl;
import com.melberix.creativecenter.databinding.CreativeItemSceneEditBindingImpl;
import com.melberix.creativecenter.databinding.CreativeItemSceneEditDebugBindingImpl;
import com.melberix.creativecenter.databinding.CreativeLayoutHanshubarBindingImpl;
import com.melberix.creativecenter.databinding.CreativeLayoutItemThemeListBindingImpl;
import com.melberix.creativecenter.databinding.CreativeLayoutMaterialBottomBindingImpl;
import com.melberix.creativecenter.databinding.CreativeLayoutMaterialCollectBindingImpl;
import com.melberix.creativecenter.databinding.CreativeLayoutMaterialItemBindingImpl;
import com.melberix.creativecenter.databinding.CreativeLayoutMaterialRecorderBindingImpl;
import com.melberix.creativecenter.databinding.CreativeLayoutMaterialSoundBindingImpl;
import com.melberix.creativecenter.databinding.CreativeLayoutMaterialSoundPopBindingImpl;
import com.melberix.creativecenter.databinding.CreativeLayoutMaterialSoundPopPadBindingImpl;
import com.melberix.creativecenter.databinding.CreativeLayoutMaterialTopBindingImpl;
import com.melberix.creativecenter.databinding.CreativeLayoutScreenselectBindingImpl;
import com.melberix.creativecenter.databinding.CreativeLayoutSidebarBindingImpl;
import com.melberix.creativecenter.databinding.CreativeLayoutSidebarForFragmentBindingImpl;
import com.melberix.creativecenter.databinding.CreativeLayoutSidebarForFragmentPadBindingImpl;
import com.melberix.creativecenter.databinding.CreativeLayoutStageDashboardBindingImpl;
import com.melberix.creativecenter.databinding.CreativeRnWaitingBindingImpl;
import com.melberix.creativecenter.databinding.CreativeViewCmKeyboardBindingImpl;
import com.melberix.creativecenter.databinding.CreativeViewCmKeyboardDiscBindingImpl;
import com.melberix.creativecenter.databinding.CreativeViewCreateRoleBindingImpl;
import com.melberix.creativecenter.databinding.CreativeViewExtensionCategoryBindingImpl;
import com.melberix.creativecenter.databinding.CreativeViewFullscreenBottomBindingImpl;
import com.melberix.creativecenter.databinding.CreativeViewFullscreenLeftBindingImpl;
import com.melberix.creativecenter.databinding.CreativeViewPlayMusicBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state. Each method reads the static tables, so any instance gives the same
 * answers for the same input.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout codes run densely from 1 to 44, in alphabetical order of layout name. Zero is
   * never used, because layoutCodes returns 0 for a resource id it does not hold and getDataBinder
   * treats 0 as "not one of these layouts". A new layout needs the next unused number, a put in
   * the static block below, a case in the switch and an entry in LayoutIds.
   */
  private static final int LAYOUT_CREATIVEACTIVITYEXTENSIONCATEGORIES = 1;

  private static final int LAYOUT_CREATIVEACTIVITYMATERIAL = 2;

  private static final int LAYOUT_CREATIVEACTIVITYNEWMAIN = 3;

  private static final int LAYOUT_CREATIVEACTIVITYNEWMAINFORFRAGMENT = 4;

  private static final int LAYOUT_CREATIVEACTIVITYNEWMAINLANDSCAPE = 5;

  private static final int LAYOUT_CREATIVEBCMFRAGMENT = 6;

  private static final int LAYOUT_CREATIVEITEMADAPTERCHANGESOUNDFOOTER = 7;

  private static final int LAYOUT_CREATIVEITEMADAPTERCHANGESTYLE = 8;

  private static final int LAYOUT_CREATIVEITEMADAPTERCHANGESTYLEFOOTER = 9;

  private static final int LAYOUT_CREATIVEITEMADAPTERMATERIALACTOR = 10;

  private static final int LAYOUT_CREATIVEITEMADAPTERMATERIALBACKGROUND = 11;

  private static final int LAYOUT_CREATIVEITEMADAPTERMATERIALLEFT = 12;

  private static final int LAYOUT_CREATIVEITEMADAPTERMATERIALLOADING = 13;

  private static final int LAYOUT_CREATIVEITEMADAPTERMATERIALTEXT = 14;

  /**
   * The spelling uplaod matches the layout resource creative_item_adapter_material_uplaod and its
   * binding class. The tag check in getDataBinder compares against this same spelling, so all of
   * them have to stay in step.
   */
  private static final int LAYOUT_CREATIVEITEMADAPTERMATERIALUPLAOD = 15;

  private static final int LAYOUT_CREATIVEITEMADAPTERTHEMEDETAIL = 16;

  private static final int LAYOUT_CREATIVEITEMEDITBACKGROUND = 17;

  private static final int LAYOUT_CREATIVEITEMEDITEMPTY = 18;

  private static final int LAYOUT_CREATIVEITEMEDITROLE = 19;

  /**
   * Codes 20 and 21 belong to two separate layouts, creative_item_scene_edit and
   * creative_item_scene_edit_debug. Each has its own tag and binding class.
   */
  private static final int LAYOUT_CREATIVEITEMSCENEEDIT = 20;

  private static final int LAYOUT_CREATIVEITEMSCENEEDITDEBUG = 21;

  private static final int LAYOUT_CREATIVELAYOUTHANSHUBAR = 22;

  private static final int LAYOUT_CREATIVELAYOUTITEMTHEMELIST = 23;

  private static final int LAYOUT_CREATIVELAYOUTMATERIALBOTTOM = 24;

  private static final int LAYOUT_CREATIVELAYOUTMATERIALCOLLECT = 25;

  private static final int LAYOUT_CREATIVELAYOUTMATERIALITEM = 26;

  private static final int LAYOUT_CREATIVELAYOUTMATERIALRECORDER = 27;

  private static final int LAYOUT_CREATIVELAYOUTMATERIALSOUND = 28;

  private static final int LAYOUT_CREATIVELAYOUTMATERIALSOUNDPOP = 29;

  private static final int LAYOUT_CREATIVELAYOUTMATERIALSOUNDPOPPAD = 30;

  private static final int LAYOUT_CREATIVELAYOUTMATERIALTOP = 31;

  private static final int LAYOUT_CREATIVELAYOUTSCREENSELECT = 32;

  private static final int LAYOUT_CREATIVELAYOUTSIDEBAR = 33;

  private static final int LAYOUT_CREATIVELAYOUTSIDEBARFORFRAGMENT = 34;

  private static final int LAYOUT_CREATIVELAYOUTSIDEBARFORFRAGMENTPAD = 35;

  private static final int LAYOUT_CREATIVELAYOUTSTAGEDASHBOARD = 36;

  private static final int LAYOUT_CREATIVERNWAITING = 37;

  private static final int LAYOUT_CREATIVEVIEWCMKEYBOARD = 38;

  private static final int LAYOUT_CREATIVEVIEWCMKEYBOARDDISC = 39;

  private static final int LAYOUT_CREATIVEVIEWCREATEROLE = 40;

  private static final int LAYOUT_CREATIVEVIEWEXTENSIONCATEGORY = 41;

  private static final int LAYOUT_CREATIVEVIEWFULLSCREENBOTTOM = 42;

  private static final int LAYOUT_CREATIVEVIEWFULLSCREENLEFT = 43;

  /**
   * This is the highest code, and it equals the initial capacity passed to layoutCodes and to
   * LayoutIds.layoutIds.
   */
  private static final int LAYOUT_CREATIVEVIEWPLAYMUSIC = 44;

  /**
   * Translates an R.layout resource id into one of the codes above. SparseIntArray.get returns 0
   * for a missing key, which is why no code is 0. A layout outside this table yields 0, and
   * getDataBinder returns null for it instead of building a wrong binding.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(44);

  static {
    // Each put pairs a layout resource with its code. A layout left out here is never bound by
    // this mapper, even if the switch has a case for its code. A put whose code had no case would
    // drop out of the switch and return null.
    layoutCodes.put(R.layout.creative_activity_extension_categories, LAYOUT_CREATIVEACTIVITYEXTENSIONCATEGORIES);
    layoutCodes.put(R.layout.creative_activity_material, LAYOUT_CREATIVEACTIVITYMATERIAL);
    layoutCodes.put(R.layout.creative_activity_new_main, LAYOUT_CREATIVEACTIVITYNEWMAIN);
    layoutCodes.put(R.layout.creative_activity_new_main_for_fragment, LAYOUT_CREATIVEACTIVITYNEWMAINFORFRAGMENT);
    layoutCodes.put(R.layout.creative_activity_new_main_landscape, LAYOUT_CREATIVEACTIVITYNEWMAINLANDSCAPE);
    layoutCodes.put(R.layout.creative_bcm_fragment, LAYOUT_CREATIVEBCMFRAGMENT);
    layoutCodes.put(R.layout.creative_item_adapter_change_sound_footer, LAYOUT_CREATIVEITEMADAPTERCHANGESOUNDFOOTER);
    layoutCodes.put(R.layout.creative_item_adapter_change_style, LAYOUT_CREATIVEITEMADAPTERCHANGESTYLE);
    layoutCodes.put(R.layout.creative_item_adapter_change_style_footer, LAYOUT_CREATIVEITEMADAPTERCHANGESTYLEFOOTER);
    layoutCodes.put(R.layout.creative_item_adapter_material_actor, LAYOUT_CREATIVEITEMADAPTERMATERIALACTOR);
    layoutCodes.put(R.layout.creative_item_adapter_material_background, LAYOUT_CREATIVEITEMADAPTERMATERIALBACKGROUND);
    layoutCodes.put(R.layout.creative_item_adapter_material_left, LAYOUT_CREATIVEITEMADAPTERMATERIALLEFT);
    layoutCodes.put(R.layout.creative_item_adapter_material_loading, LAYOUT_CREATIVEITEMADAPTERMATERIALLOADING);
    layoutCodes.put(R.layout.creative_item_adapter_material_text, LAYOUT_CREATIVEITEMADAPTERMATERIALTEXT);
    layoutCodes.put(R.layout.creative_item_adapter_material_uplaod, LAYOUT_CREATIVEITEMADAPTERMATERIALUPLAOD);
    layoutCodes.put(R.layout.creative_item_adapter_theme_detail, LAYOUT_CREATIVEITEMADAPTERTHEMEDETAIL);
    layoutCodes.put(R.layout.creative_item_edit_background, LAYOUT_CREATIVEITEMEDITBACKGROUND);
    layoutCodes.put(R.layout.creative_item_edit_empty, LAYOUT_CREATIVEITEMEDITEMPTY);
    layoutCodes.put(R.layout.creative_item_edit_role, LAYOUT_CREATIVEITEMEDITROLE);
    layoutCodes.put(R.layout.creative_item_scene_edit, LAYOUT_CREATIVEITEMSCENEEDIT);
    layoutCodes.put(R.layout.creative_item_scene_edit_debug, LAYOUT_CREATIVEITEMSCENEEDITDEBUG);
    layoutCodes.put(R.layout.creative_layout_hanshubar, LAYOUT_CREATIVELAYOUTHANSHUBAR);
    layoutCodes.put(R.layout.creative_layout_item_theme_list, LAYOUT_CREATIVELAYOUTITEMTHEMELIST);
    layoutCodes.put(R.layout.creative_layout_material_bottom, LAYOUT_CREATIVELAYOUTMATERIALBOTTOM);
    layoutCodes.put(R.layout.creative_layout_material_collect, LAYOUT_CREATIVELAYOUTMATERIALCOLLECT);
    layoutCodes.put(R.layout.creative_layout_material_item, LAYOUT_CREATIVELAYOUTMATERIALITEM);
    layoutCodes.put(R.layout.creative_layout_material_recorder, LAYOUT_CREATIVELAYOUTMATERIALRECORDER);
    layoutCodes.put(R.layout.creative_layout_material_sound, LAYOUT_CREATIVELAYOUTMATERIALSOUND);
    layoutCodes.put(R.layout.creative_layout_material_sound_pop, LAYOUT_CREATIVELAYOUTMATERIALSOUNDPOP);
    layoutCodes.put(R.layout.creative_layout_material_sound_pop_pad, LAYOUT_CREATIVELAYOUTMATERIALSOUNDPOPPAD);
    layoutCodes.put(R.layout.creative_layout_material_top, LAYOUT_CREATIVELAYOUTMATERIALTOP);
    layoutCodes.put(R.layout.creative_layout_screenselect, LAYOUT_CREATIVELAYOUTSCREENSELECT);
    layoutCodes.put(R.layout.creative_layout_sidebar, LAYOUT_CREATIVELAYOUTSIDEBAR);
    layoutCodes.put(R.layout.creative_layout_sidebar_for_fragment, LAYOUT_CREATIVELAYOUTSIDEBARFORFRAGMENT);
    layoutCodes.put(R.layout.creative_layout_sidebar_for_fragment_pad, LAYOUT_CREATIVELAYOUTSIDEBARFORFRAGMENTPAD);
    layoutCodes.put(R.layout.creative_layout_stage_dashboard, LAYOUT_CREATIVELAYOUTSTAGEDASHBOARD);
    layoutCodes.put(R.layout.creative_rn_waiting, LAYOUT_CREATIVERNWAITING);
    layoutCodes.put(R.layout.creative_view_cm_keyboard, LAYOUT_CREATIVEVIEWCMKEYBOARD);
    layoutCodes.put(R.layout.creative_view_cm_keyboard_disc, LAYOUT_CREATIVEVIEWCMKEYBOARDDISC);
    layoutCodes.put(R.layout.creative_view_create_role, LAYOUT_CREATIVEVIEWCREATEROLE);
    layoutCodes.put(R.layout.creative_view_extension_category, LAYOUT_CREATIVEVIEWEXTENSIONCATEGORY);
    layoutCodes.put(R.layout.creative_view_fullscreen_bottom, LAYOUT_CREATIVEVIEWFULLSCREENBOTTOM);
    layoutCodes.put(R.layout.creative_view_fullscreen_left, LAYOUT_CREATIVEVIEWFULLSCREENLEFT);
    // This is the last of the 44 entries. LayoutIds lists the same 44 layouts, keyed by tag string
    // instead of by code.
    layoutCodes.put(R.layout.creative_view_play_music, LAYOUT_CREATIVEVIEWPLAYMUSIC);
  }

  /**
   * Returns the data binding base adapters library's mapper as the only dependency of this one.
   * The runtime can then consult it for ids these tables do not hold.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call, sized for its single entry, so callers cannot change a
    // shared list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    // SparseArray.get returns null for a missing id, so ids outside 0 to 37 give null rather than
    // an exception. For example, 35 gives vm and 0 gives _all.
    return BrNames.brNames.get(localizedId);
  }

  /**
   * Builds the binding for a single root view in three steps: map layoutId to a local code,
   * require a non-null tag, then let that code's case check the tag text. A resource id missing
   * from layoutCodes returns null without reading the view. A known layout with a missing or
   * mismatched tag throws instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that is not in the table comes back as 0 here, since that is the default
    // SparseIntArray.get returns.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of this mapper's, so this method
      // never reads the tag of a view from any other layout.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to a binding, so this is a
      // hard failure instead of a null result. It throws a plain RuntimeException, unlike the
      // IllegalArgumentException used when the tag is present but wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is one case for each code from 1 to 44 and no default. layoutCodes only yields those
      // codes or 0, and 0 never gets this far, so every call that enters the switch either returns
      // a binding or throws.
      switch(localizedLayoutId) {
        // Worked example: for R.layout.creative_activity_extension_categories, layoutCodes gives
        // 1, so this case runs. The view's tag must then be exactly
        // layout/creative_activity_extension_categories_0 for a
        // CreativeActivityExtensionCategoriesBindingImpl to be built.
        case  LAYOUT_CREATIVEACTIVITYEXTENSIONCATEGORIES: {
          // The literal sits on the left of equals, so a tag of any type can be compared without a
          // cast, and a non-String tag simply fails to match. The _0 suffix is the same one used
          // in the LayoutIds keys.
          if("layout/creative_activity_extension_categories_0".equals(tag)) {
            return new CreativeActivityExtensionCategoriesBindingImpl(component, view);
          }
          // Reached when the tag is present but differs from the expected string. The message
          // names the expected layout and appends the received tag through string concatenation,
          // which uses the tag's toString.
          throw new IllegalArgumentException("The tag for creative_activity_extension_categories is invalid. Received: " + tag);
        }
        // Worked example: R.layout.creative_activity_material maps to code 2. A tag of
        // layout/creative_activity_material_0 builds CreativeActivityMaterialBindingImpl, while
        // layout/creative_activity_new_main_0 on the same view throws below.
        case  LAYOUT_CREATIVEACTIVITYMATERIAL: {
          if("layout/creative_activity_material_0".equals(tag)) {
            return new CreativeActivityMaterialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_activity_material is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVEACTIVITYNEWMAIN: {
          if("layout/creative_activity_new_main_0".equals(tag)) {
            return new CreativeActivityNewMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_activity_new_main is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVEACTIVITYNEWMAINFORFRAGMENT: {
          if("layout/creative_activity_new_main_for_fragment_0".equals(tag)) {
            return new CreativeActivityNewMainForFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_activity_new_main_for_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVEACTIVITYNEWMAINLANDSCAPE: {
          if("layout/creative_activity_new_main_landscape_0".equals(tag)) {
            return new CreativeActivityNewMainLandscapeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_activity_new_main_landscape is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVEBCMFRAGMENT: {
          if("layout/creative_bcm_fragment_0".equals(tag)) {
            return new CreativeBcmFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_bcm_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVEITEMADAPTERCHANGESOUNDFOOTER: {
          if("layout/creative_item_adapter_change_sound_footer_0".equals(tag)) {
            return new CreativeItemAdapterChangeSoundFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_item_adapter_change_sound_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVEITEMADAPTERCHANGESTYLE: {
          if("layout/creative_item_adapter_change_style_0".equals(tag)) {
            return new CreativeItemAdapterChangeStyleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_item_adapter_change_style is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVEITEMADAPTERCHANGESTYLEFOOTER: {
          if("layout/creative_item_adapter_change_style_footer_0".equals(tag)) {
            return new CreativeItemAdapterChangeStyleFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_item_adapter_change_style_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVEITEMADAPTERMATERIALACTOR: {
          if("layout/creative_item_adapter_material_actor_0".equals(tag)) {
            return new CreativeItemAdapterMaterialActorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_item_adapter_material_actor is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVEITEMADAPTERMATERIALBACKGROUND: {
          if("layout/creative_item_adapter_material_background_0".equals(tag)) {
            return new CreativeItemAdapterMaterialBackgroundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_item_adapter_material_background is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVEITEMADAPTERMATERIALLEFT: {
          if("layout/creative_item_adapter_material_left_0".equals(tag)) {
            return new CreativeItemAdapterMaterialLeftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_item_adapter_material_left is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVEITEMADAPTERMATERIALLOADING: {
          if("layout/creative_item_adapter_material_loading_0".equals(tag)) {
            return new CreativeItemAdapterMaterialLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_item_adapter_material_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVEITEMADAPTERMATERIALTEXT: {
          if("layout/creative_item_adapter_material_text_0".equals(tag)) {
            return new CreativeItemAdapterMaterialTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_item_adapter_material_text is invalid. Received: " + tag);
        }
        // Code 15 expects the uplaod spelling in the tag. A tag written any other way is rejected
        // here with IllegalArgumentException.
        case  LAYOUT_CREATIVEITEMADAPTERMATERIALUPLAOD: {
          if("layout/creative_item_adapter_material_uplaod_0".equals(tag)) {
            return new CreativeItemAdapterMaterialUplaodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_item_adapter_material_uplaod is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVEITEMADAPTERTHEMEDETAIL: {
          if("layout/creative_item_adapter_theme_detail_0".equals(tag)) {
            return new CreativeItemAdapterThemeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_item_adapter_theme_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVEITEMEDITBACKGROUND: {
          if("layout/creative_item_edit_background_0".equals(tag)) {
            return new CreativeItemEditBackgroundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_item_edit_background is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVEITEMEDITEMPTY: {
          if("layout/creative_item_edit_empty_0".equals(tag)) {
            return new CreativeItemEditEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_item_edit_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVEITEMEDITROLE: {
          if("layout/creative_item_edit_role_0".equals(tag)) {
            return new CreativeItemEditRoleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_item_edit_role is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVEITEMSCENEEDIT: {
          if("layout/creative_item_scene_edit_0".equals(tag)) {
            return new CreativeItemSceneEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_item_scene_edit is invalid. Received: " + tag);
        }
        // Because codes 20 and 21 check different tag strings, a view inflated from
        // creative_item_scene_edit but passed with the debug layout's id is rejected here.
        case  LAYOUT_CREATIVEITEMSCENEEDITDEBUG: {
          if("layout/creative_item_scene_edit_debug_0".equals(tag)) {
            return new CreativeItemSceneEditDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_item_scene_edit_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVELAYOUTHANSHUBAR: {
          if("layout/creative_layout_hanshubar_0".equals(tag)) {
            return new CreativeLayoutHanshubarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_layout_hanshubar is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVELAYOUTITEMTHEMELIST: {
          if("layout/creative_layout_item_theme_list_0".equals(tag)) {
            return new CreativeLayoutItemThemeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_layout_item_theme_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVELAYOUTMATERIALBOTTOM: {
          if("layout/creative_layout_material_bottom_0".equals(tag)) {
            return new CreativeLayoutMaterialBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_layout_material_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVELAYOUTMATERIALCOLLECT: {
          if("layout/creative_layout_material_collect_0".equals(tag)) {
            return new CreativeLayoutMaterialCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_layout_material_collect is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVELAYOUTMATERIALITEM: {
          if("layout/creative_layout_material_item_0".equals(tag)) {
            return new CreativeLayoutMaterialItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_layout_material_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVELAYOUTMATERIALRECORDER: {
          if("layout/creative_layout_material_recorder_0".equals(tag)) {
            return new CreativeLayoutMaterialRecorderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_layout_material_recorder is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVELAYOUTMATERIALSOUND: {
          if("layout/creative_layout_material_sound_0".equals(tag)) {
            return new CreativeLayoutMaterialSoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_layout_material_sound is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVELAYOUTMATERIALSOUNDPOP: {
          if("layout/creative_layout_material_sound_pop_0".equals(tag)) {
            return new CreativeLayoutMaterialSoundPopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_layout_material_sound_pop is invalid. Received: " + tag);
        }
        // Code 30 comes from creative_layout_material_sound_pop_pad, a layout separate from
        // creative_layout_material_sound_pop at code 29. Each checks its own tag, so a view from
        // one layout fails the other's case.
        case  LAYOUT_CREATIVELAYOUTMATERIALSOUNDPOPPAD: {
          if("layout/creative_layout_material_sound_pop_pad_0".equals(tag)) {
            return new CreativeLayoutMaterialSoundPopPadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_layout_material_sound_pop_pad is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVELAYOUTMATERIALTOP: {
          if("layout/creative_layout_material_top_0".equals(tag)) {
            return new CreativeLayoutMaterialTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_layout_material_top is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVELAYOUTSCREENSELECT: {
          if("layout/creative_layout_screenselect_0".equals(tag)) {
            return new CreativeLayoutScreenselectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_layout_screenselect is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVELAYOUTSIDEBAR: {
          if("layout/creative_layout_sidebar_0".equals(tag)) {
            return new CreativeLayoutSidebarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_layout_sidebar is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVELAYOUTSIDEBARFORFRAGMENT: {
          if("layout/creative_layout_sidebar_for_fragment_0".equals(tag)) {
            return new CreativeLayoutSidebarForFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_layout_sidebar_for_fragment is invalid. Received: " + tag);
        }
        // Code 35 and code 34 are different layouts with different tags and bindings. Passing one
        // layout's resource id with the other's view throws IllegalArgumentException.
        case  LAYOUT_CREATIVELAYOUTSIDEBARFORFRAGMENTPAD: {
          if("layout/creative_layout_sidebar_for_fragment_pad_0".equals(tag)) {
            return new CreativeLayoutSidebarForFragmentPadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_layout_sidebar_for_fragment_pad is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVELAYOUTSTAGEDASHBOARD: {
          if("layout/creative_layout_stage_dashboard_0".equals(tag)) {
            return new CreativeLayoutStageDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_layout_stage_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVERNWAITING: {
          if("layout/creative_rn_waiting_0".equals(tag)) {
            return new CreativeRnWaitingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_rn_waiting is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVEVIEWCMKEYBOARD: {
          if("layout/creative_view_cm_keyboard_0".equals(tag)) {
            return new CreativeViewCmKeyboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_view_cm_keyboard is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVEVIEWCMKEYBOARDDISC: {
          if("layout/creative_view_cm_keyboard_disc_0".equals(tag)) {
            return new CreativeViewCmKeyboardDiscBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_view_cm_keyboard_disc is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVEVIEWCREATEROLE: {
          if("layout/creative_view_create_role_0".equals(tag)) {
            return new CreativeViewCreateRoleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_view_create_role is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVEVIEWEXTENSIONCATEGORY: {
          if("layout/creative_view_extension_category_0".equals(tag)) {
            return new CreativeViewExtensionCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_view_extension_category is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVEVIEWFULLSCREENBOTTOM: {
          if("layout/creative_view_fullscreen_bottom_0".equals(tag)) {
            return new CreativeViewFullscreenBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_view_fullscreen_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_CREATIVEVIEWFULLSCREENLEFT: {
          if("layout/creative_view_fullscreen_left_0".equals(tag)) {
            return new CreativeViewFullscreenLeftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_view_fullscreen_left is invalid. Received: " + tag);
        }
        // Last case, code 44. It follows the same tag-then-construct pattern as every case above
        // it.
        case  LAYOUT_CREATIVEVIEWPLAYMUSIC: {
          if("layout/creative_view_play_music_0".equals(tag)) {
            return new CreativeViewPlayMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for creative_view_play_music is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutCodes has no entry for layoutId, because every case in the switch
    // either returns or throws.
    return null;
  }

  /**
   * Reverse lookup from a tag string to a layout resource id through LayoutIds, where 0 means
   * unknown. For example, layout/creative_view_play_music_0 gives
   * R.layout.creative_view_play_music, while layout/creative_view_play_music_1 or any other string
   * gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is reported as unknown (0) before the map is consulted.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    // Unboxing a missing entry would throw NullPointerException, so a null result is turned into 0
    // before the conversion to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Overload for a root made of several views. It returns null for a null or empty array and for a
   * layout not in layoutCodes, and throws if the first view has no tag. Once those checks pass, it
   * also returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check runs first so that views[0] below is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Layouts missing from layoutCodes give 0 here and are declined with null before any view is
    // read.
    if(layoutCodes.get(layoutId) <= 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // A tagged first view also ends here, because this overload has no case for any layout, so it
    // returns null.
    return null;
  }

  /**
   * Names of bindable properties, indexed by numeric id. As a separate nested class, it is
   * initialized on its first use, which is the first convertBrIdToString call, not when the mapper
   * class loads.
   */
  private static class BrNames {
    /**
     * Sized for the 38 ids from 0 to 37 filled in below.
     */
    static final SparseArray<String> brNames = new SparseArray<String>(38);

    static {
      // Id 0 is _all. Ids 1 to 37 follow in alphabetical order of property name, with no gaps.
      brNames.put(0, "_all");
      brNames.put(1, "actor");
      brNames.put(2, "bean");
      brNames.put(3, "can_reset");
      brNames.put(4, "collectDeleteAble");
      brNames.put(5, "current_style_id");
      brNames.put(6, "dashboardItemVM");
      brNames.put(7, "data");
      brNames.put(8, "deleteSelect");
      // The name is stored as spelled here, downlaodStatus, and convertBrIdToString returns that
      // exact string for id 9.
      brNames.put(9, "downlaodStatus");
      brNames.put(10, "editStatus");
      brNames.put(11, "isFirst");
      brNames.put(12, "isLogin");
      brNames.put(13, "isPad");
      brNames.put(14, "isPadMode");
      brNames.put(15, "isSelect");
      brNames.put(16, "landscapeStage");
      brNames.put(17, "listener");
      brNames.put(18, "locked");
      brNames.put(19, "name");
      brNames.put(20, "observer");
      brNames.put(21, "openManagerMode");
      brNames.put(22, "progress");
      brNames.put(23, "rotation");
      brNames.put(24, "scale");
      brNames.put(25, "selected");
      brNames.put(26, "self");
      brNames.put(27, "showEmpty");
      brNames.put(28, "showThemeNewVersion");
      brNames.put(29, "sidebar");
      brNames.put(30, "status");
      brNames.put(31, "type");
      brNames.put(32, "uploading");
      brNames.put(33, "versionBean");
      brNames.put(34, "visible");
      brNames.put(35, "vm");
      brNames.put(36, "x");
      // Last id is 37; any larger or negative id maps to null in convertBrIdToString.
      brNames.put(37, "y");
    }
  }

  /**
   * Tag-to-resource table read only by getLayoutId. As a nested class, it is initialized on the
   * first getLayoutId call, separately from BrNames and layoutCodes.
   */
  private static class LayoutIds {
    /**
     * Holds 44 entries, one for each layout in layoutCodes.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(44);

    static {
      // Each key is the layout name with a layout/ prefix and an _0 suffix. That is the same text
      // getDataBinder requires on the view's tag, so a tag accepted there resolves here to the
      // same resource id.
      layoutIds.put("layout/creative_activity_extension_categories_0", R.layout.creative_activity_extension_categories);
      layoutIds.put("layout/creative_activity_material_0", R.layout.creative_activity_material);
      layoutIds.put("layout/creative_activity_new_main_0", R.layout.creative_activity_new_main);
      layoutIds.put("layout/creative_activity_new_main_for_fragment_0", R.layout.creative_activity_new_main_for_fragment);
      layoutIds.put("layout/creative_activity_new_main_landscape_0", R.layout.creative_activity_new_main_landscape);
      layoutIds.put("layout/creative_bcm_fragment_0", R.layout.creative_bcm_fragment);
      layoutIds.put("layout/creative_item_adapter_change_sound_footer_0", R.layout.creative_item_adapter_change_sound_footer);
      layoutIds.put("layout/creative_item_adapter_change_style_0", R.layout.creative_item_adapter_change_style);
      layoutIds.put("layout/creative_item_adapter_change_style_footer_0", R.layout.creative_item_adapter_change_style_footer);
      layoutIds.put("layout/creative_item_adapter_material_actor_0", R.layout.creative_item_adapter_material_actor);
      layoutIds.put("layout/creative_item_adapter_material_background_0", R.layout.creative_item_adapter_material_background);
      layoutIds.put("layout/creative_item_adapter_material_left_0", R.layout.creative_item_adapter_material_left);
      layoutIds.put("layout/creative_item_adapter_material_loading_0", R.layout.creative_item_adapter_material_loading);
      layoutIds.put("layout/creative_item_adapter_material_text_0", R.layout.creative_item_adapter_material_text);
      layoutIds.put("layout/creative_item_adapter_material_uplaod_0", R.layout.creative_item_adapter_material_uplaod);
      layoutIds.put("layout/creative_item_adapter_theme_detail_0", R.layout.creative_item_adapter_theme_detail);
      layoutIds.put("layout/creative_item_edit_background_0", R.layout.creative_item_edit_background);
      layoutIds.put("layout/creative_item_edit_empty_0", R.layout.creative_item_edit_empty);
      layoutIds.put("layout/creative_item_edit_role_0", R.layout.creative_item_edit_role);
      layoutIds.put("layout/creative_item_scene_edit_0", R.layout.creative_item_scene_edit);
      layoutIds.put("layout/creative_item_scene_edit_debug_0", R.layout.creative_item_scene_edit_debug);
      layoutIds.put("layout/creative_layout_hanshubar_0", R.layout.creative_layout_hanshubar);
      layoutIds.put("layout/creative_layout_item_theme_list_0", R.layout.creative_layout_item_theme_list);
      layoutIds.put("layout/creative_layout_material_bottom_0", R.layout.creative_layout_material_bottom);
      layoutIds.put("layout/creative_layout_material_collect_0", R.layout.creative_layout_material_collect);
      layoutIds.put("layout/creative_layout_material_item_0", R.layout.creative_layout_material_item);
      layoutIds.put("layout/creative_layout_material_recorder_0", R.layout.creative_layout_material_recorder);
      layoutIds.put("layout/creative_layout_material_sound_0", R.layout.creative_layout_material_sound);
      layoutIds.put("layout/creative_layout_material_sound_pop_0", R.layout.creative_layout_material_sound_pop);
      layoutIds.put("layout/creative_layout_material_sound_pop_pad_0", R.layout.creative_layout_material_sound_pop_pad);
      layoutIds.put("layout/creative_layout_material_top_0", R.layout.creative_layout_material_top);
      layoutIds.put("layout/creative_layout_screenselect_0", R.layout.creative_layout_screenselect);
      layoutIds.put("layout/creative_layout_sidebar_0", R.layout.creative_layout_sidebar);
      layoutIds.put("layout/creative_layout_sidebar_for_fragment_0", R.layout.creative_layout_sidebar_for_fragment);
      layoutIds.put("layout/creative_layout_sidebar_for_fragment_pad_0", R.layout.creative_layout_sidebar_for_fragment_pad);
      layoutIds.put("layout/creative_layout_stage_dashboard_0", R.layout.creative_layout_stage_dashboard);
      layoutIds.put("layout/creative_rn_waiting_0", R.layout.creative_rn_waiting);
      layoutIds.put("layout/creative_view_cm_keyboard_0", R.layout.creative_view_cm_keyboard);
      layoutIds.put("layout/creative_view_cm_keyboard_disc_0", R.layout.creative_view_cm_keyboard_disc);
      layoutIds.put("layout/creative_view_create_role_0", R.layout.creative_view_create_role);
      layoutIds.put("layout/creative_view_extension_category_0", R.layout.creative_view_extension_category);
      layoutIds.put("layout/creative_view_fullscreen_bottom_0", R.layout.creative_view_fullscreen_bottom);
      layoutIds.put("layout/creative_view_fullscreen_left_0", R.layout.creative_view_fullscreen_left);
      // Last entry. Every key is distinct, so no put overwrites an earlier one and the map ends
      // with all 44 pairs.
      layoutIds.put("layout/creative_view_play_music_0", R.layout.creative_view_play_music);
    }
  }
}
