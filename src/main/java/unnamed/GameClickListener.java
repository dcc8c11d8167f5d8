/*
 * Click handler for game rows on two screens, chosen by kind. Kind 0 is used from the home screen
 * and kind 1 from a GameAdapter row. Each constructor fixes kind and stores its screen-specific
 * objects in primary and secondary as Object, and onClick casts them back, so the two must match
 * the kind. For kind 0 a closed market shows a notice; otherwise it starts GamePlayActivity with
 * the game's details. For kind 1 the game either goes to the adapter's click callback or a notice
 * is shown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meldatec.ui.GamePlayActivity;
import com.meldatec.ui.HomeActivity;
import com.meldatec.ui.MainGaliDisawarActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GameClickListener implements View.OnClickListener {

    /**
     * 0 selects the home-screen branch; every other value selects the adapter branch.
     */
    public final int kind;
    /**
     * For kind 0 this is a MarketState and secondary is the HomeActivity; for kind 1 this is the
     * GameAdapter and secondary is the view holder.
     */
    public final Object primary;
    /**
     * For kind 0 it picks which notice a closed market shows; for kind 1 it decides whether a
     * notice is shown at all.
     */
    public final boolean showAlert;
    public final Object secondary;
    public final Game game;
    /**
     * For kind 0 it is passed on as an extra; for kind 1 it picks which notice is shown.
     */
    public final boolean openResultDeclared;

    public GameClickListener(MarketState primary, boolean showAlert, HomeActivity secondary, Game game, boolean openResultDeclared) {
        kind = 0;
        this.primary = primary;
        this.showAlert = showAlert;
        this.secondary = secondary;
        this.game = game;
        this.openResultDeclared = openResultDeclared;
    }

    public GameClickListener(boolean showAlert, MainGaliDisawarActivity.GameAdapter primary, Game game, boolean openResultDeclared, MainGaliDisawarActivity.GameAdapter.GameViewHolder secondary) {
        kind = 1;
        this.showAlert = showAlert;
        this.primary = primary;
        this.game = game;
        this.openResultDeclared = openResultDeclared;
        this.secondary = secondary;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    MarketState actualMarketState = (MarketState) primary;
                    Context homeActivity = (HomeActivity) secondary;
                    // These Kotlin checks throw at once if any captured value is null.
                    Intrinsics.checkNotNullParameter(actualMarketState, "$actualMarketState");
                    Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                    Intrinsics.checkNotNullParameter(game, "$game");
                    // When the market is closed, showAlert true shows the holiday notice and false
                    // shows the market-closed notice, both with the game's name, and no screen is
                    // opened.
                    if (actualMarketState == MarketState.Closed) {
                        String marketName = game.getName();
                        if (showAlert) {
                            FairPlayMessages.showHolidayNotice(homeActivity, marketName);
                        } else {
                            FairPlayMessages.showMarketClosedNotice(homeActivity, marketName);
                        }
                    } else {
                        // Every other state opens the game screen; close_session_only is true only
                        // for CloseSessionOnly.
                        boolean supportsSessionOnly = actualMarketState == MarketState.CloseSessionOnly;
                        Intent intent = new Intent(homeActivity, GamePlayActivity.class);
                        intent.putExtra("game_id", game.getId());
                        intent.putExtra("game_name", game.getName());
                        intent.putExtra("open_time", game.getOpenTime());
                        intent.putExtra("close_time", game.getCloseTime());
                        intent.putExtra("close_session_only", supportsSessionOnly);
                        intent.putExtra("open_result_declared", openResultDeclared);
                        homeActivity.startActivity(intent);
                    }
                    return;
                }
            default:
                {
                    MainGaliDisawarActivity.GameAdapter adapter = (MainGaliDisawarActivity.GameAdapter) primary;
                    MainGaliDisawarActivity.GameAdapter.GameViewHolder holder = (MainGaliDisawarActivity.GameAdapter.GameViewHolder) secondary;
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    Intrinsics.checkNotNullParameter(game, "$game");
                    Intrinsics.checkNotNullParameter(holder, "this$1");
                    // With showAlert false, the game goes to onGameClick with FALSE. With
                    // showAlert true, a notice is shown in the holder's context: the holiday
                    // notice when openResultDeclared is set, otherwise the market-closed notice.
                    if (!showAlert) {
                        adapter.onGameClick.invoke(game, Boolean.FALSE);
                    } else {
                        Context ctx = holder.context;
                        if (openResultDeclared) {
                            Intrinsics.checkNotNullExpressionValue(ctx, "ctx");
                            FairPlayMessages.showHolidayNotice(ctx, game.getName());
                        } else {
                            Intrinsics.checkNotNullExpressionValue(ctx, "ctx");
                            FairPlayMessages.showMarketClosedNotice(ctx, game.getName());
                        }
                    }
                    return;
                }
        }
    }
}
