package unnamed;

import com.meldatec.R;
import com.meldatec.ui.JodiActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Runs once addJodiBid has added the jodi: the screen tells that the bid was added. */
public final class JodiActivityAction extends Lambda<Unit> implements Function0<Unit> {
    public final JodiActivity activity;

    public JodiActivityAction(JodiActivity jodiActivity) {
        super(0);
        this.activity = jodiActivity;
    }

    @Override
    public final Unit invoke() {
        activity.showToast(activity.getString(R.string.bid_added));
        return Unit.INSTANCE;
    }
}
