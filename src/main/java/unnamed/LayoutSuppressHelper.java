/*
 * Calls ViewGroup.suppressLayout and remembers whether that call is possible on the device.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;

public final class LayoutSuppressHelper {

    public static boolean suppressSupported = true;

    public static void suppressLayout(ViewGroup view, boolean value) {
        // From Q on, the call is made directly. On older versions it is tried only while
        // suppressSupported holds, and the first NoSuchMethodError clears the flag, so later calls
        // skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.suppressLayout(value);
        } else if (suppressSupported) {
            try {
                view.suppressLayout(value);
            } catch (NoSuchMethodError unused) {
                suppressSupported = false;
            }
        }
    }
}
