package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Clicks whose handling needs only the view and one value; the kind tells which.
 * Kind 16 is a bid screen's info button: a dialog explains the InfoType it was given.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object value;

    public ActivityClickListener(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 7:
                // The jodi bulk screen's back button.
                ((com.meldatec.ui.JodiBulkActivity) value).finish();
                break;
            case 13:
                // The single digit bulk screen's Close session button.
                BulkScreenListenersKt.selectBulkSession((ActionHolder) value, "Close");
                break;
            case 16:
                new AlertDialog.Builder(view.getContext())
                        .setMessage(((InfoType) value).getMessage())
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                break;
            default:
                break;
        }
    }
}
