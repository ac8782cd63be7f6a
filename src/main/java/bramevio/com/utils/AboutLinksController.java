/*
 * Wires clickable rows found in an already-inflated root view to navigation actions and fills a
 * list of info links taken from shared app state. Each constructor stores the activity, the
 * optional fragment and the view, then binds everything at once. The rows used without a null
 * check (main site, social, about, contact, subscription) must therefore exist, or construction
 * throws. Most handlers first call dismissDialogFragments, which closes an open dialog only when
 * no fragment was given. The activity is cast to FragmentActivity wherever a fragment manager is
 * needed, so it must be one.
 */
package bramevio.com.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.Locale;

import bramevio.com.R;
import bramevio.com.controllers.notifications.NotificationsSettingsActivity;
import bramevio.com.controllers.other.AboutFragment;
import bramevio.com.controllers.other.ContactFragment;
import bramevio.com.controllers.other.InAppPurchaseActivity;
import bramevio.com.controllers.other.InfoFragment;
import bramevio.com.controllers.other.WebViewActivity;
import bramevio.com.service.objects.response.ServiceObjectInfo;
import bramevio.com.utils.ui.listeners.ActionClickListener;

public class AboutLinksController
{
    /**
     * Serves as the Context for intents and inflation, and is cast to FragmentActivity for every
     * fragment-manager call.
     */
    Activity activity;
    /**
     * Null when built through the two-argument constructor. When set, the About dialog and the
     * contact screen go to its child fragment manager, and dismissDialogFragments does nothing.
     */
    Fragment fragment;
    View rootView;

    public AboutLinksController(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        bindClickListeners();
    }
    public AboutLinksController(Activity activity, Fragment fragment, View rootView) {
        this.activity = activity;
        this.fragment = fragment;
        this.rootView = rootView;
        bindClickListeners();
    }

