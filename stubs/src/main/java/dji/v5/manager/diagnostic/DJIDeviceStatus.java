// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.diagnostic;

/** The aircraft's overall status, as DeviceStatusManager reports it. */
public enum DJIDeviceStatus {
    REMOTE_DISCONNECT(WarningLevel.WARNING, "Remote controller disconnected"),
    AIRCRAFT_DISCONNECT(WarningLevel.WARNING, "Aircraft disconnected"),
    MOTOR_STOP_LANDING_IN_AIR(WarningLevel.SERIOUS_WARNING, "Motors stopped while in the air"),
    MOTOR_STOP_LANDING_MODE(WarningLevel.WARNING, "Motors stopped in landing mode"),
    MC_DATA_ERROR(WarningLevel.SERIOUS_WARNING, "Flight controller data error"),
    IMU_CALI(WarningLevel.WARNING, "IMU needs calibration"),
    COMPASS_ERROR(WarningLevel.SERIOUS_WARNING, "Compass error"),
    ESC_ERROR_SKY(WarningLevel.SERIOUS_WARNING, "ESC error in the air"),
    ESC_ERROR(WarningLevel.SERIOUS_WARNING, "ESC error"),
    COMPASS_DISTURB(WarningLevel.WARNING, "Compass interference"),
    FRONT_VISION_CALI(WarningLevel.CAUTION, "Front vision sensor needs calibration"),
    DOWN_VISION_CALI(WarningLevel.CAUTION, "Downward vision sensor needs calibration"),
    BACK_VISION_CALI(WarningLevel.CAUTION, "Backward vision sensor needs calibration"),
    VISION_ERROR(WarningLevel.WARNING, "Vision system error"),
    BATTERY_CONN_EXCEPTION(WarningLevel.SERIOUS_WARNING, "Battery connection error"),
    BATTERY_EXCEPTION(WarningLevel.SERIOUS_WARNING, "Battery error"),
    BATTERY_BROKEN(WarningLevel.SERIOUS_WARNING, "Battery damaged"),
    BATTERY_OVER_CURRENT(WarningLevel.SERIOUS_WARNING, "Battery over current"),
    BATTERY_OVER_TEMP(WarningLevel.SERIOUS_WARNING, "Battery temperature too high"),
    BATTERY_LOW_TEMP(WarningLevel.WARNING, "Battery temperature too low"),
    BATTERY_SELF_RELEASE(WarningLevel.NOTICE, "Battery self-discharging"),
    IMU_INITIALIZING(WarningLevel.NOTICE, "IMU initializing"),
    SENSOR_ERROR(WarningLevel.SERIOUS_WARNING, "Sensor error"),
    IMU_ERROR(WarningLevel.SERIOUS_WARNING, "IMU error"),
    IMU_COMPASS_ERROR(WarningLevel.SERIOUS_WARNING, "IMU and compass error"),
    IMU_HEATING(WarningLevel.NOTICE, "IMU heating up"),
    DEVICE_LOCK(WarningLevel.SERIOUS_WARNING, "Aircraft locked"),
    CANT_TAKEOFF_NOVICE(WarningLevel.WARNING, "Cannot take off in beginner mode"),
    CANT_TAKEOFF(WarningLevel.SERIOUS_WARNING, "Cannot take off"),
    CANT_TAKEOFF_HMS(WarningLevel.SERIOUS_WARNING, "Cannot take off, see health management"),
    SERIOUS_LOW_VOLTAGE_LANDING(WarningLevel.SERIOUS_WARNING, "Critically low voltage, landing"),
    SERIOUS_LOW_VOLTAGE(WarningLevel.SERIOUS_WARNING, "Critically low voltage"),
    SERIOUS_LOW_POWER_LANDING(WarningLevel.SERIOUS_WARNING, "Critically low battery, landing"),
    SERIOUS_LOW_POWER(WarningLevel.SERIOUS_WARNING, "Critically low battery"),
    SMART_LOW_POWER_LANDING(WarningLevel.WARNING, "Smart low battery, landing"),
    SMART_LOW_POWER(WarningLevel.WARNING, "Smart low battery"),
    LOW_VOLTAGE(WarningLevel.WARNING, "Low voltage"),
    NOT_ENOUGH_FORCE(WarningLevel.SERIOUS_WARNING, "Not enough thrust"),
    GOHOME_FAILED(WarningLevel.WARNING, "Return to home failed"),
    FAILSAFE_GOHOME(WarningLevel.WARNING, "Signal lost, returning home"),
    FAILSAFE(WarningLevel.WARNING, "Failsafe"),
    LOW_POWER_GOHOME(WarningLevel.WARNING, "Low battery, returning home"),
    LOW_POWER(WarningLevel.CAUTION, "Low battery"),
    LOW_RC_POWER(WarningLevel.CAUTION, "Remote controller battery low"),
    LOW_RC_SIGNAL(WarningLevel.CAUTION, "Weak remote controller signal"),
    LOW_RADIO_SIGNAL(WarningLevel.CAUTION, "Weak video link signal"),
    RC_SIGNAL_DISTURB(WarningLevel.CAUTION, "Remote controller signal interference"),
    RADIO_SIGNAL_DISTURB(WarningLevel.CAUTION, "Video link interference"),
    GALE_WARNING(WarningLevel.WARNING, "Strong wind"),
    GIMBAL_STUCK(WarningLevel.WARNING, "Gimbal stuck"),
    GIMBAL_END_POINT_STUCK(WarningLevel.WARNING, "Gimbal stuck at end point"),
    GIMBAL_END_POINT_OVERLOAD(WarningLevel.WARNING, "Gimbal overloaded at end point"),
    GIMBAL_VIBRATION(WarningLevel.CAUTION, "Gimbal vibration"),
    IN_NFZ_MAX_HEIGHT(WarningLevel.CAUTION, "Height limited by no-fly zone"),
    NON_GPS_IN_THE_AIR_NONVISION(WarningLevel.WARNING, "No GPS and no vision positioning in the air"),
    NON_GPS_IN_THE_AIR(WarningLevel.CAUTION, "No GPS in the air"),
    NON_GPS_NONVISION(WarningLevel.WARNING, "No GPS and no vision positioning"),
    NON_GPS(WarningLevel.CAUTION, "No GPS"),
    ATTI_STATE_IN_THE_AIR(WarningLevel.WARNING, "Attitude mode in the air"),
    ATTI_STATE(WarningLevel.CAUTION, "Attitude mode"),
    CHLSTATUS_POOR(WarningLevel.CAUTION, "Poor channel status"),
    GOHOME(WarningLevel.NOTICE, "Returning home"),
    NORMAL_RTK(WarningLevel.NORMAL, "Normal (RTK)"),
    NORMAL_IN_THE_AIR_RTK(WarningLevel.NORMAL, "In flight (RTK)"),
    NORMAL_IN_THE_AIR(WarningLevel.NORMAL, "In flight"),
    NORMAL(WarningLevel.NORMAL, "Normal");

    private final WarningLevel warningLevel;
    private final String description;

    DJIDeviceStatus(WarningLevel warningLevel, String description) {
        this.warningLevel = warningLevel;
        this.description = description;
    }

    public WarningLevel warningLevel() { return warningLevel; }

    public String description() { return description; }
}
