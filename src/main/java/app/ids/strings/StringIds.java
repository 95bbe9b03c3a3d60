/*
 * Holds the signum_ds_model string resource id, assigned once at class load.
 */
package app.ids.strings;

import com.tellevex.generic.R;

public final class StringIds {
    public static final int id;

    static {
        id = R.string.signum_ds_model;
    }
}
