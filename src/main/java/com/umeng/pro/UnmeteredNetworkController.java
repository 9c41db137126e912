package com.umeng.pro;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A {@link ConstraintController} for tracking the unmetered network constraint.
 */
public class UnmeteredNetworkController extends ConstraintController<ConstraintState> {

    /**
     * @param context The application {@link Context}
     */
    public UnmeteredNetworkController(@NonNull Context context, @NonNull TaskExecutor2 taskExecutor) {
        // Built on the network state tracker that ConstraintTrackerHolder returns for this context
        // and executor.
        super(ConstraintTrackerHolder.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean a(@NonNull WorkSpec workSpec) {
        return workSpec.j.b() == androidx.work.j.UNMETERED;
    }

    /**
     * A disconnected state is constrained regardless of the metered flag.
     */
    @Override
    boolean b(@NonNull ConstraintState state) {
        // Constrained while not connected or while the network is metered.
        return !state.isConnected() || state.isMetered();
    }
}
