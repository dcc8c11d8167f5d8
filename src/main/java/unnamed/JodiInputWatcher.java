package unnamed;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.meldatec.R;
import com.meldatec.ui.JodiBulkActivity;

import java.util.Arrays;
import java.util.Locale;

/**
 * Acts only once the field holds exactly two characters. Entries that don't parse or fall outside
 * 0..99 are rejected, repeats are refused, and new values are appended. The field is cleared in
 * every case.
 */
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
        // A null editable counts as empty text, so it stops at the length check below.
        if (raw == null) {
            raw = "";
        }
        // A jodi is handled as soon as two characters have been typed
        if (raw.length() != 2) {
            return;
        }
        Integer parsed = StringsKt.toIntOrNull(raw);
        // Covers non-numeric input (null) as well as any parsed value outside 0..99.
        if (parsed == null || parsed.intValue() < 0 || parsed.intValue() > 99) {
            JodiBulkActivity jodiBulkActivity = this.activity;
            String string = jodiBulkActivity.getString(R.string.bet_toast_invalid_jodi_range);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.bet_toast_invalid_jodi_range)");
            jodiBulkActivity.showToast(string);
            EditText editText = this.activity.jodiInput;
            if (editText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("jodiInput");
                throw null;
            }
            // Clearing fires this watcher again with empty text, which returns at the length
            // check, so there is no loop.
            editText.getText().clear();
            return;
        }
        JodiBulkActivity jodiBulkActivity2 = this.activity;
        // Pads to two digits so list entries and the duplicate check use one form; parsed 5
        // becomes "05".
        String formattedJodi = String.format(Locale.ROOT, "%02d", Arrays.copyOf(new Object[]{parsed}, 1));
        Intrinsics.checkNotNullExpressionValue(formattedJodi, "format(format, *args)");
        if (jodiBulkActivity2.jodis.contains(formattedJodi)) {
            String string2 = jodiBulkActivity2.getString(R.string.bet_toast_jodi_exists_fmt, formattedJodi);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.bet_t\u2026xists_fmt, formattedJodi)");
            jodiBulkActivity2.showToast(string2);
        } else {
            jodiBulkActivity2.jodis.add(formattedJodi);
            RecyclerView.Adapter adapter = jodiBulkActivity2.jodiAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("jodiAdapter");
                throw null;
            }
            // size() - 1 is the position of the entry just appended.
            adapter.notifyItemInserted(jodiBulkActivity2.jodis.size() - 1);
            EditText editText2 = jodiBulkActivity2.jodiInput;
            if (editText2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("jodiInput");
                throw null;
            }
            editText2.getText().clear();
            // Totals are recomputed only after the list has grown.
            jodiBulkActivity2.updateSummary();
            String string3 = jodiBulkActivity2.getString(R.string.bet_toast_jodi_added_fmt, formattedJodi);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.bet_t\u2026added_fmt, formattedJodi)");
            jodiBulkActivity2.showToast(string3);
            return;
        }
        // Only the duplicate path reaches here; the rejected entry is still cleared from the
        // field.
        EditText editText3 = this.activity.jodiInput;
        if (editText3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("jodiInput");
            throw null;
        }
        editText3.getText().clear();
    }
}
