// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.camera;

import java.util.Objects;

/** White balance mode with its colour temperature. */
public class CameraWhiteBalanceInfo {
    private CameraWhiteBalanceMode whiteBalanceMode;
    /**
     * This stub has no getter for colorTemperature, so it shows only in equals and toString; the
     * SDK class offers getColorTemperature.
     */
    private Integer colorTemperature;

    public CameraWhiteBalanceInfo(CameraWhiteBalanceMode whiteBalanceMode, Integer colorTemperature) {
        this.whiteBalanceMode = whiteBalanceMode;
        this.colorTemperature = colorTemperature;
    }

    public CameraWhiteBalanceMode getWhiteBalanceMode() {
        return whiteBalanceMode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CameraWhiteBalanceInfo)) return false;
        CameraWhiteBalanceInfo that = (CameraWhiteBalanceInfo) o;
        return Objects.equals(whiteBalanceMode, that.whiteBalanceMode)
                && Objects.equals(colorTemperature, that.colorTemperature);
    }

    @Override
    public int hashCode() {
        return Objects.hash(whiteBalanceMode, colorTemperature);
    }

    @Override
    public String toString() {
        return "CameraWhiteBalanceInfo{"
                + "whiteBalanceMode=" + whiteBalanceMode
                + ", colorTemperature=" + colorTemperature
                + "}";
    }
}
