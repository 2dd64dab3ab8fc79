package server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Starts the server stand-in before any test runs and points the app at it (tinkme.baseUrl). */
public class StandInListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        System.setProperty("tinkme.baseUrl", Server.start());
    }
}
