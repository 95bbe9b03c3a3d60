/*
 * Constraint check for work that requires the battery not to be low, using the tracker that
 * Trackers returns from getBatteryNotLowTracker.
 */
package app.constraints;

import android.content.Context;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import app.trackers.Trackers;

public class BatteryNotLowController extends ConstraintController<Boolean> {
    public BatteryNotLowController(
            Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getBatteryNotLowTracker());
    }

    @Override
    boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiresBatteryNotLow();
    }

    @Override
    boolean isConstrained(Boolean value) {
        // Constrained exactly when the tracked value is false; a null value would throw on
        // unboxing.
        return !value;
    }
}
