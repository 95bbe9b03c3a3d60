/*
 * Gives one shared place to get each tracker. Three trackers are handed through from
 * androidx.work's own Trackers, and the device-idle one is made here. Both sets are built once, on
 * the first getInstance call.
 */
package app.trackers;

import android.content.Context;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * The constraint trackers: androidx.work's, and the device-idle one that it lacks.
 */
public class Trackers {
    private static Trackers instance;

    private final androidx.work.impl.constraints.trackers.Trackers workTrackers;
    private final DeviceIdleTracker deviceIdleTracker;

    private Trackers(Context context, TaskExecutor taskExecutor) {
        workTrackers = androidx.work.impl.constraints.trackers.Trackers.getInstance(context, taskExecutor);
        // The idle tracker gets the application context, so the process-wide instance does not
        // keep an activity alive.
        deviceIdleTracker = new DeviceIdleTracker(context.getApplicationContext(), taskExecutor);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. The first call's
     * context and executor win, and later ones are ignored.
     */
    public static synchronized Trackers getInstance(Context context, TaskExecutor taskExecutor) {
        if (instance == null) {
            instance = new Trackers(context, taskExecutor);
        }
        return instance;
    }

    public ConstraintTracker<Boolean> getBatteryNotLowTracker() {
        return workTrackers.getBatteryNotLowTracker();
    }

    public ConstraintTracker<NetworkState> getNetworkStateTracker() {
        return workTrackers.getNetworkStateTracker();
    }

    public ConstraintTracker<Boolean> getStorageNotLowTracker() {
        return workTrackers.getStorageNotLowTracker();
    }

    public ConstraintTracker<Boolean> getDeviceIdleTracker() {
        return deviceIdleTracker;
    }
}
