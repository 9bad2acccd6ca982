// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.key;

import dji.sdk.keyvalue.value.common.ComponentIndexType;

/**
 * Makes keys from key infos.
 */
public final class KeyTools {
    /** The index of a key created without one: the main (or only) component. */
    static final ComponentIndexType DEFAULT_INDEX = ComponentIndexType.LEFT_OR_MAIN;

    private KeyTools() {
    }

    public static <T> DJIKey<T> createKey(DJIKeyInfo<T> keyInfo) {
        return createKey(keyInfo, DEFAULT_INDEX);
    }

    public static <T> DJIKey<T> createKey(DJIKeyInfo<T> keyInfo, ComponentIndexType componentIndex) {
        return new DJIKey<>(keyInfo, componentIndex);
    }

    public static <P, R> DJIKey.ActionKey<P, R> createKey(DJIActionKeyInfo<P, R> keyInfo,
                                                         ComponentIndexType componentIndex) {
        return new DJIKey.ActionKey<>(keyInfo, componentIndex);
    }
}
