/*
 * Pairs an untyped value with a ContentType tag, so callers can tell how to cast the value; both
 * are fixed when the object is built.
 */
package bramevio.com.content;

import java.io.Serializable;

public class TypedContent implements Serializable {

	public enum ContentType {
		UNKNOWN, YAZAR, GAZETE, YAZI, HABER_KATEGORI, GAZETE_KATEGORI, HABER, HABER_KAYNAK, YAZAR_YORUM
	}

	private final ContentType type;
	/**
	 * Declared as Object, so a TypedContent can be serialized only if the value it holds is itself
	 * Serializable or null.
	 */
	private final Object value;

	public TypedContent(ContentType type, Object value) {
		this.type = type;
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public ContentType getType() {
		return type;
	}
}
