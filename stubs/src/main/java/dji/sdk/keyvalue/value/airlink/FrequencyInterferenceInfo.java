// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.airlink;

import java.util.Objects;

/** Interference measured on one frequency band of the Lightbridge link. */
public class FrequencyInterferenceInfo {
    private Double frequencyFrom;
    private Double frequencyTo;
    private Integer rssi;

    public FrequencyInterferenceInfo(Double frequencyFrom, Double frequencyTo, Integer rssi) {
        this.frequencyFrom = frequencyFrom;
        this.frequencyTo = frequencyTo;
        this.rssi = rssi;
    }

    public Double getFrequencyFrom() {
        return frequencyFrom;
    }

    public Double getFrequencyTo() {
        return frequencyTo;
    }

    public Integer getRssi() {
        return rssi;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FrequencyInterferenceInfo)) return false;
        FrequencyInterferenceInfo that = (FrequencyInterferenceInfo) o;
        return Objects.equals(frequencyFrom, that.frequencyFrom)
                && Objects.equals(frequencyTo, that.frequencyTo)
                && Objects.equals(rssi, that.rssi);
    }

    @Override
    public int hashCode() {
        return Objects.hash(frequencyFrom, frequencyTo, rssi);
    }

    @Override
    public String toString() {
        return "FrequencyInterferenceInfo{"
                + "frequencyFrom=" + frequencyFrom
                + ", frequencyTo=" + frequencyTo
                + ", rssi=" + rssi
                + "}";
    }
}
