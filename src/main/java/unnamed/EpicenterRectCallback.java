package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

/** Transition epicenter callback that always reports a fixed rect. */
public final class EpicenterRectCallback extends Transition.EpicenterCallback {
  /**
   * The same Rect instance is returned for every transition, so later changes to it are seen.
   */
  public final Rect epicenterRect;

  public EpicenterRectCallback(Rect epicenterRect) {
    this.epicenterRect = epicenterRect;
  }

  @Override
  public final Rect onGetEpicenter(Transition transition) {
    return epicenterRect;
  }
}
