/*
 * Calls the activity's updateUi each time an edit of the watched text has finished; the before and
 * during change callbacks are empty, so nothing runs mid-edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.meldatec.ui.SinglePanaBulkActivity;

public final class BulkTextWatcher implements TextWatcher {
    public final SinglePanaBulkActivity activity;

    @Override
    public final void afterTextChanged(Editable editable) {
        activity.updateUi();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public BulkTextWatcher(SinglePanaBulkActivity singlePanaBulkActivity) {
        this.activity = singlePanaBulkActivity;
    }
}
