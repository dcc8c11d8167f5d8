/*
 * Runs a bulk bid screen for a game: the user picks one or more digits, a list of panas fills a
 * grid, and one points value applies to every pana. onCreate reads the game details from the
 * intent and decides from the open and close times which session is still available. It then binds
 * the views and wires the listeners, starts the session countdown and draws the first totals. The
 * panas list, the selected-digit set, the balance and the session flags are shared state. The
 * click handlers, the adapter and SessionTimer read and change that state, and then call the
 * update methods to redraw.
 */
package com.meldatec.ui;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import androidx.core.content.ContextCompat;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import android.graphics.Color;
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

import unnamed.ActivityClickListener;
import unnamed.ButtonClickListener;
import unnamed.OnValueChange;
import kotlinx.coroutines.CoroutineScopeKt;
import unnamed.ViewClickListener;
import unnamed.LanguageRowClickListener;
import unnamed.DoubleFetchBalanceCoroutineKt;
import unnamed.PointsTextWatcher;
import unnamed.TertiaryTimeFormat;
import unnamed.PanaRemoveListener;
import unnamed.PrefManager;
import kotlin.Unit;
import unnamed.InfoType;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ClickHandler;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import unnamed.SecondaryTimeFormat;
import unnamed.ActionHolder;
import kotlinx.coroutines.Dispatchers;
import unnamed.ResourceColors;
import unnamed.TimeFormats;
import kotlin.jvm.internal.Ref.LongRef;
import unnamed.SimpleClickListener;

public final class DoublePanaBulkActivity extends ActionHolder {

    // Pana lists keyed by digit
    public static final Map<Integer, List<String>> PANAS_BY_DIGIT;

    public ImageView btnBack;
    public TextView tvGameName, tvGameType, tvTimer, tvDate;
    public TextView btnOpenSession, btnCloseSession;
    public TextView tvSelectedDigits, btnClearSelection;

    public RecyclerView rvPanas;
    public TextView tvEmptyPanas, tvPanaCount;
    public EditText etPoints;

    public TextView tvTotalPreview, tvBalance;
    public TextView tvTotalPanas, tvTotalPoints;
    public Button btnSubmit;

    /**
     * Only one countdown runs at a time: startTimer cancels any earlier one before replacing it,
     * and onDestroy cancels it so that no tick touches a finished screen.
     */
    public CountDownTimer sessionTimer;
    public PrefManager prefManager;
    /**
     * Starts at 0.0, so until it is changed any positive total is drawn in the over-balance colour
     * by updateTotals.
     */
    public double balance = 0.0;

    /**
     * Keys 0 to 9, each mapped to its digit cell; filled in onCreate and read by
     * updateDigitButtons.
     */
    public Map<Integer, ? extends TextView> digitButtons;
    /**
     * Raw set of the chosen digits. It keeps insertion order, but updateSelectedDigits sorts
     * before display. updateDigitButtons looks entries up with a boxed int, so only Integer
     * elements ever match.
     */
    public final LinkedHashSet selectedDigits = new LinkedHashSet();
    /**
     * The same list object is handed to PanaAdapter, so any change made here is what the grid
     * shows once it is redrawn, and updateTotals counts it.
     */
    public final ArrayList panas = new ArrayList();

    public PanaAdapter panaAdapter;
    /**
     * The shown code only ever sets "Open" or "Close". It picks which time startTimer counts down
     * to and which session button is highlighted.
     */
    public String sessionType = "Open";
    public String gameName = "";
    public String gameType = "";
    public int gameKind = 4;
    public String openTime = "";
    public String closeTime = "";
    public boolean isStarline = false;
    /**
     * Both flags start true and are only cleared: by the intent flags, by times already passed in
     * onCreate, or by SessionTimer when a countdown ends.
     */
    public boolean openAvailable = true;
    public boolean closeAvailable = true;

