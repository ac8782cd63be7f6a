// Stand-in for the InMobi Ads SDK (com.inmobi.ads), not the real library. An empty view: there is
// no InMobi ad server here.
package com.inmobi.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public final class InMobiBanner extends RelativeLayout {
    public InMobiBanner(Context context, long placementId) {
        super(context);
    }

    public void load() {
    }

    public void destroy() {
    }
}
