// Stands in for androidx.databinding.InverseBindingListener: told when a two-way bound attribute changes.
package androidx.databinding;

public interface InverseBindingListener {
    void onChange();
}
