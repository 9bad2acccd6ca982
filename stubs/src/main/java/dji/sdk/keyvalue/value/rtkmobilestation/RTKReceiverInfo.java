// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.rtkmobilestation;

import java.util.Objects;

/** Satellites one receiver sees in one constellation. */
public class RTKReceiverInfo {
    private GNSSType type;
    private Integer count;

    public RTKReceiverInfo(GNSSType type, Integer count) {
        this.type = type;
        this.count = count;
    }

    public GNSSType getType() {
        return type;
    }

    public Integer getCount() {
        return count;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RTKReceiverInfo)) return false;
        RTKReceiverInfo that = (RTKReceiverInfo) o;
        return Objects.equals(type, that.type)
                && Objects.equals(count, that.count);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, count);
    }

    @Override
    public String toString() {
        return "RTKReceiverInfo{"
                + "type=" + type
                + ", count=" + count
                + "}";
    }
}
