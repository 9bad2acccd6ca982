// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.v5.common.callback;

import dji.v5.common.error.IDJIError;

/**
 * The callback shapes the SDK answers with.
 */
public final class CommonCallbacks {

    private CommonCallbacks() {
    }

    /** Answer of a command that returns nothing. */
    public interface CompletionCallback {
        void onSuccess();

        void onFailure(IDJIError error);
    }

    /** Answer of a command or read that returns a value. */
    public interface CompletionCallbackWithParam<T> {
        void onSuccess(T t);

        void onFailure(IDJIError error);
    }

    /** Answer of a long command that reports its progress before it ends. */
    public interface CompletionCallbackWithProgress<T> {
        void onProgressUpdate(T progress);

        void onSuccess();

        void onFailure(IDJIError error);
    }

    /** Told each new value of a key that KeyManager listens to. */
    public interface KeyListener<T> {
        void onValueChange(T oldValue, T newValue);
    }
}
