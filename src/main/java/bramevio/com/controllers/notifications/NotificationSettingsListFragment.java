/*
 * Hosts the notification settings list. On the first view creation it loads the stored topic map,
 * starts requests for any data the database helper reports as missing, and creates the adapter.
 * Each finished request, or an immediate call when nothing is missing, runs refreshTopics to
 * re-init the topics, persist the map and rebuild the adapter's list. The delete, switch and
 * clear-all actions change subscriptions through AppUtils and send the result with
 * apiClient.savePreferences. updateLayout sets the column count from the activity's pane state and
 * orientation, then restores the scroll position.
 */
package bramevio.com.controllers.notifications;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bramevio.com.R;
import bramevio.com.service.ApiRepository;
import bramevio.com.service.cache.BramevioDatabaseHelper;
import bramevio.com.service.objects.response.ServiceObjectNewsSources;
import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.service.objects.stub.SuggestionsData;
import bramevio.com.service.objects.stub.TopicData;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.ImageLoader;
import bramevio.com.utils.NPAStaggeredGridLayoutManager;
import bramevio.com.utils.ThemedAlertDialog;
import bramevio.com.utils.UserPrefCallback;

public class NotificationSettingsListFragment extends Fragment {
    @BindView(R.id.imageViewNotificationSettingsBack)
    ImageView imageViewNotificationSettingsBack;
    @BindView(R.id.imageViewNotificationSettings)
    ImageView imageViewNotificationSettings;
    @BindView(R.id.imageViewNotificationSettingsClearAll)
    ImageView imageViewNotificationSettingsClearAll;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.recyclerViewNotificationSettingsList)
    RecyclerView recyclerViewNotificationSettingsList;
    @BindView(R.id.imageViewYaziHeader)
    ImageView imageViewYaziHeader;
    private View rootView;
    private NotificationsSettingsActivity activity;
    private ApiRepository apiClient;
    /**
     * Working copy of the stored topic map; refreshTopics replaces it with a fresh copy read back
     * from the database helper.
     */
    private HashMap<String, TopicData> topicMap = new HashMap<>();
    private NotificationSettingsListAdapter adapter;

    int selectedPosition = 0;
    /**
     * Position that updateLayout scrolls back to after it swaps the layout manager.
     */
    int scrollPosition = 0;

    /**
     * Synchronized because both request callbacks can call it, and each call re-inits every topic,
     * saves the map and reloads it. While the adapter does not exist yet the rebuild is skipped,
     * because the adapter's constructor builds the list itself.
     */
    private void refreshTopics() {
        synchronized (this) {
            for (Map.Entry<String, TopicData> entry : topicMap.entrySet()) {
                TopicData topicData = entry.getValue();
                TopicData.init(rootView.getContext(), topicData);
            }

            // The helper receives a copy, saves it, and the field is re-read as a new copy, so
            // later edits to the field do not change the map object the helper was given.
            BramevioDatabaseHelper.getInstance(getContext()).setTopicMap(new HashMap<>(topicMap));
            BramevioDatabaseHelper.getInstance(getContext()).saveTopicMap();
            topicMap = new HashMap<>(BramevioDatabaseHelper.getInstance(getContext()).getTopicMap());

            if (adapter != null) {
                adapter.buildList();
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is retained across configuration changes. The data and the adapter are
        // set up once; a recreated view gets them again.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taken with each view: the retained fragment outlives the activity it was created in.
        activity = (NotificationsSettingsActivity) getActivity();
        apiClient = new ApiRepository(activity);
        rootView = inflater.inflate(R.layout.fragment_notification_settings, container, false);
        ButterKnife.bind(this, rootView);
        // Data loading, requests and listeners are set up once per retained instance; a recreated
        // view reuses the same adapter.
        if (adapter == null) {

            topicMap = new HashMap<>(BramevioDatabaseHelper.getInstance(getContext()).getTopicMap());

            // Bit 1 is set when hasGazeteRows is false and bit 2 when hasNewsSourceRows is false.
            // Example: only news sources missing gives 2, so the refresh waits for that request's
            // callback.
            int pendingRequests = 0;
            if (!BramevioDatabaseHelper.getInstance(getContext()).hasGazeteRows()) {
                pendingRequests |= 1;
                // Success and error both call refreshTopics, so the list is rebuilt whatever the
                // outcome.
                new ApiRepository(getContext()).getThemAll(null, null, null, AppUtils.getCurrentLanguageName(), false, "", ApiRepository.CachePolicy.NORMAL, new ApiRepository.ListCallback<ServiceObjectYazi>() {
                    @Override
                    public void onResult(List<ServiceObjectYazi> jsonData, String cacheStatus) {
                        refreshTopics();
                    }

                    @Override
                    public void onError(List<ServiceObjectYazi> jsonData, Throwable error, String cacheStatus) {
                        refreshTopics();
                    }
                });
            }

            if (!BramevioDatabaseHelper.getInstance(getContext()).hasNewsSourceRows()) {
                pendingRequests |= 2;
                new ApiRepository(getContext()).getNewsSources("", null, new ApiRepository.ListCallback<ServiceObjectNewsSources>() {
                    @Override
                    public void onResult(List<ServiceObjectNewsSources> jsonData, String cacheStatus) {
                        refreshTopics();
                    }

                    @Override
                    public void onError(List<ServiceObjectNewsSources> jsonData, Throwable error, String cacheStatus) {
                        refreshTopics();
                    }
                });
            }

            // With nothing to fetch the refresh runs now, before the adapter exists, so here it
            // only re-inits, saves and reloads the map.
            if (pendingRequests == 0) {
                refreshTopics();
            }

            // The adapter is handed the topicMap reference held at this moment.
            adapter = new NotificationSettingsListAdapter(getActivity(), recyclerViewNotificationSettingsList, topicMap);
            adapter.setTwoPane(NotificationsSettingsActivity.twoPane);
            adapter.setDeleteListener(new NotificationSettingsListAdapter.OnItemDeleteListener() {
                @Override
                public void onDelete(final int position) {
                    // Nothing is removed until the user confirms in the dialog.
                    AlertDialog.Builder builder = new ThemedAlertDialog.ThemedAlertBuilder(getActivity());
                    builder.setMessage(R.string.are_you_sure_you_want_to_delete);
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The row is removed from the adapter's list and map, then from this
                            // fragment's map by its topic, and the topic is unsubscribed.
                            TopicData removedTopicData = adapter.removeItem(position);
                            topicMap.remove(removedTopicData.topic);
                            AppUtils.unsubscribeTopic(activity, removedTopicData, true, true);
                            adapter.notifyItemRemoved(position);
                            // Rows after the removed one are rebound so that their listeners
                            // capture their new positions.
                            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                            // The remaining favourite topics are sent to the server after the
                            // local change.
                            apiClient.savePreferences(null, null, null, AppUtils.getFavoriteTopics(activity), new UserPrefCallback());
                        }
                    });
                    builder.setNegativeButton(R.string.no, null);
                    builder.show();
                }
            });

            adapter.setSwitchListener(new NotificationSettingsListAdapter.OnSwitchChangeListener() {
                @Override
                public void onSwitchChanged(int pos, boolean checked) {
                    TopicData topicData = adapter.getItem(pos);
                    if (checked) {
                        AppUtils.subscribeTopic(activity, topicData, true, true);
                    } else {
                        AppUtils.unsubscribeTopic(activity, topicData, true, true);
                    }
                    // Both suggestion flags are sent: the switched one from checked, the other
                    // from its stored setting. Example: turning news off while article suggestions
                    // are on sends newsSuggestions 0 and articleSuggestions 1.
                    if (topicData.topic.equals("newsSuggestions")) {//news
                        SuggestionsData suggestionsData = new SuggestionsData();
                        suggestionsData.newsSuggestions = (checked ? 1 : 0);
                        suggestionsData.articleSuggestions = (AppUtils.isArticleSuggestionEnabled() ? 1 : 0);
                        apiClient.savePreferences(null, null, suggestionsData, null, new UserPrefCallback());
                        // The local flag is stored after the request starts; onBindViewHolder
                        // reads this flag when the row is rebound.
                        AppUtils.setNewsSuggestion((checked ? 1 : 0));
                    } else if (topicData.topic.equals("articleSuggestions")) {//article
                        SuggestionsData suggestionsData = new SuggestionsData();
                        suggestionsData.newsSuggestions = (AppUtils.isNewsSuggestionEnabled() ? 1 : 0);
                        suggestionsData.articleSuggestions = (checked ? 1 : 0);
                        apiClient.savePreferences(null, null, suggestionsData, null, new UserPrefCallback());
                        AppUtils.setArticleSuggestion((checked ? 1 : 0));
                    } else {//notifications
                        // Any other switch row sends the full list of user topics instead of
                        // suggestion flags.
                        ArrayList<TopicData> userTopics = adapter.getUserTopics();
                        apiClient.savePreferences(null, null, null, userTopics, new UserPrefCallback());
                    }

                }
            });
        }

            // This setup runs on every view creation, because the RecyclerView and buttons are new
            // each time even when the adapter is reused.
            NPAStaggeredGridLayoutManager staggeredGridLayoutManager = new NPAStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            recyclerViewNotificationSettingsList.setHasFixedSize(false);
            recyclerViewNotificationSettingsList.setLayoutManager(staggeredGridLayoutManager);
            recyclerViewNotificationSettingsList.setAdapter(adapter);
            recyclerViewNotificationSettingsList.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));

            imageViewNotificationSettingsBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeScreen();
                }
            });

            imageViewNotificationSettingsClearAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new ThemedAlertDialog.ThemedAlertBuilder(getActivity());
                    builder.setMessage(R.string.are_you_sure_you_want_to_delete);
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The user topics are read and unsubscribed before clearTopics drops
                            // those rows; after that call getUserTopics would return an empty
                            // list.
                            topicMap.clear();
                            ArrayList<TopicData> userTopics = adapter.getUserTopics();
                            for (TopicData td : userTopics) {
                                AppUtils.unsubscribeTopic(activity, td, false, false);
                            }

                            adapter.clearTopics();
                            adapter.notifyDataSetChanged();
                            // The stored map is cleared and saved, then an empty favourites list
                            // is sent to the server.
                            BramevioDatabaseHelper.getInstance(activity).clearTopicMap();
                            BramevioDatabaseHelper.getInstance(activity).saveTopicMap();
                            apiClient.savePreferences(null, null, null, new ArrayList<TopicData>(), new UserPrefCallback());
                        }
                    });
                    builder.setNegativeButton(R.string.no, null);
                    builder.show();
                }
            });

            imageViewNotificationSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the logo scrolls back to the first row.
                    recyclerViewNotificationSettingsList.scrollToPosition(0);
                }
            });

            // A cached header drawable is used when present. Otherwise the header image is loaded
            // from topBackgroundImageUrl.
            Drawable placeholderIcon = AppConstants.AppState.topBackgroundImage;
            if (placeholderIcon == null) {
                // This load skips both the memory cache and the disk cache, so the URL is fetched
                // on each view creation.
                ImageLoader.getRequestManager(getContext())
                        .load(AppConstants.AppState.topBackgroundImageUrl)
                        .placeholder(null)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageViewYaziHeader);
            } else {
                imageViewYaziHeader.setImageDrawable(placeholderIcon);
            }

        // The theme background is applied on every view creation.
        if (AppUtils.isDarkTheme()) {
            mainContent.setBackgroundColor(AppConstants.ThemeColors.darkBlackColor);
        }
        return rootView;
    }

    private void closeScreen() {
        getActivity().finish();
    }

    /**
     * Columns stay at 1 unless the activity is in two-pane mode and state is not DETAIL. In that
     * case NO_DETAIL gives 3 columns in landscape and 2 in portrait, and any other state gives 1.
     * Example: two-pane mode with NO_DETAIL in portrait gives 2 columns and the wide logo.
     */
    public void updateLayout(NotificationsSettingsActivity.PaneState state, Configuration configuration) {
        int column = 1;
        boolean twoPane;

        if (NotificationsSettingsActivity.twoPane && state != NotificationsSettingsActivity.PaneState.DETAIL) {
            twoPane = true;
            if (state == NotificationsSettingsActivity.PaneState.NO_DETAIL) {
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    column = 3;
                } else {
                    column = 2;
                }
            } else {
                column = 1;
            }
        } else {
            twoPane = false;
        }

        // The plain logo is used for one column and the wide logo whenever there are more.
        if (column == 1) {
            imageViewNotificationSettings.setImageResource(R.drawable.bramevio_logo);
        } else {
            imageViewNotificationSettings.setImageResource(R.drawable.bramevio_logo_wide);
        }

        // The adapter's twoPane flag is updated and every row is rebound.
        if (adapter != null) {
            adapter.setTwoPane(twoPane);
            adapter.notifyDataSetChanged();
        }
        // The column count is changed by replacing the layout manager with a new one.
        NPAStaggeredGridLayoutManager staggeredGridLayoutManager = new NPAStaggeredGridLayoutManager(column, StaggeredGridLayoutManager.VERTICAL);
        if (recyclerViewNotificationSettingsList != null) {
            recyclerViewNotificationSettingsList.setLayoutManager(staggeredGridLayoutManager);

            // The scroll back to scrollPosition is posted 100 ms later instead of running right
            // after setLayoutManager; runOnUiThread then performs it on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recyclerViewNotificationSettingsList.scrollToPosition(scrollPosition);
                        }
                    });
                }
            }, 100);
        }
    }

}
