// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.key;

/**
 * Describes one key of a component, e.g. FlightControllerKey.KeyGoHomeHeight; T is the type of its
 * value. KeyTools.createKey (or the dji.v5.et create extension) makes the DJIKey of one component
 * index from it.
 */
public class DJIKeyInfo<T> {
    private final String componentName;
    private final String keyName;

    public DJIKeyInfo(String componentName, String keyName) {
        this.componentName = componentName;
        this.keyName = keyName;
    }

    /** The holder class's name, e.g. "FlightControllerKey". */
    public String getComponentName() {
        return componentName;
    }

    /** The key's name, e.g. "KeyGoHomeHeight". */
    public String getKeyName() {
        return keyName;
    }

    @Override
    public String toString() {
        return componentName + "." + keyName;
    }
}
