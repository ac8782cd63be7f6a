/*
 * Holds only the PageType enum; fromString maps a stored name back to its constant by exact,
 * case-sensitive comparison with each constant's name.
 */
package bramevio.com.controllers.home.center;

/**
 * The home lists' page types, kept by name in the preferences (AppUtils.get/setPageType).
 */
public class YaziListAdapter {

    public enum PageType {
        INVALID, FAVORITES, ALL_COMMENTS, HISTORY_SAVED, HISTORY_ACTIVITY, HISTORY_READ, NEWS_CURRENT, NEWS_FAVORITES, NEWS_CATEGORY;

        /** The page type of that name, INVALID for a name that is none. */
        public static PageType fromString(String name) {
            for (PageType type : values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
            // Null, a name in another case or an unknown name all end here, so callers get INVALID
            // instead of the exception valueOf would throw.
            return INVALID;
        }
    }
}
