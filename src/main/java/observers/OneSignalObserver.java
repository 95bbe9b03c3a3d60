package observers;

import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;

/**
 * Logs each change of the device's push subscription.
 */
public class OneSignalObserver implements OSSubscriptionObserver {

    @Override
    public void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges) {
        // Goes through OneSignal's own logger at VERBOSE level, with the changes object's toString
        // as the text. Nothing else reacts to the change.
        OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "onOSSubscriptionChanged with state changes: " + stateChanges.toString());
    }
}
