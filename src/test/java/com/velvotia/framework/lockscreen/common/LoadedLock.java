/*
 * Both helpers reach the private static field by name through reflection, so renaming
 * mLockscreenInterface, or a field looked up in get, breaks every test that uses them.
 */
package com.velvotia.framework.lockscreen.common;

import java.lang.reflect.Field;

/**
 * Reaches the lockscreen code that LockscreenSDK loaded. A Robolectric sandbox keeps static state
 * from test to test, so each test starts with forget().
 */
public final class LoadedLock {

    public static void forget() throws Exception {
        field(LockscreenSDK.class, "mLockscreenInterface").set(null, null);
    }

    /** The loaded LockscreenInterface, or its field of that name. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String name) throws Exception {
        Object loaded = field(LockscreenSDK.class, "mLockscreenInterface").get(null);
        // getDeclaredField searches only the loaded object's own class, not its parents; a name
        // given before any load throws NullPointerException, and a wrong type fails only where the
        // caller assigns the result.
        return (T) (name == null ? loaded : field(loaded.getClass(), name).get(loaded));
    }

    private static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        // The fields are private, so access must be opened before get or set.
        field.setAccessible(true);
        return field;
    }
}
