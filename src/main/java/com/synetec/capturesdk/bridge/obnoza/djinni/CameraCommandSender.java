/*
 * Declares the camera command surface and a Java proxy that forwards each call to a native object
 * identified by a handle. Each method of CppProxy passes the stored handle and the caller's
 * arguments, unchanged, to a matching private native method. No value is checked, cached or
 * converted on the Java side. Setters and actions return void and hand over a completion listener
 * that may be null, so any outcome reaches the caller only if native code invokes that listener.
 * Queries such as the support flags, the stream source range and the pitch limits return their
 * value directly from the native call, and the native handle is released at most once.
 */
package com.synetec.capturesdk.bridge.obnoza.djinni;

import com.synetec.capturesdk.bridge.utils.djinni.BoolListener;
import com.synetec.capturesdk.bridge.utils.djinni.CompletionWithErrorListener;
import com.synetec.capturesdk.bridge.utils.djinni.IntegerListener;
import com.synetec.capturesdk.djinni.ExposureCompensation;
import com.synetec.capturesdk.djinni.VideoStreamSourceType;
import com.synetec.capturesdk.djinni.WhiteBalanceMode;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/** The container for a camera command sender closure. */
public interface CameraCommandSender {
    /**
     * The result is annotated as never null, and its element type is the same
     * VideoStreamSourceType that setVideoStreamSource accepts; nothing in the proxy checks a
     * requested source against this list.
     */
    @Nonnull
    public ArrayList<VideoStreamSourceType> getVideoStreamSourceRange();

    /**
     * Every setter below has the same shape: a required value plus a completion that may be null.
     * A null completion is passed to native code like any other argument.
     */
    public void setMediaFileCustomInformation(@Nonnull String commandString,
                                              @CheckForNull CompletionWithErrorListener completion);

    /**
     * CameraMode includes UNKNOWN, and nothing on the Java side stops that value from being sent.
     */
    public void setCameraMode(@Nonnull CameraMode cameraMode,
                              @CheckForNull CompletionWithErrorListener completion);

    public void setShootPhotoMode(@Nonnull ShootPhotoMode shootPhotoMode,
                                  @CheckForNull CompletionWithErrorListener completion);

    public void setFlatMode(@Nonnull FlatCameraMode flatMode,
                            @CheckForNull CompletionWithErrorListener completion);

    public void setPhotoTimeIntervalSettings(@Nonnull PhotoTimeIntervalSettings settings,
                                             @CheckForNull CompletionWithErrorListener completion);

    public void setStorageLocation(@Nonnull StorageLocation location,
                                   @CheckForNull CompletionWithErrorListener completion);

    /**
     * The int is forwarded as is, and no sharpness or contrast range is enforced in Java, so any
     * value, negative ones included, reaches native code.
     */
    public void setSharpness(
        int value, @CheckForNull CompletionWithErrorListener completion);

    public void setContrast(
        int value, @CheckForNull CompletionWithErrorListener completion);

    public void setAntiFlickerFrequency(@Nonnull AntiFlickerFrequency antiFlickerFrequency,
                                        @CheckForNull CompletionWithErrorListener completion);

    public void setExposureCompensation(
        @Nonnull ExposureCompensation exposureCompensation,
        @CheckForNull CompletionWithErrorListener completion);

    public void setExposureMode(@Nonnull ExposureMode exposureMode,
                                @CheckForNull CompletionWithErrorListener completion);

    public void setISO(@Nonnull ISO iso, @CheckForNull CompletionWithErrorListener completion);

    public void setPhotoFileFormat(@Nonnull PhotoFileFormat photoFileFormat,
                                   @CheckForNull CompletionWithErrorListener completion);

    public void setPhotoAspectRatio(@Nonnull PhotoAspectRatio value,
                                    @CheckForNull CompletionWithErrorListener completion);

    public void setDewarpingEnabled(
        boolean enabled, @CheckForNull CompletionWithErrorListener completion);

    /**
     * The focus mode has no return value. It can only come back through the FocusModeListener,
     * with the completion as a second channel, and either may be null.
     */
    public void getFocusMode(@CheckForNull FocusModeListener listener,
                             @CheckForNull CompletionWithErrorListener completion);

