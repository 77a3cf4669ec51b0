/*
 * Stand-in for androidx.databinding.DataBindingComponent (the data binding runtime is on Google's
 * Maven only, not served here). Binding components supply binding adapters; none are used here.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
