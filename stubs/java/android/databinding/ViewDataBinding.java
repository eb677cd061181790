// Stand-in for the Android data-binding runtime (android.databinding, not served): the base class
// of a layout's binding.
package android.databinding;

public abstract class ViewDataBinding {
}
