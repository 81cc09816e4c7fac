package com.telvotia.gpscameralocation;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: `mvn test-compile exec:exec@start [-Dapp.args="LAT LON"]` runs ScreenDump under
 * Robolectric, the app's host. The optional LAT LON is the device's location fix.
 *
 * Robolectric's main thread is not a daemon and outlives the run, so the run happens in a thread of
 * its own and the JVM ends with System.exit.
 */
public final class AppMain {
    public static void main(String[] args) throws Exception {
        String fix = String.join(" ", args).trim();
        if (!fix.isEmpty()) {
            System.setProperty("app.location", fix);
        }
        AtomicReference<Result> result = new AtomicReference<>();
        Thread runner = new Thread(() -> result.set(new JUnitCore().run(ScreenDump.class)), "app-runner");
        runner.setContextClassLoader(Thread.currentThread().getContextClassLoader());
        runner.start();
        runner.join();
        Result r = result.get();
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
