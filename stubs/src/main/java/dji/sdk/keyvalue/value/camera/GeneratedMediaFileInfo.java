// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.camera;

import java.util.Objects;

/** A media file the camera has just written, by its index. */
public class GeneratedMediaFileInfo {
    private Integer index;

    public GeneratedMediaFileInfo(Integer index) {
        this.index = index;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GeneratedMediaFileInfo)) return false;
        GeneratedMediaFileInfo that = (GeneratedMediaFileInfo) o;
        return Objects.equals(index, that.index);
    }

    @Override
    public int hashCode() {
        return Objects.hash(index);
    }

    @Override
    public String toString() {
        return "GeneratedMediaFileInfo{"
                + "index=" + index
                + "}";
    }
}
