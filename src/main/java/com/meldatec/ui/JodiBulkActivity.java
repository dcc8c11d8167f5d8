/*
 * Collects a list of jodi entries plus one points amount that applies to each of them, and keeps a
 * live summary of the count and the total stake against a countdown to the betting cutoff.
 * onCreate reads the game details from the launching intent and asks TimeWindows whether betting
 * is open. If it is not, the screen shows a toast and closes before any view is bound. Otherwise
 * it binds the views, starts a background balance fetch, wires the adapter, click handlers, text
 * watchers and countdown, and then calls updateSummary. The activity owns the jodis list, and
 * JodiBulkAdapter holds the same instance rather than a copy. updateSummary re-reads that list and
 * the points field each time it runs.
 */
package com.meldatec.ui;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import androidx.core.content.ContextCompat;
import kotlin.text.StringsKt;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.meldatec.R;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityClickListener;
import unnamed.OnValueChange;
import unnamed.PrefManager;
import kotlin.Unit;
import unnamed.JodiBalanceFetcher;
import unnamed.JodiInputWatcher;
import unnamed.InfoType;
import unnamed.InfoTypeKt;
import unnamed.PointsTextWatcher;
import unnamed.JodiRemoveAction;
import kotlin.jvm.internal.Intrinsics;
import unnamed.CountdownTimer;
import unnamed.ClickHandler;
import unnamed.ActionClickListener;
import unnamed.ClickActionDispatcher;
import com.meldatec.util.SessionTimes;
import unnamed.ActionHolder;
import unnamed.ResourceColors;
import kotlin.jvm.internal.Ref.LongRef;

/**
 * Game details come from intent extras in onCreate. View fields stay null until the binding step
 * there, and every access checks for null and throws with the view's id name.
 */
public final class JodiBulkActivity extends ActionHolder {
    public PrefManager prefManager;
    /**
     * Limit the summary total is compared against: a total above it is drawn in the warning
     * colour. It starts at 0.0 and is only read within this class.
     */
    public double maxAllowedPoints;

    public String gameName = "";
    public String gameType = "";
    /**
     * Defaults to 2, and onCreate replaces it with the "gtype" extra using the same default.
     */
    public int gameTypeCode = 2;
    public String openTime = "";
    public String closeTime = "";
    /**
     * These two flags, with openTime and closeTime, are the inputs to both TimeWindows checks in
     * onCreate.
     */
    public boolean isGaliDisawar = false;
    public boolean isResultDeclared = false;

    public JodiBulkAdapter jodiAdapter;
    public ImageView backButton;
    public TextView gameNameView;
    public TextView gameTypeView;
    public TextView timerView;
    public TextView dateView;
    public RecyclerView jodisRecycler;
    public TextView emptyView;
    public TextView jodiCountView;
    public TextView clearAllButton;
    public EditText pointsInput;
    public TextView totalPreviewView;
    public TextView balanceView;
    public TextView totalJodisView;
    public TextView totalPointsView;
    public Button submitButton;

    public EditText jodiInput;
    /**
     * Kept so an older countdown can be cancelled before a new one starts, and so onDestroy can
     * stop it; it stays null when no countdown was started.
     */
    public CountDownTimer countDownTimer;
    /**
     * Raw list shared by reference with jodiAdapter, which reads its elements as String, so only
     * strings may be added to it.
     */
    public final ArrayList jodis = new ArrayList();

