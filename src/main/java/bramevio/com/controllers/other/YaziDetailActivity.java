/*
 * On first creation it gathers the content to show from the intent and adds a YaziDetailFragment
 * to the window's content view. After a recreation the restored fragment is kept.
 */
package bramevio.com.controllers.other;

import android.os.Bundle;

import bramevio.com.content.TypedContent;
import bramevio.com.controllers.detail.YaziDetailFragment;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.service.objects.response.ServiceObjectNews;

/**
 * Hosts YaziDetailFragment. A push tap brings the content as "pd" (a TypedContent) with the
 * action extras; a web page's showDetail brings the news item itself as "sob".
 */
public class YaziDetailActivity extends PausableFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            TypedContent typedContent = (TypedContent) getIntent().getSerializableExtra("pd");
            ServiceObjectNews news = (ServiceObjectNews) getIntent().getSerializableExtra("sob");
            String actionName = getIntent().getStringExtra("actionName");
            // Content is built from the push action extras only when no ready "pd" came; with
            // neither, null content is passed on together with any "sob" news item.
            if (typedContent == null && getIntent().getStringExtra("actionMethod") != null) {
                typedContent = HomeActivity.buildTypedContent(getIntent().getStringExtra("actionMethod"), getIntent().getStringExtra("actionID"), actionName, null);
            }
            // The action name goes to the fragment in every case, also when "sob" is used.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, YaziDetailFragment.newInstance(typedContent, news, actionName), "yaziDetail")
                    .commit();
        }
    }
}
