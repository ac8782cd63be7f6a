/*
 * Holds one mutable value, null until set; get and set do nothing else.
 */
package bramevio.com.utils;

/**
 * A mutable box, so a method can hand a changed value back through its argument.
 */
public class ValueHolder<T> {
    private T value;

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
