/*
 * Builds push-topic rows from a ServiceObjectYazar, a ServiceObjectNewsSources or a plain name.
 * The constructor derives topic, id and the display fields from that input. init later refreshes
 * the display fields of an existing row in place, looking them up in BramevioDatabaseHelper by
 * type and id. All fields are public and mutable.
 */
package bramevio.com.service.objects.stub;

import android.content.Context;

import java.io.Serializable;

import bramevio.com.service.cache.BramevioDatabaseHelper;
import bramevio.com.service.objects.response.ServiceObjectNewsSources;
import bramevio.com.service.objects.response.ServiceObjectYazar;
import bramevio.com.utils.AppConstants;

/**
 * A push topic. type 0: author, 2: news source, -1: a suggestion switch row, -2: a separator row.
 * topic is the FCM topic name and the key of the topic map; id is the author or source id.
 * data1 (title), data2 (description) and image are for display only (see GsonExclusions).
 */
public class TopicData implements Serializable {
    public static final String SUGGESTIONS_SEPERATOR = "suggestionsSeperator";
    public static final String NOTIFICATIONS_SEPERATOR = "notificationsSeperator";

    public int type;
    public String topic;
    public String id;
    public String data1;
    public String data2;
    public String image;

    /**
     * data is the topic name itself (a String), a ServiceObjectYazar (type 0) or a
     * ServiceObjectNewsSources (type 2).
     */
    public TopicData(int type, Object data) {
        this.type = type;
        // Example: a ServiceObjectYazar with ID 42 gives id "42", topic "yazar.42" and image
        // yazi100ImageUrl + "42.png".
        if (data instanceof ServiceObjectYazar) {
            ServiceObjectYazar yazar = (ServiceObjectYazar) data;
            this.id = String.valueOf(yazar.getID());
            this.topic = "yazar." + this.id;
            this.data1 = yazar.getYazar();
            this.data2 = yazar.getGazete();
            this.image = AppConstants.ImageUrls.yazi100ImageUrl + this.id + ".png";
        } else if (data instanceof ServiceObjectNewsSources) {
            // A source with id "7" gives topic "news.7"; data2 stays null because only the name is
            // copied.
            ServiceObjectNewsSources source = (ServiceObjectNewsSources) data;
            this.id = source.getId();
            this.topic = "news." + this.id;
            this.data1 = source.getName();
            this.image = AppConstants.ImageUrls.newsIconUrl + this.id + ".png";
        } else if (data != null) {
            this.topic = String.valueOf(data);
        }
    }

    /**
     * Refreshes title, description and image of an author or news-source topic from the cache.
     * A row not in the cache leaves the topic as it is.
     */
    public static void init(Context context, TopicData topicData) {
        // Rows built from a plain name have no id and return here before any database access.
        if (topicData == null || topicData.id == null) {
            return;
        }
        // Only types 0 and 2 are refreshed; a row of any other type keeps its fields even when it
        // has an id.
        if (topicData.type == 0) {
            ServiceObjectYazar yazar = BramevioDatabaseHelper.getInstance(context).getYazar(topicData.id);
            if (yazar != null) {
                topicData.data1 = yazar.getYazar();
                topicData.data2 = yazar.getGazete();
                // The image is rebuilt from id rather than read from the cache row, so it matches
                // what the constructor produces.
                topicData.image = AppConstants.ImageUrls.yazi100ImageUrl + topicData.id + ".png";
            }
        } else if (topicData.type == 2) {
            ServiceObjectNewsSources source = BramevioDatabaseHelper.getInstance(context).getNewsSource(topicData.id);
            if (source != null) {
                topicData.data1 = source.getName();
                topicData.image = AppConstants.ImageUrls.newsIconUrl + topicData.id + ".png";
            }
        }
    }
}
