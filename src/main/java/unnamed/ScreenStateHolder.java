/*
 * Coroutine context element with no data of its own; a single static Key identifies it, so a
 * context holds at most one such element.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class ScreenStateHolder extends AbstractCoroutineContextElement {
  public static final ScreenStateHolder.Key INSTANCE_HOLDER = new ScreenStateHolder.Key();

  public ScreenStateHolder() {
    super(INSTANCE_HOLDER);
  }

  public static final class Key implements CoroutineContext.Key<ScreenStateHolder> {}
}
