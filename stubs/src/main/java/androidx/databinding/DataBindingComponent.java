// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime is not served):
// the component handed to generated bindings. It carries no adapters here.
package androidx.databinding;

public interface DataBindingComponent {
}
