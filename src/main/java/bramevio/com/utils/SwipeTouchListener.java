/*
 * Turns touch events on a view into left and right swipe callbacks. It feeds them to a
 * GestureDetector whose fling handler calls the overridable onSwipeLeft and onSwipeRight hooks.
 */
package bramevio.com.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {
    private final GestureDetector detector;

    public SwipeTouchListener(Context ctx){
        detector = new GestureDetector(ctx, new SwipeGestureListener());
    }

    /**
     * Both hooks do nothing here; subclasses override them to react.
     */
    public void onSwipeLeft() {}

    public void onSwipeRight() {}

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        //region private fields
        private static final int SWIPE_MIN_DISTANCE = 100;
        private static final int SWIPE_MIN_VELOCITY = 100;
        //endregion

        public SwipeGestureListener(){
            super();
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event is what lets the detector go on to report the later fling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float distanceX = e2.getX() - e1.getX();
            float distanceY = e2.getY() - e1.getY();
            // Counts only mostly-horizontal flings over 100 px and 100 px/s, e.g. dx −150, dy 40,
            // vx −300 → onSwipeLeft. Returning false leaves any other fling unconsumed.
            if (Math.abs(distanceX) > Math.abs(distanceY) && Math.abs(distanceX) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_MIN_VELOCITY) {
                if (distanceX > 0) onSwipeRight();
                else onSwipeLeft();
                return true;
            }
            return false;

        }
    }
}
