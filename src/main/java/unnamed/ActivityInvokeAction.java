/*
 * No-argument callback that asks the held activity to refresh and returns Unit, the value a Kotlin
 * function type expects.
 */
package unnamed;

import com.meldatec.ui.HalfSangamActivity;

public final class ActivityInvokeAction extends LambdaBase implements Function0 {

    public final HalfSangamActivity activity;

    public ActivityInvokeAction(HalfSangamActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.refresh();
        return Unit.INSTANCE;
    }
}
