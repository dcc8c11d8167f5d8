/*
 * Smooth scroller for a CarouselLayoutManager that takes its scroll direction from the layout
 * manager. For each target view it measures how far the layout manager's value f lies from what L0
 * returns for that view's position and J0's result. Which of the two distance methods reports this
 * depends on O0(), and both report zero while a_9 is null.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSmoothScroller extends androidx.recyclerview.widget.o {
    public final CarouselLayoutManager layoutManager;

    // Horizontal distance that moves the view's position to its target scroll offset
    @Override
    public final int f(View view, int i) {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        // g tests O0() the other way round, so for any given state at most one of f and g returns
        // a nonzero distance.
        if (carouselLayoutManager.a_9 == null || !carouselLayoutManager.O0()) {
            return 0;
        }
        int position = RecyclerView.m.G(view);
        float targetOffset = carouselLayoutManager.L0(position, carouselLayoutManager.J0(position));
        // The float difference is truncated toward zero, so 120.0 minus 37.6 yields 82.
        return (int) (carouselLayoutManager.f - targetOffset);
    }

    // Vertical distance that moves the view's position to its target scroll offset
    @Override
    public final int g(View view, int i) {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        if (carouselLayoutManager.a_9 == null || carouselLayoutManager.O0()) {
            return 0;
        }
        int position = RecyclerView.m.G(view);
        float targetOffset = carouselLayoutManager.L0(position, carouselLayoutManager.J0(position));
        return (int) (carouselLayoutManager.f - targetOffset);
    }

    public CarouselSmoothScroller(CarouselLayoutManager carouselLayoutManager, Context context) {
        super(context);
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final PointF a(int i) {
        return this.layoutManager.a(i);
    }
}
