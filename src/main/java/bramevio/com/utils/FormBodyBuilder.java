/*
 * Builds an OkHttp request body of type application/x-www-form-urlencoded. Each field is
 * URL-encoded as UTF-8 and appended to one StringBuilder as name=value, and build turns the text
 * into UTF-8 bytes. fromMap adds every map entry in the map's iteration order and then builds.
 */
package bramevio.com.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class FormBodyBuilder {
    private static final MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded");

    private final StringBuilder encoded = new StringBuilder();

    public static RequestBody fromMap(Map<String,String> params) {
        FormBodyBuilder builder = new FormBodyBuilder();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addField(entry.getKey(), entry.getValue());
        }

        return builder.build();
    }

    public FormBodyBuilder addField(String name, String value) {

        // The separator is written before every field except the first. For example, adding a=1
        // and then b="x y" gives "a=1&b=x+y", since URLEncoder encodes a space as '+'.
        if (encoded.length() > 0) {
            encoded.append('&');
        }

        encoded.append(encode(name)).append('=').append(encode(value));
        return this;
    }

    public RequestBody build() {
        // An empty body is refused, so fromMap with an empty map throws IllegalStateException.
        if (encoded.length() == 0) {
            throw new IllegalStateException("Form encoded body must have at least one part.");
        }
        byte[] a = new byte[]{};
        try {
            a = encoded.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return RequestBody.create(FORM_MEDIA_TYPE, a);
    }
    public static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Charset UTF-8 not found", e);
        }
    }
}
