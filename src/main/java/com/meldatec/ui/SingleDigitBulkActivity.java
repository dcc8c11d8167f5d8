/*
 * Runs a screen for placing bulk single-digit bids in either an "Open" or a "Close" session,
 * keeping the bids in one shared in-memory list. onCreate reads the game and session times from
 * the intent and decides which sessions are still available from the current clock. It then binds
 * the views, wires the ten digit buttons and the session toggles, and starts a countdown to the
 * selected session's deadline. Every change to the bids list is expected to be followed by
 * refreshBids, which updates the totals, digit highlights, selected-digit text and preview. The
 * nested adapter renders the same list object the activity mutates.
 */
package com.meldatec.ui;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import androidx.core.content.ContextCompat;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.meldatec.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.ActivityClickListener;
import unnamed.ActionClickListener;
import unnamed.BidInputsKt;
import unnamed.ActionHolder;
import unnamed.ActivityActionListener;
import unnamed.Bid;
import unnamed.BidDeleteListener;
import unnamed.ClickActionDispatcher;
import unnamed.SecondaryTimeFormat;
import kotlinx.coroutines.CoroutineScopeKt;
import unnamed.DigitClickListener;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function1;
import unnamed.TertiaryTimeFormat;
import unnamed.InfoType;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.Pair;
import unnamed.PointsTextWatcher;
import unnamed.PrefManager;
import unnamed.ResourceColors;
import unnamed.SingleDigitBulkFetchBalanceKt;
import unnamed.SingleDigitBulkFetchUsedDigitsKt;
import unnamed.TimeFormats;
import kotlin.Unit;

public final class SingleDigitBulkActivity extends ActionHolder {
    /**
     * Holds the bids for both sessions together; each Bid carries its own session, so every
     * per-session view filters this list by sessionType. The adapter keeps a reference to this
     * same object.
     */
    public final ArrayList<Bid> bids = new ArrayList<>();
    /**
     * Always either "Open" or "Close" in the shown code; any value other than "Open" is drawn and
     * timed as the close session.
     */
    public String sessionType = "Open";
    public static final int DEFAULT_VALUE = 0;
    public String gameName = "";
    public String gameType = "";
    public int gameTypeCode = 1;
    public String openTime = "";
    public String closeTime = "";
    public boolean isStarline = false;
    /**
     * Both flags only ever go from true to false in the shown code, so a session that closes stays
     * closed for the life of the screen.
     */
    public boolean isOpenSessionAvailable = true;
    public boolean isCloseSessionAvailable = true;
    /**
     * Total points above this limit are shown in warning colour by refreshBids; it starts at 0 in
     * this class.
     */
    public double pointsLimit;
    public CountDownTimer countDownTimer;
    /**
     * Maps digits 0 to 9 to their buttons; it stays null until onCreate builds it, partway through
     * setup.
     */
    public Map<Integer, ? extends TextView> digitButtons;
    public PrefManager prefManager;

    public ImageView btnBack;
    public TextView tvGameName;
    public TextView tvGameType;
    public TextView tvTimer;
    public TextView tvDate;
    public TextView btnOpenSession;
    public TextView btnCloseSession;
    public TextView tvSelectedDigits;
    public EditText etPoints;
    public TextView tvTotalPreview;
    public RecyclerView rvBids;
    public TextView tvEmptyBids;
    public TextView tvBalance;
    public TextView tvTotalBids;
    public TextView tvTotalPoints;
    public Button btnSubmit;
    public SingleDigitBulkAdapter bidsAdapter;

    /**
     * The digits already bid on for this game in each session, as fetchUsedDigitsFromServer last
     * loaded them.
     */
    public Set<String> usedOpenDigits;
    public Set<String> usedCloseDigits;

    public SingleDigitBulkActivity() {
        this.usedOpenDigits = new LinkedHashSet<>();
        this.usedCloseDigits = new LinkedHashSet<>();
    }

