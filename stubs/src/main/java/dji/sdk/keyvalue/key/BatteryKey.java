// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.key;

/**
 * Keys of the aircraft's batteries. Each battery (LEFT_OR_MAIN, ...) and their AGGREGATION are
 * separate component indexes, with separate values.
 */
public final class BatteryKey {
    private static final String COMPONENT = "BatteryKey";

    public static final DJIKeyInfo<Boolean> KeyConnection = key("KeyConnection");
    public static final DJIKeyInfo<Integer> KeyChargeRemainingInPercent = key("KeyChargeRemainingInPercent");

    private BatteryKey() {
    }

    private static <T> DJIKeyInfo<T> key(String name) {
        return new DJIKeyInfo<>(COMPONENT, name);
    }
}
