// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.camera;

import java.util.Objects;

/** Where the camera draws its watermark. */
public class CameraWatermarkSettings {
    /**
     * This stub has no getters, so the flags show only in equals and toString; the SDK class has a
     * getter for each.
     */
    private Boolean videoEnabled;
    private Boolean photoEnabled;
    private Boolean liveViewEnabled;

    public CameraWatermarkSettings(Boolean videoEnabled, Boolean photoEnabled, Boolean liveViewEnabled) {
        this.videoEnabled = videoEnabled;
        this.photoEnabled = photoEnabled;
        this.liveViewEnabled = liveViewEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CameraWatermarkSettings)) return false;
        CameraWatermarkSettings that = (CameraWatermarkSettings) o;
        return Objects.equals(videoEnabled, that.videoEnabled)
                && Objects.equals(photoEnabled, that.photoEnabled)
                && Objects.equals(liveViewEnabled, that.liveViewEnabled);
    }

    @Override
    public int hashCode() {
        return Objects.hash(videoEnabled, photoEnabled, liveViewEnabled);
    }

    @Override
    public String toString() {
        return "CameraWatermarkSettings{"
                + "videoEnabled=" + videoEnabled
                + ", photoEnabled=" + photoEnabled
                + ", liveViewEnabled=" + liveViewEnabled
                + "}";
    }
}
