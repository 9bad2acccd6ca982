// Stand-in for the DJI Mobile SDK v5, written from this project's callers.
package dji.v5.manager.aircraft.rtk;

import dji.sdk.keyvalue.value.rtkmobilestation.RTKReceiverInfo;

import java.util.List;

/** Satellites seen by each receiver of the RTK module (part of RTKSystemState). */
public class RTKSatelliteInfo {
    private final List<RTKReceiverInfo> mobileStationReceiver1Info;
    private final List<RTKReceiverInfo> mobileStationReceiver2Info;
    private final List<RTKReceiverInfo> baseStationReceiverInfo;

    public RTKSatelliteInfo(List<RTKReceiverInfo> mobileStationReceiver1Info,
                            List<RTKReceiverInfo> mobileStationReceiver2Info,
                            List<RTKReceiverInfo> baseStationReceiverInfo) {
        this.mobileStationReceiver1Info = mobileStationReceiver1Info;
        this.mobileStationReceiver2Info = mobileStationReceiver2Info;
        this.baseStationReceiverInfo = baseStationReceiverInfo;
    }

    public List<RTKReceiverInfo> getMobileStationReceiver1Info() { return mobileStationReceiver1Info; }

    public List<RTKReceiverInfo> getMobileStationReceiver2Info() { return mobileStationReceiver2Info; }

    public List<RTKReceiverInfo> getBaseStationReceiverInfo() { return baseStationReceiverInfo; }
}
