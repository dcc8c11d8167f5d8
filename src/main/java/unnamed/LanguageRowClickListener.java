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
            case 0:
                // A pana chip's remove button on the double pana bulk screen.
                ((com.meldatec.ui.DoublePanaBulkActivity.PanaAdapter) target).onRemove.invoke((String) value);
                break;
            case 4: {
                // A bid row's delete on the motor screen; the target is the row's holder.
                com.meldatec.ui.MotorActivity.BidsAdapter adapter = (com.meldatec.ui.MotorActivity.BidsAdapter) value;
                int position = ((androidx.recyclerview.widget.RecyclerView.ViewHolder) target).getAdapterPosition();
                if (position >= 0) {
                    adapter.listener.invoke(((PanaBid) adapter.bids.get(position)).pana);
                }
                break;
            }
            case 7:
                // A pana chip's remove button on the single pana bulk screen.
                ((com.meldatec.ui.SinglePanaBulkActivity.PanaAdapter) target).getOnRemove().invoke((String) value);
                break;
            default:
                break;
        }
    }
}
