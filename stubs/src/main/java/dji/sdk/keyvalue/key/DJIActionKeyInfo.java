// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.key;

import java.util.function.Supplier;

/**
 * Describes a key that is performed rather than set: P is the type of its parameter, R of its
 * result. Creating it gives a DJIKey.ActionKey.
 */
public class DJIActionKeyInfo<P, R> extends DJIKeyInfo<P> {
    private final Supplier<R> resultFactory;

    /** resultFactory makes the result an action of this key answers with. */
    public DJIActionKeyInfo(String componentName, String keyName, Supplier<R> resultFactory) {
        super(componentName, keyName);
        this.resultFactory = resultFactory;
    }

    /** A new result of a performed action of this key. */
    public R createResult() {
        return resultFactory.get();
    }
}
