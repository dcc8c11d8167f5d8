/*
 * Turns raw server failure texts into localized strings and shows them on a bottom-sheet notice.
 * showErrorNotice picks a notice kind by keyword, and showFairPlayNotice builds the sheet for that
 * kind through badgeRes, headlineRes and reassuranceRes. showFairPlayNotice passes the message
 * through toLocalizedMessage unless the kind is 5. toLocalizedMessage tries a fixed sequence of
 * English patterns, fills the matching resource string with the captured values, and otherwise
 * returns the trimmed text. The holiday and market-closed helpers build their own message and show
 * it as kind 5 or 4.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.meldatec.R;

import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

/**
 * Localizes server failure messages (fair-play, balance, bid and session limits) and shows them as notice sheets.
 *
 * <p>Notice kinds: 1 fair-play coverage, 2 bid limits, 3 balance, 4 session closed, 5 holiday, 6 wrong password,
 * 7 login, 8 withdraw, 9 withdraw success, 10 generic.
 */
public final class FairPlayMessages {

    /**
     * Every pattern here is used with matchEntire or an anchored find, so text before or after the
     * expected sentence makes it fail. The amount in group 1 is any non-empty text and is passed
     * on unparsed, keeping whatever formatting the server used.
     */
    public static final Regex currentBalancePattern =
            new Regex("^Insufficient balance\\. Current balance: ₹(.+)$");
    /**
     * Same shape as the pattern above but with "Available:"; its amount is also passed on as text.
     */
    public static final Regex availableBalancePattern =
            new Regex("^Insufficient balance\\. Available: ₹(.+)$");
    /**
     * Group 1 is the amount needed and group 2 the amount held; only plain digits match, so an
     * amount written with commas falls through.
     */
    public static final Regex insufficientBidPattern =
            new Regex("^Insufficient balance! Need ₹(\\d+) but have ₹(\\d+)$");
    /**
     * Commas are allowed in both amounts, and both groups go to the resource as strings without
     * parsing, so "₹1,000" is shown as written.
     */
    public static final Regex dailyLimitServerPattern = new Regex(
            "^Daily stake limit reached for this market\\. Max ₹([\\d,]+) per session \\(already placed ₹([\\d,]+)\\)\\.$");
    /**
     * Only plain digits match, and the limit is parsed to an int before formatting; a digit run
     * beyond int range makes Integer.parseInt throw NumberFormatException.
     */
    public static final Regex dailyLimitClientPattern = new Regex(
            "^Daily stake limit: max ₹(\\d+) per market/session\\.$");
    /**
     * Like the daily client limit, both bid limits are parsed with Integer.parseInt and have the
     * same overflow behaviour.
     */
    public static final Regex minBidPattern = new Regex("^Minimum bid is ₹(\\d+)$");
    public static final Regex maxBidPattern = new Regex("^Maximum bid is ₹(\\d+)$");

    /**
     * Groups: 1 is the limit and 3 is an optional second number after " / ". Group 4 is the game
     * type, which is lazy and so stops at the first " numbers ". Group 5 is a letters-only session
     * name, empty for the "for this market" form. Group 6 is whatever follows "Please reduce your
     * selection.". DOT_MATCHES_ALL lets the trailing (.*) also take text across line breaks.
     */
    public static final Regex fairPlayLimitPattern = new Regex(
            "^Fair-play limit: at most (\\d+)( / (\\d+))? (.+?) numbers (?:for the ([A-Za-z]+) session|for this market)\\. Please reduce your selection\\.(.*)$",
            RegexOption.DOT_MATCHES_ALL);

    /**
     * The remainder of the server's coverage message after ". You already hold ": group 1 the
     * limit, 2 the numbers held, 4 an optional second limit, 5 a session name and 6 the rest.
     */
    public static final Regex coveragePattern = new Regex(
            "^the limit of (\\d+) numbers \\((\\d+) placed( / (\\d+))?\\)(?: for the ([A-Za-z]+) session| for this market)\\.(.*)$");


