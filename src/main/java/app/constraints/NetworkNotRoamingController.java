/*
 * Applies only to work whose required network type is NOT_ROAMING, and reads the same
 * network-state tracker from Trackers as the other network controllers.
 */
package app.constraints;

import android.content.Context;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import androidx.work.impl.constraints.NetworkState;
import app.trackers.Trackers;
import androidx.work.Logger;
import androidx.work.NetworkType;

/**
 * {@link ConstraintController} for checking for roaming connections.
 */
public class NetworkNotRoamingController extends ConstraintController<NetworkState> {
    private static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(
            Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    boolean isConstrained(NetworkState state) {
        // Only a connection that is not roaming frees the work; a roaming connection, or no
        // connection at all, keeps it constrained.
        return !state.isConnected() || !state.isNotRoaming();
    }
}
