// Stand-in of the data binding runtime (not served here): the component type the generated bindings pass on.
package androidx.databinding;

public interface DataBindingComponent {
}
