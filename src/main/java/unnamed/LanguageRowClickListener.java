package unnamed;

import android.view.View;

import com.meldatec.ui.LanguageSelectActivity;

/**
 * A row click that hands the row's value to its adapter. The kind tells which adapter the target
 * is: 3 is LanguageSelectActivity's language list, whose value is the row's language code.
 */
public final class LanguageRowClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object value;

    public LanguageRowClickListener(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3:
                ((LanguageSelectActivity.LanguageAdapter) target).onSelect.invoke((String) value);
                break;
            default:
                break;
        }
    }
}
