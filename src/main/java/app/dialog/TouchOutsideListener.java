/*
 * Lets a dialog react to touches that land outside its visible content. Touches inside are left to
 * normal handling; all others are copied and forwarded to the dialog's own touch handling.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class TouchOutsideListener implements View.OnTouchListener {

    private final Dialog dialog;
    private final int contentLeft, contentTop;
    private final int touchSlop;

    public TouchOutsideListener(final Dialog dialog, final Rect contentLeftTop) {
        this.dialog = dialog;
        this.contentLeft = contentLeftTop.left;
        this.contentTop = contentLeftTop.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        final View content = v.findViewById(android.R.id.content);
        // Content bounds in the touched view's coordinates are the constructor offset plus the
        // content's own position. With offset (20, 40), content left 0 and width 300, x counts as
        // inside from 20 up to but not including 320.
        final int left = contentLeft + content.getLeft(),
                right = left + content.getWidth(),
                top = contentTop + content.getTop(),
                bottom = top + content.getHeight();

        final RectF rect = new RectF(left, top, right, bottom);
        if (rect.contains(event.getX(), event.getY())) {
            // Returning false lets the view handle the touch itself.
            return false;
        } else {
            // Touches outside the content are passed to the dialog, a release as ACTION_OUTSIDE
            final MotionEvent newEvent = MotionEvent.obtain(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                newEvent.setAction(MotionEvent.ACTION_OUTSIDE);
            }

            v.performClick();
            return dialog.onTouchEvent(newEvent);
        }
    }

}
