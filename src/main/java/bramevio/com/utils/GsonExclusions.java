/*
 * A Gson exclusion strategy that drops the fields data1, data2 and image, but only where TopicData
 * itself declares them. Same-named fields declared by any other class are still serialized, and no
 * whole class is skipped.
 */
package bramevio.com.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import bramevio.com.service.objects.stub.TopicData;

/**
 * Keeps the display-only fields of a TopicData (title, description, image) out of the JSON
 * sent to the server.
 */
public class GsonExclusions implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return f.getDeclaringClass() == TopicData.class
                && (f.getName().equals("data1") || f.getName().equals("data2") || f.getName().equals("image"));
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
