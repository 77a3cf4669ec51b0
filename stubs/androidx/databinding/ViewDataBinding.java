/*
 * Stand-in for androidx.databinding.ViewDataBinding (the data binding runtime is on Google's Maven
 * only, not served here). The project only names it as the type a DataBinderMapper returns, and no
 * layout of the project is bound, so it has no members.
 */
package androidx.databinding;

public abstract class ViewDataBinding {
}
