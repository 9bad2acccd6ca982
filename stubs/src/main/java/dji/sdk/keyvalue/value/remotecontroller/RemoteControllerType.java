// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.remotecontroller;

/** No controller type is named by this project's callers. */
public enum RemoteControllerType {
    ;
}
