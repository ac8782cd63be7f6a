package androidx.databinding;

/**
 * The binding component type the data-binding runtime refers to; no binding adapter of this app
 * needs an instance, so it has no members.
 */
public interface DataBindingComponent {
}
