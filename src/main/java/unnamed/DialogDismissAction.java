/*
 * No-argument callback that dismisses a dialog and then runs an optional follow-up callback.
 */
package unnamed;

import android.app.Dialog;

public final class DialogDismissAction extends LambdaBase implements Function0 {

    public final Dialog dialog;
    public final Function0<Unit> dismissCallback;

    public DialogDismissAction(Dialog dialog, DismissCallback dismissCallback) {
        super(0);
        this.dialog = dialog;
        this.dismissCallback = dismissCallback;
    }

    @Override
    public final Object invoke() {
        dialog.dismiss();
        // The dialog is always dismissed first. The result is Unit when a follow-up callback ran
        // and null when dismissCallback is null.
        Function0<Unit> dismissCallback = this.dismissCallback;
        Unit result;
        if (dismissCallback != null) {
            dismissCallback.invoke();
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        return result;
    }
}
