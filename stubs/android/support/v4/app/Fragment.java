// Stand-in for the Android support library's Fragment, not the real library. Glide 3.7.0 names it in
// its with(...) overloads; the app itself uses androidx and never passes one.
package android.support.v4.app;

/**
 * Empty, unlike the support library Fragment, which has lifecycle and view methods.
 */
public class Fragment {
}
