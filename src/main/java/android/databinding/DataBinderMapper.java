/*
 * Keeps three static tables, all filled once by the static block through add: layout id to binding
 * factory, layout id to expected root tag, and that tag back to its layout id. getDataBinder finds
 * the factory for a layout id and checks the inflated root's tag against the stored one before it
 * builds the binding. It returns null for ids it does not know. getLayoutId goes the other way,
 * from a root tag to its layout id, and answers 0 when nothing matches. The array overload always
 * returns null.
 */
package android.databinding;

import android.util.SparseArray;
import android.view.View;

import com.fendetix.coffeeworking.R;
import com.fendetix.coffeeworking.databinding.AddPlaceItemBinding;
import com.fendetix.coffeeworking.databinding.DetailButtonBinding;
import com.fendetix.coffeeworking.databinding.DetailNestedListBinding;
import com.fendetix.coffeeworking.databinding.DetailRatingBinding;
import com.fendetix.coffeeworking.databinding.DetailTextBinding;
import com.fendetix.coffeeworking.databinding.DetailTitleBinding;
import com.fendetix.coffeeworking.databinding.RowSearchHeaderBinding;
import com.fendetix.coffeeworking.databinding.SelectableLabelBinding;
import com.fendetix.coffeeworking.databinding.SpaceBinding;
import com.fendetix.coffeeworking.databinding.CheckBoxBinding;
import com.fendetix.coffeeworking.databinding.LocationSuggestionBinding;
import com.fendetix.coffeeworking.databinding.PlaceCardBinding;
import com.fendetix.coffeeworking.databinding.PlaceDetailBinding;
import com.fendetix.coffeeworking.databinding.PlaceImageBinding;
import com.fendetix.coffeeworking.databinding.PlaceItemBinding;
import com.fendetix.coffeeworking.databinding.FragmentResultMapBinding;
import com.fendetix.coffeeworking.databinding.BookmarkDetailBinding;
import com.fendetix.coffeeworking.databinding.CategoryItemBinding;
import com.fendetix.coffeeworking.databinding.OpeningHourBinding;
import com.fendetix.coffeeworking.databinding.SocialMediaBinding;
import com.fendetix.coffeeworking.databinding.PlaceImagesBinding;
import com.fendetix.coffeeworking.databinding.HomeMenuItemBinding;
import com.fendetix.coffeeworking.databinding.ClearFilterBinding;
import com.fendetix.coffeeworking.databinding.SettingsSwitchBinding;
import com.fendetix.coffeeworking.databinding.PlaceSearchItemBinding;
import com.fendetix.coffeeworking.databinding.ImageUrlBinding;
import com.fendetix.simplechangelog.databinding.ChangelogContentBinding;
import com.fendetix.simplechangelog.databinding.ChangelogTitleBinding;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each data binding layout to its binding class (normally written by the data binding
 * compiler). DataBindingUtil creates one and asks it for the binding of an inflated layout. A new
 * binding is one more {@code add(R.layout.<name>, "<name>", <Binding>::new)} line below.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 16;

    /**
     * Takes the same parameters as every binding constructor registered below, so each can be
     * passed as a constructor reference such as SpaceBinding::new.
     */
    private interface BindingFactory {
        ViewDataBinding create(DataBindingComponent bindingComponent, View root);
    }

    /**
     * Keyed by layout resource id. An id with no entry has no binding, and getDataBinder answers
     * it with null.
     */
    private static final SparseArray<BindingFactory> FACTORIES = new SparseArray<>();
    /**
     * Expected root tag per layout id, compared with the inflated view's tag in getDataBinder.
     */
    private static final SparseArray<String> TAGS = new SparseArray<>();
    /**
     * Reverse of TAGS, read only by getLayoutId.
     */
    private static final Map<String, Integer> LAYOUT_IDS = new HashMap<>();

    /**
     * Writes all three tables for one layout, which keeps them in step. For example, row_spacer
     * gets the tag "layout/row_spacer_0" in TAGS, and that tag maps back to R.layout.row_spacer in
     * LAYOUT_IDS. Registering an id again replaces its factory and tag, but the older tag keeps
     * its entry in LAYOUT_IDS.
     */
    private static void add(int layoutId, String layoutName, BindingFactory factory) {
        // The processed layout's root carries the tag "layout/<name>_0".
        String tag = "layout/" + layoutName + "_0";
        FACTORIES.put(layoutId, factory);
        TAGS.put(layoutId, tag);
        LAYOUT_IDS.put(tag, layoutId);
    }

    static {
        // The string must be the layout's file name, not something derived from the binding class:
        // row_place is bound by PlaceCardBinding and row_nav_item by HomeMenuItemBinding. A wrong
        // string makes the stored tag differ from the root's, and getDataBinder then throws for
        // that layout.
        add(R.layout.row_location_search_result, "row_location_search_result", AddPlaceItemBinding::new);
        add(R.layout.row_detail_button, "row_detail_button", DetailButtonBinding::new);
        add(R.layout.row_detail_nested_list, "row_detail_nested_list", DetailNestedListBinding::new);
        add(R.layout.row_detail_rating, "row_detail_rating", DetailRatingBinding::new);
        add(R.layout.row_detail_text, "row_detail_text", DetailTextBinding::new);
        add(R.layout.row_detail_title, "row_detail_title", DetailTitleBinding::new);
        add(R.layout.row_search_header, "row_search_header", RowSearchHeaderBinding::new);
        add(R.layout.row_selectable, "row_selectable", SelectableLabelBinding::new);
        add(R.layout.row_spacer, "row_spacer", SpaceBinding::new);
        add(R.layout.row_checkable, "row_checkable", CheckBoxBinding::new);
        add(R.layout.row_filter_place_result, "row_filter_place_result", LocationSuggestionBinding::new);
        add(R.layout.row_place, "row_place", PlaceCardBinding::new);
        add(R.layout.row_place_with_images, "row_place_with_images", PlaceDetailBinding::new);
        add(R.layout.row_place_grid, "row_place_grid", PlaceImageBinding::new);
        add(R.layout.view_map_info_window, "view_map_info_window", PlaceItemBinding::new);
        add(R.layout.fragment_result_map, "fragment_result_map", FragmentResultMapBinding::new);
        add(R.layout.row_bookmark, "row_bookmark", BookmarkDetailBinding::new);
        add(R.layout.row_feature_info, "row_feature_info", CategoryItemBinding::new);
        add(R.layout.row_opening_time, "row_opening_time", OpeningHourBinding::new);
        add(R.layout.row_social, "row_social", SocialMediaBinding::new);
        add(R.layout.view_place_details_header, "view_place_details_header", PlaceImagesBinding::new);
        add(R.layout.row_nav_item, "row_nav_item", HomeMenuItemBinding::new);
        add(R.layout.row_filter_meal, "row_filter_meal", ClearFilterBinding::new);
        add(R.layout.row_setting, "row_setting", SettingsSwitchBinding::new);
        add(R.layout.row_place_search_result, "row_place_search_result", PlaceSearchItemBinding::new);
        add(R.layout.row_image, "row_image", ImageUrlBinding::new);
        add(R.layout.cl_row_changelog_content, "cl_row_changelog_content", ChangelogContentBinding::new);
        add(R.layout.cl_row_changelog_title, "cl_row_changelog_title", ChangelogTitleBinding::new);
    }

    public DataBinderMapper() {
    }

    /**
     * There are three outcomes: null when the layout id is not registered, an exception when the
     * root is untagged or tagged for another layout, and otherwise a new binding from the factory.
     * For R.layout.row_image, a root tagged "layout/row_image_0" gets an ImageUrlBinding, while
     * one tagged "layout/row_place_0" gets IllegalArgumentException.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        BindingFactory factory = FACTORIES.get(layoutId);
        if (factory == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // TAGS has an entry whenever FACTORIES does, because add writes both. The comparison calls
        // equals on the stored String, so a tag object that is not a String never matches.
        if (!TAGS.get(layoutId).equals(tag)) {
            throw new IllegalArgumentException("The tag for " + TAGS.get(layoutId) + " is invalid. Received: " + tag);
        }
        return factory.create(bindingComponent, view);
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout of the app has a <merge> root.
        return null;
    }

    /**
     * 0 means no match, for a null tag as well as an unknown one. Android resource ids are never
     * 0, so it cannot be mistaken for a registered layout.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer layoutId = LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * Every id other than 0 yields null.
     */
    String convertBrIdToString(int id) {
        // The bindings name their variables by number only (there is no BR class).
        return id == 0 ? "_all" : null;
    }
}
