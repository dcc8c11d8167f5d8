/*
 * Maps a tapped navigation-drawer item id to an action on the home screen the handler was built
 * with. Most ids open another screen through openActivity; logout wipes the stored preferences and
 * restarts at the login screen in a fresh task; share and the video item start outside intents and
 * show a toast when that fails. The handler is a one-argument Kotlin function object, so it fits
 * any Function1 click callback, and it keeps no state besides the activity.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.meldatec.R;
import com.meldatec.ui.BankDetailsActivity;
import com.meldatec.ui.ChangePasswordActivity;
import com.meldatec.ui.GameRatesActivity;
import com.meldatec.ui.HomeActivity;
import com.meldatec.ui.LanguageSelectActivity;
import com.meldatec.ui.LoginActivity;
import com.meldatec.ui.ProfileActivity;
import com.meldatec.ui.WalletActivity;
import com.meldatec.ui.WinningActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/** Handles clicks on the navigation drawer items of {@link HomeActivity}. */
public final class DrawerItemClickHandler extends Lambda<Object> implements Function1<Object, Object> {
    public final HomeActivity activity;

    public DrawerItemClickHandler(HomeActivity homeActivity) {
        // Arity 1 tells the Kotlin Lambda base that invoke takes one argument.
        super(1);
        this.activity = homeActivity;
    }

    /**
     * Receives the clicked item id as a Number. Ids with no case do nothing, and every id returns
     * Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object item) {
        // The argument must be a Number, usually a boxed Integer menu id; anything else fails here
        // with a ClassCastException before any action runs.
        int itemId = ((Number) item).intValue();
        HomeActivity homeActivity = this.activity;
        switch (itemId) {
            case R.id.nav_bank: {
                homeActivity.openActivity(BankDetailsActivity.class);
                break;
            }
            case R.id.nav_change_password: {
                homeActivity.openActivity(ChangePasswordActivity.class);
                break;
            }
            case R.id.nav_game_rate: {
                homeActivity.openActivity(GameRatesActivity.class);
                break;
            }
            case R.id.nav_language: {
                homeActivity.openActivity(LanguageSelectActivity.class);
                break;
            }
            case R.id.nav_logout: {
                // Logout removes every key in the PrefManager preferences; apply writes the change
                // asynchronously, so the login screen may start before the write reaches disk.
                SharedPreferences sharedPreferences = new PrefManager(homeActivity).prefs;
                // Throws if the preferences object is null; the message text only labels the
                // failing expression.
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
                sharedPreferences.edit().clear().apply();
                Intent intent = new Intent(homeActivity, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK drops the whole back stack, so Back from the
                // login screen cannot return to the logged-in home screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                homeActivity.startActivity(intent);
                // Finishing the home activity as well makes sure it does not stay alive after
                // logout.
                homeActivity.finish();
                break;
            }
            case R.id.nav_rules:
                RulesDialog.show(homeActivity);
                break;
            case R.id.nav_settings: {
                homeActivity.openActivity(ProfileActivity.class);
                break;
            }
            case R.id.nav_share: {
                // An empty or whitespace-only link counts as unavailable, so the user gets a toast
                // instead of sharing a message with no link.
                if (StringsKt.isBlank(homeActivity.shareLink)) {
                    String string = homeActivity.getString(R.string.toast_share_unavailable);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.toast_share_unavailable)");
                    homeActivity.showToast(string);
                    break;
                }
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Kalyan 365 - Play & Win!");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey! Join Kalyan 365 and start winning today! Download now: " + homeActivity.shareLink);
                    // The chooser always shows an app picker; any exception from starting it, such
                    // as no app accepting plain text, is caught below and shown as a toast.
                    homeActivity.startActivity(Intent.createChooser(shareIntent, "Share via"));
                    break;
                } catch (Exception e) {
                    String string2 = homeActivity.getString(R.string.toast_could_not_share);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.toast_could_not_share)");
                    homeActivity.showToast(string2);
                    break;
                }
            }
            case R.id.nav_wallet: {
                homeActivity.openActivity(WalletActivity.class);
                break;
            }
            case R.id.nav_winning: {
                homeActivity.openActivity(WinningActivity.class);
                break;
            }
            case R.id.nav_youtube: {
                try {
                    // The target URL comes from a string resource; if no app can handle the VIEW
                    // intent, the catch below shows a toast instead of crashing.
                    homeActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(homeActivity.getString(R.string.drawer_youtube_default_url))));
                    break;
                } catch (Exception e) {
                    String string3 = homeActivity.getString(R.string.toast_could_not_open_youtube);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.toast_could_not_open_youtube)");
                    homeActivity.showToast(string3);
                    break;
                }
            }
            // Ids without a case, including unknown menu items, are ignored.
            default:
                break;
        }
        // Kotlin Function1 callers expect a value, so Unit is returned for every id.
        return Unit.INSTANCE;
    }
}