    public void setFocusMode(@Nonnull FocusMode focusMode,
                             @CheckForNull CompletionWithErrorListener completion);

    /**
     * Like getFocusMode, this is a read with a void result: the ring value can reach the caller
     * only through the IntegerListener; setFocusRingValue below is the matching write.
     */
    public void getFocusRingValue(@CheckForNull IntegerListener listener,
                                  @CheckForNull CompletionWithErrorListener completion);

    public void setFocusRingValue(
        int focusRingValue, @CheckForNull CompletionWithErrorListener completion);

    public void setWhiteBalanceWithMode(@Nonnull WhiteBalanceMode whiteBalanceMode,
                                        @CheckForNull CompletionWithErrorListener completion);

    public void enableWatermark(
        boolean enable, @CheckForNull CompletionWithErrorListener completion);

    /**
     * The float angle is passed unclamped. getGimbalPitchMinMaxLimits exposes limits, but this
     * call does not consult them, so a caller that wants to stay in range has to compare first.
     */
    public void setCameraPitch(
        float angle, @CheckForNull CompletionWithErrorListener completion);

    /**
     * This pairs by name with isMechanicalShutterSupported, but the proxy forwards it whatever
     * that flag returns, leaving any check to the caller or to native code.
     */
    public void setMechanicalShutterEnabled(
        boolean enabled, @CheckForNull CompletionWithErrorListener completion);

    /**
     * The same applies here with isPitchExtensionSupported: the flag is not read before the
     * command is forwarded.
     */
    public void setPitchRangeExtension(
        boolean enabled, @CheckForNull CompletionWithErrorListener completion);

    public void resetCameraYaw(@CheckForNull CompletionWithErrorListener completion);

    /**
     * The spec arrives through CameraHybridZoomSpecListener.onValueUpdated as a
     * CameraHybridZoomSpec carrying the minimum and maximum hybrid focal lengths, the maximum
     * optical focal length and a step.
     */
    public void getHybridZoomSpecWithCompletion(@CheckForNull CameraHybridZoomSpecListener listener,
                                                @CheckForNull CompletionWithErrorListener completion);

    /**
     * The focal length is not checked against the spec's bounds or snapped to its step here; with
     * a step of 10, for example, 35 is still forwarded as 35.
     */
    public void setHybridZoomFocalLength(int focalLength, @CheckForNull CompletionWithErrorListener completion);

    /**
     * The BoolListener may be null and is forwarded unchanged. Unlike the other calls, there is no
     * completion, so nothing reports back whether the registration took effect.
     */
    public void setGimbalConnectionListener(@CheckForNull BoolListener gimbalConnectionListener);

    /**
     * These support flags are synchronous reads. Each returns the boolean of a fresh native call,
     * with no caching on the Java side, so every call crosses into native code again.
     */
    public boolean isPitchExtensionSupported();

    public boolean isMechanicalShutterSupported();

    public boolean isHybridZoomSupported();

    public boolean isFlatCameraModeSupported();

    public boolean isAdjustableFocalPointSupported();

    /**
     * Start and stop are separate commands, and the Java side keeps no shooting state, so nothing
     * here prevents a stop without a start, or two starts in a row.
     */
    public void startShootPhoto(@CheckForNull CompletionWithErrorListener completion);

    public void stopShootPhoto(@CheckForNull CompletionWithErrorListener completion);

    public void stopRecordVideo(@CheckForNull CompletionWithErrorListener completion);

    /**
     * This takes no target, so the next source is chosen by native code, whereas
     * setVideoStreamSource names one explicitly.
     */
    public void cycleVideoStreamSource(@CheckForNull CompletionWithErrorListener completion);

    public void setVideoStreamSource(@Nonnull VideoStreamSourceType videoStreamSourceType,
                                     @CheckForNull CompletionWithErrorListener completion);

    /**
     * The limits come back as one GimbalPitchMinMax object from a synchronous native call; reading
     * them before setCameraPitch lets a caller keep the angle in range.
     */
    @Nonnull
    public GimbalPitchMinMax getGimbalPitchMinMaxLimits();

    public boolean isInternalStorageSupported();

