/*
 * Helpers for applying a top inset to a header view and finding the views involved. The base
 * header height and base bottom padding are cached in view tags on the first read, so later passes
 * start from those stored values instead of from sizes that already include an inset. The finder
 * methods locate the first ScrollView, a status bar spacer and the view whose height should
 * change.
 */
package unnamed

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.meldatec.R

object ViewInsetsUtils {
    /** The theme's action bar size, or 56dp when the theme sets none. */
    fun getActionBarSize(view: View): Int {
        val value = TypedValue()
        return if (view.context.theme.resolveAttribute(
                        android.R.attr.actionBarSize,
                        value,
                        true
                )
        ) {
            // Converts the theme dimension to pixels for this display; the fallback at density 2.0
            // gives 56 × 2 = 112px.
            TypedValue.complexToDimensionPixelSize(
                    value.data,
                    view.resources.displayMetrics
            )
        } else (view.resources.displayMetrics.density * 56).toInt()
    }

    /** Sets the header's top padding and its height (base height plus top padding). */
    fun setTopPaddingAndHeight(
        view: View,
        topInset: Int,
        baseHeaderHeight: Int
    ) {
        // Only the top padding is replaced. The height then adds the inset, so a base of 56px with
        // a 24px inset gives 80px, leaving the base height below the padding.
        view.setPadding(view.paddingLeft, topInset, view.paddingRight, view.paddingBottom)
        val params = view.layoutParams
        params.height = baseHeaderHeight + topInset
        // Reassigning layoutParams makes the view request a new layout with the changed height.
        view.layoutParams = params
    }

    fun getBaseHeaderHeight(view: View, fallback: Int): Int {
        // The first call stores fallback, and later calls return that stored value even if a
        // different fallback is passed, so repeated passes do not grow the header.
        val stored = view.getTag(R.id.tag_edge_base_header_height) as? Int
        if (stored != null) {
            return stored
        }
        view.setTag(R.id.tag_edge_base_header_height, fallback)
        return fallback
    }

    fun getBasePaddingBottom(view: View): Int {
        val stored = view.getTag(R.id.tag_edge_base_padding_bottom) as? Int
        if (stored != null) return stored
        // Records the padding seen on the first call, so later reads return it even after the
        // padding has changed.
        val baseline = view.paddingBottom
        view.setTag(R.id.tag_edge_base_padding_bottom, baseline)
        return baseline
    }

    fun findScrollView(root: View): ScrollView? {
        // Searches depth-first and returns the first ScrollView in child order; the root itself
        // counts.
        if (root is ScrollView) return root
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                val child = root.getChildAt(i)
                val found = findScrollView(child)
                if (found != null) return found
            }
        }
        return null
    }

    /**
     * Looks for the status bar spacer among a few known ids; null when none exists.
     */
    fun findStatusBarSpacer(root: View): View? {
        // The IDs are tried in this order and the first match wins; findViewById also checks root
        // itself.
        return root.findViewById<View>(R.id.pageStatusBarSpacer)
                ?: root.findViewById<View>(R.id.homeStatusBarSpacer)
                ?: root.findViewById<View>(R.id.bidStatusBarSpacer)
    }

    /**
     * The header's direct parent when it is a known container or has an explicit layout_height;
     * otherwise the header itself.
     */
    fun findHeaderAncestor(header: View, root: View): View {
        // A header without a View parent, or one sitting directly under root, is returned itself.
        val parent = header.parent as? View ?: return header
        if (parent == root) return header
        if (parent.id == R.id.toolbarContainer || parent.id == R.id.pageHeaderBar) {
            return parent
        }
        val lp = parent.layoutParams
        // A parent with an explicit pixel height, such as 56, is returned; wrap-content is
        // negative and falls through to the header.
        if (lp != null && lp.height > 0 && lp.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            return parent
        }
        return header
    }
}
