/*
 * A StaggeredGridLayoutManager with predictive item animations switched off, so RecyclerView runs
 * no pre-layout pass to animate rows appearing or disappearing on change.
 */
package bramevio.com.utils;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * StaggeredGridLayoutManager without predictive item animations, so rows removed or changed
 * between layouts don't leave stale positions behind.
 */
public class NPAStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public NPAStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
