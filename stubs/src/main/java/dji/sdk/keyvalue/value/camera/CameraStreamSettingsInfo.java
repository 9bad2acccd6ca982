// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.camera;

import java.util.List;
import java.util.Objects;

/** Which camera streams a capture records: the default ones, or the listed sources. */
public class CameraStreamSettingsInfo {
    private Boolean useDefault;
    private List<CameraVideoStreamSourceType> streamSources;

    public CameraStreamSettingsInfo(Boolean useDefault, List<CameraVideoStreamSourceType> streamSources) {
        this.useDefault = useDefault;
        this.streamSources = streamSources;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CameraStreamSettingsInfo)) return false;
        CameraStreamSettingsInfo that = (CameraStreamSettingsInfo) o;
        return Objects.equals(useDefault, that.useDefault)
                && Objects.equals(streamSources, that.streamSources);
    }

    @Override
    public int hashCode() {
        return Objects.hash(useDefault, streamSources);
    }

    @Override
    public String toString() {
        return "CameraStreamSettingsInfo{"
                + "useDefault=" + useDefault
                + ", streamSources=" + streamSources
                + "}";
    }
}
