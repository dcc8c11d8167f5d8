/*
 * Yields the given view, then every descendant when it is a view group.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

suspend fun SequenceScope<View>.allViews(
    view: View
) {
    yield(view)
    if (view is ViewGroup) {
        yieldAll(
            view.descendants
        )
    }
}
