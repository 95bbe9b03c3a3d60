/*
 * Checks that TouchOutsideListener leaves a touch inside the dialog's content to the views and
 * cancels the dialog for a touch outside it. A shown dialog is paired with a hand-built 400 x 400
 * window holding a 200 x 100 content view, and ACTION_UP events are then fed to the listener.
 */
package app.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchOutsideListenerTest {

    private static MotionEvent up(float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
    }

    @Test
    public void touchOutsideTheContentReachesTheDialogInsideStaysWithTheViews() {
        Dialog dialog = new Dialog(Robolectric.setupActivity(android.app.Activity.class));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        FrameLayout window = new FrameLayout(dialog.getContext());
        View content = new View(dialog.getContext());
        // Uses the content id, presumably so the listener can find the content inside the window
        // it is given.
        content.setId(android.R.id.content);
        window.addView(content, new FrameLayout.LayoutParams(200, 100));
        // Measures and lays out the window exactly, so the content gets real 200 x 100 bounds at
        // the origin.
        window.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 400, 400);
        TouchOutsideListener listener = new TouchOutsideListener(dialog, new Rect(20, 40, 0, 0));

        // A false return leaves the event to the views, and the dialog stays shown.
        assertFalse(listener.onTouch(window, up(100, 100)));
        assertTrue(dialog.isShowing());

        // (300, 300) lies beyond the 200 x 100 content on both axes, so the listener consumes the
        // event and the dialog is dismissed.
        assertTrue(listener.onTouch(window, up(300, 300)));
        assertFalse(dialog.isShowing());
    }
}
