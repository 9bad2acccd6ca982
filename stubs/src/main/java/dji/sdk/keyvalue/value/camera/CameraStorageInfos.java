// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.camera;

import java.util.List;
import java.util.Objects;

/** All storages of the camera and the one in use. */
public class CameraStorageInfos {
    private CameraStorageLocation currentStorageType;
    private List<CameraStorageInfo> cameraStorageInfoList;

    public CameraStorageInfos(CameraStorageLocation currentStorageType, List<CameraStorageInfo> cameraStorageInfoList) {
        this.currentStorageType = currentStorageType;
        this.cameraStorageInfoList = cameraStorageInfoList;
    }

    public CameraStorageLocation getCurrentStorageType() {
        return currentStorageType;
    }

    public List<CameraStorageInfo> getCameraStorageInfoList() {
        return cameraStorageInfoList;
    }

    /** The first entry whose storage type is {@code location}, or null when there is none. */
    public CameraStorageInfo getCameraStorageInfoByLocation(CameraStorageLocation location) {
        if (cameraStorageInfoList == null) {
            return null;
        }
        for (CameraStorageInfo info : cameraStorageInfoList) {
            if (info != null && info.getStorageType() == location) {
                return info;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CameraStorageInfos)) return false;
        CameraStorageInfos that = (CameraStorageInfos) o;
        return Objects.equals(currentStorageType, that.currentStorageType)
                && Objects.equals(cameraStorageInfoList, that.cameraStorageInfoList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(currentStorageType, cameraStorageInfoList);
    }

    @Override
    public String toString() {
        return "CameraStorageInfos{"
                + "currentStorageType=" + currentStorageType
                + ", cameraStorageInfoList=" + cameraStorageInfoList
                + "}";
    }
}
