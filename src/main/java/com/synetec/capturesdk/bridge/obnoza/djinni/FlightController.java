/*
 * Commands and observes a flight controller: go-home, takeoff and landing with their
 * cancellations, fail-safe behaviour and go-home height, listener registration for limits, and
 * access to a VirtualStickController. CppProxy implements every method by passing its native
 * handle and the arguments straight to a matching native method, so the Java side holds no state
 * besides that handle. Commands return void and report their outcome only through an optional
 * CompletionWithErrorListener. The handle lives from construction until _djinni_private_destroy or
 * finalization frees it, and no method may be called after that.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import com.synetec.capturesdk.bridge.utils.djinni.BoolListener;
import com.synetec.capturesdk.bridge.utils.djinni.CompletionWithErrorListener;
import com.synetec.capturesdk.bridge.utils.djinni.IntegerListener;
import com.synetec.capturesdk.bridge.utils.djinni.VirtualStickController;
import com.synetec.capturesdk.djinni.ConnectionFailSafeBehavior;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public interface FlightController {

    /**
     * The completion listener may be null. Because the method returns nothing, success or failure
     * can reach the caller only through the listener, if one is given.
     */
    void startGoHomeWithCompletion(@CheckForNull CompletionWithErrorListener  completionListener);

    void cancelGoHomeWithCompletion(@CheckForNull CompletionWithErrorListener  completionListener);

    void setConnectionFailSafeBehavior(@Nonnull ConnectionFailSafeBehavior  connectionFailSafeBehavior, @CheckForNull CompletionWithErrorListener  completionListener);

    /**
     * The height is passed as a double number of meters, while setGoHomeHeightListener reports the
     * height as an int.
     */
    void setGoHomeHeightInMeters(double  actualRTHAltitude, @CheckForNull CompletionWithErrorListener  completionListener);

    /**
     * This and the other set...Listener methods forward exactly the listener they are given, null
     * included, one listener per call.
     */
    void setGoHomeHeightListener(@CheckForNull IntegerListener  listener);

    void setMaxFlightRadiusListener(@CheckForNull IntegerListener  listener);

    void setMaxFlightHeightListener(@CheckForNull IntegerListener  listener);

    void setMaxFlightRadiusLimitationEnabledListener(@CheckForNull BoolListener  listener);

    @CheckForNull
    VirtualStickController virtualStickController();

    void startTakeoffWithCompletion(@CheckForNull CompletionWithErrorListener  completionListener);

    /**
     * A separate native entry from startTakeoffWithCompletion; both take only a completion
     * listener.
     */
    void startPrecisionTakeoffWithCompletion(@CheckForNull CompletionWithErrorListener  completionListener);

    void cancelTakeoffWithCompletion(@CheckForNull CompletionWithErrorListener  completionListener);

    void startLandingWithCompletion(@CheckForNull CompletionWithErrorListener  completionListener);

    void cancelLandingWithCompletion(@CheckForNull CompletionWithErrorListener  completionListener);

    /**
     * Native-backed implementation in which every interface method forwards nativeRef plus its
     * arguments in declared order.
     */
    public final class CppProxy implements FlightController
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * The constructor is private, and a zero handle is rejected with RuntimeException before
         * the field is set.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * Only the first call, whether explicit or from finalize, reaches nativeDestroy. After it
         * nativeRef stays set and no method checks destroyed, so the proxy must not be called
         * again.
         */
        public void _djinni_private_destroy() {
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * Frees the handle at garbage collection if it was not destroyed explicitly;
         * super.finalize runs afterwards.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void startGoHomeWithCompletion(CompletionWithErrorListener  completionListener)
        {
            native_startGoHomeWithCompletion(this.nativeRef, completionListener);
        }
        /**
         * JNI binds native methods by class, name and parameter types, so renaming this method or
         * changing its parameters needs a matching native change; the same holds for every native
         * method here.
         */
        private native void native_startGoHomeWithCompletion(long _nativeRef, CompletionWithErrorListener  completionListener);

        @Override
        public void cancelGoHomeWithCompletion(CompletionWithErrorListener  completionListener)
        {
            native_cancelGoHomeWithCompletion(this.nativeRef, completionListener);
        }
        private native void native_cancelGoHomeWithCompletion(long _nativeRef, CompletionWithErrorListener  completionListener);

        @Override
        public void setConnectionFailSafeBehavior(ConnectionFailSafeBehavior  connectionFailSafeBehavior, CompletionWithErrorListener  completionListener)
        {
            native_setConnectionFailSafeBehavior(this.nativeRef, connectionFailSafeBehavior, completionListener);
        }
        private native void native_setConnectionFailSafeBehavior(long _nativeRef, ConnectionFailSafeBehavior  connectionFailSafeBehavior, CompletionWithErrorListener  completionListener);

        @Override
        public void setGoHomeHeightInMeters(double  actualRTHAltitude, CompletionWithErrorListener  completionListener)
        {
            native_setGoHomeHeightInMeters(this.nativeRef, actualRTHAltitude, completionListener);
        }
        private native void native_setGoHomeHeightInMeters(long _nativeRef, double  actualRTHAltitude, CompletionWithErrorListener  completionListener);

        @Override
        public void setGoHomeHeightListener(IntegerListener  listener)
        {
            native_setGoHomeHeightListener(this.nativeRef, listener);
        }
        private native void native_setGoHomeHeightListener(long _nativeRef, IntegerListener  listener);

        @Override
        public void setMaxFlightRadiusListener(IntegerListener  listener)
        {
            native_setMaxFlightRadiusListener(this.nativeRef, listener);
        }
        private native void native_setMaxFlightRadiusListener(long _nativeRef, IntegerListener  listener);

        @Override
        public void setMaxFlightHeightListener(IntegerListener  listener)
        {
            native_setMaxFlightHeightListener(this.nativeRef, listener);
        }
        private native void native_setMaxFlightHeightListener(long _nativeRef, IntegerListener  listener);

        @Override
        public void setMaxFlightRadiusLimitationEnabledListener(BoolListener  listener)
        {
            native_setMaxFlightRadiusLimitationEnabledListener(this.nativeRef, listener);
        }
        private native void native_setMaxFlightRadiusLimitationEnabledListener(long _nativeRef, BoolListener  listener);

        @Override
        public VirtualStickController virtualStickController()
        {
            // Returns whatever the native call yields, which may be null.
            return native_virtualStickController(this.nativeRef);
        }
        private native VirtualStickController native_virtualStickController(long _nativeRef);

        @Override
        public void startTakeoffWithCompletion(CompletionWithErrorListener  completionListener)
        {
            native_startTakeoffWithCompletion(this.nativeRef, completionListener);
        }
        private native void native_startTakeoffWithCompletion(long _nativeRef, CompletionWithErrorListener  completionListener);

        @Override
        public void startPrecisionTakeoffWithCompletion(CompletionWithErrorListener  completionListener)
        {
            native_startPrecisionTakeoffWithCompletion(this.nativeRef, completionListener);
        }
        private native void native_startPrecisionTakeoffWithCompletion(long _nativeRef, CompletionWithErrorListener  completionListener);

        @Override
        public void cancelTakeoffWithCompletion(CompletionWithErrorListener  completionListener)
        {
            native_cancelTakeoffWithCompletion(this.nativeRef, completionListener);
        }
        private native void native_cancelTakeoffWithCompletion(long _nativeRef, CompletionWithErrorListener  completionListener);

        @Override
        public void startLandingWithCompletion(CompletionWithErrorListener  completionListener)
        {
            native_startLandingWithCompletion(this.nativeRef, completionListener);
        }
        private native void native_startLandingWithCompletion(long _nativeRef, CompletionWithErrorListener  completionListener);

        @Override
        public void cancelLandingWithCompletion(CompletionWithErrorListener  completionListener)
        {
            native_cancelLandingWithCompletion(this.nativeRef, completionListener);
        }
        private native void native_cancelLandingWithCompletion(long _nativeRef, CompletionWithErrorListener  completionListener);

        /**
         * Releases the native object behind nativeRef; in this class it is called only from
         * _djinni_private_destroy.
         */
        private native void nativeDestroy(long nativeRef);
    }
}
