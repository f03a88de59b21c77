package androidx.databinding;

/**
 * What the data-binding compiler generates for an app that declares no binding adapters: an empty
 * component interface (no artifact holds it; databinding-runtime's ViewDataBinding names it).
 */
public interface DataBindingComponent {
}
