package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.meldatec.R

/**
 * What UiCallbackHandler's window-insets callback needs to find the bars under the status and
 * navigation bars and pad them. Each view's own first padding or height is kept in a tag, so a
 * repeated pass adds the inset to that base instead of stacking.
 */
object EdgeInsetsHelper {
    /** A spacer the layout keeps for the status bar, sized to its height. */
    fun findTopTarget(root: View): View? = root.findViewById(R.id.statusBarSpacer)

    /** The toolbar's bar: its parent when that is a child of root, else the toolbar itself. */
    fun findToolbarContainer(toolbar: View, root: View): View {
        val parent = toolbar.parent as? View
        return if (parent != null && parent !== root && parent.parent === root) parent else toolbar
    }

    fun measureHeight(view: View): Int {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        return view.measuredHeight
    }

    fun baseHeight(view: View, height: Int): Int =
        view.getTag(R.id.tag_edge_base_height) as? Int ?: height.also { view.setTag(R.id.tag_edge_base_height, it) }

    /** Pads the bar's top by the inset and grows it by as much. */
    fun applyTopInset(view: View, inset: Int, baseHeight: Int) {
        val baseTop = view.getTag(R.id.tag_edge_base_padding_top) as? Int
            ?: view.paddingTop.also { view.setTag(R.id.tag_edge_base_padding_top, it) }
        view.setPadding(view.paddingLeft, baseTop + inset, view.paddingRight, view.paddingBottom)
        val lp = view.layoutParams ?: return
        lp.height = baseHeight + inset
        view.layoutParams = lp
    }

    fun baseBottomPadding(view: View): Int =
        view.getTag(R.id.tag_edge_base_padding_bottom) as? Int
            ?: view.paddingBottom.also { view.setTag(R.id.tag_edge_base_padding_bottom, it) }

    fun findScrollView(root: View): ScrollView? {
        if (root is ScrollView) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) findScrollView(root.getChildAt(i))?.let { return it }
        return null
    }
}
