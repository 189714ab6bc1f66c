package com.melrevex.base;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.security.Permission;

/** Helpers shared by the tests and StartApp. */
public class TestSupport {
    public interface Action {
        void run() throws Exception;
    }

    static class ExitTrapped extends SecurityException {
        final int status;

        ExitTrapped(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    /** Robolectric keeps statics between tests: the facades' singletons are cleared before each test that needs them. */
    public static void resetFacades() throws Exception {
        // Each listed class must declare a static field named mSingleton, or getDeclaredField
        // throws and the test fails before it starts.
        for (Class<?> type : new Class<?>[] {PJYAdManager.class, PJYChannel.class}) {
            Field field = type.getDeclaredField("mSingleton");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs the action with System.exit trapped (needs -Djava.security.manager=allow); answers its exit status, or null. */
    public static Integer exitStatus(Action action) throws Exception {
        // checkPermission allows everything, so the action runs as it would without a manager and
        // only System.exit is stopped.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitTrapped(status);
            }
        });
        try {
            action.run();
            // Null means the action returned without calling exit; any other exception still
            // propagates, after the finally block.
            return null;
        } catch (ExitTrapped e) {
            return e.status;
        } finally {
            // This call succeeds only because checkPermission above also grants
            // setSecurityManager.
            System.setSecurityManager(null);
        }
    }

    /**
     * Routes https://configs.example/ (the review-state config server that PJYTools fetches) to the
     * given local server; other https addresses keep the JDK's handler.
     */
    public static void routeConfigServer(HttpServer server) throws IOException {
        // Set on every call, before the early return, so the handler reads the current server's
        // port each time it opens a connection.
        System.setProperty("config.server.port", String.valueOf(server.getAddress().getPort()));
        // Once per JVM; each Robolectric sandbox has its own statics, so the flag is a System property.
        if (System.getProperty("config.server.routed") != null) return;
        URL jdkHttps = new URL("https://configs.example/");
        // URL.setURLStreamHandlerFactory may be called only once per JVM, and a second call throws
        // an Error, hence the flag. Returning null leaves other protocols on their default
        // handlers.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                if (!"configs.example".equals(url.getHost())) {
                    return new URL(jdkHttps, url.toString()).openConnection();
                }
                return new URL("http", "127.0.0.1", Integer.getInteger("config.server.port"), url.getFile()).openConnection();
            }
        });
        System.setProperty("config.server.routed", "true");
    }
}
