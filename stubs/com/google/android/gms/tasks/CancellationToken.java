// Stands in for Play services' com.google.android.gms.tasks.CancellationToken.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class CancellationToken {
    private boolean cancellationRequested;
    private final List<Runnable> cancelActions = new ArrayList<>();

    CancellationToken() {
    }

    public boolean isCancellationRequested() {
        return cancellationRequested;
    }

    /** Runs the action when the token is cancelled, at once if it already is. */
    public void onCanceledRequested(Runnable action) {
        if (cancellationRequested) {
            action.run();
        } else {
            cancelActions.add(action);
        }
    }

    void cancel() {
        if (cancellationRequested) return;
        cancellationRequested = true;
        for (Runnable action : cancelActions) action.run();
        cancelActions.clear();
    }
}
