/*
 * Runs a screen where the user picks an Open or Close session for a game and builds a list of pana
 * bids with points. onCreate reads the game details and session times from the launching intent,
 * decides which sessions are still available by comparing the current clock time with the parsed
 * times, binds the views and starts a countdown to the selected session's time. The bids list is
 * shared by reference with BidsAdapter, and updateTotals rebuilds the empty state, bid count and
 * point total from it. session, openAvailable and closeAvailable are shared state that
 * checkSessionOpen, updateSessionButtons, startTimer and SessionTimer all read and change.
 */
package com.meldatec.ui;

import kotlin.collections.CollectionsKt;
import android.graphics.Color;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.meldatec.R;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.BidInputsKt;
import unnamed.MotorFetchBalanceKt;
import java.util.Collection;
import unnamed.ActionHolder;
import unnamed.ActivityClickListener;
import unnamed.SecondaryTimeFormat;
import unnamed.BidRemovalCallback;
import unnamed.ClickActionDispatcher;
import unnamed.ClickHandler;
import unnamed.DigitsWatcher;
import unnamed.TertiaryTimeFormat;
import unnamed.InfoType;
import unnamed.LanguageRowClickListener;
import unnamed.MotorClickListener;
import unnamed.PanaBid;
import unnamed.PrefManager;
import unnamed.ResourceColors;
import unnamed.TimeFormats;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.text.StringsKt;
import androidx.core.content.ContextCompat;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Ref.LongRef;

public final class MotorActivity extends ActionHolder {
    /**
     * Used as the default for the game_id extra and as the flag given to the back button's
     * MotorClickListener; the submit button gets 1 instead.
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * Countdown to the selected session's time; startTimer cancels the old one before making a new
     * one and onDestroy cancels it, so this activity runs at most one at a time.
     */
    public CountDownTimer sessionTimer;

    /**
     * Chosen in onCreate from PannaActivity: spPanas when gameTypeId is 3, dpPanas for any other
     * value.
     */
    public Collection<String> validPanas;

    public ImageView btnBack;

    public TextView tvGameName;

    public TextView tvGameType;

    public TextView tvTimer;

    public TextView tvDate;

    public TextView btnOpenSession;

    public TextView btnCloseSession;

    public EditText etDigits;

    public TextView tvDigitsInfo;

    public TextView tvGeneratedLabel;

    public ChipGroup chipGroupPanas;

    public TextView tvNoPanas;

    public EditText etPoints;

    public RecyclerView rvBids;

    public TextView tvEmptyBids;

    public TextView tvBalance;

    public TextView tvTotalBids;

    public TextView tvTotalPoints;

    public Button btnSubmit;

    public BidsAdapter bidsAdapter;

    public PrefManager prefManager;

    /**
     * Bids the user has added; BidsAdapter stores this same list instance, so the rows and
     * updateTotals both read it.
     */
    public final ArrayList<PanaBid> bids = new ArrayList<>();

    public final ArrayList pendingBids = new ArrayList();

    /**
     * Selected session, "Open" or "Close"; updateSessionButtons and startTimer treat any value
     * other than "Open" as Close.
     */
    public String session = "Open";

    public String gameName = "";

    public String gameType = "";

    /**
     * Comes from the gtype extra and defaults to 3, which selects spPanas.
     */
    public int gameTypeId = 3;

    /**
     * Raw time text from the intent, empty when the extra is missing; parseTime reads it on each
     * use, so text it can't parse turns off every time check for that session.
     */
    public String openTime = "";

    public String closeTime = "";

    /**
     * Whether each session can still take bids; code here only ever moves these from true to
     * false.
     */
    public boolean openAvailable = true;

    public boolean closeAvailable = true;

    public boolean isStarline;

    /**
     * Limit that updateTotals compares the point total against to choose the total's text color.
     */
    public double maxPoints;

    /**
     * Shows one row per PanaBid with its session label, pana, points and a delete button.
     */
    public final class BidsAdapter extends RecyclerView.Adapter {
        public final List bids;

        /**
         * Holds the BidRemovalCallback passed by the activity; each row's delete listener is given
         * this adapter, not the callback itself.
         */
        public final Function1<String, Unit> listener;

