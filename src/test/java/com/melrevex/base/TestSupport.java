package com.melrevex.base;

import java.lang.reflect.Field;

/** Robolectric keeps statics between tests: the facades' singletons are cleared before each test that needs them. */
public class TestSupport {
    public static void resetFacades() throws Exception {
        for (Class<?> type : new Class<?>[] {PJYAdManager.class, PJYChannel.class}) {
            Field field = type.getDeclaredField("mSingleton");
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
