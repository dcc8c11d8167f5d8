/*
 * Click handler for one digit on a bulk pana screen, chosen by kind: 0 for DoublePanaBulkActivity,
 * any other value for SinglePanaBulkActivity. A click toggles the digit at position in the
 * screen's selected set and removes or adds that digit's panas in the screen's pana list. The list
 * is then sorted, ascending on the double screen and descending on the single screen. Finally the
 * screen's labels, buttons, adapter and totals are refreshed.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meldatec.ui.DoublePanaBulkActivity;
import com.meldatec.ui.SinglePanaBulkActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ViewClickListener implements View.OnClickListener {

    /**
     * 0 selects the double pana screen; every other value selects the single pana screen.
     */
    public final int kind;
    public final ActionHolder target;
    /**
     * The digit, used both as a member of the selected set and as the key into the digit-to-pana
     * map.
     */
    public final int position;

    public ViewClickListener(ActionHolder target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Used when the map has no entry for the digit, so toggling such a digit changes only the
        // selected set.
        List emptyList = java.util.Collections.emptyList();
        switch (kind) {
            case 0:
                {
                    DoublePanaBulkActivity activity = (DoublePanaBulkActivity) target;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Set selectedIds = activity.selectedDigits;
                    // Membership decides the toggle: a selected digit is removed along with every
                    // copy of its panas; an unselected digit is added and its panas appended.
                    boolean contains = selectedIds.contains(position);
                    Map<Integer, List<String>> panaMap = DoublePanaBulkActivity.PANAS_BY_DIGIT;
                    ArrayList selectedNames = activity.panas;
                    if (contains) {
                        selectedIds.remove(position);
                        List<String> list = panaMap.get(position);
                        selectedNames.removeAll(list != null ? list : emptyList);
                    } else {
                        selectedIds.add(position);
                        List<String> list = panaMap.get(position);
                        // Panas already in the list are skipped, so adding a digit never creates a
                        // duplicate. For example, with list [a] and digit panas [a, b], the list
                        // becomes [a, b].
                        for (String item : list != null ? list : emptyList) {
                            if (!selectedNames.contains(item)) {
                                selectedNames.add(item);
                            }
                        }
                    }
                    // Lists with zero or one entry are not sorted; otherwise the strings are put
                    // in natural, ascending order.
                    if (selectedNames.size() > 1) {
                        java.util.Collections.sort(selectedNames);
                    }
                    // The views and the adapter are refreshed only after the set and the list are
                    // final, so they read the new selection.
                    activity.updateSelectedDigits();
                    activity.updateDigitButtons();
                    RecyclerView.Adapter panaAdapter = activity.panaAdapter;
                    // panaAdapter is a lateinit property; if it has not been set yet, this throws
                    // instead of going on.
                    if (panaAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("panaAdapter");
                        throw null;
                    }
                    panaAdapter.notifyDataSetChanged();
                    activity.updateTotals();
                    return;
                }
            default:
                {
                    SinglePanaBulkActivity activity = (SinglePanaBulkActivity) target;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Set selectedIds = activity.getSelectedDigits();
                    boolean contains = selectedIds.contains(position);
                    Map<Integer, List<String>> panaMap = SinglePanaBulkActivity.Companion.getDigitPanaMap();
                    ArrayList selectedNames = activity.getPanas();
                    if (contains) {
                        selectedIds.remove(position);
                        List<String> list = panaMap.get(position);
                        selectedNames.removeAll(list != null ? list : emptyList);
                    } else {
                        selectedIds.add(position);
                        List<String> list = panaMap.get(position);
                        for (String item : list != null ? list : emptyList) {
                            if (!selectedNames.contains(item)) {
                                selectedNames.add(item);
                            }
                        }
                    }
                    if (selectedNames.size() > 1) {
                        // The single pana screen sorts in reverse, the opposite order to the
                        // double pana branch.
                        java.util.Collections.sort(selectedNames, java.util.Collections.reverseOrder());
                    }
                    // Same order as the other branch: update the buttons and the label, then the
                    // adapter, then the rest of the screen.
                    activity.updateDigitButtons();
                    activity.updateSelectedDigitsLabel();
                    RecyclerView.Adapter panaAdapter = activity.panaAdapter;
                    if (panaAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("panaAdapter");
                        throw null;
                    }
                    panaAdapter.notifyDataSetChanged();
                    activity.updateUi();
                    return;
                }
        }
    }
}