    /**
     * Recomputes every summary view from the current jodis list and points field, so it can be
     * called after any change to either. For example, 3 jodis with points "10" show a count of 3,
     * a preview built from (3, 10, 30) and a total of "₹30". It must only run after onCreate has
     * bound the views; otherwise the first null check throws.
     */
    public final void updateSummary() {
        ArrayList jodisList = this.jodis;
        int count = jodisList.size();
        TextView textView;

        TextView textView2;
        // An empty list shows the empty-state text and removes the grid from layout (GONE); a
        // non-empty list does the reverse.
        if (count == 0) {
            textView2 = this.emptyView;
            if (textView2 != null) {
                textView2.setVisibility(View.VISIBLE);
                RecyclerView recyclerView = this.jodisRecycler;
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // Reached if the views were never bound, for example when onCreate finished
                    // early because betting was closed.
                    Intrinsics.throwUninitializedPropertyAccessException("rvJodis");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvEmptyJodis");
                throw null;
            }
        } else {
            textView2 = this.emptyView;
            if (textView2 != null) {
                textView2.setVisibility(View.GONE);
                RecyclerView recyclerView2 = this.jodisRecycler;
                if (recyclerView2 != null) {
                    recyclerView2.setVisibility(View.VISIBLE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvJodis");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvEmptyJodis");
                throw null;
            }
        }

        textView = this.jodiCountView;
        if (textView != null) {
            textView.setText(this.getString(R.string.bid_jodi_count_fmt, count));
            textView2 = this.totalJodisView;
            if (textView2 != null) {
                textView2.setText(String.valueOf(count));
                EditText pointsView = this.pointsInput;
                if (pointsView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etPoints");
                    throw null;
                }
                // A points field that parses to null, such as an empty field, counts as 0, so the
                // totals read 0 instead of failing.
                Integer parsedPoints = StringsKt.toIntOrNull(pointsView.getText().toString());
                int points = parsedPoints != null ? parsedPoints.intValue() : 0;
                int totalBet = jodisList.size() * points;
                textView2 = this.totalPreviewView;
                if (textView2 != null) {
                    textView2.setText(this.getString(R.string.bid_total_preview_fmt, jodisList.size(), points, totalBet));
                    pointsView = this.pointsInput;
                    if (pointsView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("etPoints");
                        throw null;
                    }
                    // The field is parsed a second time. Since count equals jodisList.size(),
                    // totalPoints always equals totalBet.
                    Integer parsedTotal = StringsKt.toIntOrNull(pointsView.getText().toString());
                    int totalPoints = count * (parsedTotal != null ? parsedTotal.intValue() : 0);
                    TextView textView3 = this.totalPointsView;
                    if (textView3 != null) {
                        textView3.setText("₹" + totalPoints);
                        textView3 = this.totalPointsView;
                        // The integer total is widened to double for the comparison. For example,
                        // a total of 30 against a limit of 25 takes the warning colour, while a
                        // total equal to the limit does not.
                        if ((double) totalPoints > this.maxAllowedPoints) {
                            if (textView3 != null) {
                                textView3.setTextColor(-769226);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("tvTotalPoints");
                                throw null;
                            }
                        } else if (textView3 != null) {
                            // Within the limit, the colour comes from ResourceColors.resolveColor
                            // with the activity's resources, so a total that drops back under the
                            // limit loses the warning colour.
                            textView3.setTextColor(ResourceColors.INSTANCE.defaultTextColor(this.getResources()));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("tvTotalPoints");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tvTotalPoints");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTotalPreview");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvTotalJodis");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvJodiCount");
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_jodi_bulk);
        this.prefManager = new PrefManager(this);
        this.getIntent().getIntExtra("game_id", 0);
        // Each missing string extra falls back to a default: "KALYAN", "Jodi", or empty times.
        String string = this.getIntent().getStringExtra("game_name");
        if (string == null) {
            string = "KALYAN";
        }
        this.gameName = string;
        String string2 = this.getIntent().getStringExtra("game_type");
        if (string2 == null) {
            string2 = "Jodi";
        }
        this.gameType = string2;
        this.gameTypeCode = this.getIntent().getIntExtra("gtype", 2);
        String string3 = this.getIntent().getStringExtra("open_time");
        if (string3 == null) {
            string3 = "";
        }
        this.openTime = string3;
        String string4 = this.getIntent().getStringExtra("close_time");
        if (string4 == null) {
            string4 = "";
        }
        this.closeTime = string4;
        this.isGaliDisawar = this.getIntent().getBooleanExtra("is_gali_disawar", false);
        this.isResultDeclared = this.getIntent().getBooleanExtra("open_result_declared", false);
        // Gate on the betting window. When it is closed, a declared result takes precedence over
        // the Gali Disawar case, which takes precedence over the generic open-required message.
        // The screen then finishes and returns with no view bound and no timer created.
        if (!SessionTimes.INSTANCE.isOpen(this.openTime, this.closeTime, this.isGaliDisawar, this.isResultDeclared)) {
            String string5;
            if (this.isResultDeclared) {
                string5 = this.getString(R.string.bet_toast_jodi_betting_closed);
            } else if (this.isGaliDisawar) {
                string5 = this.getString(R.string.gali_jodi_closed);
            } else {
                string5 = this.getString(R.string.bet_toast_jodi_open_required);
            }

            this.showToast(string5);
            this.finish();
            return;
        }

        // Binding has to finish before the null-checked chains below, which throw for any field
        // still unset.
        View findViewById = this.findViewById(R.id.btnBack);
        this.backButton = (ImageView) findViewById;
        findViewById = this.findViewById(R.id.tvGameName);
        this.gameNameView = (TextView) findViewById;
        findViewById = this.findViewById(R.id.tvGameType);
        this.gameTypeView = (TextView) findViewById;
        findViewById = this.findViewById(R.id.tvTimer);
        this.timerView = (TextView) findViewById;
        findViewById = this.findViewById(R.id.tvDate);
        this.dateView = (TextView) findViewById;
        findViewById = this.findViewById(R.id.etJodi);
        this.jodiInput = (EditText) findViewById;
        findViewById = this.findViewById(R.id.rvJodis);
        this.jodisRecycler = (RecyclerView) findViewById;
        findViewById = this.findViewById(R.id.tvEmptyJodis);
        this.emptyView = (TextView) findViewById;
        findViewById = this.findViewById(R.id.tvJodiCount);
        this.jodiCountView = (TextView) findViewById;
        findViewById = this.findViewById(R.id.btnClearAll);
        this.clearAllButton = (TextView) findViewById;
        findViewById = this.findViewById(R.id.etPoints);
        this.pointsInput = (EditText) findViewById;
        findViewById = this.findViewById(R.id.tvTotalPreview);
        this.totalPreviewView = (TextView) findViewById;
        findViewById = this.findViewById(R.id.tvBalance);
        this.balanceView = (TextView) findViewById;
        findViewById = this.findViewById(R.id.tvTotalJodis);
        this.totalJodisView = (TextView) findViewById;
        findViewById = this.findViewById(R.id.tvTotalPoints);
        this.totalPointsView = (TextView) findViewById;
        findViewById = this.findViewById(R.id.btnSubmit);
        this.submitButton = (Button) findViewById;
        // The balance fetch runs only when a mobile number is stored. It runs on the background
        // dispatcher and gets the trimmed number together with this activity.
        String mobile = this.prefManager.getMobile();
        if (mobile != null) {
            String trimmed = StringsKt.trim((CharSequence) mobile).toString();
            if (trimmed != null) {
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new JodiBalanceFetcher(trimmed, this).run(continuation));
            }
        }

        TextView textView = this.gameNameView;
        if (textView != null) {
            textView.setText(this.gameName + " - " + this.gameType);
            textView = this.gameTypeView;
            if (textView != null) {
                textView.setText(this.getString(R.string.bid_subtitle_jodi_bulk));
                // Today's date, as a two-digit day, short month name and four-digit year, in the
                // device's default locale.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                textView = this.dateView;
                if (textView != null) {
                    textView.setText(sdf.format(new Date()));
                    InfoTypeKt.showInfo(this, R.id.btnInfoPoints, InfoType.POINTS);
                    InfoTypeKt.showInfo(this, R.id.btnInfoJodi, InfoType.JODI);
                    // The adapter gets the activity's own jodis list, so later edits to that list
                    // show in the grid once the adapter is notified.
                    JodiRemoveAction callback = new JodiRemoveAction(this);
                    JodiBulkActivity.JodiBulkAdapter adapter = new JodiBulkActivity.JodiBulkAdapter(this.jodis, callback);
                    this.jodiAdapter = adapter;
                    RecyclerView recyclerView = this.jodisRecycler;
                    if (recyclerView != null) {
                        // Chips are laid out five per row.
                        recyclerView.setLayoutManager(new NonScrollingGridLayoutManager(this, 5));
                        recyclerView = this.jodisRecycler;
                        if (recyclerView != null) {
                            JodiBulkActivity.JodiBulkAdapter jodiBulkAdapter = this.jodiAdapter;
                            if (jodiBulkAdapter != null) {
                                recyclerView.setAdapter(jodiBulkAdapter);
                                ImageView backView = this.backButton;
                                if (backView != null) {
                                    // Each listener is given this activity. Back, clear-all and
                                    // submit are wired only after the adapter is attached.
                                    backView.setOnClickListener(new ActivityClickListener(7, this));
                                    textView = this.clearAllButton;
                                    if (textView != null) {
                                        textView.setOnClickListener(new ClickHandler(this, 5));
                                        Button submitView = this.submitButton;
                                        if (submitView != null) {
                                            submitView.setOnClickListener(new ClickActionDispatcher(9, this));

                                            EditText jodiInputView = this.jodiInput;
                                            if (jodiInputView != null) {
                                                // Watchers on both inputs receive the activity, so
                                                // edits to the jodi and points fields can react to
                                                // the current state.
                                                jodiInputView.addTextChangedListener(new JodiInputWatcher(this));
                                                EditText pointsInputView = this.pointsInput;
                                                if (pointsInputView != null) {
                                                    pointsInputView.addTextChangedListener(new PointsTextWatcher(this));
                                                    // Cancels any countdown still running before a new
                                                    // one replaces it, so two timers never tick into the
                                                    // same view.
                                                    CountDownTimer currentTimer = this.countDownTimer;
                                                    if (currentTimer != null) {
                                                        currentTimer.cancel();
                                                    }

                                                    // Remaining time is measured within a single day
                                                    // using LocalTime. For example, now 14:00:00 with a
                                                    // cutoff of 14:30:15 gives 1815 seconds, or
                                                    // 1,815,000 ms. Fractions of a second are dropped by
                                                    // getSeconds. A null cutoff, or one at or before
                                                    // now, leaves the value unset.
                                                    LocalTime now = LocalTime.now();
                                                    LocalTime cutoff = SessionTimes.INSTANCE.closeTimeOf(
                                                            this.openTime,
                                                            this.closeTime,
                                                            this.isGaliDisawar
                                                    );
                                                    LongRef remainingMs = new LongRef();
                                                    if (cutoff != null && now.isBefore(cutoff)) {
                                                        Duration diff = java.time.Duration.between(now, cutoff);
                                                        long gt0count = diff.getSeconds();
                                                        // Only a cutoff at least one whole second ahead
                                                        // gives a positive remaining time.
                                                        if (gt0count > 0L) {
                                                            remainingMs.element = gt0count * 1000;
                                                        }
                                                    }

                                                    // With no time left, the timer shows zeros in the
                                                    // error colour and no countdown is created.
                                                    if (remainingMs.element <= 0L) {
                                                        textView = this.timerView;
                                                        if (textView != null) {
                                                            textView.setText("00:00:00");
                                                            textView = this.timerView;
                                                            if (textView != null) {
                                                                int color = ContextCompat.getColor(this, R.color.error);
                                                                textView.setTextColor(color);
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("tvTimer");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("tvTimer");
                                                            throw null;
                                                        }
                                                    } else {
                                                        // The countdown gets the remaining-milliseconds
                                                        // holder and this activity; the started instance is
                                                        // kept for later cancellation.
                                                        this.countDownTimer = new CountdownTimer(remainingMs, this).start();
                                                    }

                                                    // Called last so the initial empty state and the
                                                    // zero totals are drawn once every view is bound.
                                                    this.updateSummary();
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("etPoints");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("etJodi");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("btnSubmit");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("btnClearAll");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("btnBack");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("jodiAdapter");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("rvJodis");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("rvJodis");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvDate");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvGameType");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvGameName");
            throw null;
        }
    }

    public final void showToast(String message) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this, message, 0).show();
    }

    @Override
    public final void onBackPressed() {
        this.finish();
    }

    /**
     * Renders each jodi as a chip with a remove button. It holds the list it was given, not a
     * copy, so whoever changes that list must notify the adapter before the grid reflects it.
     */
    public final class JodiBulkAdapter extends RecyclerView.Adapter {
        public final List<String> jodis;
        /**
         * The remove callback supplied by the activity, kept for the per-chip click listeners.
         */
        public final OnValueChange<String, Unit> onRemove;

        public JodiBulkAdapter(ArrayList jodis, JodiRemoveAction onRemove) {
            Intrinsics.checkNotNullParameter(jodis, "jodis");
            this.jodis = (List) jodis;
            this.onRemove = onRemove;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.item_jodi_chip, parent, false);
            Intrinsics.checkNotNullExpressionValue(v, "view");
            // Each chip comes from item_jodi_chip inflated without attaching it to parent;
            // RecyclerView attaches it later.
            return (RecyclerView.ViewHolder) (new JodiBulkConstants(v));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A new listener that carries this position's jodi string is set on every bind, so a
            // recycled chip's remove button always refers to the value it currently shows.
            String jodi = this.jodis.get(position);
            Intrinsics.checkNotNullParameter(jodi, "jodi");
            JodiBulkConstants jrh = (JodiBulkConstants) holder;
            jrh.jodiNumberView.setText(jodi);

            ActionClickListener listener = new ActionClickListener(this, 4, jodi);
            View.OnClickListener clickListener = (View.OnClickListener) listener;
            jrh.removeButton.setOnClickListener(clickListener);
        }

        @Override
        public final int getItemCount() {
            // Read straight from the shared list, so the count is only as current as the last
            // notification after a change.
            return this.jodis.size();
        }

        /**
         * Looks up the number text and remove icon once per inflated chip. The null checks fail at
         * creation time if item_jodi_chip lacks either id.
         */
        public final class JodiBulkConstants extends RecyclerView.ViewHolder {
            public final TextView jodiNumberView;
            public final ImageView removeButton;

            public JodiBulkConstants(View itemView) {
                super(itemView);
                View v = itemView.findViewById(R.id.tvJodiNumber);
                Intrinsics.checkNotNullExpressionValue(v, "itemView.findViewById(R.id.tvJodiNumber)");
                this.jodiNumberView = (TextView) v;
                v = itemView.findViewById(R.id.btnRemove);
                Intrinsics.checkNotNullExpressionValue(v, "itemView.findViewById(R.id.btnRemove)");
                this.removeButton = (ImageView) v;
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
    }
}
