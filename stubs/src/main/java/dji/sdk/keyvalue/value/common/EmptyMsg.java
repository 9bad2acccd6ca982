// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.sdk.keyvalue.value.common;

/** The empty payload of actions that take or answer no data. All instances are equal. */
public class EmptyMsg {

    public EmptyMsg() {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EmptyMsg;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "EmptyMsg{}";
    }
}
