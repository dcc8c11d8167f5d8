package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meldatec.R;

/**
 * Base of the screens that put their content under a title bar, in a pull-to-refresh container.
 * Subclasses name the same ideas differently (titleRes / toolbarTitleRes, navId / navItemId, homeNavId / bottomNavItemId),
 * so each pair hands on to the other.
 */
public abstract class BaseActivity extends ActionHolder implements SwipeRefreshLayout.OnRefreshListener {
    protected FrameLayout contentContainer;
    protected SwipeRefreshLayout swipeRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        contentContainer = findViewById(R.id.contentContainer);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        int title = getToolbarTitleRes();
        if (title != 0) {
            ((TextView) findViewById(R.id.tvToolbarTitle)).setText(title);
        }
    }

    public int getTitleRes() {
        return 0;
    }

    public int getToolbarTitleRes() {
        return getTitleRes();
    }

    public int getNavId() {
        return 0;
    }

    /** The drawer item this screen belongs to. */
    public int getNavItemId() {
        return getNavId();
    }

    /** The title bar's own menu; none unless a screen names one. */
    public Integer getMenuResId() {
        return null;
    }

    /** Help is the chat with the support team. */
    public void openHelp() {
        startActivity(new android.content.Intent(this, com.meldatec.ui.ChatActivity.class));
    }

    public int getHomeNavId() {
        return 0;
    }

    /** The bottom-bar item this screen belongs to. */
    public int getBottomNavItemId() {
        return getHomeNavId();
    }

    /** A pull on the content reloads it; subclasses add their fetch after calling this. */
    @Override
    public void onRefresh() {
        refreshContent();
    }

    /** Puts the screen's own layout into the content area and returns it. */
    protected View inflateContent(int layout) {
        View content = LayoutInflater.from(this).inflate(layout, contentContainer, false);
        contentContainer.addView(content);
        return content;
    }

    /** The screen's loader; by default it reloads the content. */
    public ScreenPresenter getPresenter() {
        return this::refreshContent;
    }

    public void refreshContent() {
        swipeRefresh.setRefreshing(false);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** A refused input or a failed request, told the same way as any other notice. */
    public void showError(String message) {
        showToast(message);
    }
}
