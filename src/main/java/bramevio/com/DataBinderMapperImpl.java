/*
 * Data-binding mapper. The runtime passes a layout resource id and the inflated root view;
 * getDataBinder turns the id into a small local code, checks the root's tag against the expected
 * one and builds the matching binding. getLayoutId does the reverse lookup from a tag string to a
 * layout id, and convertBrIdToString names BR ids. The static block fills all three tables once,
 * and after that they are only read.
 */
package bramevio.com;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.HashMap;

import bramevio.com.databinding.ActivityInAppPurchaseBindingImpl;
import bramevio.com.databinding.IncludeCollapseHeaderBindingImpl;
import bramevio.com.databinding.FragmentAboutBindingImpl;
import bramevio.com.databinding.FragmentInfoBindingImpl;

/**
 * Maps the four data-binding layouts to their binding classes. A layout's root carries the tag
 * "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
     * "not one of these layouts".
     */
    private static final int LAYOUT_ACTIVITYINAPPPURCHASE = 1;
    private static final int LAYOUT_FRAGMENTABOUT = 2;
    private static final int LAYOUT_FRAGMENTINFO = 3;
    private static final int LAYOUT_INCLUDECOLLAPSEHEADER = 4;

    /**
     * Maps an Android layout id to a local code, for the switch in getDataBinder.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);
    /**
     * Maps a root tag to an Android layout id, for getLayoutId.
     */
    private static final HashMap<String, Integer> LAYOUT_TAGS = new HashMap<>(4);
    private static final SparseArray<String> BR_NAMES = new SparseArray<>(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inapppurchase, LAYOUT_ACTIVITYINAPPPURCHASE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_info, LAYOUT_FRAGMENTINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_collapse_header, LAYOUT_INCLUDECOLLAPSEHEADER);
        LAYOUT_TAGS.put("layout/activity_inapppurchase_0", R.layout.activity_inapppurchase);
        LAYOUT_TAGS.put("layout/fragment_about_0", R.layout.fragment_about);
        LAYOUT_TAGS.put("layout/fragment_info_0", R.layout.fragment_info);
        LAYOUT_TAGS.put("layout/include_collapse_header_0", R.layout.include_collapse_header);
        BR_NAMES.put(BR._all, "_all");
        BR_NAMES.put(BR.title, "title");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: a layout id that is not in the table gives 0, the block is skipped and null is
        // returned, which tells the caller this mapper does not handle it.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root has no tag is treated as an error, not as a miss.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYINAPPPURCHASE:
                    // The comparison is exact: any other tag on this root throws instead of
                    // returning null.
                    if ("layout/activity_inapppurchase_0".equals(tag)) {
                        return new ActivityInAppPurchaseBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_inapppurchase is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTABOUT:
                    if ("layout/fragment_about_0".equals(tag)) {
                        return new FragmentAboutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTINFO:
                    if ("layout/fragment_info_0".equals(tag)) {
                        return new FragmentInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_info is invalid. Received: " + tag);
                case LAYOUT_INCLUDECOLLAPSEHEADER:
                    if ("layout/include_collapse_header_0".equals(tag)) {
                        return new IncludeCollapseHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for include_collapse_header is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of the four layouts has a merge root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same answer as an unknown tag; 0 is never a valid resource id.
        if (tag == null) {
            return 0;
        }
        Integer layoutId = LAYOUT_TAGS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for any id other than 0 and 1.
        return BR_NAMES.get(localId);
    }
}
