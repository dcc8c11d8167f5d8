package unnamed;

import com.meldatec.ui.JodiActivity;

public final class JodiActivityAction extends iy implements pq {
    public final JodiActivity activity;

    public JodiActivityAction(JodiActivity jodiActivity) {
        super(0);
        this.activity = jodiActivity;
    }

    @Override
    public final Object a() {
        int state = JodiActivity.state;
        activity.launchJodiFiresAfterBalanceCheck();
        return in0.a;
    }
}