    /**
     * This is the Java face of a native CameraCommandSender: it owns one non-zero native handle
     * and routes every interface call to native code with it.
     */
    final class CppProxy implements CameraCommandSender {
        /**
         * This is an opaque handle to the native object. It is final and set once in the
         * constructor, so every call on this proxy targets the same native instance.
         */
        private final long nativeRef;
        /**
         * This guards the release: it flips from false to true exactly once, so nativeDestroy runs
         * at most once, however many times or from however many threads the destroy method is
         * called.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * The constructor is private, so only this class or native code through JNI can build a
         * proxy. A zero handle is rejected with a RuntimeException because no native object would
         * back it.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        /**
         * This frees the native object behind the handle. It is reached only through
         * _djinni_private_destroy, so the atomic flag always guards it.
         */
        private native void nativeDestroy(long nativeRef);

        /**
         * getAndSet returns the previous value of the flag, so the first caller sees false and
         * releases the handle, while later callers see true and skip. An explicit destroy followed
         * by finalization therefore releases once, not twice.
         */
        public void _djinni_private_destroy() {
            if (!destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        /**
         * This runs when the garbage collector reclaims the proxy, so a proxy that was never
         * destroyed explicitly still releases its native object. After an explicit destroy the
         * flag makes it a no-op, and super.finalize runs after the release attempt.
         */
        protected void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public ArrayList<VideoStreamSourceType> getVideoStreamSourceRange() {
            // Like the other queries, this returns whatever list the native call produces; the
            // interface promises non-null, but the proxy adds no check of its own.
            return native_getVideoStreamSourceRange(this.nativeRef);
        }
        private native ArrayList<VideoStreamSourceType> native_getVideoStreamSourceRange(long nativeRef);

        @Override
        public void setMediaFileCustomInformation(@Nonnull String commandString,
                                                  @CheckForNull CompletionWithErrorListener completion) {
            // Like each method below, this adds only the handle as the first argument; the string
            // and a possibly null completion pass through untouched.
            native_setMediaFileCustomInformation(this.nativeRef, commandString, completion);
        }
        private native void native_setMediaFileCustomInformation(long nativeRef, String commandString,
                                                                 CompletionWithErrorListener completion);

        @Override
        public void setCameraMode(@Nonnull CameraMode cameraMode,
                                  @CheckForNull CompletionWithErrorListener completion) {
            // Even UNKNOWN is forwarded; selecting a valid mode is left to the caller.
            native_setCameraMode(this.nativeRef, cameraMode, completion);
        }
        private native void native_setCameraMode(long nativeRef, CameraMode cameraMode,
                                                 CompletionWithErrorListener completion);

        @Override
        public void setShootPhotoMode(@Nonnull ShootPhotoMode shootPhotoMode,
                                      @CheckForNull CompletionWithErrorListener completion) {
            native_setShootPhotoMode(this.nativeRef, shootPhotoMode, completion);
        }
        private native void native_setShootPhotoMode(long nativeRef, ShootPhotoMode shootPhotoMode,
                                                     CompletionWithErrorListener completion);

        @Override
        public void setFlatMode(@Nonnull FlatCameraMode flatMode,
                                @CheckForNull CompletionWithErrorListener completion) {
            native_setFlatMode(this.nativeRef, flatMode, completion);
        }
        private native void native_setFlatMode(long nativeRef, FlatCameraMode flatMode,
                                               CompletionWithErrorListener completion);

        @Override
        public void setPhotoTimeIntervalSettings(@Nonnull PhotoTimeIntervalSettings settings,
                                                 @CheckForNull CompletionWithErrorListener completion) {
            native_setPhotoTimeIntervalSettings(this.nativeRef, settings, completion);
        }
        private native void native_setPhotoTimeIntervalSettings(long nativeRef, PhotoTimeIntervalSettings settings,
                                                                CompletionWithErrorListener completion);

        @Override
        public void setStorageLocation(@Nonnull StorageLocation location,
                                       @CheckForNull CompletionWithErrorListener completion) {
            native_setStorageLocation(this.nativeRef, location, completion);
        }
        private native void native_setStorageLocation(long nativeRef, StorageLocation location,
                                                      CompletionWithErrorListener completion);

        @Override
        public void setSharpness(
            int value, @CheckForNull CompletionWithErrorListener completion) {
            // No range check happens here: setSharpness(-5, null), for example, forwards -5 and a
            // null completion.
            native_setSharpness(this.nativeRef, value, completion);
        }
        private native void native_setSharpness(long nativeRef, int value, CompletionWithErrorListener completion);

        @Override
        public void setContrast(
            int value, @CheckForNull CompletionWithErrorListener completion) {
            // Contrast follows the same path as sharpness, with the raw int going straight to
            // native code.
            native_setContrast(this.nativeRef, value, completion);
        }
        private native void native_setContrast(long nativeRef, int value, CompletionWithErrorListener completion);

        @Override
        public void setAntiFlickerFrequency(
            @Nonnull AntiFlickerFrequency antiFlickerFrequency,
            @CheckForNull CompletionWithErrorListener completion) {
            native_setAntiFlickerFrequency(this.nativeRef, antiFlickerFrequency, completion);
        }
        private native void native_setAntiFlickerFrequency(long nativeRef, AntiFlickerFrequency antiFlickerFrequency,
                                                           CompletionWithErrorListener completion);

        @Override
        public void setExposureCompensation(
            @Nonnull ExposureCompensation exposureCompensation,
            @CheckForNull CompletionWithErrorListener completion) {
            native_setExposureCompensation(this.nativeRef, exposureCompensation, completion);
        }
        private native void native_setExposureCompensation(long nativeRef, ExposureCompensation exposureCompensation,
                                                           CompletionWithErrorListener completion);

        @Override
        public void setExposureMode(@Nonnull ExposureMode exposureMode,
                                    @CheckForNull CompletionWithErrorListener completion) {
            native_setExposureMode(this.nativeRef, exposureMode, completion);
        }
        private native void native_setExposureMode(long nativeRef, ExposureMode exposureMode,
                                                   CompletionWithErrorListener completion);

        @Override
        public void setISO(
            @Nonnull ISO iso, @CheckForNull CompletionWithErrorListener completion) {
            // The ISO value crosses as the Java object the caller supplied; this method does no
            // mapping to a number.
            native_setISO(this.nativeRef, iso, completion);
        }
        private native void native_setISO(long nativeRef, ISO iso, CompletionWithErrorListener completion);

        @Override
        public void setPhotoFileFormat(
            @Nonnull PhotoFileFormat photoFileFormat,
            @CheckForNull CompletionWithErrorListener completion) {
            native_setPhotoFileFormat(this.nativeRef, photoFileFormat, completion);
        }
        private native void native_setPhotoFileFormat(long nativeRef, PhotoFileFormat photoFileFormat,
                                                      CompletionWithErrorListener completion);

        @Override
        public void setPhotoAspectRatio(
            @Nonnull PhotoAspectRatio value, @CheckForNull CompletionWithErrorListener completion) {
            native_setPhotoAspectRatio(this.nativeRef, value, completion);
        }
        private native void native_setPhotoAspectRatio(long nativeRef, PhotoAspectRatio value,
                                                       CompletionWithErrorListener completion);

        @Override
        public void setDewarpingEnabled(
            boolean enabled, @CheckForNull CompletionWithErrorListener completion) {
            // The boolean is the whole request, and the proxy keeps no record of the current
            // dewarping state.
            native_setDewarpingEnabled(this.nativeRef, enabled, completion);
        }
        private native void native_setDewarpingEnabled(long nativeRef, boolean enabled,
                                                       CompletionWithErrorListener completion);

        @Override
        public void getFocusMode(@CheckForNull FocusModeListener listener,
                                 @CheckForNull CompletionWithErrorListener completion) {
            // Both arguments go straight to native code. With a null listener, the focus mode has
            // no path back to the caller, because this method returns void.
            native_getFocusMode(this.nativeRef, listener, completion);
        }
        private native void native_getFocusMode(long nativeRef, FocusModeListener listener,
                                                CompletionWithErrorListener completion);

        @Override
        public void setFocusMode(
            @Nonnull FocusMode focusMode, @CheckForNull CompletionWithErrorListener completion) {
            native_setFocusMode(this.nativeRef, focusMode, completion);
        }
        private native void native_setFocusMode(long nativeRef, FocusMode focusMode,
                                                CompletionWithErrorListener completion);

        @Override
        public void getFocusRingValue(@CheckForNull IntegerListener listener,
                                      @CheckForNull CompletionWithErrorListener completion) {
            // The same two-channel read applies here: the ring value can return only through the
            // IntegerListener.
            native_getFocusRingValue(this.nativeRef, listener, completion);
        }
        private native void native_getFocusRingValue(long nativeRef, IntegerListener listener,
                                                     CompletionWithErrorListener completion);

        @Override
        public void setFocusRingValue(
            int focusRingValue, @CheckForNull CompletionWithErrorListener completion) {
            // The ring position is an unchecked int, so its valid range is enforced, if anywhere,
            // outside this proxy.
            native_setFocusRingValue(this.nativeRef, focusRingValue, completion);
        }
        private native void native_setFocusRingValue(long nativeRef, int focusRingValue,
                                                     CompletionWithErrorListener completion);

        @Override
        public void setWhiteBalanceWithMode(
            @Nonnull WhiteBalanceMode whiteBalanceMode,
            @CheckForNull CompletionWithErrorListener completion) {
            // The WhiteBalanceMode object is forwarded as given; the proxy does not inspect it.
            native_setWhiteBalanceWithMode(this.nativeRef, whiteBalanceMode, completion);
        }
        private native void native_setWhiteBalanceWithMode(long nativeRef, WhiteBalanceMode whiteBalanceMode,
                                                           CompletionWithErrorListener completion);

        @Override
        public void enableWatermark(
            boolean enable, @CheckForNull CompletionWithErrorListener completion) {
            // Watermarking is toggled by a plain boolean, and no state is cached, so repeated
            // calls with the same value are all forwarded.
            native_enableWatermark(this.nativeRef, enable, completion);
        }
        private native void native_enableWatermark(long nativeRef, boolean enable,
                                                   CompletionWithErrorListener completion);

        @Override
        public void setCameraPitch(
            float angle, @CheckForNull CompletionWithErrorListener completion) {
            native_setCameraPitch(this.nativeRef, angle, completion);
        }
        private native void native_setCameraPitch(long nativeRef, float angle,
                                                  CompletionWithErrorListener completion);

        @Override
        public void setMechanicalShutterEnabled(
            boolean enabled, @CheckForNull CompletionWithErrorListener completion) {
            // This is forwarded even when isMechanicalShutterSupported would return false.
            native_setMechanicalShutterEnabled(this.nativeRef, enabled, completion);
        }
        private native void native_setMechanicalShutterEnabled(long nativeRef, boolean enabled,
                                                               CompletionWithErrorListener completion);

        @Override
        public void setPitchRangeExtension(
            boolean enabled, @CheckForNull CompletionWithErrorListener completion) {
            native_setPitchRangeExtension(this.nativeRef, enabled, completion);
        }
        private native void native_setPitchRangeExtension(long nativeRef, boolean enabled,
                                                          CompletionWithErrorListener completion);

        @Override
        public void resetCameraYaw(@CheckForNull CompletionWithErrorListener completion) {
            // The reset carries no value, so only the handle and the completion cross to native
            // code.
            native_resetCameraYaw(this.nativeRef, completion);
        }
        private native void native_resetCameraYaw(long nativeRef, CompletionWithErrorListener completion);

        @Override
        public void setGimbalConnectionListener(@CheckForNull BoolListener gimbalConnectionListener) {
            // The listener is handed over as is; passing null is allowed by the interface.
            native_setGimbalConnectionListener(this.nativeRef, gimbalConnectionListener);
        }
        private native void native_setGimbalConnectionListener(long nativeRef, BoolListener gimbalConnectionListener);

        @Override
        public void getHybridZoomSpecWithCompletion(@CheckForNull CameraHybridZoomSpecListener listener,
                                                    @CheckForNull CompletionWithErrorListener completion) {
            // The listener parameter is typed as the interface, so either a Java implementation or
            // a CameraHybridZoomSpecListener.CppProxy can be forwarded.
            native_getHybridZoomSpecWithCompletion(this.nativeRef, listener, completion);
        }
        private native void native_getHybridZoomSpecWithCompletion(long nativeRef,
                                                                   CameraHybridZoomSpecListener listener,
                                                                   CompletionWithErrorListener completion);

        @Override
        public void setHybridZoomFocalLength(int focalLength, CompletionWithErrorListener completion) {
            // A null completion is forwarded as is, as on every other method, and the focal length
            // is not compared with any spec.
            native_setHybridZoomFocalLength(this.nativeRef, focalLength, completion);
        }
        private native void native_setHybridZoomFocalLength(long nativeRef, int focalLength,
                                                            CompletionWithErrorListener completion);

        @Override
        public boolean isPitchExtensionSupported() {
            // Each support flag below is read fresh from native code, with nothing cached in the
            // proxy.
            return native_isPitchExtensionSupported(this.nativeRef);
        }
        private native boolean native_isPitchExtensionSupported(long nativeRef);

        @Override
        public boolean isMechanicalShutterSupported() {
            return native_isMechanicalShutterSupported(this.nativeRef);
        }
        private native boolean native_isMechanicalShutterSupported(long nativeRef);

        @Override
        public boolean isHybridZoomSupported() {
            return native_isHybridZoomSupported(this.nativeRef);
        }
        private native boolean native_isHybridZoomSupported(long nativeRef);

        @Override
        public boolean isFlatCameraModeSupported() {
            return native_isFlatCameraModeSupported(this.nativeRef);
        }
        private native boolean native_isFlatCameraModeSupported(long nativeRef);

        @Override
        public boolean isAdjustableFocalPointSupported() {
            return native_isAdjustableFocalPointSupported(this.nativeRef);
        }
        private native boolean native_isAdjustableFocalPointSupported(long nativeRef);

        @Override
        public void startShootPhoto(@CheckForNull CompletionWithErrorListener completion) {
            // Starting a shot only forwards the request; the proxy records nothing that
            // stopShootPhoto could use.
            native_startShootPhoto(this.nativeRef, completion);
        }
        private native void native_startShootPhoto(long nativeRef, CompletionWithErrorListener completion);

        @Override
        public void stopShootPhoto(@CheckForNull CompletionWithErrorListener completion) {
            native_stopShootPhoto(this.nativeRef, completion);
        }
        private native void native_stopShootPhoto(long nativeRef, CompletionWithErrorListener completion);

        @Override
        public void stopRecordVideo(@CheckForNull CompletionWithErrorListener completion) {
            // This forwards a stop command with no recording state held on the Java side.
            native_stopRecordVideo(this.nativeRef, completion);
        }
        private native void native_stopRecordVideo(long nativeRef, CompletionWithErrorListener completion);

        @Override
        public void cycleVideoStreamSource(@CheckForNull CompletionWithErrorListener completion) {
            // Only the completion accompanies the handle; the choice of the next source happens
            // natively.
            native_cycleVideoStreamSource(this.nativeRef, completion);
        }
        private native void native_cycleVideoStreamSource(long nativeRef, CompletionWithErrorListener completion);

        @Override
        public void setVideoStreamSource(
            @Nonnull VideoStreamSourceType videoStreamSourceType, @CheckForNull CompletionWithErrorListener completion) {
            // Membership of the requested source in getVideoStreamSourceRange is not checked
            // before forwarding.
            native_setVideoStreamSource(this.nativeRef, videoStreamSourceType, completion);
        }
        private native void native_setVideoStreamSource(long nativeRef, VideoStreamSourceType videoStreamSourceType,
                                                        CompletionWithErrorListener completion);

        @Override
        @Nonnull
        public GimbalPitchMinMax getGimbalPitchMinMaxLimits() {
            // The @Nonnull is only an annotation here; the value is whatever the native call
            // returns.
            return native_getGimbalPitchMinMaxLimits(this.nativeRef);
        }
        private native GimbalPitchMinMax native_getGimbalPitchMinMaxLimits(long nativeRef);

        @Override
        public boolean isInternalStorageSupported() {
            // Like the other flags, this is answered by native code on every call.
            return native_isInternalStorageSupported(this.nativeRef);
        }
        private native boolean native_isInternalStorageSupported(long nativeRef);
    }
}
