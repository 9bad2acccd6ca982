// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.camera;

import java.util.Objects;

/** Interval shooting: number of photos and seconds between them. */
public class PhotoIntervalShootSettings {
    private Integer count;
    private Double interval;

    public PhotoIntervalShootSettings(Integer count, Double interval) {
        this.count = count;
        this.interval = interval;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhotoIntervalShootSettings)) return false;
        PhotoIntervalShootSettings that = (PhotoIntervalShootSettings) o;
        return Objects.equals(count, that.count)
                && Objects.equals(interval, that.interval);
    }

    @Override
    public int hashCode() {
        return Objects.hash(count, interval);
    }

    @Override
    public String toString() {
        return "PhotoIntervalShootSettings{"
                + "count=" + count
                + ", interval=" + interval
                + "}";
    }
}
