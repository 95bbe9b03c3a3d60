package app.constraints;

import android.content.Context;

import app.executor.TaskExecutor;
import app.model.WorkSpec;
import app.network.NetworkState;
import app.trackers.Trackers;
import app.work.NetworkType;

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
        // Being connected is not enough. The network must also be validated, so a connected but
        // unvalidated network still holds the work back.
        return !value.isConnected() || !value.isValidated();
    }
}
