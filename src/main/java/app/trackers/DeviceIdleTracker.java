/*
 * Supplies androidx.work's constraint machinery with a Boolean that is true while the device is
 * idle. The base class takes its first value from getInitialState and hands each value passed to
 * setState on to its listeners.
 */
package app.trackers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import androidx.work.impl.constraints.trackers.BroadcastReceiverConstraintTracker;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * Tracks whether the device is in idle mode, from PowerManager and its idle-mode broadcast.
 */
public class DeviceIdleTracker extends BroadcastReceiverConstraintTracker<Boolean> {
    private final PowerManager powerManager;

    public DeviceIdleTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    @Override
    public Boolean getInitialState() {
        return powerManager.isDeviceIdleMode();
    }

    @Override
    public IntentFilter getIntentFilter() {
        return new IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
    }

    @Override
    public void onBroadcastReceive(Context context, Intent intent) {
        // The broadcast only signals that the mode changed, so the current mode is read again from
        // PowerManager.
        setState(powerManager.isDeviceIdleMode());
    }
}
