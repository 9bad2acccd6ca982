// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.v5.manager;

import android.content.Context;

import dji.v5.common.error.StandInError;
import dji.v5.common.register.DJISDKInitEvent;
import dji.v5.manager.interfaces.SDKManagerCallback;

/**
 * The SDK's entry: init, then registerApp.
 *
 * <p>registerApp is DJI's app-key check against DJI's server, a licence check. The stand-in has no
 * such server and never passes it: it always answers onRegisterFailure.
 */
public final class SDKManager {
    private static final SDKManager INSTANCE = new SDKManager();

    private SDKManagerCallback callback;

    private SDKManager() {
    }

    public static SDKManager getInstance() {
        return INSTANCE;
    }

    /** Keeps callback for later answers and reports INITIALIZE_COMPLETE (100 %) at once. */
    public void init(Context context, SDKManagerCallback callback) {
        this.callback = callback;
        callback.onInitProcess(DJISDKInitEvent.INITIALIZE_COMPLETE, 100);
    }

    /** Always refused: the app key can't be validated here. Nothing happens before init. */
    public void registerApp() {
        SDKManagerCallback current = callback;
        if (current != null) {
            current.onRegisterFailure(new StandInError("REGISTRATION", "APP_KEY_NOT_VALIDATED",
                    "The app key can't be validated here: the DJI SDK stand-in has no licence server, so registration is refused",
                    "Registration is DJI's licence check and never passes in the stand-in"));
        }
    }

    /** The stand-in's version. */
    public String getSdkVersion() {
        return "5 (stand-in)";
    }
}