    /**
     * Intent extras fall back to fixed defaults when they are absent. The session flags are
     * settled before any view is bound, because updateSessionButtons and startTimer read them.
     * Each view field is then null-checked in a nested chain, and the listeners, the timer and the
     * totals are set up only once every check has passed.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double_pana_bulk);
        this.prefManager = new PrefManager(this);
        getIntent().getIntExtra("game_id", 0);
        String name = getIntent().getStringExtra("game_name");
        this.gameName = name != null ? name : "KALYAN";
        String type = getIntent().getStringExtra("game_type");
        this.gameType = type != null ? type : "Double Pana Bulk";
        this.gameKind = getIntent().getIntExtra("gtype", 4);
        String open = getIntent().getStringExtra("open_time");
        this.openTime = open != null ? open : "";
        String close = getIntent().getStringExtra("close_time");
        this.closeTime = close != null ? close : "";
        this.isStarline = getIntent().getBooleanExtra("is_starline", false);
        // A close-only launch rules out the open session and starts on Close.
        boolean closeSessionOnly = getIntent().getBooleanExtra("close_session_only", false);
        if (closeSessionOnly) {
            this.openAvailable = false;
            this.sessionType = "Close";
        }
        // Starline launches have no close session. This check runs after the close-only check, so
        // if both flags are set, Open wins and both flags end up false.
        if (this.isStarline) {
            this.closeAvailable = false;
            this.sessionType = "Open";
        }
        // A session whose time has already been reached is no longer available
        LocalTime now = LocalTime.now();
        LocalTime openT = parseTime(this.openTime);
        LocalTime closeT = parseTime(this.closeTime);
        if (openT != null && (now.isAfter(openT) || Intrinsics.areEqual(now, openT))) {
            this.openAvailable = false;
        }
        if (closeT != null && (now.isAfter(closeT) || Intrinsics.areEqual(now, closeT))) {
            this.closeAvailable = false;
        }
        // Example: with an open time parsed as 10:00, a close time of 12:00 and the clock at
        // 11:00, open is ruled out and the session becomes Close. When both sessions are still
        // available or both are gone, the session chosen above is kept.
        if (!this.openAvailable && this.closeAvailable) {
            this.sessionType = "Close";
        } else if (this.openAvailable && !this.closeAvailable) {
            this.sessionType = "Open";
        }
        View findViewById = findViewById(R.id.btnBack);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.btnBack)");
        this.btnBack = (ImageView) findViewById;
        View findViewById2 = findViewById(R.id.tvGameName);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.tvGameName)");
        this.tvGameName = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.tvGameType);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.tvGameType)");
        this.tvGameType = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.tvTimer);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.tvTimer)");
        this.tvTimer = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.tvDate);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.tvDate)");
        this.tvDate = (TextView) findViewById5;
        View findViewById6 = findViewById(R.id.btnOpenSession);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.btnOpenSession)");
        this.btnOpenSession = (TextView) findViewById6;
        View findViewById7 = findViewById(R.id.btnCloseSession);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(R.id.btnCloseSession)");
        this.btnCloseSession = (TextView) findViewById7;
        View findViewById8 = findViewById(R.id.tvSelectedDigits);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(R.id.tvSelectedDigits)");
        this.tvSelectedDigits = (TextView) findViewById8;
        View findViewById9 = findViewById(R.id.btnClearSelection);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(R.id.btnClearSelection)");
        this.btnClearSelection = (TextView) findViewById9;
        View findViewById10 = findViewById(R.id.rvPanas);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(R.id.rvPanas)");
        this.rvPanas = (RecyclerView) findViewById10;
        View findViewById11 = findViewById(R.id.tvEmptyPanas);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(R.id.tvEmptyPanas)");
        this.tvEmptyPanas = (TextView) findViewById11;
        View findViewById12 = findViewById(R.id.tvPanaCount);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(R.id.tvPanaCount)");
        this.tvPanaCount = (TextView) findViewById12;
        View findViewById13 = findViewById(R.id.etPoints);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "findViewById(R.id.etPoints)");
        this.etPoints = (EditText) findViewById13;
        View findViewById14 = findViewById(R.id.tvTotalPreview);
        Intrinsics.checkNotNullExpressionValue(findViewById14, "findViewById(R.id.tvTotalPreview)");
        this.tvTotalPreview = (TextView) findViewById14;
        View findViewById15 = findViewById(R.id.tvBalance);
        Intrinsics.checkNotNullExpressionValue(findViewById15, "findViewById(R.id.tvBalance)");
        this.tvBalance = (TextView) findViewById15;
        View findViewById16 = findViewById(R.id.tvTotalPanas);
        Intrinsics.checkNotNullExpressionValue(findViewById16, "findViewById(R.id.tvTotalPanas)");
        this.tvTotalPanas = (TextView) findViewById16;
        View findViewById17 = findViewById(R.id.tvTotalPoints);
        Intrinsics.checkNotNullExpressionValue(findViewById17, "findViewById(R.id.tvTotalPoints)");
        this.tvTotalPoints = (TextView) findViewById17;
        View findViewById18 = findViewById(R.id.btnSubmit);
        Intrinsics.checkNotNullExpressionValue(findViewById18, "findViewById(R.id.btnSubmit)");
        this.btnSubmit = (Button) findViewById18;
        // The field was assigned at the top of this method; the check guards the access to the
        // lateinit-style field.
        PrefManager prefManager2 = this.prefManager;
        if (prefManager2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefManager");
            throw null;
        }
        // The balance fetch is launched only when a token is stored, and the token is trimmed
        // first. Without a token, balance stays 0.0.
        String fcmToken = prefManager2.getMobile();
        if (fcmToken != null) {
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DoubleFetchBalanceCoroutineKt.fetchBalance(StringsKt.trim((CharSequence) fcmToken).toString(), this, continuation));
        }
        TextView textView = this.tvGameName;
        if (textView != null) {
            textView.setText(this.gameName + " - " + this.gameType);
            TextView textView2 = this.tvGameType;
            if (textView2 != null) {
                textView2.setText(getString(R.string.bid_subtitle_double_pana_bulk));
                DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                TextView textView3 = this.tvDate;
                if (textView3 != null) {
                    textView3.setText(dateFormat.format(new Date()));
                    updateSessionButtons();
                    InfoType infoType = InfoType.POINTS;
                    ImageButton imageButton = (ImageButton) findViewById(R.id.btnInfoPoints);
                    if (imageButton != null) {
                        imageButton.setOnClickListener(new ActivityClickListener(16, infoType));
                    }
                    // Pairs each digit with its cell view. Each listener receives the digit
                    // captured for that button, not the view.
                    Pair[] pairArr = new Pair[10];
                    pairArr[0] = new Pair(0, findViewById(R.id.btnDigit0));
                    pairArr[1] = new Pair(1, findViewById(R.id.btnDigit1));
                    pairArr[2] = new Pair(2, findViewById(R.id.btnDigit2));
                    pairArr[3] = new Pair(3, findViewById(R.id.btnDigit3));
                    pairArr[4] = new Pair(4, findViewById(R.id.btnDigit4));
                    pairArr[5] = new Pair(5, findViewById(R.id.btnDigit5));
                    pairArr[6] = new Pair(6, findViewById(R.id.btnDigit6));
                    pairArr[7] = new Pair(7, findViewById(R.id.btnDigit7));
                    pairArr[8] = new Pair(8, findViewById(R.id.btnDigit8));
                    pairArr[9] = new Pair(9, findViewById(R.id.btnDigit9));
                    this.digitButtons = MapsKt.mapOf(pairArr);
                    for (Map.Entry next : this.digitButtons.entrySet()) {
                        final int digit = ((Number) next.getKey()).intValue();
                        ((TextView) next.getValue()).setOnClickListener(new ViewClickListener(this, digit, 0));
                    }
                    // The adapter gets the shared panas list plus a remove listener built on this
                    // activity.
                    PanaRemoveListener panaRemoveListener = new PanaRemoveListener(this);
                    this.panaAdapter = new PanaAdapter(this.panas, panaRemoveListener);
                    RecyclerView recyclerView = this.rvPanas;
                    if (recyclerView != null) {
                        // The grid manager is built with 6 as its argument.
                        recyclerView.setLayoutManager(new NonScrollingGridLayoutManager(this, 6));
                        RecyclerView recyclerView2 = this.rvPanas;
                        if (recyclerView2 != null) {
                            PanaAdapter panaAdapter2 = this.panaAdapter;
                            if (panaAdapter2 != null) {
                                recyclerView2.setAdapter(panaAdapter2);
                                View view = this.btnBack;
                                if (view != null) {
                                    view.setOnClickListener(new SimpleClickListener(this, 0));
                                    View view2 = this.btnOpenSession;
                                    if (view2 != null) {
                                        view2.setOnClickListener(new ButtonClickListener(this, 0));
                                        View view3 = this.btnCloseSession;
                                        if (view3 != null) {
                                            view3.setOnClickListener(new ClickHandler(this, 2));
                                            View view4 = this.btnClearSelection;
                                            if (view4 != null) {
                                                view4.setOnClickListener(new SimpleClickListener(this, 1));
                                                View view5 = this.btnSubmit;
                                                if (view5 != null) {
                                                    view5.setOnClickListener(new ButtonClickListener(this, 1));
                                                    EditText editText = this.etPoints;
                                                    if (editText != null) {
                                                        editText.addTextChangedListener(new PointsTextWatcher(this));
                                                        // Both calls run last because they write to tvTimer,
                                                        // the totals views and the pana grid, which must all
                                                        // be bound by now.
                                                        startTimer();
                                                        updateTotals();
                                                        return;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("etPoints");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("btnClearSelection");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("btnCloseSession");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("btnOpenSession");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("btnBack");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("panaAdapter");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("rvPanas");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("rvPanas");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("tvDate");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tvGameType");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvGameName");
        throw null;
    }


    /**
     * Returns the first successful parse from four formatters tried in a fixed order, so when a
     * string fits more than one format, the earlier formatter decides. Returns null when no
     * formatter matches, or when the trimming or uppercasing throws. Callers treat null as "no
     * time", which skips the availability check and stops the countdown.
     */
    public final LocalTime parseTime(String timeStr) {
        try {
            String cleaned = StringsKt.trim((CharSequence) timeStr).toString();
            Locale locale = Locale.ENGLISH;
            Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
            // Uppercasing with the English locale makes text that differs only in letter case
            // parse the same way, whatever the device locale is.
            String upper = cleaned.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upper, "this as java.lang.String).toUpperCase(locale)");
            // A failed parse throws, and that throw is swallowed so the next formatter is tried.
            for (DateTimeFormatter dateTimeFormatter : (List<DateTimeFormatter>) CollectionsKt.listOf(new DateTimeFormatter[]{TimeFormats.primary(locale), SecondaryTimeFormat.forLocale(locale), TertiaryTimeFormat.forLocale(locale), TimeFormats.fallback(locale)})) {
                try {
                    return LocalTime.parse(upper, dateTimeFormatter);
                } catch (Exception e) {
                }
            }
            return null;
        } catch (Exception e2) {
            return null;
        }
    }

    /**
     * The 0 is the short toast duration.
     */
    public final void showToast(String msg) {
        Toast.makeText(this, msg, 0).show();
    }

    /**
     * Repaints all ten digit cells from selectedDigits. Selected cells get the selected drawable
     * and text colour -1; the others get the plain drawable and the text_primary colour.
     */
    public final void updateDigitButtons() {
        Map map = this.digitButtons;
        if (map != null) {
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                int digit = ((Number) entry.getKey()).intValue();
                TextView textView = (TextView) entry.getValue();
                int textColor = -1;
                if (this.selectedDigits.contains(digit)) {
                    textView.setBackgroundResource(R.drawable.bid_digit_cell_selected);
                } else {
                    textView.setBackgroundResource(R.drawable.bid_digit_cell_bg);
                    textColor = getColor(R.color.text_primary);
                }
                textView.setTextColor(textColor);
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("digitButtons");
        throw null;
    }

    /**
     * Recomputes every count and total from the panas list and the points field. It is safe to
     * call after any change to either one. An empty list hides the grid and shows the empty-state
     * text instead.
     */
    public final void updateTotals() {
        int size = this.panas.size();
        if (size == 0) {
            TextView textView = this.tvEmptyPanas;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvEmptyPanas");
                throw null;
            }
            textView.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = this.rvPanas;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvPanas");
                throw null;
            }
            recyclerView.setVisibility(View.GONE);
        } else {
            TextView textView2 = this.tvEmptyPanas;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvEmptyPanas");
                throw null;
            }
            textView2.setVisibility(View.GONE);
            RecyclerView recyclerView2 = this.rvPanas;
            if (recyclerView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rvPanas");
                throw null;
            }
            recyclerView2.setVisibility(View.VISIBLE);
        }

        TextView textView3 = this.tvPanaCount;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvPanaCount");
            throw null;
        }
        textView3.setText(getString(R.string.bid_panas_fmt, size));
        TextView textView4 = this.tvTotalPanas;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTotalPanas");
            throw null;
        }
        textView4.setText(String.valueOf(size));

        EditText editText = this.etPoints;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etPoints");
            throw null;
        }
        // Empty or non-numeric input counts as 0 points, so the totals show 0 rather than failing.
        Integer intOrNull = StringsKt.toIntOrNull(editText.getText().toString());
        int activePts = intOrNull != null ? intOrNull.intValue() : 0;
        // Example: 12 panas at 10 points gives 120, shown as "12 Panas x ₹10 = ₹120" in the
        // preview and "₹120" in the total.
        int totalPoints2 = size * activePts;
        TextView textView5 = this.tvTotalPreview;
        if (textView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTotalPreview");
            throw null;
        }
        textView5.setText(getString(R.string.bid_panas_total_fmt, size, activePts, totalPoints2));

        TextView textView6 = this.tvTotalPoints;
        if (textView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTotalPoints");
            throw null;
        }
        textView6.setText("₹" + totalPoints2);

        // The int total is compared against the double balance. Any total above the balance,
        // including any positive total while balance is still 0.0, gets the fixed highlight
        // colour; otherwise the theme's default text colour is used.
        TextView textView7 = this.tvTotalPoints;
        if (textView7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTotalPoints");
            throw null;
        }
        // Highlight the total when it exceeds the balance
        textView7.setTextColor(totalPoints2 > this.balance ? -769226 : ResourceColors.defaultTextColor(getResources()));
    }

    /**
     * Shows the bid_none string when nothing is chosen. Otherwise it shows the digits in ascending
     * order, for example a selection of 7, 2, 5 reads "2, 5, 7".
     */
    public final void updateSelectedDigits() {
        if (this.selectedDigits.isEmpty()) {
            TextView textView2 = this.tvSelectedDigits;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvSelectedDigits");
                throw null;
            }
            textView2.setText(getString(R.string.bid_none));
        } else {
            TextView textView3 = this.tvSelectedDigits;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvSelectedDigits");
                throw null;
            }
            textView3.setText(CollectionsKt.joinToString(CollectionsKt.sorted(this.selectedDigits), ", ", "", "", -1, "...", null));
        }
    }

    /**
     * Highlights the button for sessionType and gives the other one the unselected drawable, then
     * dims each unavailable session to half opacity. Opacity is only ever lowered here and never
     * restored, so a session that has become unavailable stays dimmed.
     */
    public final void updateSessionButtons() {
        TextView textView;
        if (Intrinsics.areEqual(this.sessionType, "Open")) {
            View view = this.btnOpenSession;
            if (view != null) {
                view.setBackgroundResource(R.drawable.session_btn_selected);
                TextView textView2 = this.btnOpenSession;
                if (textView2 != null) {
                    textView2.setTextColor(Color.WHITE);
                    View view2 = this.btnCloseSession;
                    if (view2 != null) {
                        view2.setBackgroundResource(R.drawable.session_btn_unselected);
                        textView = this.btnCloseSession;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("btnCloseSession");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("btnCloseSession");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("btnOpenSession");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("btnOpenSession");
                throw null;
            }
        } else {
            View view3 = this.btnCloseSession;
            if (view3 != null) {
                view3.setBackgroundResource(R.drawable.session_btn_selected);
                TextView textView3 = this.btnCloseSession;
                if (textView3 != null) {
                    textView3.setTextColor(Color.WHITE);
                    View view4 = this.btnOpenSession;
                    if (view4 != null) {
                        view4.setBackgroundResource(R.drawable.session_btn_unselected);
                        textView = this.btnOpenSession;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("btnOpenSession");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("btnOpenSession");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("btnCloseSession");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("btnCloseSession");
                throw null;
            }
        }
        // textView is whichever button was not selected in the branch above; it gets the fixed
        // unselected text colour.
        textView.setTextColor(-10066330);

        if (!this.openAvailable) {
            View view5 = this.btnOpenSession;
            if (view5 != null) {
                view5.setAlpha(0.5f);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("btnOpenSession");
                throw null;
            }
        }
        if (!this.closeAvailable) {
            View view6 = this.btnCloseSession;
            if (view6 != null) {
                view6.setAlpha(0.5f);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("btnCloseSession");
                throw null;
            }
        }
    }

    /**
     * Counts down to the open or close time of the current session. No timer is started when the
     * time is missing, cannot be parsed or has already passed; in that case the display shows
     * 00:00:00 in the error colour.
     */
    public final void startTimer() {
        CountDownTimer countDownTimer = this.sessionTimer;
        if (countDownTimer != null) {
            // Cancelling first means that calling this again, for example after SessionTimer
            // switches to Close, never leaves two timers writing to tvTimer.
            countDownTimer.cancel();
        }
        LocalTime now = LocalTime.now();
        LocalTime target = parseTime(Intrinsics.areEqual(this.sessionType, "Open") ? this.openTime : this.closeTime);
        LongRef millisRef = new LongRef();
        // Example: at 10:58:30 with a target of 11:00:00, the difference is 90 seconds, giving
        // 90000 ms. Because getSeconds truncates, a gap under one second counts as already passed.
        if (target != null && now.isBefore(target)) {
            long seconds = Duration.between(now, target).getSeconds();
            if (seconds > 0) {
                millisRef.element = seconds * 1000;
            }
        }
        if (millisRef.element <= 0) {
            TextView textView = this.tvTimer;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTimer");
                throw null;
            }
            textView.setText("00:00:00");
            TextView textView2 = this.tvTimer;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTimer");
                throw null;
            }
            textView2.setTextColor(ContextCompat.getColor(this, R.color.error));
            return;
        }
        // The millisecond value is passed in the same holder object that was filled above.
        this.sessionTimer = new SessionTimer(millisRef, this).start();
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    /**
     * The timer is cancelled after the activity is torn down so its callbacks stop updating views
     * and cannot call finish again.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        CountDownTimer countDownTimer = this.sessionTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Shows each pana string as a chip with a remove button. It keeps a reference to the list it
     * is given, not a copy, so item count and content always follow the activity's panas list.
     */
    public final class PanaAdapter extends RecyclerView.Adapter {
        public final OnValueChange<String, Unit> onRemove;
        public final List<String> panas;

        public final class PanaViewHolder extends RecyclerView.ViewHolder {
            public final ImageView btnRemove;
            public final TextView tvPanaNumber;

            public PanaViewHolder(View view) {
                super(view);
                View findViewById = view.findViewById(R.id.tvPanaNumber);
                Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tvPanaNumber)");
                this.tvPanaNumber = (TextView) findViewById;
                View findViewById2 = view.findViewById(R.id.btnRemove);
                Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.btnRemove)");
                this.btnRemove = (ImageView) findViewById2;
            }
        }

        public PanaAdapter(ArrayList list, PanaRemoveListener panaRemoveListener) {
            Intrinsics.checkNotNullParameter(list, "panas");
            this.panas = list;
            this.onRemove = panaRemoveListener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // The chip is inflated without attaching it to the parent, because RecyclerView adds
            // item views itself.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pana_chip, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "view");
            return new PanaViewHolder(inflate);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PanaViewHolder viewHolder = (PanaViewHolder) holder;
            String pana = (String) this.panas.get(position);
            Intrinsics.checkNotNullParameter(pana, "pana");

            viewHolder.tvPanaNumber.setText(pana);
            // The remove listener gets the adapter and the pana value, not the position, so each
            // bind replaces the listener with one for the chip's current string.
            LanguageRowClickListener clickListener = new LanguageRowClickListener(PanaAdapter.this, 0, pana);
            viewHolder.btnRemove.setOnClickListener(clickListener);
        }

        @Override
        public final int getItemCount() {
            return this.panas.size();
        }
    }

    static {
        // Builds the fixed table behind PANAS_BY_DIGIT: ten keys, listed from 1 to 9 and then 0,
        // each with the nine double panas whose digit sum ends in that key. It is built once, when
        // the class loads.
        Pair[] pairArr = new Pair[10];
        pairArr[0] = new Pair(1, CollectionsKt.listOf(new String[]{"100", "119", "155", "227", "335", "344", "399", "588", "669"}));
        pairArr[1] = new Pair(2, CollectionsKt.listOf(new String[]{"110", "200", "228", "255", "336", "499", "660", "688", "778"}));
        pairArr[2] = new Pair(3, CollectionsKt.listOf(new String[]{"166", "229", "300", "337", "355", "445", "599", "779", "788"}));
        pairArr[3] = new Pair(4, CollectionsKt.listOf(new String[]{"112", "220", "266", "338", "400", "446", "455", "699", "770"}));
        pairArr[4] = new Pair(5, CollectionsKt.listOf(new String[]{"113", "122", "177", "339", "366", "447", "500", "799", "889"}));
        pairArr[5] = new Pair(6, CollectionsKt.listOf(new String[]{"114", "600", "277", "330", "448", "466", "556", "880", "899"}));
        pairArr[6] = new Pair(7, CollectionsKt.listOf(new String[]{"115", "133", "188", "223", "377", "449", "557", "566", "700"}));
        pairArr[7] = new Pair(8, CollectionsKt.listOf(new String[]{"116", "224", "233", "288", "440", "477", "558", "800", "990"}));
        pairArr[8] = new Pair(9, CollectionsKt.listOf(new String[]{"117", "144", "199", "225", "388", "559", "577", "667", "900"}));
        pairArr[9] = new Pair(0, CollectionsKt.listOf(new String[]{"118", "226", "244", "299", "334", "488", "550", "668", "677"}));
        PANAS_BY_DIGIT = MapsKt.mapOf(pairArr);
    }
}
