// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.v5.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dji.sdk.keyvalue.key.DJIKey;
import dji.sdk.keyvalue.value.common.EmptyMsg;
import dji.v5.common.callback.CommonCallbacks;

/**
 * The aircraft's keys as an in-memory store: one value per key and component index.
 *
 * <p>Both sides of the link use it: the app's commands (set, action) and the aircraft's own reports
 * (connections, location, battery, ...), which come in through the same {@link #setValue}. The rule:
 * <ul>
 *   <li>A KeyConnection key of any component is the link reporting itself: setting it is always
 *   stored, and reading it is always answered.</li>
 *   <li>Any other set, read with a callback, or action needs the aircraft: while
 *   FlightControllerKey.KeyConnection (main index) is not true, it answers onFailure with an error
 *   saying the aircraft is not connected, and a refused set stores nothing and tells no one. So the
 *   aircraft reports its flight controller connected before it reports anything else.</li>
 *   <li>An accepted set is printed as one line on stdout ("[aircraft] set Key = value"), stored,
 *   answered with onSuccess, then told to the key's listeners (even when the value is unchanged).
 *   An accepted action is printed ("[aircraft] action Key param", no param when it is empty), and
 *   answered with onSuccess and a new result.</li>
 *   <li>getValue(key) without a callback always answers the stored value, null if never set.</li>
 * </ul>
 * Callbacks run on the caller's thread, before the call returns.
 */
public final class KeyManager {
    private static final KeyManager INSTANCE = new KeyManager();

    private final Map<DJIKey<?>, Object> values = new HashMap<>();
    private final List<Registration<?>> registrations = new ArrayList<>();

    private KeyManager() {
    }

    public static KeyManager getInstance() {
        return INSTANCE;
    }

    public <T> void setValue(DJIKey<T> key, T value, CommonCallbacks.CompletionCallback callback) {
        if (!isConnectionKey(key) && !StandInAircraft.isConnected()) {
            if (callback != null) {
                callback.onFailure(StandInAircraft.notConnectedError());
            }
            return;
        }
        StandInAircraft.print("set " + key + " = " + value);
        T oldValue;
        synchronized (this) {
            oldValue = stored(key);
            values.put(key, value);
        }
        if (callback != null) {
            callback.onSuccess();
        }
        for (Registration<T> registration : registrationsOf(key)) {
            registration.listener.onValueChange(oldValue, value);
        }
    }

    /**
     * Tells listener each value set on key from now on; with notifyOnListen it is also told the
     * current value at once, if one has been set. cancelListen(holder) drops it again.
     */
    public <T> void listen(DJIKey<T> key, Object holder, boolean notifyOnListen,
                           CommonCallbacks.KeyListener<T> listener) {
        boolean hasValue;
        T current;
        synchronized (this) {
            registrations.add(new Registration<>(key, holder, listener));
            hasValue = values.containsKey(key);
            current = stored(key);
        }
        if (notifyOnListen && hasValue) {
            listener.onValueChange(null, current);
        }
    }

    /** Drops every listener registered with holder. */
    public synchronized void cancelListen(Object holder) {
        registrations.removeIf(registration -> registration.holder == holder);
    }

    /** Drops this one listener, whatever its key and holder. */
    public synchronized void cancelListen(CommonCallbacks.KeyListener<?> listener) {
        registrations.removeIf(registration -> registration.listener == listener);
    }

    /** The stored value of key, null if it was never set. */
    public synchronized <T> T getValue(DJIKey<T> key) {
        return stored(key);
    }

    public <T> void getValue(DJIKey<T> key, CommonCallbacks.CompletionCallbackWithParam<T> callback) {
        if (callback == null) {
            return;
        }
        if (!isConnectionKey(key) && !StandInAircraft.isConnected()) {
            callback.onFailure(StandInAircraft.notConnectedError());
            return;
        }
        callback.onSuccess(getValue(key));
    }

    public <P, R> void performAction(DJIKey.ActionKey<P, R> key, P param,
                                     CommonCallbacks.CompletionCallbackWithParam<R> callback) {
        if (!StandInAircraft.isConnected()) {
            if (callback != null) {
                callback.onFailure(StandInAircraft.notConnectedError());
            }
            return;
        }
        boolean noParam = param == null || param instanceof EmptyMsg;
        StandInAircraft.print("action " + key + (noParam ? "" : " " + param));
        if (callback != null) {
            callback.onSuccess(key.createResult());
        }
    }

    public <P, R> void performAction(DJIKey.ActionKey<P, R> key,
                                     CommonCallbacks.CompletionCallbackWithParam<R> callback) {
        performAction(key, null, callback);
    }

    private static boolean isConnectionKey(DJIKey<?> key) {
        return "KeyConnection".equals(key.getKeyInfo().getKeyName());
    }

    @SuppressWarnings("unchecked")
    private <T> T stored(DJIKey<T> key) {
        return (T) values.get(key);
    }

    /** A snapshot, so listeners may listen or cancel while they are told. */
    @SuppressWarnings("unchecked")
    private synchronized <T> List<Registration<T>> registrationsOf(DJIKey<T> key) {
        List<Registration<T>> found = new ArrayList<>();
        for (Registration<?> registration : registrations) {
            if (registration.key.equals(key)) {
                found.add((Registration<T>) registration);
            }
        }
        return found;
    }

    private static final class Registration<T> {
        final DJIKey<T> key;
        final Object holder;
        final CommonCallbacks.KeyListener<T> listener;

        Registration(DJIKey<T> key, Object holder, CommonCallbacks.KeyListener<T> listener) {
            this.key = key;
            this.holder = holder;
            this.listener = listener;
        }
    }
}
