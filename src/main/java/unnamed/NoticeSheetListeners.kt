package unnamed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Opens FairPlayMessages' notice sheet fully expanded. */
class BottomSheetShowListener(private val dialog: BottomSheetDialog) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface) {
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

/** A click chosen by kind; kind 17 is the notice sheet's OK, which closes the dialog. */
class IndexedClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 17) (target as Dialog).dismiss()
    }
}

/** The notice sheet's contact button: closes the sheet and dials the support phone (kind 0). */
class ContactClickListener(private val context: Context, private val dialog: Dialog, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        if (kind == 0) CoroutineScope(Dispatchers.IO).launch { dialContactPhone(context) }
    }
}
