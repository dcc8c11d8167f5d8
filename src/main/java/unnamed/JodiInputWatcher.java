/*
 * Watches the jodi input of a JodiBulkActivity and, once exactly two characters are present,
 * either rejects them, reports a duplicate, or appends them to the activity's jodis list. Accepted
 * values are zero-padded to two digits, inserted into the adapter, summarised via updateSummary
 * and announced by toast. The field is cleared on every handled outcome, and that clear fires this
 * watcher again with empty text, which the length check ignores.
 */
package unnamed;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.meldatec.R;
import com.meldatec.ui.JodiBulkActivity;

import java.util.Locale;

public final class JodiInputWatcher implements TextWatcher {
    public final JodiBulkActivity activity;

    public JodiInputWatcher(JodiBulkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String raw;
        if (editable != null) {
            raw = editable.toString();
        } else {
            raw = null;
        }
        if (raw == null) {
            raw = "";
        }
        // A jodi is handled as soon as two characters have been typed
        if (raw.length() != 2) {
            return;
        }
        Integer parsed = StringsKt.toIntOrNull(raw);
        // Non-numeric input such as "ab" gives null, and "-1" parses to -1, so both take this
        // branch; values 0 to 99 pass.
        if (parsed == null || parsed.intValue() < 0 || parsed.intValue() > 99) {
            JodiBulkActivity jodiBulkActivity = this.activity;
            String invalidMessage = jodiBulkActivity.getString(R.string.bet_toast_invalid_jodi_range);
            Intrinsics.checkNotNullExpressionValue(invalidMessage, "getString(R.string.bet_toast_invalid_jodi_range)");
            jodiBulkActivity.showToast(invalidMessage);
            EditText jodiField = this.activity.jodiInput;
            if (jodiField == null) {
                // The lateinit check throws here, so throw null is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("jodiInput");
                throw null;
            }
            jodiField.getText().clear();
            return;
        }
        JodiBulkActivity jodiBulkActivity = this.activity;
        // Pads to two digits with Locale.ROOT so the digits stay ASCII, e.g. 7 becomes "07".
        String formattedJodi = String.format(Locale.ROOT, "%02d", parsed);
        Intrinsics.checkNotNullExpressionValue(formattedJodi, "format(format, *args)");
        // Duplicates are checked on the padded form, so the list holds unique strings.
        if (jodiBulkActivity.jodis.contains(formattedJodi)) {
            String existsMessage = jodiBulkActivity.getString(R.string.bet_toast_jodi_exists_fmt, formattedJodi);
            Intrinsics.checkNotNullExpressionValue(existsMessage, "getString(R.string.bet_t\u2026xists_fmt, formattedJodi)");
            jodiBulkActivity.showToast(existsMessage);
        } else {
            jodiBulkActivity.jodis.add(formattedJodi);
            RecyclerView.Adapter adapter = jodiBulkActivity.jodiAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("jodiAdapter");
                throw null;
            }
            // The new jodi was appended, so it sits at index size - 1; the third entry is position
            // 2.
            adapter.notifyItemInserted(jodiBulkActivity.jodis.size() - 1);
            EditText jodiField = jodiBulkActivity.jodiInput;
            if (jodiField == null) {
                Intrinsics.throwUninitializedPropertyAccessException("jodiInput");
                throw null;
            }
            jodiField.getText().clear();
            jodiBulkActivity.updateSummary();
            String addedMessage = jodiBulkActivity.getString(R.string.bet_toast_jodi_added_fmt, formattedJodi);
            Intrinsics.checkNotNullExpressionValue(addedMessage, "getString(R.string.bet_t\u2026added_fmt, formattedJodi)");
            jodiBulkActivity.showToast(addedMessage);
            return;
        }
        // Only the duplicate path reaches here; the field is cleared after its toast.
        EditText jodiField = this.activity.jodiInput;
        if (jodiField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("jodiInput");
            throw null;
        }
        jodiField.getText().clear();
    }
}
