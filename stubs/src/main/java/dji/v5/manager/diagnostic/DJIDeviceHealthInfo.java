// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.diagnostic;

/** One health item the aircraft reports (built by the aircraft side). */
public class DJIDeviceHealthInfo {
    private final String informationCode;
    private final int sensorIndex;
    private final int componentId;
    private final String title;
    private final String description;
    private final WarningLevel warningLevel;

    public DJIDeviceHealthInfo(String informationCode, int sensorIndex, int componentId,
                               String title, String description, WarningLevel warningLevel) {
        this.informationCode = informationCode;
        this.sensorIndex = sensorIndex;
        this.componentId = componentId;
        this.title = title;
        this.description = description;
        this.warningLevel = warningLevel;
    }

    public String informationCode() { return informationCode; }
    public int sensorIndex() { return sensorIndex; }
    public int componentId() { return componentId; }
    public String title() { return title; }
    public String description() { return description; }
    public WarningLevel warningLevel() { return warningLevel; }

    @Override
    public String toString() {
        return "DJIDeviceHealthInfo{" + informationCode + ", sensor " + sensorIndex + ", component "
                + componentId + ", " + title + ", " + description + ", " + warningLevel + "}";
    }
}
