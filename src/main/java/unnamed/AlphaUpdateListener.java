/*
 * Sets the owner's view alpha to each value a ValueAnimator reports; the value is cast to Float,
 * so an animator producing anything else throws on its first frame.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CarouselView owner;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ViewAnimationHolder viewAnimationHolder = this.owner;
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        viewAnimationHolder.view.setAlpha(floatValue);
    }

    public AlphaUpdateListener(CarouselView carouselView) {
        this.owner = carouselView;
    }
}
