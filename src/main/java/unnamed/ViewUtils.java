/*
 * Static helpers for transitions and views. The static initializer keeps a PlatformTransition in
 * helper and tries to build a SupportTransition by reflection for impl.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class ViewUtils {

    public static final PlatformTransition helper;
    public static final TransitionBackend impl;

    static {
        PlatformTransition platform = new PlatformTransition();
        helper = platform;
        TransitionBackend support;
        try {
            // Any exception from the constructor lookup or the call leaves impl null, so code
            // reading impl must allow for null.
            support = (TransitionBackend) SupportTransition.class.getDeclaredConstructor().newInstance();
        } catch (Exception exception) {
            support = null;
        }
        impl = support;
    }

    /**
     * Calling getClass on the chosen fragment throws a NullPointerException if it is null; the
     * fragment not chosen is not checked.
     */
    public static void checkNonNullSelected(HostFragment first, HostFragment second, boolean useSecond) {
        if (!useSecond) {
            first.getClass();
        } else {
            second.getClass();
        }
    }

    public static void setVisibilityForAll(ArrayList<View> arrayList, int visibility) {
        if (arrayList == null) {
            return;
        }
        // A null list is ignored; otherwise every view is set, from last to first.
        int i = arrayList.size() - 1;
        while (i >= 0) {
            arrayList.get(i).setVisibility(visibility);
            i += -1;
        }
    }

}
