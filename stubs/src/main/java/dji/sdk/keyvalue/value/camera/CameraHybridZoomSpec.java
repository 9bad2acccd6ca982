// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.camera;

import java.util.Objects;

/** Focal length range of a hybrid zoom lens. */
public class CameraHybridZoomSpec {
    private Integer maxFocalLength;
    private Integer minFocalLength;
    private Integer maxOpticalFocalLength;
    private Integer focalLengthStep;

    public CameraHybridZoomSpec(Integer maxFocalLength, Integer minFocalLength, Integer maxOpticalFocalLength, Integer focalLengthStep) {
        this.maxFocalLength = maxFocalLength;
        this.minFocalLength = minFocalLength;
        this.maxOpticalFocalLength = maxOpticalFocalLength;
        this.focalLengthStep = focalLengthStep;
    }

    public Integer getMaxFocalLength() {
        return maxFocalLength;
    }

    public Integer getMinFocalLength() {
        return minFocalLength;
    }

    public Integer getMaxOpticalFocalLength() {
        return maxOpticalFocalLength;
    }

    public Integer getFocalLengthStep() {
        return focalLengthStep;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CameraHybridZoomSpec)) return false;
        CameraHybridZoomSpec that = (CameraHybridZoomSpec) o;
        return Objects.equals(maxFocalLength, that.maxFocalLength)
                && Objects.equals(minFocalLength, that.minFocalLength)
                && Objects.equals(maxOpticalFocalLength, that.maxOpticalFocalLength)
                && Objects.equals(focalLengthStep, that.focalLengthStep);
    }

    @Override
    public int hashCode() {
        return Objects.hash(maxFocalLength, minFocalLength, maxOpticalFocalLength, focalLengthStep);
    }

    @Override
    public String toString() {
        return "CameraHybridZoomSpec{"
                + "maxFocalLength=" + maxFocalLength
                + ", minFocalLength=" + minFocalLength
                + ", maxOpticalFocalLength=" + maxOpticalFocalLength
                + ", focalLengthStep=" + focalLengthStep
                + "}";
    }
}
