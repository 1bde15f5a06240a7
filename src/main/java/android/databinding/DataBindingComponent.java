package android.databinding;

/**
 * The component handed to every binding. No layout uses a binding adapter that needs an
 * instance, so it declares no getters.
 */
public interface DataBindingComponent {
}
