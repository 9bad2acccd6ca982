/*
 * Defines the callback for 3D locations and CppProxy, which forwards each GeoLocation3D to a
 * native object held by a long reference. Values are @Nonnull by the interface contract. The
 * explicit destroy call and finalize share one atomic guard, so the native object is released a
 * single time.
 */
package com.synetec.capturesdk.bridge.utils.djinni;

import com.synetec.capturesdk.djinni.GeoLocation3D;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

/**
 * Receives 3D locations.
 */
public interface GeoLocation3DListener {
    void onValueUpdated(@Nonnull GeoLocation3D value);

    static final class CppProxy implements GeoLocation3DListener
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // The zero check at construction is what guarantees a nonzero nativeRef for the
            // proxy's lifetime.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            // Whichever of destroy or finalize runs first performs the release, and any later call
            // finds the flag already set.
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        @Override
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void onValueUpdated(GeoLocation3D value)
        {
            // The GeoLocation3D is passed straight through to the native method, with no copy or
            // conversion here.
            native_onValueUpdated(this.nativeRef, value);
        }
        private native void native_onValueUpdated(long _nativeRef, GeoLocation3D value);

        private native void nativeDestroy(long nativeRef);
    }
}
