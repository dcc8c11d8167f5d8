/*
 * Zero-argument function object that calls refresh() on the HalfSangamActivity it holds and
 * returns Unit.
 */
package unnamed;

import com.meldatec.ui.HalfSangamActivity;

public final class HalfSangamHandler extends LambdaBase implements Function0 {
  public final HalfSangamActivity activity;

  public HalfSangamHandler(HalfSangamActivity activity) {
    super(0);
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    this.activity.refresh();
    return Unit.INSTANCE;
  }
}