    /**
     * Rules are tried from top to bottom and the first match wins. The two fair-play branches fall
     * through when their inner pattern fails, so a message that no rule handles comes back trimmed
     * but otherwise unchanged.
     */
    public static String toLocalizedMessage(Context ctx, String msg) {
        String raw = StringsKt.trim(msg).toString();
        // The prefix check ignores case, and substring then drops exactly seven characters. For
        // example, "error: Minimum bid is ₹10" becomes "Minimum bid is ₹10", which is localized by
        // recursion and wrapped in bet_error_fmt. Repeated prefixes are each removed by a further
        // call.
        if (StringsKt.startsWith(raw, "Error: ", true)) {
            String inner = raw.substring("Error: ".length());
            String body = toLocalizedMessage(ctx, inner);
            return ctx.getString(R.string.bet_error_fmt, body);
        }

        // Example: "Insufficient balance. Current balance: ₹42.50" gives group 1 "42.50" for
        // fp_msg_insufficient.
        MatchResult currentBalance = currentBalancePattern.matchEntire(raw);
        if (currentBalance != null) {
            return ctx.getString(R.string.fp_msg_insufficient, currentBalance.getGroupValues().get(1));
        }
        MatchResult availableBalance = availableBalancePattern.matchEntire(raw);
        if (availableBalance != null) {
            return ctx.getString(R.string.bet_insufficient_balance_fmt, availableBalance.getGroupValues().get(1));
        }
        MatchResult shortBalance = insufficientBidPattern.matchEntire(raw);
        if (shortBalance != null) {
            return ctx.getString(
                    R.string.fp_msg_insufficient_short,
                    shortBalance.getGroupValues().get(1),
                    shortBalance.getGroupValues().get(2));
        }
        MatchResult serverLimit = dailyLimitServerPattern.matchEntire(raw);
        if (serverLimit != null) {
            return ctx.getString(
                    R.string.fp_msg_stake_server, serverLimit.getGroupValues().get(1), serverLimit.getGroupValues().get(2));
        }
        MatchResult clientLimit = dailyLimitClientPattern.matchEntire(raw);
        if (clientLimit != null) {
            return ctx.getString(R.string.fp_msg_stake_client, Integer.parseInt(clientLimit.getGroupValues().get(1)));
        }

        MatchResult min = minBidPattern.matchEntire(raw);
        if (min != null) {
            return ctx.getString(R.string.fp_msg_min_bid, Integer.parseInt(min.getGroupValues().get(1)));
        }

        MatchResult max = maxBidPattern.matchEntire(raw);
        if (max != null) {
            return ctx.getString(R.string.fp_msg_max_bid, Integer.parseInt(max.getGroupValues().get(1)));
        }

        // This prefix check is case-sensitive. The game type is the text between the prefix and
        // the first ". You already hold ", and the rest must match coveragePattern. If either step
        // fails, attempted stays null and the message moves on to the next check.
        if (StringsKt.startsWith(raw, "Fair-play coverage limit reached for ", false)) {
            String prefix = "Fair-play coverage limit reached for ";
            String marker = ". You already hold ";
            int markerAt = StringsKt.indexOf(raw, marker, 0, false);
            String attempted;
            if (markerAt >= 0) {
                String game = raw.substring(prefix.length(), markerAt);
                String after = raw.substring(markerAt + marker.length());
                MatchResult cov = coveragePattern.find(after, 0);
                if (cov != null) {
                    // Example: after = "the limit of 100 numbers (80 placed / 120) for the OPEN
                    // session. Try later" gives limit 100, held 80, limitSuffix " / 120",
                    // sessionTag "OPEN" and tail " Try later".
                    int limit = Integer.parseInt(cov.getGroupValues().get(1));
                    int held = Integer.parseInt(cov.getGroupValues().get(2));
                    // A non-participating optional group reads as an empty string in groupValues,
                    // so the suffix is added only when the second number is present.
                    String limitSuffix =
                            cov.getGroupValues().get(4).length() > 0
                                    ? " / " + cov.getGroupValues().get(4)
                                    : "";
                    String sessionTag = cov.getGroupValues().get(5);
                    String tail = cov.getGroupValues().get(6);
                    // A captured session name selects the session phrase; the "for this market"
                    // form leaves group 5 empty and selects the market phrase.
                    String scope =
                            sessionTag.length() > 0
                                    ? ctx.getString(R.string.fp_phrase_for_session, sessionTag)
                                    : ctx.getString(R.string.fp_phrase_for_market);
                    String tailClean = StringsKt.trim(tail).toString();
                    String coverageHint = "";
                    if (tailClean.length() != 0) {
                        // The hint checks CLOSE before OPEN, both ignoring case and both also
                        // needing "session". A tail that mentions both gets the close hint, and a
                        // tail with neither leaves the hint empty.
                        if (StringsKt.contains(tailClean, "CLOSE", true) && StringsKt.contains(tailClean, "session", true)) {
                            coverageHint = ctx.getString(R.string.fp_suggest_bets_game_close);
                        } else if (StringsKt.contains(tailClean, "OPEN", true) && StringsKt.contains(tailClean, "session", true)) {
                            coverageHint = ctx.getString(R.string.fp_suggest_bets_game_open);
                        }
                    }
                    // Arguments are localized game, limit, held, suffix, scope and hint, in that
                    // order. The placeholders of fp_msg_coverage_server must follow this order and
                    // these types, with two ints between strings.
                    attempted =
                            ctx.getString(
                                    R.string.fp_msg_coverage_server,
                                    localizeGameType(ctx, game),
                                    limit,
                                    held,
                                    limitSuffix,
                                    scope,
                                    coverageHint);
                } else {
                    attempted = null;
                }
            } else {
                attempted = null;
            }
            // A null result means the coverage text did not parse, so control falls through to the
            // limit check and then to the raw return.
            if (attempted != null) {
                return attempted;
            }
        }

        // These are the same steps as the coverage branch, but on the whole message with
        // fairPlayLimitPattern. There is no held count, and the hints come from the
        // fp_suggest_bets_in_* strings instead of the fp_suggest_bets_game_* ones.
        if (StringsKt.startsWith(raw, "Fair-play limit: at most ", false)) {
            MatchResult limitMatch = fairPlayLimitPattern.find(raw, 0);
            if (limitMatch != null) {
                int limit = Integer.parseInt(limitMatch.getGroupValues().get(1));
                // Example: "Fair-play limit: at most 10 / 12 Jodi numbers for the CLOSE session.
                // Please reduce your selection. Use the CLOSE session." gives limit 10, suffix " /
                // 12", type "Jodi", session "CLOSE" and the fp_suggest_bets_in_close hint.
                String limitSuffix = limitMatch.getGroupValues().get(3).length() > 0 ? " / " + limitMatch.getGroupValues().get(3) : "";
                String gameType = limitMatch.getGroupValues().get(4);
                String sessionTag = limitMatch.getGroupValues().get(5);
                String tail = limitMatch.getGroupValues().get(6);
                String scope =
                        sessionTag.length() > 0
                                ? ctx.getString(R.string.fp_phrase_for_session, sessionTag)
                                : ctx.getString(R.string.fp_phrase_for_market);
                String coverageHint = "";
                String tailClean = StringsKt.trim(tail).toString();
                if (tailClean.length() != 0) {
                    if (StringsKt.contains(tailClean, "CLOSE", true) && StringsKt.contains(tailClean, "session", true)) {
                        coverageHint = ctx.getString(R.string.fp_suggest_bets_in_close);
                    } else if (StringsKt.contains(tailClean, "OPEN", true) && StringsKt.contains(tailClean, "session", true)) {
                        coverageHint = ctx.getString(R.string.fp_suggest_bets_in_open);
                    }
                }
                String displayType = localizeGameType(ctx, gameType);
                // The argument order here is limit, suffix, type, scope and hint, which differs
                // from the coverage resource.
                return ctx.getString(R.string.fp_msg_coverage_client, limit, limitSuffix, displayType, scope, coverageHint);
            }
        }

        // Reached when no rule matched or a fair-play branch could not parse its text.
        return raw;
    }

