/*
 * Picks a free loopback port before the run and publishes its address as the system property
 * tinkme.baseUrl.
 */
package server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Before any test runs, reserves a free port of 127.0.0.1 and points the app at it (tinkme.baseUrl), so that the
 * app's Retrofit client, built once, reaches the server stand-in that the tests start there with Server.start().
 */
public class StandInListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws IOException {
        // Port 0 asks the system for any free port; leaving the try closes the socket, which frees
        // that port for Server.start to bind later.
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"))) {
            System.setProperty("tinkme.baseUrl", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
    }
}
