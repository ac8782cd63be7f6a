/*
 * Shows notification settings as a RecyclerView list: four fixed rows (a suggestions separator,
 * article and news suggestion switches, a notifications separator) followed by the user's topics
 * taken from a key-to-TopicData map. buildList turns the map into the list; it runs in the
 * constructor and is called again by the owning fragment after the map changes. Rows of type -2
 * use the separator layout, type -1 rows show a switch, and other rows show a delete icon. Row
 * clicks, switch changes and delete taps go out through the listener interfaces with a list
 * position, and removeItem and clearTopics update the list and the map together.
 */
package bramevio.com.controllers.notifications;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import bramevio.com.Bramevio;
import bramevio.com.R;
import bramevio.com.service.objects.stub.TopicData;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.ImageLoader;

public class NotificationSettingsListAdapter extends RecyclerView.Adapter<NotificationSettingsListAdapter.ViewHolder> {
    private OnItemDeleteListener deleteListener;
    /**
     * Called with the layout position of a tapped row; it reuses the delete interface's single
     * method.
     */
    private OnItemDeleteListener itemClickListener;
    private OnSwitchChangeListener switchListener;
    private Activity activity;
    private boolean twoPane = false;
    /**
     * Read by buildList and changed by removeTopic, removeTopicByKey and clearTopics; the
     * reference passed in is stored, not copied.
     */
    private HashMap<String, TopicData> topicMap;
    /**
     * Rows as displayed. buildList puts the four fixed rows at indexes 0-3, which is why
     * getUserTopics and clearTopics split the list at 4.
     */
    private ArrayList<TopicData> topics;
    private RecyclerView recyclerView;

    /**
     * buildList runs inside the constructor, so activity and topicMap are assigned before it;
     * recyclerView is only read later by the row click listener.
     */
    public NotificationSettingsListAdapter(Activity activity, RecyclerView recyclerView, HashMap<String, TopicData> topicMap) {
        this.activity = activity;
        this.topicMap = topicMap;
        buildList();
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Separator rows (type -2) become view type 1, which onCreateViewHolder turns into the
        // separator layout; every other row is view type 0.
        if (getItem(position).type == -2)
            return 1;//seperator
        else
            return 0;//normal TopicData
    }

