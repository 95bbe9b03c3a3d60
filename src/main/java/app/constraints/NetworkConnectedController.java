/*
 * Applies only to work whose required network type is exactly CONNECTED, and reads the
 * network-state tracker from Trackers.
 */
package app.constraints;

import android.content.Context;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.impl.constraints.NetworkState;
import app.trackers.Trackers;
import androidx.work.NetworkType;

/**
 * {@link ConstraintController} for checking for all connections.
 */
public class NetworkConnectedController extends ConstraintController<NetworkState> {

    public NetworkConnectedController(
            Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    @Override
    boolean isConstrained(NetworkState value) {
        // Both flags must be true for the work to run; for example, a network that is connected
        // but not validated still counts as constrained.
        return !value.isConnected() || !value.isValidated();
    }
}
