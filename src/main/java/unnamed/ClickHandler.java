package unnamed;

import android.content.Intent;
import android.view.View;

import com.meldatec.ui.LanguageSelectActivity;

/**
 * Button clicks of the screens built on ActionHolder; the kind tells which screen and button.
 * Kind 6 is LanguageSelectActivity's save button: the picked language is saved, then a first run
 * goes on to the login screen and a logged-in user goes back.
 */
public final class ClickHandler implements View.OnClickListener {
    public final ActionHolder activity;
    public final int kind;

    public ClickHandler(ActionHolder activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 6: {
                LanguageSelectActivity screen = (LanguageSelectActivity) activity;
                LanguageManager.saveLanguage(screen, screen.selectedLanguage);
                if (!screen.prefManager.prefs.getBoolean("is_logged_in", false)) {
                    screen.startActivity(new Intent(screen, com.meldatec.ui.LoginActivity.class));
                } else if (screen.isTaskRoot()) {
                    // Started from the launcher: a logged-in user goes on to the home screen.
                    screen.startActivity(new Intent(screen, com.meldatec.ui.HomeActivity.class));
                }
                screen.finish();
                break;
            }
            case 2:
                // The double pana bulk screen's Close session button.
                BulkScreenListenersKt.selectBulkSession(activity, "Close");
                break;
            case 5: {
                // The jodi bulk screen's clear-all button.
                com.meldatec.ui.JodiBulkActivity screen = (com.meldatec.ui.JodiBulkActivity) activity;
                screen.jodis.clear();
                screen.jodiAdapter.notifyDataSetChanged();
                screen.updateSummary();
                break;
            }
            case 8:
                // The motor screen's Open session button.
                BulkScreenListenersKt.selectBulkSession(activity, "Open");
                break;
            case 11:
                // The single pana bulk screen's Close session button.
                BulkScreenListenersKt.selectBulkSession(activity, "Close");
                break;
            default:
                break;
        }
    }
}
