// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.camera;

import java.util.Objects;

/** State of one camera storage (SD card or internal). */
public class CameraStorageInfo {
    private CameraStorageLocation storageType;
    private SDCardLoadState storageState;
    private Integer storageCapacity;
    private Integer storageLeftCapacity;
    private Integer availablePhotoCount;

    public CameraStorageInfo(CameraStorageLocation storageType, SDCardLoadState storageState, Integer storageCapacity, Integer storageLeftCapacity, Integer availablePhotoCount) {
        this.storageType = storageType;
        this.storageState = storageState;
        this.storageCapacity = storageCapacity;
        this.storageLeftCapacity = storageLeftCapacity;
        this.availablePhotoCount = availablePhotoCount;
    }

    public CameraStorageLocation getStorageType() {
        return storageType;
    }

    public SDCardLoadState getStorageState() {
        return storageState;
    }

    public Integer getStorageCapacity() {
        return storageCapacity;
    }

    public Integer getStorageLeftCapacity() {
        return storageLeftCapacity;
    }

    public Integer getAvailablePhotoCount() {
        return availablePhotoCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CameraStorageInfo)) return false;
        CameraStorageInfo that = (CameraStorageInfo) o;
        return Objects.equals(storageType, that.storageType)
                && Objects.equals(storageState, that.storageState)
                && Objects.equals(storageCapacity, that.storageCapacity)
                && Objects.equals(storageLeftCapacity, that.storageLeftCapacity)
                && Objects.equals(availablePhotoCount, that.availablePhotoCount);
    }

    @Override
    public int hashCode() {
        return Objects.hash(storageType, storageState, storageCapacity, storageLeftCapacity, availablePhotoCount);
    }

    @Override
    public String toString() {
        return "CameraStorageInfo{"
                + "storageType=" + storageType
                + ", storageState=" + storageState
                + ", storageCapacity=" + storageCapacity
                + ", storageLeftCapacity=" + storageLeftCapacity
                + ", availablePhotoCount=" + availablePhotoCount
                + "}";
    }
}
