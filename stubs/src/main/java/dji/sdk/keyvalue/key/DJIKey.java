// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.key;

import java.util.Objects;

import dji.sdk.keyvalue.value.common.ComponentIndexType;

/**
 * A key of one component index; KeyManager keeps one value per key. Two keys are equal when they
 * name the same key at the same index.
 */
public class DJIKey<T> {
    private final DJIKeyInfo<T> keyInfo;
    private final ComponentIndexType componentIndex;

    DJIKey(DJIKeyInfo<T> keyInfo, ComponentIndexType componentIndex) {
        this.keyInfo = keyInfo;
        this.componentIndex = componentIndex;
    }

    public DJIKeyInfo<T> getKeyInfo() {
        return keyInfo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DJIKey)) {
            return false;
        }
        DJIKey<?> key = (DJIKey<?>) other;
        return keyInfo.getComponentName().equals(key.keyInfo.getComponentName())
                && keyInfo.getKeyName().equals(key.keyInfo.getKeyName())
                && componentIndex == key.componentIndex;
    }

    @Override
    public int hashCode() {
        return Objects.hash(keyInfo.getComponentName(), keyInfo.getKeyName(), componentIndex);
    }

    /** e.g. "FlightControllerKey.KeyGoHomeHeight", with "[AGGREGATION]" added off the default index. */
    @Override
    public String toString() {
        return componentIndex == KeyTools.DEFAULT_INDEX ? keyInfo.toString() : keyInfo + "[" + componentIndex + "]";
    }

    /**
     * A key that is performed with a parameter P and answers a result R.
     */
    public static class ActionKey<P, R> extends DJIKey<P> {
        private final DJIActionKeyInfo<P, R> actionKeyInfo;

        ActionKey(DJIActionKeyInfo<P, R> keyInfo, ComponentIndexType componentIndex) {
            super(keyInfo, componentIndex);
            this.actionKeyInfo = keyInfo;
        }

        /** A new result of a performed action of this key. */
        public R createResult() {
            return actionKeyInfo.createResult();
        }
    }
}