    /**
     * Returns null without building anything when the context is an Activity that is finishing or
     * destroyed; any context that is not an Activity is let through. Otherwise it returns the
     * shown dialog, or null if show() throws.
     */
    public static BottomSheetDialog showFairPlayNotice(Context context, int kind, String message) {
        boolean canShow;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            canShow = !activity.isFinishing() && !activity.isDestroyed();
        } else {
            canShow = true;
        }
        BottomSheetDialog shown = null;
        if (!canShow) {
            return null;
        }
        // Strings and the inflated layout come from the locale-wrapped ctx, while the dialog
        // itself is built on the caller's context.
        Context ctx = LocaleContextProvider.wrap(context);
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_formal_rules_notice, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setOnShowListener(new BottomSheetShowListener(dialog));
        TextView badge = view.findViewById(R.id.tvFpBadge);
        TextView headline = view.findViewById(R.id.tvFpHeadline);
        TextView reassurance = view.findViewById(R.id.tvFpReassurance);
        TextView messageView = view.findViewById(R.id.tvFpMessage);
        View tip = view.findViewById(R.id.tvFpTip);
        View okButton = view.findViewById(R.id.btnFpOk);
        View contactButton = view.findViewById(R.id.btnFpContact);
        // headlineRes throws for any kind outside 1 to 10, so callers must pass a mapped kind;
        // badgeRes and reassuranceRes fall back to defaults instead.
        badge.setText(ctx.getString(badgeRes(kind)));
        headline.setText(ctx.getString(headlineRes(kind)));
        reassurance.setText(ctx.getString(reassuranceRes(kind)));
        // A blank message shows the generic headline text in the body. Kind 5 skips
        // toLocalizedMessage, so holiday texts already built from resources are shown as given.
        String text = StringsKt.trim(message).toString();
        if (StringsKt.isBlank(text)) {
            text = ctx.getString(R.string.fp_headline_generic);
        } else if (kind != 5) {
            text = toLocalizedMessage(ctx, text);
        }
        messageView.setText(text);
        // The tip is visible only for kind 1.
        tip.setVisibility(kind == 1 ? View.VISIBLE : View.GONE);
        okButton.setOnClickListener(new IndexedClickListener(17, dialog));
        contactButton.setOnClickListener(new ContactClickListener(context, dialog, 0));
        // Any exception from show() is swallowed, so the caller gets null instead of an exception.
        try {
            dialog.show();
            shown = dialog;
        } catch (Exception e) {
            // showing failed; no dialog is returned
        }
        return shown;
    }

    /**
     * Takes no kind of its own and leaves the choice to showErrorNotice's keyword rules.
     */
    public static BottomSheetDialog showFairPlayNoticeFor(Context context, String message) {
        return showErrorNotice(context, message);
    }

    /** A short refusal, such as a field that fails its rule. */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Picks the notice kind from the message text and shows it. */
    public static BottomSheetDialog showErrorNotice(Context context, String message) {
        // A null message is treated as empty. Lowering with Locale.ROOT keeps the keyword checks
        // independent of the device locale, while the trimmed original-case text is what gets
        // shown.
        String text = StringsKt.trim(message == null ? "" : message).toString();
        String lower = text.toLowerCase(Locale.ROOT);
        int kind;
        // Checks run in this order and the first hit wins. For example, "Withdraw failed:
        // insufficient balance" becomes kind 3, not 8, because the balance check comes first.
        if (StringsKt.contains(lower, "holiday", false)
                || StringsKt.contains(lower, "\u0939\u0949\u0932\u093f\u0921\u0947", false)
                || StringsKt.contains(lower, "\u091b\u0941\u091f\u094d\u091f\u0940", false)) {
            kind = 5;
        } else if (StringsKt.contains(lower, "wrong password", false)
                || StringsKt.contains(lower, "incorrect password", false)
                || StringsKt.contains(lower, "invalid password", false)
                || StringsKt.contains(lower, "password is incorrect", false)
                || StringsKt.contains(lower, "password incorrect", false)
                || StringsKt.contains(lower, "\u0917\u0932\u0924 \u092a\u093e\u0938\u0935\u0930\u094d\u0921", false)) {
            kind = 6;
        } else if (StringsKt.contains(lower, "password", false)
                || StringsKt.contains(lower, "credential", false)
                || StringsKt.contains(lower, "login failed", false)
                || StringsKt.contains(lower, "invalid login", false)
                || StringsKt.contains(lower, "unauthorized", false)
                || StringsKt.contains(lower, "authentication", false)) {
            kind = 7;
        } else if (StringsKt.contains(lower, "fair-play", false)
                || StringsKt.contains(lower, "coverage limit", false)
                || StringsKt.contains(lower, "allowed numbers", false)
                || StringsKt.contains(lower, "fair-play limit", false)
                || StringsKt.contains(lower, "already hold", false)
                || StringsKt.contains(lower, "daily stake limit", false)) {
            kind = 1;
        } else if (StringsKt.contains(lower, "balance", false)
                || StringsKt.contains(lower, "insufficient", false)) {
            kind = 3;
        } else if (StringsKt.contains(lower, "withdraw", false)) {
            kind = 8;
        } else if (StringsKt.contains(lower, "minimum bid", false)
                || StringsKt.contains(lower, "maximum bid", false)
                || StringsKt.contains(lower, "min bid", false)
                || StringsKt.contains(lower, "max bid", false)
                || StringsKt.contains(lower, "deposit is", false)) {
            kind = 2;
        } else if (StringsKt.contains(lower, "session closed", false)
                || StringsKt.contains(lower, "session is closed", false)
                || StringsKt.contains(lower, "market is closed", false)
                || StringsKt.contains(lower, "betting time", false)
                || StringsKt.contains(lower, "time has ended", false)
                || StringsKt.contains(lower, "fully closed", false)) {
            kind = 4;
        } else {
            kind = 10;
        }
        return showFairPlayNotice(context, kind, text);
    }

    /**
     * Kinds 5 to 9 get their own badges, with 6 and 7 sharing one and 8 and 9 sharing another.
     * Every other value, including unmapped ones, gets the default badge.
     */
    public static int badgeRes(int kind) {
        int resId;
        switch (kind) {
            case 5:
                resId = R.string.fp_badge_holiday;
                break;
            case 6:
            case 7:
                resId = R.string.fp_badge_account;
                break;
            case 8:
            case 9:
                resId = R.string.fp_badge_withdraw;
                break;
            default:
                resId = R.string.fp_badge;
                break;
        }
        return resId;
    }

    /**
     * Only kinds 1 to 10 are mapped. Any other value throws NoWhenBranchMatchedException.
     */
    public static int headlineRes(int kind) {
        int resId;
        switch (kind) {
            case 1:
                resId = R.string.fp_headline_coverage;
                break;
            case 2:
                resId = R.string.fp_headline_min_max_bid;
                break;
            case 3:
                resId = R.string.fp_headline_balance;
                break;
            case 4:
                resId = R.string.fp_headline_session_closed;
                break;
            case 5:
                resId = R.string.fp_headline_holiday;
                break;
            case 6:
                resId = R.string.fp_headline_wrong_password;
                break;
            case 7:
                resId = R.string.fp_headline_login;
                break;
            case 8:
                resId = R.string.fp_headline_withdraw;
                break;
            case 9:
                resId = R.string.fp_headline_withdraw_success;
                break;
            case 10:
                resId = R.string.fp_headline_generic;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return resId;
    }

    /**
     * The lookup uses the trimmed name and is case-sensitive. An unknown name is returned as the
     * original argument, untrimmed; for example, " Jodi " maps to fp_gt_jodi, while "jodi" is
     * returned as it is.
     */
    public static String localizeGameType(Context ctx, String serverGameTypeName) {
        String key = StringsKt.trim(serverGameTypeName).toString();
        int resId;
        switch (key) {
            case "Single Digit":
                resId = R.string.fp_gt_single_digit;
                break;
            case "Jodi":
                resId = R.string.fp_gt_jodi;
                break;
            case "Single Panna":
                resId = R.string.fp_gt_single_panna;
                break;
            case "Double Panna":
                resId = R.string.fp_gt_double_panna;
                break;
            case "Triple Panna":
                resId = R.string.fp_gt_triple_panna;
                break;
            case "Left Digit":
                resId = R.string.fp_gt_left_digit;
                break;
            case "Right Digit":
                resId = R.string.fp_gt_right_digit;
                break;
            case "Jodi Galidesawar":
                resId = R.string.fp_gt_jodi_galidesawar;
                break;
            case "Half Sangam":
                resId = R.string.fp_gt_half_sangam;
                break;
            case "Full Sangam":
                resId = R.string.fp_gt_full_sangam;
                break;
            case "Game":
                resId = R.string.fp_gt_game;
                break;
            case "Unknown":
                resId = R.string.fp_gt_unknown;
                break;
            default:
                return serverGameTypeName;
        }
        return ctx.getString(resId);
    }

    /**
     * Unlike badgeRes, kinds 8 and 9 differ here; every other value falls back to fp_reassurance.
     */
    public static int reassuranceRes(int kind) {
        int resId;
        switch (kind) {
            case 5:
                resId = R.string.fp_reassurance_holiday;
                break;
            case 6:
            case 7:
                resId = R.string.fp_reassurance_auth;
                break;
            case 8:
                resId = R.string.fp_reassurance_withdraw;
                break;
            case 9:
                resId = R.string.fp_reassurance_withdraw_ok;
                break;
            default:
                resId = R.string.fp_reassurance;
                break;
        }
        return resId;
    }

    /**
     * A blank market name is replaced by the fp_gt_game string, and the returned dialog is
     * dropped. Kind 5 keeps the built message from being re-localized.
     */
    public static void showHolidayNotice(Context context, String marketName) {
        Context ctx = LocaleContextProvider.wrap(context);
        String name = StringsKt.trim(marketName).toString();
        if (StringsKt.isBlank(name)) {
            name = ctx.getString(R.string.fp_gt_game);
        }
        String msg = ctx.getString(R.string.fp_msg_holiday, name);
        showFairPlayNotice(context, 5, msg);
    }

    /**
     * Unlike the holiday helper, kind 4 sends the built message through toLocalizedMessage, which
     * returns it unchanged only when no rule matches.
     */
    public static void showMarketClosedNotice(Context context, String marketName) {
        Context ctx = LocaleContextProvider.wrap(context);
        String name = StringsKt.trim(marketName).toString();
        if (StringsKt.isBlank(name)) {
            name = ctx.getString(R.string.fp_gt_game);
        }
        String msg = ctx.getString(R.string.fp_msg_market_closed, name);
        showFairPlayNotice(context, 4, msg);
    }
}
