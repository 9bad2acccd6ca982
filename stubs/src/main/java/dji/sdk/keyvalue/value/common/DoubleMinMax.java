// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.common;

import java.util.Objects;

/** A closed range of doubles. */
public class DoubleMinMax {
    private Double min;
    private Double max;

    public DoubleMinMax(Double min, Double max) {
        this.min = min;
        this.max = max;
    }

    public Double getMin() {
        return min;
    }

    public Double getMax() {
        return max;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DoubleMinMax)) return false;
        DoubleMinMax that = (DoubleMinMax) o;
        return Objects.equals(min, that.min)
                && Objects.equals(max, that.max);
    }

    @Override
    public int hashCode() {
        return Objects.hash(min, max);
    }

    @Override
    public String toString() {
        return "DoubleMinMax{"
                + "min=" + min
                + ", max=" + max
                + "}";
    }
}
