/*
 * Hands out the JVM's single BackendServer, created on the first call; synchronized so that
 * concurrent first calls start only one.
 */
package stubserver;

/**
 * The backend stand-in shared by every test of one JVM: started once on a free loopback port, and the app's
 * one host setting (system property talvero.backend, read by AppConfig) pointed at it before any app starts.
 * Its package is kept out of Robolectric's sandbox class loader (AppTestRunner), so tests and the app's
 * requests see the same server state.
 */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer get() {
        if (server == null) {
            // Port 0 lets the system choose a free port, and the property is set only once the
            // server is running.
            server = BackendServer.start(0);
            System.setProperty("talvero.backend", server.baseUrl());
        }
        return server;
    }
}
