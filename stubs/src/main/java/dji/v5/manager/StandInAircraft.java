// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
// This class exists only in the stand-in (the real SDK has no such class): it is what the stand-in's
// KeyManager and managers share about the aircraft at the other end of the link.
package dji.v5.manager;

import dji.sdk.keyvalue.key.FlightControllerKey;
import dji.sdk.keyvalue.key.KeyTools;
import dji.v5.common.callback.CommonCallbacks;
import dji.v5.common.error.IDJIError;
import dji.v5.common.error.StandInError;

import java.util.function.Consumer;

public final class StandInAircraft {

    private StandInAircraft() {
    }

    /** True while the aircraft has reported FlightControllerKey.KeyConnection (main index) true. */
    public static boolean isConnected() {
        return Boolean.TRUE.equals(KeyManager.getInstance().getValue(KeyTools.createKey(FlightControllerKey.KeyConnection)));
    }

    /** Prints one command that reached the aircraft, as "[aircraft] " + command. */
    public static void print(String command) {
        System.out.println("[aircraft] " + command);
    }

    /** The error a command answers with while the aircraft is not connected. */
    public static IDJIError notConnectedError() {
        return new StandInError("AIRCRAFT", "NOT_CONNECTED", "The aircraft is not connected",
                "Connect the aircraft (FlightControllerKey.KeyConnection true) and try again");
    }

    /**
     * Whether a manager's command reaches the aircraft: if so it is printed (a null command, a
     * plain read, is not); if not, onFailure gets the not-connected error.
     */
    public static boolean reaches(String command, Consumer<IDJIError> onFailure) {
        if (!isConnected()) {
            onFailure.accept(notConnectedError());
            return false;
        }
        if (command != null) print(command);
        return true;
    }

    /** The same, answering a completion callback, if any, on failure. */
    public static boolean reaches(String command, CommonCallbacks.CompletionCallback callback) {
        return reaches(command, e -> { if (callback != null) callback.onFailure(e); });
    }
}
