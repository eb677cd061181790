// Stand-in for the Android data-binding runtime (android.databinding, not served). With no
// generated mapper, the layout's root view names its binding class in android:tag (what
// <data class="..."> names in a data-binding layout); the binding is built from the root view.
package android.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        try {
            return (T) Class.forName((String) root.getTag()).getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no binding for layout " + layoutId, e);
        }
    }
}
