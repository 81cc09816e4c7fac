// Stands in for Play services' com.google.android.gms.tasks.CancellationTokenSource.
package com.google.android.gms.tasks;

public class CancellationTokenSource {
    private final CancellationToken token = new CancellationToken();

    public CancellationToken getToken() {
        return token;
    }

    /** Cancels the token for good: work started with it after this ends at once. */
    public void cancel() {
        token.cancel();
    }
}
