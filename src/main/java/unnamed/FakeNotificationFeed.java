package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldatec.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class FakeNotificationFeed {
    public final Activity activity;
    public final LifecycleHost lifecycleOwner;
    // 1 is the deposit feed, anything else the withdrawal feed
    public final int mode;

    public LinearLayout notificationsContainer;
    public TextView liveCountView;
    public View liveDot;

    public final Handler handler;
    public boolean running;

    public int tickCount = 0;

    public final ArrayList displayedNames;
    public final List<NumberRange> amountRanges;
    public final List<String> names;
    public final List<String> depositMessages;
    public final List<String> withdrawMessages;
    public final List<String> timeLabels;

    public ActionRunnable rotationTask;
    public TaskRunnable liveCountTask;

    public FakeNotificationFeed(Activity activity, LifecycleHost owner, int mode) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(owner, "lifecycleOwner");
        MathUtils.checkEnumValue(mode, "mode");

        this.activity = activity;
        this.lifecycleOwner = owner;
        this.mode = mode;

        this.handler = new Handler(Looper.getMainLooper());
        this.displayedNames = new ArrayList();

        this.amountRanges = CollectionsKt.listOf(new NumberRange[]{
                new NumberRange(100, 500),
                new NumberRange(500, 1000),
                new NumberRange(1000, 2500),
                new NumberRange(2500, 5000),
                new NumberRange(5000, 10000),
                new NumberRange(10000, 25000),
                new NumberRange(500, 3000),
                new NumberRange(200, 800)
        });

        this.depositMessages = CollectionsKt.listOf(new String[]{
                "Deposited via UPI",
                "Added to wallet",
                "Fund added successfully",
                "Deposit credited",
                "UPI deposit done",
                "Instant deposit",
                "Wallet topped up",
                "Funds received",
                "Payment successful"
        });

        this.withdrawMessages = CollectionsKt.listOf(new String[]{
                "Withdrawal processed",
                "Amount sent to bank",
                "UPI payout done",
                "Withdraw successful",
                "Funds transferred",
                "Bank transfer done",
                "Payout credited",
                "Withdraw completed",
                "Amount disbursed"
        });

        this.timeLabels = CollectionsKt.listOf(new String[]{
                "just now",
                "1 min ago",
                "2 min ago",
                "3 min ago",
                "5 min ago",
                "just now",
                "just now",
                "1 min ago",
                "2 min ago"
        });

        this.names = CollectionsKt.listOf(new String[]{
                "Rahul S.", "Priya Patel", "Amit K.", "Sneha Gupta", "Vikram Singh",
                "Anjali V.", "Rajesh Y.", "Pooja Joshi", "Suresh R.", "Kavita M.",
                "Deepak Nair", "Meera D.", "Rohit Sharma", "Neha G.", "Arjun P.",
                "Divya Kapoor", "Karan M.", "Ritu Singh", "Manish T.", "Swati Jain",
                "Nisha B.", "Aakash R.", "Farhan A.", "Isha Verma"
        });
    }

    public final boolean isActive() {
        if (running) {
            Activity activity = this.activity;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    public final void addNotifications() {
        if (!isActive()) return;

        LinearLayout container = notificationsContainer;
        if (container == null) return;

        tickCount++;
        int count = (tickCount % 5 == 0) ? 2 : (tickCount % 3 == 0) ? 4 : 3;

        Set usedNames = new LinkedHashSet();
        List<String> messages = (mode == 1) ? depositMessages : withdrawMessages;

        for (int i = 0; i < count; i++) {
            ArrayList arrayList = displayedNames;
            String newName;
            // Avoid repeating a name within one batch while unused names remain
            do {
                newName = (String) ListUtils.random(arrayList, RandomSource.Default);
            } while (usedNames.contains(newName) && usedNames.size() < new LinkedHashSet(arrayList).size());

            usedNames.add(newName);

            NumberProgression range = (NumberRange) ListUtils.random(amountRanges, RandomSource.Default);
            int amount = RandomSource.Default.nextInt(range.first, range.last + 1);
            // Most of the time round the amount to a "neat" value
            if (RandomSource.Default.nextIntUntil(10) < 6) {
                int step = (amount > 2000) ? 100 : 50;
                amount = ((amount + step / 2) / step) * step;
            }

            String message = (String) ListUtils.random(messages, RandomSource.Default);
            String time = (String) ListUtils.random(timeLabels, RandomSource.Default);

            ViewGroup notificationsView = this.notificationsContainer;
            Intrinsics.checkNotNull(notificationsView);

            Context context = this.activity;
            LayoutInflater inflater = LayoutInflater.from(context);
            View item = inflater.inflate(R.layout.item_fake_activity_row, notificationsView, false);

            Character avatar = CharSequenceUtils.firstOrNull(StringTextUtils.trim(newName).toString());
            String avatarText;
            if (avatar == null || (avatarText = Character.valueOf(Character.toUpperCase(avatar.charValue())).toString()) == null) {
                avatarText = "?";
            }

            ((TextView) item.findViewById(R.id.tvFakeAvatar)).setText(avatarText);
            ((TextView) item.findViewById(R.id.tvFakeName)).setText(newName);
            ((TextView) item.findViewById(R.id.tvFakeMessage)).setText(message);

            String formattedAmount;
            if (mode == 1) {
                formattedAmount = String.format("%,d", Arrays.copyOf(new Object[]{amount}, 1));
                Intrinsics.checkNotNullExpressionValue(formattedAmount, "format(format, *args)");
                formattedAmount = "+₹" + formattedAmount;
            } else {
                formattedAmount = String.format("%,d", Arrays.copyOf(new Object[]{amount}, 1));
                Intrinsics.checkNotNullExpressionValue(formattedAmount, "format(format, *args)");
                formattedAmount = "₹" + formattedAmount;
            }

            ((TextView) item.findViewById(R.id.tvFakeAmount)).setText(formattedAmount);
            ((TextView) item.findViewById(R.id.tvFakeTime)).setText(time);

            item.setAlpha(0.0f);
            item.setTranslationY((int) (12 * context.getResources().getDisplayMetrics().density));

            container.addView(item);

            item.animate()
                    .alpha(1.0f)
                    .translationY(0.0f)
                    .setStartDelay((long) (i * RandomSource.Default.nextInt(120, 200)))
                    .setDuration(350L)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }

        ActionRunnable rotation = new ActionRunnable(12, this);
        rotationTask = rotation;
        handler.postDelayed(rotation, RandomSource.Default.nextLong(3500L, 7000L));
    }

    public final void clearNotifications() {
        if (!isActive() || displayedNames.isEmpty()) return;

        ViewGroup notificationsView = this.notificationsContainer;
        if (notificationsView == null) return;

        int childCount = notificationsView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = notificationsView.getChildAt(i);
                if (child != null) {
                    ViewPropertyAnimator animator = child.animate();
                    if (animator != null) {
                        ViewPropertyAnimator alpha = animator.alpha(0.0f);
                        if (alpha != null) {
                            ViewPropertyAnimator translation = alpha.translationY(-(float) (int) (10 * this.activity.getResources().getDisplayMetrics().density));
                            if (translation != null) {
                                ViewPropertyAnimator duration = translation.setDuration(250L);
                                if (duration != null) {
                                    duration.start();
                                }
                            }
                        }
                    }
                }
            }
            handler.postDelayed(new PairedRunnable(this, 3, notificationsView), 300L);
        } else {
            addNotifications();
        }
    }

    public final void updateLiveCount() {
        if (!isActive()) return;

        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);

        // Base count depends on the time of day
        int baseCount = (hour < 10) ? RandomSource.Default.nextInt(2100, 3400) :
                (hour < 14) ? RandomSource.Default.nextInt(4500, 7200) :
                        (hour < 18) ? RandomSource.Default.nextInt(5800, 9400) :
                                (hour < 22) ? RandomSource.Default.nextInt(8200, 12600) :
                                        RandomSource.Default.nextInt(3200, 5800);

        int fluctuation = RandomSource.Default.nextInt(-200, 200);
        int total = Math.max(500, baseCount + fluctuation);

        String formattedTotal = String.format("%,d", Arrays.copyOf(new Object[]{total}, 1));
        Intrinsics.checkNotNullExpressionValue(formattedTotal, "format(format, *args)");

        int actionResId = (mode == 1) ?
                R.string.fake_feed_depositing : R.string.fake_feed_withdrawing;
        String actionText = this.activity.getString(actionResId);
        Intrinsics.checkNotNullExpressionValue(actionText, "if (mode == Mode.DEPOSIT…ed_withdrawing)\n        }");

        TextView countView = this.liveCountView;
        if (countView != null) {
            countView.setText(this.activity.getString(R.string.fake_feed_live_count, formattedTotal, actionText));
        }

        TaskRunnable task = new TaskRunnable(11, this);
        liveCountTask = task;
        handler.postDelayed(task, RandomSource.Default.nextLong(8000L, 14000L));
    }

    public final void stop() {
        running = false;

        ActionRunnable rotation = rotationTask;
        if (rotation != null) {
            handler.removeCallbacks(rotation);
        }

        TaskRunnable liveCount = liveCountTask;
        if (liveCount != null) {
            handler.removeCallbacks(liveCount);
        }

        rotationTask = null;
        liveCountTask = null;

        View dot = liveDot;
        if (dot != null) {
            dot.clearAnimation();
        }

        handler.removeCallbacksAndMessages(null);
    }

    public final void bindViews(View root) {
        notificationsContainer = (LinearLayout) root.findViewById(R.id.notificationsContainer);
        liveCountView = (TextView) root.findViewById(R.id.tvLiveCount);
        liveDot = root.findViewById(R.id.liveDot);
    }

    public final void start() {
        if (running) return;

        LinearLayout container = notificationsContainer;
        if (container == null || (container.getParent() == null && liveCountView == null)) return;

        running = true;

        View dot = liveDot;
        if (dot != null) {
            dot.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.pulse_live_dot));
        }

        updateLiveCount();
        CoroutineLauncher.launch(ResultKt.lifecycleScope(lifecycleOwner), CoroutineDispatchers.background, new RandomNameFetcher(this, null), 2);
    }
}