    /**
     * Highlights each digit button that has at least one bid in the current session, on this screen
     * or already placed (usedOpenDigits or usedCloseDigits), and resets the rest, so switching
     * session redraws the grid. For example, Open bids on "3" and "7" highlight buttons 3 and 7
     * only while sessionType is "Open".
     */
    public final void updateDigitButtons() {
        // updateSessionButtons runs during onCreate before the digit map is built, so this early
        // return keeps that first call from failing.
        if (this.digitButtons == null) {
            return;
        }
        ArrayList arrayList = this.bids;
        ArrayList arrayList2 = new ArrayList();
        for (Object obj : arrayList) {
            if (Intrinsics.areEqual(((Bid) obj).session, this.sessionType)) {
                arrayList2.add(obj);
            }
        }
        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
        Iterator itIterator = arrayList2.iterator();
        while (itIterator.hasNext()) {
            arrayList3.add(((Bid) itIterator.next()).digit);
        }
        Set highlighted = CollectionsKt.toSet(arrayList3);
        highlighted = SetsKt.plus(highlighted, (Iterable) (Intrinsics.areEqual(this.sessionType, "Open") ? this.usedOpenDigits : this.usedCloseDigits));
        Map<Integer, ? extends TextView> map = this.digitButtons;
        if (map == null) {
            Intrinsics.throwUninitializedPropertyAccessException("digitButtons");
            throw null;
        }
        Iterator<? extends Map.Entry<Integer, ? extends TextView>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, ? extends TextView> next = it.next();
            int digit = next.getKey().intValue();
            TextView value = next.getValue();
            // Bid digits are stored as strings, so the integer key is turned into text before the
            // lookup.
            if (highlighted.contains(String.valueOf(digit))) {
                value.setBackgroundResource(R.drawable.bid_digit_cell_selected);
                value.setTextColor(Color.WHITE);
            } else {
                value.setBackgroundResource(R.drawable.bid_digit_cell_bg);
                value.setTextColor(getColor(R.color.text_primary));
            }
            // Resets any dimming, so every digit stays tappable whatever its state.
            value.setAlpha(1.0f);
        }
    }

    /**
     * Re-derives everything shown about the bids from the list: the empty or list view, the bid
     * count, the point total and its colour, the digit highlights, the sorted digit text and the
     * preview line. Call it after every change to bids.
     */
    public final void refreshBids() {
        ArrayList arrayList = this.bids;
        if (arrayList.isEmpty()) {
            TextView textView = this.tvEmptyBids;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvEmptyBids");
                throw null;
            }
            // Exactly one of the empty message and the list is visible.
            textView.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = this.rvBids;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvBids");
                throw null;
            }
            recyclerView.setVisibility(View.GONE);
        } else {
            TextView textView2 = this.tvEmptyBids;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvEmptyBids");
                throw null;
            }
            textView2.setVisibility(View.GONE);
            RecyclerView recyclerView2 = this.rvBids;
            if (recyclerView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvBids");
                throw null;
            }
            recyclerView2.setVisibility(View.VISIBLE);
        }
        TextView textView3 = this.tvTotalBids;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTotalBids");
            throw null;
        }
        // The count and the point sum cover bids of both sessions, not only the selected one.
        textView3.setText(String.valueOf(arrayList.size()));
        Iterator it = arrayList.iterator();
        int iV = 0;
        while (it.hasNext()) {
            iV += ((Bid) it.next()).points;
        }
        TextView textView4 = this.tvTotalPoints;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTotalPoints");
            throw null;
        }
        textView4.setText("₹" + iV);
        // The int sum is compared as a double; for example, bids of 50 and 70 give 120, which
        // turns red against a limit of 100.
        if (iV > this.pointsLimit) {
            TextView textView5 = this.tvTotalPoints;
            if (textView5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTotalPoints");
                throw null;
            }
            textView5.setTextColor(-769226);
        } else {
            TextView textView6 = this.tvTotalPoints;
            if (textView6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTotalPoints");
                throw null;
            }
            textView6.setTextColor(ResourceColors.INSTANCE.defaultTextColor(getResources()));
        }
        updateDigitButtons();
        // Unlike the totals, the selected-digit text lists only the current session's digits.
        ArrayList arrayList2 = new ArrayList();
        for (Object obj : arrayList) {
            if (Intrinsics.areEqual(((Bid) obj).session, this.sessionType)) {
                arrayList2.add(obj);
            }
        }
        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
        Iterator it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            arrayList3.add(((Bid) it2.next()).digit);
        }
        List listQ = CollectionsKt.sorted(arrayList3);
        TextView textView7 = this.tvSelectedDigits;
        if (textView7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvSelectedDigits");
            throw null;
        }
        // With no bids in this session, the "none" string is shown instead of an empty join.
        textView7.setText(listQ.isEmpty() ? getString(R.string.bid_none) : CollectionsKt.joinToString(listQ, ", ", "", "", -1, "...", null));
        updateTotalPreview();
    }

    /**
     * Writes "count digits = ₹sum" over all bids in both sessions. For example, three bids of 10,
     * 20 and 30 give "3 digits = ₹60".
     */
    public final void updateTotalPreview() {
        ArrayList arrayList = this.bids;
        int size = arrayList.size();
        Iterator it = arrayList.iterator();
        int iV = 0;
        while (it.hasNext()) {
            iV += ((Bid) it.next()).points;
        }
        TextView textView = this.tvTotalPreview;
        if (textView != null) {
            textView.setText(getString(R.string.bid_digits_total_fmt, size, iV));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvTotalPreview");
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The order here matters: session availability is settled before any view is touched, and
        // the views are bound before anything that reads them runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_digit_bulk);
        this.prefManager = new PrefManager(this);
        getIntent().getIntExtra("game_id", 0);
        String stringExtra = getIntent().getStringExtra("game_name");
        this.gameName = stringExtra == null ? "KALYAN" : stringExtra;
        String stringExtra2 = getIntent().getStringExtra("game_type");
        this.gameType = stringExtra2 == null ? "Single Digit Bulk" : stringExtra2;
        this.gameTypeCode = getIntent().getIntExtra("gtype", 1);
        String stringExtra3 = getIntent().getStringExtra("open_time");
        this.openTime = stringExtra3 == null ? "" : stringExtra3;
        String stringExtra4 = getIntent().getStringExtra("close_time");
        this.closeTime = stringExtra4 == null ? "" : stringExtra4;
        this.isStarline = getIntent().getBooleanExtra("is_starline", false);
        // An intent flag can rule out the open session before any time check runs.
        if (getIntent().getBooleanExtra("close_session_only", false)) {
            this.isOpenSessionAvailable = false;
            this.sessionType = "Close";
        }
        // Starline games have no close session and always start on "Open".
        if (this.isStarline) {
            this.isCloseSessionAvailable = false;
            this.sessionType = "Open";
        }
        LocalTime localTimeNow = LocalTime.now();
        LocalTime localTimeParseTime = parseTime(this.openTime);
        LocalTime localTimeParseTime2 = parseTime(this.closeTime);
        // A session counts as closed once the current time reaches its deadline; an equal time
        // closes it too. An unparseable time leaves the session open.
        if (localTimeParseTime != null && (localTimeNow.isAfter(localTimeParseTime) || Intrinsics.areEqual(localTimeNow, localTimeParseTime))) {
            this.isOpenSessionAvailable = false;
        }
        if (localTimeParseTime2 != null && (localTimeNow.isAfter(localTimeParseTime2) || Intrinsics.areEqual(localTimeNow, localTimeParseTime2))) {
            this.isCloseSessionAvailable = false;
        }
        // Open is preferred when both are available. For example, with open 10:00, close 12:00 and
        // now 11:00, Open is disabled and Close is chosen. If neither is available, sessionType
        // keeps its earlier value.
        if (this.isOpenSessionAvailable) {
            this.sessionType = "Open";
        } else if (this.isCloseSessionAvailable) {
            this.sessionType = "Close";
        }
        View viewFindViewById = findViewById(R.id.btnBack);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(R.id.btnBack)");
        this.btnBack = (ImageView) viewFindViewById;
        View viewFindViewById2 = findViewById(R.id.tvGameName);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(R.id.tvGameName)");
        this.tvGameName = (TextView) viewFindViewById2;
        View viewFindViewById3 = findViewById(R.id.tvGameType);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(R.id.tvGameType)");
        this.tvGameType = (TextView) viewFindViewById3;
        View viewFindViewById4 = findViewById(R.id.tvTimer);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(R.id.tvTimer)");
        this.tvTimer = (TextView) viewFindViewById4;
        View viewFindViewById5 = findViewById(R.id.tvDate);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(R.id.tvDate)");
        this.tvDate = (TextView) viewFindViewById5;
        View viewFindViewById6 = findViewById(R.id.btnOpenSession);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById6, "findViewById(R.id.btnOpenSession)");
        this.btnOpenSession = (TextView) viewFindViewById6;
        View viewFindViewById7 = findViewById(R.id.btnCloseSession);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById7, "findViewById(R.id.btnCloseSession)");
        this.btnCloseSession = (TextView) viewFindViewById7;
        View viewFindViewById8 = findViewById(R.id.tvSelectedDigits);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById8, "findViewById(R.id.tvSelectedDigits)");
        this.tvSelectedDigits = (TextView) viewFindViewById8;
        ((TextView) findViewById(R.id.btnClearSelection)).setVisibility(View.GONE);
        View viewFindViewById9 = findViewById(R.id.etPoints);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById9, "findViewById(R.id.etPoints)");
        this.etPoints = (EditText) viewFindViewById9;
        View viewFindViewById10 = findViewById(R.id.tvTotalPreview);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById10, "findViewById(R.id.tvTotalPreview)");
        this.tvTotalPreview = (TextView) viewFindViewById10;
        View viewFindViewById11 = findViewById(R.id.rvBids);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById11, "findViewById(R.id.rvBids)");
        this.rvBids = (RecyclerView) viewFindViewById11;
        View viewFindViewById12 = findViewById(R.id.tvEmptyBids);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById12, "findViewById(R.id.tvEmptyBids)");
        this.tvEmptyBids = (TextView) viewFindViewById12;
        View viewFindViewById13 = findViewById(R.id.tvBalance);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById13, "findViewById(R.id.tvBalance)");
        this.tvBalance = (TextView) viewFindViewById13;
        View viewFindViewById14 = findViewById(R.id.tvTotalBids);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById14, "findViewById(R.id.tvTotalBids)");
        this.tvTotalBids = (TextView) viewFindViewById14;
        View viewFindViewById15 = findViewById(R.id.tvTotalPoints);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById15, "findViewById(R.id.tvTotalPoints)");
        this.tvTotalPoints = (TextView) viewFindViewById15;
        View viewFindViewById16 = findViewById(R.id.btnSubmit);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById16, "findViewById(R.id.btnSubmit)");
        this.btnSubmit = (Button) viewFindViewById16;
        PrefManager prefManager = this.prefManager;
        if (prefManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefManager");
            throw null;
        }
        // The balance fetch starts only when a stored token exists, and it runs on the IO
        // dispatcher with this activity passed in, so its result arrives after onCreate has
        // returned.
        String strA = prefManager.getMobile();
        if (strA != null) {
            String strF0 = StringsKt.trim((CharSequence) strA).toString();
            if (strF0 != null) {
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SingleDigitBulkFetchBalanceKt.fetchBalance(this, strF0, continuation));
            }
        }
        TextView textView = this.tvGameName;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvGameName");
            throw null;
        }
        textView.setText(this.gameName + " - " + this.gameType);
        TextView textView2 = this.tvGameType;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvGameType");
            throw null;
        }
        textView2.setText(getString(R.string.bid_game_type_bulk));
        DateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        TextView textView3 = this.tvDate;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvDate");
            throw null;
        }
        textView3.setText(format.format(new Date()));
        // This runs before digitButtons is assigned, which is why updateDigitButtons returns early
        // when the map is null.
        updateSessionButtons();
        InfoType infoType = InfoType.POINTS;
        ImageButton imageButton = (ImageButton) findViewById(R.id.btnInfoPoints);
        if (imageButton != null) {
            imageButton.setOnClickListener(new ActivityClickListener(16, infoType));
        }
        // Each digit listener is handed its own integer, so bids are keyed by the digit and not by
        // the view.
        this.digitButtons = MapsKt.mapOf(new Pair(0, findViewById(R.id.btnDigit0)), new Pair(1, findViewById(R.id.btnDigit1)), new Pair(2, findViewById(R.id.btnDigit2)), new Pair(3, findViewById(R.id.btnDigit3)), new Pair(4, findViewById(R.id.btnDigit4)), new Pair(5, findViewById(R.id.btnDigit5)), new Pair(6, findViewById(R.id.btnDigit6)), new Pair(7, findViewById(R.id.btnDigit7)), new Pair(8, findViewById(R.id.btnDigit8)), new Pair(9, findViewById(R.id.btnDigit9)));
        Iterator<? extends Map.Entry<Integer, ? extends TextView>> it = this.digitButtons.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, ? extends TextView> entry = it.next();
            int iIntValue = entry.getKey().intValue();
            ((TextView) entry.getValue()).setOnClickListener(new DigitClickListener(this, iIntValue));
        }
        View view = this.btnBack;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnBack");
            throw null;
        }
        view.setOnClickListener(new ActivityActionListener(this, 0));
        TextView textView4 = this.btnOpenSession;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnOpenSession");
            throw null;
        }
        textView4.setOnClickListener(new ClickActionDispatcher(19, this));
        TextView textView5 = this.btnCloseSession;
        if (textView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnCloseSession");
            throw null;
        }
        textView5.setOnClickListener(new ActivityClickListener(13, this));
        Button button = this.btnSubmit;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
            throw null;
        }
        button.setOnClickListener(new ActivityActionListener(this, 1));
        // The adapter receives the same bids list, so mutations made here show up in the list once
        // the adapter is notified.
        SingleDigitBulkAdapter singleDigitBulkAdapter = new SingleDigitBulkAdapter(this.bids, new BidDeleteListener(this));
        this.bidsAdapter = singleDigitBulkAdapter;
        RecyclerView recyclerView = this.rvBids;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvBids");
            throw null;
        }
        recyclerView.setLayoutManager(new NonScrollingLinearLayoutManager(this));
        RecyclerView recyclerView2 = this.rvBids;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvBids");
            throw null;
        }
        recyclerView2.setAdapter(singleDigitBulkAdapter);
        EditText editText = this.etPoints;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etPoints");
            throw null;
        }
        editText.addTextChangedListener(new PointsTextWatcher(this));
        // The countdown needs tvTimer and the final sessionType, so it starts only after both are
        // set.
        startCountdown();
        // This first refresh shows the empty state and zero totals before any bid exists.
        refreshBids();
        PrefManager prefManager2 = this.prefManager;
        if (prefManager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefManager");
            throw null;
        }
        String strA3 = prefManager2.getMobile();
        if (strA3 != null) {
            String strF02 = StringsKt.trim((CharSequence) strA3).toString();
            if (strF02 != null) {
                // The used-digits fetch is launched last, after the list and totals are drawn, and
                // it also gets this activity.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SingleDigitBulkFetchUsedDigitsKt.fetchUsedDigitsFromServer(this, strF02, continuation));
            }
        }
    }

    /**
     * Checks the requested session against the clock and returns true only if that session's
     * deadline hasn't passed and at least one session is still available. For example, with open
     * 10:00 and now 10:05, asking for "Open" shows a toast, marks Open unavailable, moves to Close
     * if that is still available, and returns false.
     */
    public final boolean checkSessionOpen(String sessionType) {
        LocalTime localTimeNow = LocalTime.now();
        LocalTime localTimeParseTime = parseTime(this.openTime);
        LocalTime localTimeParseTime2 = parseTime(this.closeTime);
        if (StringsKt.equals(sessionType, "Open", true) && localTimeParseTime != null && (localTimeNow.isAfter(localTimeParseTime) || Intrinsics.areEqual(localTimeNow, localTimeParseTime))) {
            String string = getString(R.string.session_open_closed_exclaim_fmt, this.openTime);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.sessi…ed_exclaim_fmt, openTime)");
            showToast(string);
            this.isOpenSessionAvailable = false;
            // The buttons are redrawn right away so the closed session is dimmed, and again after
            // the switch to move the highlight.
            updateSessionButtons();
            if (this.isCloseSessionAvailable) {
                this.sessionType = "Close";
                updateSessionButtons();
            }
            return false;
        }
        if (StringsKt.equals(sessionType, "Close", true) && localTimeParseTime2 != null && (localTimeNow.isAfter(localTimeParseTime2) || Intrinsics.areEqual(localTimeNow, localTimeParseTime2))) {
            String string2 = getString(R.string.session_close_closed_exclaim_fmt, this.closeTime);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.sessi…d_exclaim_fmt, closeTime)");
            showToast(string2);
            this.isCloseSessionAvailable = false;
            updateSessionButtons();
            return false;
        }
        // This is reached when the requested session is in time or has no parseable deadline. It
        // still finishes the screen if both flags were already cleared elsewhere.
        if (this.isOpenSessionAvailable || this.isCloseSessionAvailable) {
            return true;
        }
        String string3 = getString(R.string.market_fully_closed);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.market_fully_closed)");
        showToast(string3);
        finish();
        return false;
    }

    /**
     * Tries each formatter in turn and returns the first successful parse. It returns null when
     * none matches or when anything else throws; callers treat null as a session with no deadline.
     */
    public final LocalTime parseTime(String timeStr) {
        try {
            String trimmed = StringsKt.trim(timeStr).toString();
            Locale locale = Locale.ENGLISH;
            Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
            // Upper-casing with a fixed English locale means the parse doesn't depend on the
            // input's letter case or on the device locale.
            String upperCase = trimmed.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
            // Accepted time formats, tried in order until one parses
            DateTimeFormatter[] dateTimeFormatterArr = {TimeFormats.primary(locale), SecondaryTimeFormat.forLocale(locale), TertiaryTimeFormat.forLocale(locale), TimeFormats.fallback(locale)};
            for (int i = 0; i < 4; i++) {
                try {
                    return LocalTime.parse(upperCase, dateTimeFormatterArr[i]);
                } catch (Exception unused) {
                }
            }
            return null;
        } catch (Exception unused2) {
            return null;
        }
    }

    public final void showToast(String message) {
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this, message, 0).show();
    }

    /**
     * Draws the selected session as highlighted and the other as unselected, then dims any
     * unavailable session to half opacity. Alpha is never set back to 1 here, which fits the
     * availability flags only ever becoming false.
     */
    public final void updateSessionButtons() {
        if (Intrinsics.areEqual(this.sessionType, "Open")) {
            TextView textView = this.btnOpenSession;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnOpenSession");
                throw null;
            }
            textView.setBackgroundResource(R.drawable.session_btn_selected);
            TextView textView2 = this.btnOpenSession;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnOpenSession");
                throw null;
            }
            textView2.setTextColor(Color.WHITE);
            TextView textView3 = this.btnCloseSession;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnCloseSession");
                throw null;
            }
            textView3.setBackgroundResource(R.drawable.session_btn_unselected);
            TextView textView4 = this.btnCloseSession;
            if (textView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnCloseSession");
                throw null;
            }
            textView4.setTextColor(-10066330);
        } else {
            TextView textView5 = this.btnCloseSession;
            if (textView5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnCloseSession");
                throw null;
            }
            textView5.setBackgroundResource(R.drawable.session_btn_selected);
            TextView textView6 = this.btnCloseSession;
            if (textView6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnCloseSession");
                throw null;
            }
            textView6.setTextColor(Color.WHITE);
            TextView textView7 = this.btnOpenSession;
            if (textView7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnOpenSession");
                throw null;
            }
            textView7.setBackgroundResource(R.drawable.session_btn_unselected);
            TextView textView8 = this.btnOpenSession;
            if (textView8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnOpenSession");
                throw null;
            }
            textView8.setTextColor(-10066330);
        }
        if (!this.isOpenSessionAvailable) {
            TextView textView9 = this.btnOpenSession;
            if (textView9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnOpenSession");
                throw null;
            }
            textView9.setAlpha(0.5f);
        }
        if (!this.isCloseSessionAvailable) {
            TextView textView10 = this.btnCloseSession;
            if (textView10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnCloseSession");
                throw null;
            }
            textView10.setAlpha(0.5f);
        }
        // The digit highlights depend on sessionType, so they are redrawn whenever the session
        // buttons change.
        updateDigitButtons();
    }

    /**
     * Restarts the deadline countdown for the current session, cancelling any previous timer first
     * so two timers never write to tvTimer at once.
     */
    public final void startCountdown() {
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        LocalTime localTimeNow = LocalTime.now();
        LocalTime localTimeParseTime = parseTime(Intrinsics.areEqual(this.sessionType, "Open") ? this.openTime : this.closeTime);
        final LongRef longRef = new LongRef();
        if (localTimeParseTime != null && localTimeNow.isBefore(localTimeParseTime)) {
            // Only whole seconds are kept. For example, now 09:58:30.4 and open 10:00 give a
            // Duration of 89.6 s, so getSeconds returns 89 and the timer runs for 89000 ms.
            long seconds = Duration.between(localTimeNow, localTimeParseTime).getSeconds();
            if (seconds > 0) {
                longRef.element = seconds * 1000;
            }
        }
        // With no parseable deadline or one already passed, the timer shows zero in error colour
        // and no CountDownTimer starts, so onFinish never fires and no automatic session switch
        // happens.
        if (longRef.element <= 0) {
            TextView textView = this.tvTimer;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTimer");
                throw null;
            }
            textView.setText("00:00:00");
            TextView textView2 = this.tvTimer;
            if (textView2 != null) {
                textView2.setTextColor(ContextCompat.getColor(this, R.color.error));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvTimer");
                throw null;
            }
        }
        // LongRef is passed because the timer's constructor reads its duration from it.
        this.countDownTimer = new SessionCountdownTimer(longRef, this).start();
    }

    @Override
    public final void onBackPressed() {
        // Always closes the screen outright; the bids exist only in memory, so nothing is kept.
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks and onFinish from reaching an activity that has been
        // destroyed.
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Shows one row per bid from the activity's list. A row's delete tap is passed on through
     * ActionClickListener together with the holder.
     */
    public final class SingleDigitBulkAdapter extends RecyclerView.Adapter {
        public final List<Bid> bids;
        public final Function1<String, Unit> onDelete;

        public SingleDigitBulkAdapter(ArrayList bids, BidDeleteListener onDelete) {
            Intrinsics.checkNotNullParameter(bids, "bids");
            // The list is stored by reference, so getItemCount and binding always reflect the
            // activity's current bids.
            this.bids = bids;
            this.onDelete = onDelete;
        }

        @Override
        public final int getItemCount() {
            return this.bids.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // Rows inflate without attaching to the parent, because the RecyclerView attaches them
            // itself.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bid, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "view");
            return new BidViewHolder(inflate);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BidViewHolder holder2 = (BidViewHolder) holder;
            Bid bid = this.bids.get(position);
            Intrinsics.checkNotNullParameter(bid, "bid");
            Context context = holder2.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            // The session is shown through a context-dependent label rather than the raw "Open" or
            // "Close" value.
            holder2.tvSession.setText(BidInputsKt.localizeSession(context, bid.session));
            holder2.tvDigit.setText(bid.digit);
            holder2.tvPoints.setText("₹" + bid.points);
            // A new listener is set on every bind, so recycled rows never keep an older row's
            // handler.
            holder2.btnDelete.setOnClickListener(new ActionClickListener(holder2, 7, this));
        }

        /**
         * Caches the four views of an item_bid row once, so binding doesn't search the layout each
         * time.
         */
        public final class BidViewHolder extends RecyclerView.ViewHolder {
            public final TextView tvSession;
            public final TextView tvDigit;
            public final TextView tvPoints;
            public final ImageView btnDelete;

            public BidViewHolder(View itemView) {
                super(itemView);
                View viewFindViewById = itemView.findViewById(R.id.tvSession);
                Intrinsics.checkNotNullExpressionValue(viewFindViewById, "itemView.findViewById(R.id.tvSession)");
                this.tvSession = (TextView) viewFindViewById;
                View viewFindViewById2 = itemView.findViewById(R.id.tvDigit);
                Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "itemView.findViewById(R.id.tvDigit)");
                this.tvDigit = (TextView) viewFindViewById2;
                View viewFindViewById3 = itemView.findViewById(R.id.tvPoints);
                Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "itemView.findViewById(R.id.tvPoints)");
                this.tvPoints = (TextView) viewFindViewById3;
                View viewFindViewById4 = itemView.findViewById(R.id.btnDelete);
                Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "itemView.findViewById(R.id.btnDelete)");
                this.btnDelete = (ImageView) viewFindViewById4;
            }
        }
    }
}
