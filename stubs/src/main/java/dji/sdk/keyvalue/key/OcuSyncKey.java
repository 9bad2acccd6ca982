// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.key;

/**
 * Keys of an OcuSync radio link.
 */
public final class OcuSyncKey {
    private static final String COMPONENT = "OcuSyncKey";

    public static final DJIKeyInfo<Integer> KeyDownLinkQuality = key("KeyDownLinkQuality");
    public static final DJIKeyInfo<Integer> KeyUpLinkQuality = key("KeyUpLinkQuality");

    private OcuSyncKey() {
    }

    private static <T> DJIKeyInfo<T> key(String name) {
        return new DJIKeyInfo<>(COMPONENT, name);
    }
}
