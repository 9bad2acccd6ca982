/*
 * Declares the Java contract for a waypoint mission operator and a CppProxy implementation backed
 * by a native object. Each proxy method does no work of its own: it passes the stored native
 * handle and its arguments to a matching private native method, so all behaviour, threading and
 * callback delivery live on the native side. Two listener kinds each get add, remove and clear-all
 * calls, and asynchronous operations report back through the CompletionWithErrorListener and
 * DoubleListener objects they are given. The native handle is released at most once, either
 * explicitly or when the proxy is finalized.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import com.synetec.capturesdk.bridge.utils.djinni.CompletionWithErrorListener;
import com.synetec.capturesdk.bridge.utils.djinni.DoubleListener;
import com.synetec.capturesdk.djinni.BridgeMission;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public interface WaypointMissionOperator {

    /**
     * The result is non-null by contract; its content is produced entirely by the native
     * implementation from the mission and path.
     */
    @Nonnull
    String createKMZ(@Nonnull BridgeMission mission, @Nonnull String filePath);

    /**
     * The annotation allows a null listener, so native code receives whatever is passed, null
     * included.
     */
    void addWaypointMissionExecuteStateListener(@CheckForNull WaypointMissionExecuteStateListener listener);

    void removeWaypointMissionExecuteStateListener(@CheckForNull WaypointMissionExecuteStateListener listener);

    /**
     * Drops every execute-state listener in one call, where the remove call takes a single one.
     */
    void clearAllWaypointMissionExecuteStateListener();

    void addWaylineExecutingInfoListener(@CheckForNull WaylineExecutingInfoListener listener);

    void removeWaylineExecutingInfoListener(@CheckForNull WaylineExecutingInfoListener listener);

    void clearAllWaylineExecutingInfoListener();

    /**
     * Both callbacks are nullable; progress arrives as a double through DoubleListener, and
     * completion through the CompletionWithErrorListener.
     */
    void pushKMZFileToAircraft(@Nonnull String filePath, @CheckForNull DoubleListener progressListener, @CheckForNull CompletionWithErrorListener completionListener);

    /**
     * Takes two independent nullable CompletionWithErrorListener callbacks that native code
     * invokes separately.
     */
    void startMission(@Nonnull String fileName, @CheckForNull CompletionWithErrorListener completionListener, @CheckForNull CompletionWithErrorListener missionFinishedListener);

    /**
     * The list is non-null but may be empty.
     */
    @Nonnull
    ArrayList<Integer> getAvailableWaylineIds(@Nonnull String fileName);

    /**
     * Behaves like startMission with an extra int id passed unchanged to native code.
     */
    void startMissionByWaylineId(@Nonnull String fileName, int id, @CheckForNull CompletionWithErrorListener completionListener, @CheckForNull CompletionWithErrorListener missionFinishedListener);

    void pauseMission(@CheckForNull CompletionWithErrorListener completionListener);

    void resumeMission(@CheckForNull CompletionWithErrorListener completionListener);

    /**
     * Unlike pauseMission and resumeMission, this call takes the file name as well as the
     * listener.
     */
    void stopMission(@Nonnull String fileName, @CheckForNull CompletionWithErrorListener completionListener);

    @CheckForNull
    WaypointMissionExecuteState getCurrentExecuteState();

    /**
     * Wraps a native object through a long handle; every interface method forwards to a private
     * native method with that handle as its first argument.
     */
    final class CppProxy implements WaypointMissionOperator {
        /**
         * Opaque native handle; the constructor rejects zero, so a constructed proxy never holds
         * zero.
         */
        private final long nativeRef;
        /**
         * Guards release so that nativeDestroy runs at most once across explicit destruction and
         * finalization, even from different threads.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so no outside Java code can call it directly; a zero handle throws
         * RuntimeException before the field is assigned.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0L)
                throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        /**
         * getAndSet swaps atomically and returns the previous value, so of two racing calls only
         * the one that sees false reaches nativeDestroy; an explicit call followed by finalize
         * therefore releases exactly once.
         */
        public void _djinni_private_destroy() {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed)
                nativeDestroy(this.nativeRef);
        }

        /**
         * Releases the native object when a proxy that was never destroyed explicitly is garbage
         * collected; otherwise the flag makes this a no-op.
         */
        protected void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        /**
         * None of the forwarding methods check destroyed, so calls made after
         * _djinni_private_destroy still pass the same handle to native code; callers must stop
         * using a proxy once it is destroyed.
         */
        @Override
        public String createKMZ(BridgeMission mission, String filePath) {
            return native_createKMZ(this.nativeRef, mission, filePath);
        }

        private native String native_createKMZ(long _nativeRef, BridgeMission mission, String filePath);

        @Override
        public void addWaypointMissionExecuteStateListener(WaypointMissionExecuteStateListener listener) {
            native_addWaypointMissionExecuteStateListener(this.nativeRef, listener);
        }

        private native void native_addWaypointMissionExecuteStateListener(long _nativeRef, WaypointMissionExecuteStateListener listener);

        @Override
        public void removeWaypointMissionExecuteStateListener(WaypointMissionExecuteStateListener listener) {
            native_removeWaypointMissionExecuteStateListener(this.nativeRef, listener);
        }

        private native void native_removeWaypointMissionExecuteStateListener(long _nativeRef, WaypointMissionExecuteStateListener listener);

        @Override
        public void clearAllWaypointMissionExecuteStateListener() {
            native_clearAllWaypointMissionExecuteStateListener(this.nativeRef);
        }

        private native void native_clearAllWaypointMissionExecuteStateListener(long _nativeRef);

        @Override
        public void addWaylineExecutingInfoListener(WaylineExecutingInfoListener listener) {
            native_addWaylineExecutingInfoListener(this.nativeRef, listener);
        }

        private native void native_addWaylineExecutingInfoListener(long _nativeRef, WaylineExecutingInfoListener listener);

        @Override
        public void removeWaylineExecutingInfoListener(WaylineExecutingInfoListener listener) {
            native_removeWaylineExecutingInfoListener(this.nativeRef, listener);
        }

        private native void native_removeWaylineExecutingInfoListener(long _nativeRef, WaylineExecutingInfoListener listener);

        @Override
        public void clearAllWaylineExecutingInfoListener() {
            native_clearAllWaylineExecutingInfoListener(this.nativeRef);
        }

        private native void native_clearAllWaylineExecutingInfoListener(long _nativeRef);

        @Override
        public void pushKMZFileToAircraft(String filePath, DoubleListener progressListener, CompletionWithErrorListener completionListener) {
            native_pushKMZFileToAircraft(this.nativeRef, filePath, progressListener, completionListener);
        }

        private native void native_pushKMZFileToAircraft(long _nativeRef, String filePath, DoubleListener progressListener, CompletionWithErrorListener completionListener);

        @Override
        public void startMission(String fileName, CompletionWithErrorListener completionListener, CompletionWithErrorListener missionFinishedListener) {
            native_startMission(this.nativeRef, fileName, completionListener, missionFinishedListener);
        }

        private native void native_startMission(long _nativeRef, String fileName, CompletionWithErrorListener completionListener, CompletionWithErrorListener missionFinishedListener);

        @Override
        public ArrayList<Integer> getAvailableWaylineIds(String fileName) {
            return native_getAvailableWaylineIds(this.nativeRef, fileName);
        }

        /**
         * Native code must build and return a java.util.ArrayList of boxed Integer values to match
         * this signature.
         */
        private native ArrayList<Integer> native_getAvailableWaylineIds(long _nativeRef, String fileName);

        @Override
        public void startMissionByWaylineId(String fileName, int id, CompletionWithErrorListener completionListener, CompletionWithErrorListener missionFinishedListener) {
            native_startMissionByWaylineId(this.nativeRef, fileName, id, completionListener, missionFinishedListener);
        }

        private native void native_startMissionByWaylineId(long _nativeRef, String fileName, int id, CompletionWithErrorListener completionListener, CompletionWithErrorListener missionFinishedListener);

        @Override
        public void pauseMission(CompletionWithErrorListener completionListener) {
            native_pauseMission(this.nativeRef, completionListener);
        }

        private native void native_pauseMission(long _nativeRef, CompletionWithErrorListener completionListener);

        @Override
        public void resumeMission(CompletionWithErrorListener completionListener) {
            native_resumeMission(this.nativeRef, completionListener);
        }

        private native void native_resumeMission(long _nativeRef, CompletionWithErrorListener completionListener);

        @Override
        public void stopMission(String fileName, CompletionWithErrorListener completionListener) {
            native_stopMission(this.nativeRef, fileName, completionListener);
        }

        private native void native_stopMission(long _nativeRef, String fileName, CompletionWithErrorListener completionListener);

        @Override
        public WaypointMissionExecuteState getCurrentExecuteState() {
            return native_getCurrentExecuteState(this.nativeRef);
        }

        private native WaypointMissionExecuteState native_getCurrentExecuteState(long _nativeRef);
    }
}
