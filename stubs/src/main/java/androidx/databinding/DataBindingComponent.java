// Stand-in for androidx.databinding's DataBindingComponent (databinding-runtime is not served by
// Maven Central): the marker type the bindings pass on; the app declares no binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
