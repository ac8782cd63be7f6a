/*
 * A Jackson deserializer that reads a JSON value as a tree and converts it to a HashMap through
 * the parser's own codec. It is meant to be registered where a map of strings is expected.
 */
package bramevio.com.utils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.util.HashMap;

public class StringMapDeserializer extends StdDeserializer<HashMap<String, String>> {

    protected StringMapDeserializer() {
        super((Class) null);
    }

    protected StringMapDeserializer(Class<?> vc) {
        super(vc);
    }

    protected StringMapDeserializer(JavaType valueType) {
        super(valueType);
    }

    protected StringMapDeserializer(StdDeserializer<?> src) {
        super(src);
    }

    /**
     * Never throws. Any failure while reading or converting the tree yields an empty map instead.
     */
    @Override
    public HashMap<String, String> deserialize(JsonParser jp, DeserializationContext ctxt) {
        try {
            // Once readTree succeeds, the parser has moved past the whole value, even if the
            // conversion below then fails.
            TreeNode node = jp.getCodec().readTree(jp);

            return jp.getCodec().treeToValue(node, HashMap.class);
        } catch (Exception e) {
        }

        return new HashMap<>();
    }
}
