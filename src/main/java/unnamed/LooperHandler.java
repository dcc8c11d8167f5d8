package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Message handler that delivers callbacks on the given looper. */
public final class LooperHandler extends Handler {
   /**
    * Messages are dispatched on the thread that owns the given looper.
    */
   public LooperHandler(Looper looper) {
    super(looper);
  }
}
