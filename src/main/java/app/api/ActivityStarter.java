/*
 * Deferred action that launches an intent from an activity for a result, tagged with the request
 * code the activity later gets back.
 */
package app.api;

import android.app.Activity;
import android.content.Intent;

final class ActivityStarter extends DeferredAction {

    final Intent intent;
    final Activity activity;
    final int requestCode;

    ActivityStarter(Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void execute() {
        // A null intent makes execute do nothing.
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
