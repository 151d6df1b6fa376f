/*
 * Makes every scroll started through either startScroll overload run for a fixed 1000
 * milliseconds, whatever duration the caller asks for. Each constructor passes its interpolator
 * and flywheel arguments unchanged to Scroller.
 */
package app.transition;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {

    public final int duration;

    public FixedDurationScroller(Context context) {
        super(context);
        duration = 1000;
    }

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
        duration = 1000;
    }

    public FixedDurationScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
        duration = 1000;
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int ignore) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy) {
        // The four-argument form would otherwise use Scroller's default duration, so it is given
        // duration too.
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