        public BidsAdapter(ArrayList bids, BidRemovalCallback callback) {
            Intrinsics.checkNotNullParameter(bids, "bids");
            this.bids = bids;
            this.listener = callback;
        }

        @Override
        public final int getItemCount() {
            return this.bids.size();
        }

        @Override
        public final void onBindViewHolder(
                RecyclerView.ViewHolder viewHolder,
                int position
        ) {
            BidViewHolder holder = (BidViewHolder) viewHolder;
            // Positions index the shared bids list directly, so the list and the adapter's
            // notifications must stay in step.
            PanaBid bid = (PanaBid) this.bids.get(position);
            Intrinsics.checkNotNullParameter(bid, "bid");
            Context context = holder.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            // The stored session string becomes display text through CoroutineUtils.sessionLabel,
            // using the row's own context.
            String sessionLabel = BidInputsKt.localizeSession(context, bid.session);

            holder.tvSession.setText(sessionLabel);
            holder.tvPana.setText(bid.pana);
            // Points get a rupee sign prefix, e.g. 50 becomes "₹50".
            String pointsText = "\u20b9" + bid.points;

            holder.tvPoints.setText(pointsText);
            // A new listener is made on every bind from this holder, the code 4 and this adapter,
            // replacing whatever listener a recycled row had.
            LanguageRowClickListener deleteListener = new LanguageRowClickListener(holder, 4, this);
            holder.btnDelete.setOnClickListener(deleteListener);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent,
                int viewType
        ) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // attachToRoot is false because RecyclerView attaches row views itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pana_bid, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new BidViewHolder(view);
        }

        /**
         * Looks up the four row views once per inflated item_pana_bid view so binding doesn't
         * search the tree again.
         */
        public final class BidViewHolder extends RecyclerView.ViewHolder {

            public final TextView tvSession;

            public final TextView tvPana;

            public final TextView tvPoints;

            public final ImageView btnDelete;

