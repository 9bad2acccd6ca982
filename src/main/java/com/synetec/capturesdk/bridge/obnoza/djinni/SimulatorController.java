/*
 * Declares commands to start and stop a simulator, together with a proxy that passes each call and
 * its listener to a native object by handle. startWithLocation takes the starting position, an
 * update rate in hertz and a satellite count, the last two as longs. Both methods return void, so
 * success or failure can come back only through the optional completion listener.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import com.synetec.capturesdk.bridge.utils.djinni.CompletionWithErrorListener;
import com.synetec.capturesdk.djinni.GeoLocation2D;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public interface SimulatorController {

    /**
     * Starts simulator with the given initial position, update frequency and number of satellites.
     * @param location The initial position.
     * @param updateFrequencyHz The update frequency in Hertz.
     * @param satelliteCount The number of satellites.
     * @param completionListener The completion listener.
     */
    void startWithLocation(@Nonnull GeoLocation2D location, long updateFrequencyHz, long satelliteCount, @CheckForNull CompletionWithErrorListener completionListener);

    /**
     * Stops simulator.
     * @param completionListener The completion listener.
     */
    void stop(@CheckForNull CompletionWithErrorListener completionListener);

    /**
     * Holds the native handle as a final long fixed at construction. A zero handle is rejected
     * with a RuntimeException before the object exists.
     */
    static final class CppProxy implements SimulatorController
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * Releases the native object at most once: getAndSet returns false only for the first
         * caller, so repeated or concurrent calls and a later finalize do nothing.
         */
        public void _djinni_private_destroy() {
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * Releases the native object when the garbage collector finalizes a proxy that was never
         * destroyed explicitly, then chains to Object.finalize.
         */
        @Override
        protected void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }
        @Override
        public void startWithLocation(GeoLocation2D location, long updateFrequencyHz, long satelliteCount, CompletionWithErrorListener completionListener) {
            // Passes both longs through unchanged. The Java side makes no range check, so a zero
            // or negative frequency or count reaches native code as given.
            native_startWithLocation(this.nativeRef, location, updateFrequencyHz, satelliteCount, completionListener);
        }
        private native void native_startWithLocation(long _nativeRef, GeoLocation2D location, long updateFrequencyHz, long satelliteCount, CompletionWithErrorListener completionListener);

        @Override
        public void stop(CompletionWithErrorListener completionListener) {
            native_stop(this.nativeRef, completionListener);
        }
        private native void native_stop(long _nativeRef, CompletionWithErrorListener completionListener);

        private native void nativeDestroy(long nativeRef);

    }
}
