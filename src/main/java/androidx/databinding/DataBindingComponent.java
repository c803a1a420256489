package androidx.databinding;

/**
 * The data-binding component the bindings take. The app's binding adapters are all static, so it
 * has no members. The data-binding compiler would generate this interface.
 */
public interface DataBindingComponent {
}
