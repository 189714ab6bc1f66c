package com.melrevex.base;

import java.lang.reflect.Field;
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
        for (Class<?> type : new Class<?>[] {PJYAdManager.class, PJYChannel.class}) {
            Field field = type.getDeclaredField("mSingleton");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs the action with System.exit trapped (needs -Djava.security.manager=allow); answers its exit status, or null. */
    public static Integer exitStatus(Action action) throws Exception {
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
            return null;
        } catch (ExitTrapped e) {
            return e.status;
        } finally {
            System.setSecurityManager(null);
        }
    }
}
