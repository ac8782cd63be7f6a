// Stand-in for the Android support library's FragmentActivity, not the real library. Glide 3.7.0 names
// it in its with(...) overloads; the app itself uses androidx and never passes one.
package android.support.v4.app;

/**
 * Adds nothing to Activity, unlike the support library class, which manages fragments.
 */
public class FragmentActivity extends android.app.Activity {
}
