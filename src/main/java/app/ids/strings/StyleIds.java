/*
 * Holds the AppCompat dialog theme style id, assigned once at class load.
 */
package app.ids.strings;

import com.tellevex.generic.R;

public final class StyleIds {
    public static final int id;

    static {
        id = R.style.Theme_AppCompat_Dialog;
    }
}