    /**
     * Replaces topics with a new list. Each map value goes through TopicData.init, then only type
     * 0 and type 2 entries are kept, each group sorted by data1 ignoring case, type 0 before type
     * 2. Entries of any other type stay in the map but are not shown.
     */
    void buildList() {
        topics = new ArrayList<>();
        // Separator rows carry only a title in data1; onBindViewHolder stops after setting it.
        TopicData topicDataSuggestions = new TopicData(-2, TopicData.SUGGESTIONS_SEPERATOR);
        topicDataSuggestions.data1 = activity.getResources().getString(R.string.suggestions);
        topics.add(topicDataSuggestions);

        // Type -1 marks a suggestion switch row; its topic string is matched in onBindViewHolder
        // and in the fragment's switch listener.
        TopicData topicDataArticleSuggestions = new TopicData(-1, "articleSuggestions");//article
        topicDataArticleSuggestions.data1 = activity.getResources().getString(R.string.article);
        topics.add(topicDataArticleSuggestions);
        TopicData topicDataNewsSuggestions = new TopicData(-1, "newsSuggestions");//news
        topicDataNewsSuggestions.data1 = activity.getResources().getString(R.string.news);
        topics.add(topicDataNewsSuggestions);

        TopicData topicDataNotifications = new TopicData(-2, TopicData.NOTIFICATIONS_SEPERATOR);
        topicDataNotifications.data1 = activity.getResources().getString(R.string.notifications);
        topics.add(topicDataNotifications);

        ArrayList<TopicData> arrayListTemp = new ArrayList<>();

        //refresh entities
        for (Map.Entry<String, TopicData> entry : topicMap.entrySet()) {
            TopicData topicData = entry.getValue();
            TopicData.init(activity, topicData);
            arrayListTemp.add(topicData);
        }

        ArrayList<TopicData> authorTopics = new ArrayList<>();
        ArrayList<TopicData> sourceTopics = new ArrayList<>();
        for (TopicData topicData : arrayListTemp) {
            if (topicData.type == 0) {
                authorTopics.add(topicData);
            } else if (topicData.type == 2) {
                sourceTopics.add(topicData);
            }
        }
        arrayListTemp.clear();
        // An entry without data1 gets one more TopicData.init attempt; if it is still null it
        // sorts after every named entry. Example: data1 values "beta", null, "Alpha" sort to
        // Alpha, beta, then the unnamed one.
        Collections.sort(authorTopics, new Comparator<TopicData>() {
            @Override
            public int compare(TopicData lhs, TopicData rhs) {
                if (lhs.data1 == null) {
                    TopicData.init(activity, lhs);
                    if (lhs.data1 == null) {
                        return rhs.data1 == null ? 0 : 1;
                    }
                }
                if (rhs.data1 == null) {
                    TopicData.init(activity, rhs);
                    if (rhs.data1 == null) {
                        return -1;
                    }
                }
                // Upper-casing both sides makes the order case-insensitive, so "apple" and "Apple"
                // compare as equal.
                return lhs.data1.toUpperCase().compareTo(rhs.data1.toUpperCase());
            }
        });
        // Same null handling and case-insensitive order as the comparator above.
        Collections.sort(sourceTopics, new Comparator<TopicData>() {
            @Override
            public int compare(TopicData lhs, TopicData rhs) {
                if (lhs.data1 == null) {
                    TopicData.init(activity, lhs);
                    if (lhs.data1 == null) {
                        return rhs.data1 == null ? 0 : 1;
                    }
                }
                if (rhs.data1 == null) {
                    TopicData.init(activity, rhs);
                    if (rhs.data1 == null) {
                        return -1;
                    }
                }
                return lhs.data1.toUpperCase().compareTo(rhs.data1.toUpperCase());
            }
        });
        arrayListTemp.addAll(authorTopics);
        arrayListTemp.addAll(sourceTopics);
        topics.addAll(arrayListTemp);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The title is set for every row; separator rows return right after it.
        final TopicData topicData = topics.get(position);
        holder.textViewTitle.setText(topicData.data1);
        if (topicData.type == -2) {
            return;
        }
        // A non-empty image URL is loaded with a default placeholder and no animation. Otherwise a
        // fixed drawable is set, which also replaces any image a recycled holder still shows.
        if (topicData.image != null && !topicData.image.equals("")) {
            ImageLoader.getRequestManager(Bramevio.getAppContext())
                    .load(topicData.image)
                    .placeholder(R.drawable.yazar_default)
                    .dontAnimate()
                    .into(holder.imageViewImage);
        } else {
            holder.imageViewImage.setImageResource(R.drawable.q128);
        }
        holder.textViewDescription.setText(topicData.data2);
        // Suggestion rows show a switch instead of the delete icon and hide the description.
        if (topicData.type == -1) {
            holder.imageViewDelete.setVisibility(View.GONE);
            holder.switchEnableDisable.setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked, so restoring the stored state on a
            // recycled holder does not fire the previous row's listener.
            holder.switchEnableDisable.setOnCheckedChangeListener(null);
            // The checked state comes from the stored AppUtils flag that matches the row's topic
            // string.
            if (topicData.topic.equals("articleSuggestions")) {
                if (AppUtils.isArticleSuggestionEnabled()) {
                    holder.switchEnableDisable.setChecked(true);
                } else {
                    holder.switchEnableDisable.setChecked(false);
                }
            } else if (topicData.topic.equals("newsSuggestions")) {
                if (AppUtils.isNewsSuggestionEnabled()) {
                    holder.switchEnableDisable.setChecked(true);
                } else {
                    holder.switchEnableDisable.setChecked(false);
                }
            }
            // The listener reports the position captured at bind time, so rows that shift must be
            // rebound; the fragment calls notifyItemRangeChanged after a delete for this reason.
            holder.switchEnableDisable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (switchListener != null) {
                        switchListener.onSwitchChanged(position, isChecked);
                    }
                }
            });
            holder.textViewDescription.setVisibility(View.GONE);
        } else {
            // The delete tap also passes the bind-time position to deleteListener.
            holder.imageViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deleteListener != null) {
                        deleteListener.onDelete(position);
                    }
                }
            });
            holder.imageViewDelete.setVisibility(View.VISIBLE);
            holder.switchEnableDisable.setVisibility(View.GONE);
            // The description is shown only when data2 is non-null and not empty.
            if (topicData.data2 != null && !topicData.data2.equals("")) {
                holder.textViewDescription.setVisibility(View.VISIBLE);
            } else {
                holder.textViewDescription.setVisibility(View.GONE);
            }
        }
    }

    public void setDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public boolean isTwoPane() {
        return twoPane;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 gets the item layout and any other value the separator layout, whose views
        // may be absent; hence the null checks below.
        int layout = R.layout.adapter_notificationsettingslist_item_main;
        if (viewType != 0) {
            layout = R.layout.adapter_notificationsettingslist_item_main_seperator;
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // Unlike the switch and delete listeners, a row click reads its position from the
        // RecyclerView at click time.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onDelete(recyclerView.getChildLayoutPosition(view));
                }
            }
        });
        ViewHolder viewHolder = new ViewHolder(itemView);
        if (viewHolder.imageViewDelete != null) {
            viewHolder.imageViewDelete.setColorFilter(parent.getContext().getResources().getColor(R.color.bramevioDarkGray), PorterDuff.Mode.SRC_ATOP);
        }

        // Dark theme colours are applied once per created holder, not on each bind.
        if (AppUtils.isDarkTheme()) {
            if (viewHolder.linearLayoutRoot != null) {
                viewHolder.linearLayoutRoot.setBackgroundColor(AppConstants.ThemeColors.blackColor);
            }

            if (viewHolder.textViewTitle != null) {
                viewHolder.textViewTitle.setTextColor(AppConstants.ThemeColors.smoothWhiteColor);
            }

            if (viewHolder.textViewDescription != null) {
                viewHolder.textViewDescription.setTextColor(AppConstants.ThemeColors.smoothWhiteColor);
            }
        }
        return viewHolder;
    }

    public ArrayList<TopicData> getUserTopics() {
        // Returns a copy of every row after the four fixed ones; with only the fixed rows it is
        // empty.
        return new ArrayList<>(topics.subList(4, topics.size()));
    }

    /**
     * Removes the row and the map entry with the same topic; notifying the RecyclerView is left to
     * the caller.
     */
    public TopicData removeItem(int pos) {
        TopicData removedTopicData = topics.remove(pos);
        removeTopic(removedTopicData);
        return removedTopicData;
    }

    public void setItemClickListener(NotificationSettingsListAdapter.OnItemDeleteListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSwitchListener(OnSwitchChangeListener onSwitchChangeListener) {
        this.switchListener = onSwitchChangeListener;
    }

    public void setTwoPane(boolean twoPane) {
        this.twoPane = twoPane;
    }

    /**
     * Replaces only the map reference; the list changes only when buildList runs again.
     */
    public void setTopicMap(HashMap<String, TopicData> topicMap) {
        this.topicMap = topicMap;
    }

    public TopicData getItem(int position) {
        return this.topics.get(position);
    }

    public void removeTopic(TopicData topicData) {
        // If several map values share the topic, the last one met while iterating is removed; with
        // no match the map is unchanged.
        String mapRemoveKey = null;
        for (Map.Entry<String, TopicData> entry : topicMap.entrySet()) {
            if (entry.getValue().topic.equals(topicData.topic)) {
                mapRemoveKey = entry.getKey();
            }
        }
        if (mapRemoveKey != null) {
            topicMap.remove(mapRemoveKey);
        }
    }

    /**
     * Removes by key without changing the displayed list.
     */
    public void removeTopicByKey(String key) {
        topicMap.remove(key);
    }

    public void clearTopics() {
        topicMap.clear();
        // Keeps only the four fixed rows; the caller still has to notify the adapter.
        topics = new ArrayList<>(topics.subList(0, 4));
    }

    interface OnItemDeleteListener {
        void onDelete(int pos);
    }

    interface OnSwitchChangeListener {
        void onSwitchChanged(int pos, boolean checked);
    }

    /**
     * View fields are filled through ButterKnife and may be null when the inflated layout lacks
     * them, as the separator layout may.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linearLayoutRoot)
        @Nullable
        LinearLayout linearLayoutRoot;
        @BindView(R.id.imageViewImage)
        @Nullable
        ImageView imageViewImage;
        @BindView(R.id.textViewTitle)
        @Nullable
        TextView textViewTitle;
        @BindView(R.id.textViewDescription)
        @Nullable
        TextView textViewDescription;
        @BindView(R.id.switchEnableDisable)
        @Nullable
        Switch switchEnableDisable;
        @BindView(R.id.imageViewDelete)
        @Nullable
        ImageView imageViewDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
