/*
 * Holds the usb drawable resource id, assigned once at class load.
 */
package app.ids.drawables;

import com.tellevex.generic.R;

public final class DrawableIds {
    public static final int id;

    static {
        id = R.drawable.usb;
    }
}
