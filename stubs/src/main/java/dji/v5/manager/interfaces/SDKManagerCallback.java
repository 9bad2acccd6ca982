// Stand-in for the DJI Mobile SDK v5, written from this project's callers (not DJI's code).
package dji.v5.manager.interfaces;

import dji.v5.common.error.IDJIError;
import dji.v5.common.register.DJISDKInitEvent;

/**
 * What SDKManager tells the app about initialisation, registration and products.
 */
public interface SDKManagerCallback {
    void onInitProcess(DJISDKInitEvent event, int totalProcess);

    void onRegisterSuccess();

    void onRegisterFailure(IDJIError error);

    void onProductConnect(int productId);

    void onProductDisconnect(int productId);

    void onProductChanged(int productId);

    void onDatabaseDownloadProgress(long current, long total);
}