            public BidViewHolder(View view) {
                super(view);
                View found = view.findViewById(R.id.tvSession);
                Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.tvSession)");
                this.tvSession = (TextView) found;
                found = view.findViewById(R.id.tvPana);
                Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.tvPana)");
                this.tvPana = (TextView) found;
                found = view.findViewById(R.id.tvPoints);
                Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.tvPoints)");
                this.tvPoints = (TextView) found;
                found = view.findViewById(R.id.btnDelete);
                Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.btnDelete)");
                this.btnDelete = (ImageView) found;
            }
        }
    }

    /**
     * Refreshes the summary from bids: when the list is empty it shows the placeholder and hides
     * the list, and the reverse otherwise, then writes the count and point total. It must run
     * after bids changes for the summary to match.
     */
    public final void updateTotals() {
        TextView tvTotalBids;
        String totalPointsText;
        RecyclerView bidsList;

        List bidList = this.bids;
        boolean isEmpty = bidList.isEmpty();
        if (isEmpty) {
            tvTotalBids = this.tvEmptyBids;

            if (tvTotalBids != null) {
                tvTotalBids.setVisibility(View.VISIBLE);
                bidsList = this.rvBids;

                if (bidsList != null) {
                    bidsList.setVisibility(View.GONE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvBids");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvEmptyBids");
                throw null;
            }
        } else {
            tvTotalBids = this.tvEmptyBids;

            if (tvTotalBids != null) {
                tvTotalBids.setVisibility(View.GONE);
                bidsList = this.rvBids;

                if (bidsList != null) {
                    bidsList.setVisibility(View.VISIBLE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvBids");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvEmptyBids");
                throw null;
            }
        }

        tvTotalBids = this.tvTotalBids;

        if (tvTotalBids != null) {
            String countText = String.valueOf(bidList.size());
            tvTotalBids.setText(countText);

            // Adds the int points of every bid; e.g. bids of 10, 20 and 30 give a count of 3 and
            // the text "₹60".
            int totalPoints = 0;
            Iterator iterator = bidList.iterator();
            while (iterator.hasNext()) {
                PanaBid bid = (PanaBid) iterator.next();
                totalPoints = totalPoints + bid.points;
            }

            tvTotalBids = this.tvTotalPoints;
            if (tvTotalBids != null) {
                totalPointsText = "\u20b9" + totalPoints;

                tvTotalBids.setText(totalPointsText);
                // A total above maxPoints takes the fixed color -769226, otherwise the primary
                // text color; e.g. 60 against a limit of 50 takes the fixed color, while a total
                // equal to the limit does not.
                int color = totalPoints > this.maxPoints ? -769226 : ResourceColors.INSTANCE.defaultTextColor(this.getResources());
                tvTotalBids = this.tvTotalPoints;
                if (tvTotalBids != null) {
                    tvTotalBids.setTextColor(color);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("tvTotalPoints");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tvTotalPoints");
            throw null;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvTotalBids");
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String sessionToShow;

        setContentView(R.layout.activity_motor);
        prefManager = new PrefManager(this);
        this.getIntent().getIntExtra("game_id", DEFAULT_FLAG);
        String gameNameText = this.getIntent().getStringExtra("game_name");
        // Missing extras fall back to defaults: "KALYAN", "SP Motor", gtype 3 and empty open and
        // close times.
        gameName = gameNameText != null ? gameNameText : "KALYAN";
        String gameTypeText = this.getIntent().getStringExtra("game_type");
        gameType = gameTypeText != null ? gameTypeText : "SP Motor";
        gameTypeId = this.getIntent().getIntExtra("gtype", 3);
        openTime = this.getIntent().getStringExtra("open_time");
        if (openTime == null) {
            openTime = "";
        }

        closeTime = this.getIntent().getStringExtra("close_time");
        if (closeTime == null) {
            closeTime = "";
        }
        isStarline = this.getIntent().getBooleanExtra("is_starline", false);
        validPanas = gameTypeId == 3 ? PannaActivity.spPanas : PannaActivity.dpPanas;

        // close_session_only turns off Open and selects Close.
        if (this.getIntent().getBooleanExtra("close_session_only", false)) {
            openAvailable = false;
            sessionToShow = "Close";
            session = sessionToShow;
        }

        // Starline games have no Close session. This check runs after close_session_only, so when
        // both extras are set the session ends as Open with both sessions unavailable.
        if (isStarline) {
            closeAvailable = false;
            sessionToShow = "Open";
            session = sessionToShow;
        }

        // Clock time only, with no date, so a session time earlier than now always counts as
        // passed.
        LocalTime now = LocalTime.now();

        LocalTime openTimeParsed = parseTime(openTime);
        LocalTime closeTimeParsed = parseTime(closeTime);


        // A session becomes unavailable once now is after its parsed time or matches it through
        // ow.a; a blank or unreadable time gives null and leaves the flag unchanged.
        if (openTimeParsed != null && (now.isAfter(openTimeParsed) || Intrinsics.areEqual(now, openTimeParsed))) {
            openAvailable = false;
        }

        if (closeTimeParsed != null && (now.isAfter(closeTimeParsed) || Intrinsics.areEqual(now, closeTimeParsed))) {
            closeAvailable = false;
        }

        // Pick whichever session is still open; leave the current one when both or neither are
        if (openAvailable || closeAvailable) {
            // E.g. with Open at 12:00 already passed and Close at 17:00 still ahead, only
            // closeAvailable stays true, so session becomes "Close"; when both are still open, the
            // session set from the extras is kept.
            if (openAvailable || !closeAvailable) {
                if (openAvailable && !closeAvailable) {
                    sessionToShow = "Open";
                    session = sessionToShow;
                }
            } else {
                sessionToShow = "Close";
                session = sessionToShow;
            }
        }


        // Every view is bound before any is used; updateSessionButtons, startTimer and
        // updateTotals below all read these fields.
        View found = this.findViewById(R.id.btnBack);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.btnBack)");
        btnBack = (ImageView) found;
        found = this.findViewById(R.id.tvGameName);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.tvGameName)");
        tvGameName = (TextView) found;
        found = this.findViewById(R.id.tvGameType);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.tvGameType)");
        tvGameType = (TextView) found;
        found = this.findViewById(R.id.tvTimer);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.tvTimer)");
        tvTimer = (TextView) found;
        found = this.findViewById(R.id.tvDate);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.tvDate)");
        tvDate = (TextView) found;
        found = this.findViewById(R.id.btnOpenSession);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.btnOpenSession)");
        btnOpenSession = (TextView) found;
        found = this.findViewById(R.id.btnCloseSession);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.btnCloseSession)");
        btnCloseSession = (TextView) found;
        found = this.findViewById(R.id.etDigits);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.etDigits)");
        etDigits = (EditText) found;
        found = this.findViewById(R.id.tvDigitsInfo);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.tvDigitsInfo)");
        tvDigitsInfo = (TextView) found;
        found = this.findViewById(R.id.tvGeneratedLabel);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.tvGeneratedLabel)");
        tvGeneratedLabel = (TextView) found;
        found = this.findViewById(R.id.chipGroupPanas);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.chipGroupPanas)");
        chipGroupPanas = (ChipGroup) found;
        found = this.findViewById(R.id.tvNoPanas);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.tvNoPanas)");
        tvNoPanas = (TextView) found;
        found = this.findViewById(R.id.etPoints);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.etPoints)");
        etPoints = (EditText) found;
        found = this.findViewById(R.id.rvBids);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.rvBids)");
        rvBids = (RecyclerView) found;
        found = this.findViewById(R.id.tvEmptyBids);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.tvEmptyBids)");
        tvEmptyBids = (TextView) found;
        found = this.findViewById(R.id.tvBalance);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.tvBalance)");
        tvBalance = (TextView) found;
        found = this.findViewById(R.id.tvTotalBids);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.tvTotalBids)");
        tvTotalBids = (TextView) found;
        found = this.findViewById(R.id.tvTotalPoints);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.tvTotalPoints)");
        tvTotalPoints = (TextView) found;
        found = this.findViewById(R.id.btnSubmit);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.btnSubmit)");
        btnSubmit = (Button) found;

        TextView tvGameName;

        tvGameName = this.tvGameName;

        if ( tvGameName != null) {
            // The header joins name and type with " - ", e.g. "KALYAN - SP Motor" with the default
            // extras.
            tvGameName.setText(gameName+ " - " + gameType);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvGameName");
            throw null;
        }

        TextView tvGameType;

        tvGameType = this.tvGameType;

        if (tvGameType != null) {

            tvGameType.setText(getString(R.string.bid_subtitle_motor));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvGameType");
            throw null;
        }


        tvDigitsInfo = this.tvDigitsInfo;
        if (tvDigitsInfo != null) {
            tvDigitsInfo.setText(getString(R.string.bid_example_motor));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvDigitsInfo");
            throw null;
        }


        // The pattern dd-MMM-yyyy gives the day, the short month name in the device locale and a
        // four-digit year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());

        TextView tvDate;
        tvDate = this.tvDate;

        if (tvDate != null) {
            tvDate.setText(dateFormat.format(new Date()));
            // Needs both session buttons bound above and the availability flags already settled.
            updateSessionButtons();

            // Only when a mobile number is stored, the balance is fetched for the trimmed number on
            // the IO dispatcher.
            String mobile = prefManager.getMobile();
            if (mobile != null) {
                String trimmedMobile = StringsKt.trim(mobile).toString();

                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> MotorFetchBalanceKt.fetchBalance(this, trimmedMobile, continuation));
            }

            InfoType type = InfoType.POINTS;
            // The info buttons may be missing from the layout, so their listeners are set only
            // when the views are found.
            ImageButton btnInfoPoints = ((ImageButton) findViewById(R.id.btnInfoPoints));
            if (btnInfoPoints != null) {
                btnInfoPoints.setOnClickListener(new ActivityClickListener(16, type));
            }
            type = InfoType.MOTOR;

            ImageButton btnInfoMotor = ((ImageButton) findViewById(R.id.btnInfoMotor));
            if (btnInfoMotor != null) {
                btnInfoMotor.setOnClickListener(new ActivityClickListener(16, type));
            }

            View btnBackView = ((ImageView) btnBack);
            btnBackView.setOnClickListener(new MotorClickListener(this, DEFAULT_FLAG));

            View btnOpen = ((TextView) btnOpenSession);
            // Taps on the Open and Close session buttons go to ClickHandler and
            // ClickActionDispatcher, each given this activity.
            btnOpen.setOnClickListener(new ClickHandler(this, 8));

            View btnClose = ((TextView) this.btnCloseSession);
            btnClose.setOnClickListener(new ClickActionDispatcher(13, this));
            View btnSubmit = ((Button) this.btnSubmit);
            btnSubmit.setOnClickListener(new MotorClickListener(this, 1));

        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvDate");
            throw null;
        }

        // The adapter gets the activity's own bids list, not a copy, plus a BidRemovalCallback
        // bound to this activity.
        BidsAdapter adapter = new BidsAdapter(this.bids, new BidRemovalCallback(this));
        this.bidsAdapter = adapter;
        RecyclerView recyclerView = rvBids;

        // Rows are laid out by NonScrollingLinearLayoutManager, defined below.
        recyclerView.setLayoutManager(new NonScrollingLinearLayoutManager(this));
        recyclerView = rvBids;
        if (recyclerView != null) {

            recyclerView.setAdapter(this.bidsAdapter);
            EditText digitsInput = etDigits;
            if (digitsInput != null) {
                digitsInput.addTextChangedListener(new DigitsWatcher(this));
                // The countdown and the summary start only after every view, adapter and listener
                // is in place, because both write to bound views.
                startTimer();
                updateTotals();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("etDigits");
            throw null;
        }

        Intrinsics.throwUninitializedPropertyAccessException("rvBids");
        throw null;
    }

    /**
     * Rechecks the given session against the clock just before use and returns true only when
     * bidding may go on. A session found closed shows a toast with its time, clears its flag and
     * restyles the buttons. A passed Open session also moves the selection to Close when Close is
     * still available, yet the method still returns false, so the caller must check again.
     */
    public final boolean checkSessionOpen(String session) {
        LocalTime now = LocalTime.now();

        LocalTime openTimeParsed = parseTime(openTime);
        LocalTime closeTimeParsed = parseTime(closeTime);

        if (StringsKt.equals(session, "Open", true) && openTimeParsed != null && (now.isAfter(openTimeParsed) || Intrinsics.areEqual(now, openTimeParsed))) {
            String msg = getString(R.string.session_open_closed_exclaim_fmt, openTime);
            Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.sessi\u2026ed_exclaim_fmt, openTime)");
            showToast(msg);
            openAvailable = false;
            updateSessionButtons();
            if (closeAvailable) {
                session = "Close";
                this.session = session;
                updateSessionButtons();
            }
            // Returns before the both-closed check, so this path never finishes the activity even
            // when Close is also unavailable.
            return false;
        }

        if (StringsKt.equals(session, "Close", true) && closeTimeParsed != null && (now.isAfter(closeTimeParsed) || Intrinsics.areEqual(now, closeTimeParsed))) {
            String msg = getString(R.string.session_close_closed_exclaim_fmt, closeTime);
            Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.sessi\u2026d_exclaim_fmt, closeTime)");
            showToast(msg);
            closeAvailable = false;
            updateSessionButtons();
            return false;
        }

        // Reached only when the requested session's own time has not passed; if both flags are
        // already false, the toast is shown and the activity finishes.
        if (!openAvailable && !closeAvailable) {
            String msg = getString(R.string.market_fully_closed);
            Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.market_fully_closed)");
            showToast(msg);
            finish();
            return false;
        }
        return true;
    }

    /**
     * Returns the time parsed by the first of four formatters that accepts the text, or null when
     * none does or normalizing throws. onCreate and checkSessionOpen then skip the time check,
     * while startTimer shows 00:00:00 and starts no countdown.
     */
    public final LocalTime parseTime(String value) {
        try {
            String normalized = StringsKt.trim(value).toString();
            Locale locale = Locale.ENGLISH;
            Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
            // Upper-cased with Locale.ENGLISH so the result doesn't depend on the device locale's
            // case rules; e.g. a normalized "10:30 am" becomes "10:30 AM".
            normalized = normalized.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(normalized, "this as java.lang.String).toUpperCase(locale)");

            // Order matters: text that more than one pattern accepts takes the first pattern's
            // result.
            DateTimeFormatter[] formatters = new DateTimeFormatter[4];
            formatters[0] = TimeFormats.primary(locale);
            formatters[1] = SecondaryTimeFormat.forLocale(locale);
            formatters[2] = TertiaryTimeFormat.forLocale(locale);
            formatters[3] = TimeFormats.fallback(locale);
            Iterable formatterList = CollectionsKt.listOf(formatters);
            Iterator iterator = formatterList.iterator();

            // Try each known pattern in turn; the first that parses wins
            while (iterator.hasNext()) {
                DateTimeFormatter formatter = (DateTimeFormatter) iterator.next();
                try {
                    return LocalTime.parse(normalized, formatter);
                } catch (Exception e) {
                    // not this pattern, try the next one
                }
            }
        } catch (Exception e) {
            // unparseable input yields null
        }
        return null;
    }

    public final void showToast(String msg) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this, msg, 0).show();
    }

    /**
     * Styles the selected session's button as selected and the other as unselected, then dims each
     * unavailable button to half opacity. Alpha is never set back to full here, which fits the
     * flags only ever turning false.
     */
    public final void updateSessionButtons() {
        TextView sessionButton;
        if (Intrinsics.areEqual(session, "Open")) {
            sessionButton = btnOpenSession;
            sessionButton.setBackgroundResource(R.drawable.session_btn_selected);
            sessionButton = btnOpenSession;
            // -1 and -10066330 are the text colors for the selected and unselected buttons.
            sessionButton.setTextColor(Color.WHITE);
            sessionButton = btnCloseSession;
            sessionButton.setBackgroundResource(R.drawable.session_btn_unselected);
            sessionButton = btnCloseSession;
            sessionButton.setTextColor(-10066330);
        } else {
            sessionButton = btnCloseSession;
            sessionButton.setBackgroundResource(R.drawable.session_btn_selected);
            sessionButton = btnCloseSession;
            sessionButton.setTextColor(Color.WHITE);
            sessionButton = btnOpenSession;
            sessionButton.setBackgroundResource(R.drawable.session_btn_unselected);
            sessionButton = btnOpenSession;
            sessionButton.setTextColor(-10066330);
        }

        if (!openAvailable) {
            sessionButton = btnOpenSession;
            sessionButton.setAlpha(0.5F);
        }

        if (!closeAvailable) {
            sessionButton = btnCloseSession;
            sessionButton.setAlpha(0.5F);
        }
    }

    /**
     * Cancels any running countdown, then counts down to the selected session's time. E.g. at
     * 10:00:00 with a close time of 10:05:30 the gap is 330 s, so SessionTimer starts with 330000
     * ms. A time that is missing, unparseable or not after now shows "00:00:00" in the error color
     * and starts nothing.
     */
    public final void startTimer() {
        // Cancelling first keeps two timers from both writing tvTimer and both firing onFinish.
        CountDownTimer timer = this.sessionTimer;
        if (timer!=null) {
            timer.cancel();
        }

        LocalTime now = LocalTime.now();
        String sessionTime = Intrinsics.areEqual(session, "Open") ? openTime : closeTime;
        LocalTime sessionEnd = parseTime(sessionTime);

        LongRef remaining = new LongRef();
        if (sessionEnd != null && now.isBefore(sessionEnd)) {
            // getSeconds drops the fraction, so less than one second left gives 0 and is handled
            // as already ended.
            long seconds = Duration.between(now, sessionEnd).getSeconds();

            if (seconds > 0L) {
                remaining.element = seconds * 1000;
            }
        }

        if (remaining.element <= 0) {
            TextView timerView = this.tvTimer;
            if (timerView!=null) {
                timerView.setText("00:00:00");
                timerView = this.tvTimer;
                if (timerView!=null) {
                    timerView.setTextColor(ContextCompat.getColor(this, R.color.error));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTimer");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvTimer");
                throw null;
            }
        } else {
            // SessionTimer keeps this activity to update tvTimer on every tick and to change the
            // session state when time runs out.
            this.sessionTimer = new SessionTimer(remaining, this);
            sessionTimer.start();
        }
    }

    @Override
    public final void onBackPressed() {
        // Finishes directly instead of calling super.
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks and onFinish, which would otherwise write to this
        // activity's views and call finish after it is destroyed.
        CountDownTimer timer = sessionTimer;

        if (timer!=null) {
            timer.cancel();
        }

    }
}
