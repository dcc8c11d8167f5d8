/*
 * Applies system bar insets to a drawer layout: the status bar height sizes a spacer, the toolbar
 * is pinned to a fixed height with no padding, and the navigation bar height is added to the
 * bottom padding of the bottom navigation and a scrolling list. The same insets are returned, so
 * other views still receive them.
 */
package unnamed

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.meldatec.R

class InsetsPaddingListener(
    private val statusBarSpacer: View,
    private val root: DrawerLayout,
    private val bottomNavContainer: View,
    private val extraSpacing: Int,
    private val contentBottomPaddingView: RecyclerView,
    private val contentBottomPadding: Int,
    private val toolbarHeight: Int
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        // The navigation bar inset feeds both bottom paddings; for the list, with
        // contentBottomPadding 56, extraSpacing 8 and a 24 inset, the padding is 56 + 8 + 24 + 8 =
        // 96.
        val nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

        // Apply status bar height to the spacer
        val spacerParams = statusBarSpacer.getLayoutParams()
        // A negative top inset is clamped to zero so the spacer never gets a negative height.
        spacerParams.height = if (bars.top < 0) 0 else bars.top
        statusBarSpacer.setLayoutParams(spacerParams)

        val toolbar = root.findViewById<View?>(R.id.toolbar)
        toolbar?.setPadding(0, 0, 0, 0)
        if (toolbar != null) {
            val toolbarParams = toolbar.getLayoutParams()
            // keep the toolbar at a fixed height
            toolbarParams.height = toolbarHeight
            toolbar.setLayoutParams(toolbarParams)
        }

        // Bottom nav clears the navigation bar plus extra spacing
        bottomNavContainer.setPaddingRelative(
            bottomNavContainer.getPaddingStart(),
            bottomNavContainer.getPaddingTop(),
            bottomNavContainer.getPaddingEnd(),
            nav.bottom + extraSpacing
        )
        // Ensure scrolled content clears the bottom bar plus extra spacing
        contentBottomPaddingView.setPaddingRelative(
            contentBottomPaddingView.getPaddingStart(),
            contentBottomPaddingView.getPaddingTop(),
            contentBottomPaddingView.getPaddingEnd(),
            contentBottomPadding + extraSpacing + nav.bottom + extraSpacing
        )
        return insets
    }
}
