// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.v5.common.utils;

import dji.sdk.keyvalue.key.DJIKey;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.manager.KeyManager;
import io.reactivex.rxjava3.core.Observable;

/**
 * RxJava 3 views of KeyManager.
 */
public final class RxUtil {

    private RxUtil() {
    }

    /**
     * The values of key: on subscribe it listens on KeyManager with holder (the current value, if
     * set, comes first), and disposing cancels that listener. Null values are skipped, since RxJava
     * carries none.
     */
    public static <T> Observable<T> addListener(DJIKey<T> key, Object holder) {
        return Observable.create(emitter -> {
            CommonCallbacks.KeyListener<T> listener = (oldValue, newValue) -> {
                if (newValue != null) {
                    emitter.onNext(newValue);
                }
            };
            emitter.setCancellable(() -> KeyManager.getInstance().cancelListen(listener));
            KeyManager.getInstance().listen(key, holder, true, listener);
        });
    }
}