    private void bindClickListeners(){

        // Closes an open dialog first, then hands the site address to the system as a plain view
        // intent.
        rootView.findViewById(R.id.linearLayoutAboutBramevioCom).setOnClickListener(new ActionClickListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                dismissDialogFragments((FragmentActivity)activity, fragment);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://newsapp.example")));
            }
        });

        // Optional rows are looked up and bound only when the layout includes them. The consent
        // row just delegates to ConsentManager and leaves dialogs open.
        if(rootView.findViewById(R.id.linearLayoutAboutConsent) != null) {
            rootView.findViewById(R.id.linearLayoutAboutConsent).setOnClickListener(new ActionClickListener() {
                @Override
                public void onClick(View view) {
                    super.onClick(view);
                    new ConsentManager().requestConsent(activity);
                }
            });
        }

        if(rootView.findViewById(R.id.linearLayoutAboutNotifications) != null) {
            // The label is rewritten in lower case with the device locale, e.g. "Sync Now" becomes
            // "sync now". A layout that has this row must also have this TextView.
            TextView textViewInfoNotifications = (TextView) rootView.findViewById(R.id.textViewInfoNotifications);
            textViewInfoNotifications.setText(
                    textViewInfoNotifications.getText().toString().toLowerCase(Locale.getDefault()));
            rootView.findViewById(R.id.linearLayoutAboutNotifications).setOnClickListener(new ActionClickListener() {
                @Override
                public void onClick(View view) {
                    super.onClick(view);
                    Intent intent = new Intent(activity, NotificationsSettingsActivity.class);
                    activity.startActivity(intent);
                }
            });
        }

        if(rootView.findViewById(R.id.linearLayoutAboutSync) != null) {
            TextView textViewInfoSync = (TextView) rootView.findViewById(R.id.textViewInfoSync);
            textViewInfoSync.setText(
                    textViewInfoSync.getText().toString().toLowerCase(Locale.getDefault()));
            rootView.findViewById(R.id.linearLayoutAboutSync).setOnClickListener(new ActionClickListener() {
                @Override
                public void onClick(View view) {
                    super.onClick(view);
                    // Opens WebViewActivity with an empty url plus extras naming a package and
                    // class, a finish flag and a drawable id. What is done with them is decided
                    // inside WebViewActivity.
                    Intent intentWebView = new Intent(activity, WebViewActivity.class);
                    intentWebView.putExtra("url", "");
                    intentWebView.putExtra("intentPackage", "bramevio.com.controllers.other");
                    intentWebView.putExtra("intentClass", "bramevio.com.controllers.other.SyncActivity");
                    intentWebView.putExtra("intentFinishThis", true);
                    intentWebView.putExtra("intentRes", R.drawable.ic_plus_grey);

                    activity.startActivity(intentWebView);
                }
            });
        }

        rootView.findViewById(R.id.linearLayoutAboutTwitter).setOnClickListener(new ActionClickListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                Intent intent;
                // open in the Twitter app when installed, otherwise in the browser
                try {
                    // getPackageInfo throws when that package is not installed, and the catch
                    // swaps in the web address instead. Only the in-app intent gets
                    // FLAG_ACTIVITY_NEW_TASK.
                    activity.getPackageManager().getPackageInfo("com.twitter.android", 0);
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=exampleapp"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/exampleapp"));
                }

                dismissDialogFragments((FragmentActivity)activity, fragment);
                activity.startActivity(intent);
            }
        });

        rootView.findViewById(R.id.linearLayoutAboutFacebook).setOnClickListener(new ActionClickListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);

                // The query appends the current language name from AppUtils and the platform, so
                // the opened page varies with the app language.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://newsapp.example/social/?type=fb&lang=" + AppUtils.getCurrentLanguageName() + "&os=Android"));
                dismissDialogFragments((FragmentActivity)activity, fragment);
                activity.startActivity(intent);

            }
        });

        rootView.findViewById(R.id.linearLayoutAboutUs).setOnClickListener(new ActionClickListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                dismissDialogFragments((FragmentActivity)activity, fragment);
                try {
                    // With a host fragment the dialog goes to its child fragment manager and so is
                    // tied to that fragment; otherwise it goes to the activity's manager. Any
                    // exception from show(), such as one raised after state was saved, is
                    // swallowed and the tap does nothing.
                    if(fragment != null) {
                        AboutFragment.newInstance().show(fragment.getChildFragmentManager(), "");
                    } else {
                        AboutFragment.newInstance().show(((FragmentActivity)activity).getSupportFragmentManager(), "");
                    }
                } catch (Exception ignored) {}
            }
        });

        rootView.findViewById(R.id.linearLayoutAboutContactUs).setOnClickListener(new ActionClickListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                ContactFragment contactFragment = ContactFragment.newInstance();

                dismissDialogFragments((FragmentActivity)activity, fragment);
                try {
                    if(fragment != null) {
                        // Replaces whatever is in homeActivityContent with the contact screen and
                        // adds it to the back stack, so Back returns to the previous content.
                        // commitAllowingStateLoss lets the commit run even after state was saved,
                        // but then the change is not restored. The chosen manager's host must
                        // contain that container id.
                        fragment.getChildFragmentManager().beginTransaction()
                                .setCustomAnimations(R.anim.enter, R.anim.exit)
                                .replace(R.id.homeActivityContent, contactFragment).addToBackStack(null)
                                .commitAllowingStateLoss();
                    } else {
                        ((FragmentActivity)activity).getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(R.anim.enter, R.anim.exit)
                                .replace(R.id.homeActivityContent, contactFragment).addToBackStack(null)
                                .commitAllowingStateLoss();
                    }
                } catch (Exception ignored) {}
            }
        });

        rootView.findViewById(R.id.linearLayoutAboutSubscription).setOnClickListener(new ActionClickListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                dismissDialogFragments((FragmentActivity)activity, fragment);
                activity.startActivity(new Intent(activity, InAppPurchaseActivity.class));
            }
        });

        // info links item list
        LinearLayout linearLayoutInfoLinks = (LinearLayout) rootView.findViewById(R.id.linearLayoutInfoLinks);
        if(linearLayoutInfoLinks != null){
            // When the shared list is null, no rows and no trailing spacer are built. An empty
            // list still yields the single invisible item.
            List<ServiceObjectInfo> infoLinksList = AppConstants.AppState.infoList;
            if(infoLinksList != null) {
                for (final ServiceObjectInfo info : infoLinksList) {
                    // Passing the parent with attachToRoot false gives the item the parent's
                    // layout params, yet returns the item itself so it can be filled before
                    // addView.
                    LinearLayout linearLayoutItem = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.view_info_item, linearLayoutInfoLinks, false);
                    final ImageView imageView = (ImageView) linearLayoutItem.findViewById(R.id.imageViewInfoItemIcon);
                    // The title view must really be a CustomTextView, or this cast fails.
                    final TextView textViewTitle = (CustomTextView) linearLayoutItem.findViewById(R.id.textViewInfoItemTitle);

                    imageView.setContentDescription(info.getTitle());
                    textViewTitle.setText(info.getTitle());

                    linearLayoutInfoLinks.addView(linearLayoutItem);

                    ImageLoader.getRequestManager(activity).load(info.getImg()).into(imageView);

                    linearLayoutItem.setClickable(true);
                    linearLayoutItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissDialogFragments((FragmentActivity)activity, fragment);
                            // A null target opens nothing, though the dialog was already
                            // dismissed. "internal" shows the URL in WebViewActivity, and
                            // "chooser" wraps it in a system chooser titled with the URL. Any
                            // other value, "default" included, opens it directly. The external
                            // branches start only when some activity resolves the view intent, so
                            // an unhandled URL is ignored.
                            if (info.getTarget() != null) {
                                if (info.getTarget().equals("internal")) {
                                    Intent intentWebView = new Intent(activity, WebViewActivity.class);
                                    intentWebView.putExtra("url", info.getUrl());
                                    activity.startActivity(intentWebView);
                                } else if (info.getTarget().equals("chooser")) {
                                    Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl()));
                                    Intent chooserIntent = Intent.createChooser(shareIntent, info.getUrl());
                                    if (shareIntent.resolveActivity(activity.getPackageManager()) != null)
                                        activity.startActivity(chooserIntent);
                                } else if (info.getTarget().equals("default")) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl()));
                                    if (intent.resolveActivity(activity.getPackageManager()) != null)
                                        activity.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl()));
                                    if (intent.resolveActivity(activity.getPackageManager()) != null)
                                        activity.startActivity(intent);
                                }
                            }
                        }
                    });

                    // tint the item in dark theme
                    if (AppUtils.isDarkTheme()) {
                        // In dark theme the icon, title and item background all get the same
                        // color. SRC_ATOP keeps each drawable's alpha, so only its visible pixels
                        // change. The item layout must have a background, or getBackground() is
                        // null.
                        imageView.setColorFilter(AppConstants.ThemeColors.smoothWhiteColor, PorterDuff.Mode.SRC_ATOP);
                        textViewTitle.setTextColor(AppConstants.ThemeColors.smoothWhiteColor);
                        linearLayoutItem.getBackground().setColorFilter(AppConstants.ThemeColors.smoothWhiteColor, PorterDuff.Mode.SRC_ATOP);
                    }
                }

                // insert an invisible item at the end
                LinearLayout linearLayoutItem = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.view_info_item, linearLayoutInfoLinks, false);
                // INVISIBLE rather than GONE, so this extra copy of the item keeps its full size
                // as blank space after the last link.
                linearLayoutItem.setVisibility(View.INVISIBLE);
                linearLayoutInfoLinks.addView(linearLayoutItem);
            }
        }

        ImageView imageViewInfo = (ImageView) rootView.findViewById(R.id.imageViewInfo);
        if(imageViewInfo != null){
            imageViewInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialogFragments((FragmentActivity)activity, fragment);
                    // Unlike the About row, this dialog always goes to the activity's manager,
                    // even when a host fragment was given.
                    try { InfoFragment.newInstance().show(((FragmentActivity)activity).getSupportFragmentManager(), ""); } catch (Exception ignored) {}
                }
            });
        }
    }

    /**
     * Dismisses only the first DialogFragment in the activity's manager and returns true. It
     * returns false when none is found, when a fragment is passed, or when anything throws. E.g.
     * fragments [plain, dialog A, dialog B] → A is dismissed, B stays open, result true. Callers
     * here ignore the result.
     */
    public static boolean dismissDialogFragments(FragmentActivity activity, @Nullable Fragment fragment) {
        try {
            if(fragment == null) {
                List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
                if (fragments != null) {
                    for (Fragment frag : fragments) {
                        if (frag instanceof DialogFragment) {
                            ((DialogFragment) frag).dismiss();
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ignore) {}

        return false;
    }
}
