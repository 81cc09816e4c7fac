// Stands in for androidx.databinding.DataBindingComponent: the component a binding is built with (none of the app's bindings use one).
package androidx.databinding;

public interface DataBindingComponent {
}
