/*
 * Sizes the top of the screen to the status bar and lifts the bottom navigation above the
 * navigation bar on every insets dispatch. When a spacer view exists, its height becomes the
 * status bar inset. Otherwise a header ancestor of the toolbar is found and handed to
 * ViewInsetsUtils with the inset and a base height. Both values are recomputed from fixed inputs
 * each time, and the insets are returned unconsumed for other listeners.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.meldatec.R

/**
 * Applies status bar insets to status bar spacer
 * Navigation bar insets are added to the bottom margin of the bottom navigation
 */
class ToolbarInsetsListener(
    private val statusBarSpacer: View?,
    private val drawerLayout: DrawerLayout,
    private val toolbar: Toolbar,
    private val fallbackHeight: Int,
    private val bottomNavigation: com.google.android.material.bottomnavigation.BottomNavigationView,
    private val bottomMargin: Int
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val topInset = statusBars.top
        
        // Update status bar spacer height to match status bar height
        statusBarSpacer?.let { spacer ->
            val params = spacer.layoutParams
            // A negative top inset is clamped to a height of zero.
            params.height = if (topInset >= 0) topInset else 0
            spacer.layoutParams = params
        } ?: run {
            // Without a spacer, pad the header view found for the toolbar instead
            val content = drawerLayout.findViewById<ViewGroup>(R.id.contentContainer)
            // The search root is the first child of the window's content frame, reached through
            // contentContainer's root view. If either lookup fails, drawerLayout is searched
            // instead.
            val candidate = content?.rootView?.findViewById<View>(android.R.id.content)
                ?.let { (it as? ViewGroup)?.getChildAt(0) }
            val target = ViewInsetsUtils.findHeaderAncestor(toolbar, candidate ?: drawerLayout)
            // The first fixed positive height wins. It is the header's own height when the header
            // is not the toolbar, then the toolbar's height, then fallbackHeight. For example, a
            // WRAP_CONTENT toolbar (-2) that is its own header falls through to fallbackHeight.
            val assumedHeight = when {
                target != toolbar && (target.layoutParams.height > 0) -> target.layoutParams.height
                toolbar.layoutParams.height > 0 && toolbar.layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT -> toolbar.layoutParams.height
                else -> fallbackHeight
            }
            ViewInsetsUtils.setTopPaddingAndHeight(target, topInset, ViewInsetsUtils.getBaseHeaderHeight(target, assumedHeight))
        }
        
        // Apply navigation bar insets to bottom navigation
        val bottomParams = bottomNavigation.layoutParams as android.view.ViewGroup.MarginLayoutParams
        // Starting from bottomMargin rather than the current margin keeps repeated dispatches from
        // adding the bar height twice.
        bottomParams.bottomMargin = bottomMargin + navigationBars.bottom
        bottomNavigation.layoutParams = bottomParams
        
        return insets
    }
}
