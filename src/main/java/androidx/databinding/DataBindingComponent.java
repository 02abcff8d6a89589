package androidx.databinding;

/**
 * The component the data-binding compiler writes for instance binding adapters; the app's
 * adapters are all static, so it has no getters.
 */
public interface DataBindingComponent {
}
