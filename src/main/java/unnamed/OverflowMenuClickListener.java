package unnamed;

import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.ToolbarWidgetWrapper;

public final class OverflowMenuClickListener implements View.OnClickListener {
    public final ToolbarWidgetWrapper host;
    public final NavigationMenuItem menuItem;

    public OverflowMenuClickListener(ToolbarWidgetWrapper host) {
        this.host = host;
        this.menuItem = new NavigationMenuItem(host.a_7.getContext(), host.a_8);
    }

    @Override
    public final void onClick(View view) {
        final ToolbarWidgetWrapper host = this.host;
        final Window.Callback windowCallback = host.a_4;
        if (windowCallback != null && host.b) {
            windowCallback.onMenuItemSelected(0, this.menuItem);
        }
    }
}
