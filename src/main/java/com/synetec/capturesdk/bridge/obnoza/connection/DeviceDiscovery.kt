/*
 * Turns the DJI mobile SDK's init and registration callbacks into a stream of connection states
 * that callers observe. startDiscovery clears two log folders under the app's external files
 * directory. On the first call since creation or since the last stopDiscovery, it also starts SDK
 * init on an IO thread. When init completes, the app is registered with the SDK. On registration
 * success, any product that is already known is published, the saved default uncaught exception
 * handler is reinstalled, and product type changes are listened for. The relay keeps the latest
 * state, so late subscribers still see it.
 */
package com.synetec.capturesdk.bridge.obnoza.connection

import android.content.Context

import com.jakewharton.rxrelay2.BehaviorRelay
import com.synetec.capturesdk.bridge.utils.CrashlyticsBridge
import com.synetec.capturesdk.bridge.utils.Logger

import dji.sdk.keyvalue.key.ProductKey
import dji.sdk.keyvalue.value.product.ProductType
import dji.v5.common.error.IDJIError
import dji.v5.common.register.DJISDKInitEvent
import dji.v5.et.create
import dji.v5.et.get
import dji.v5.et.listen
import dji.v5.manager.SDKManager
import dji.v5.manager.interfaces.SDKManagerCallback

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.atomic.AtomicBoolean

class DeviceDiscovery(private val context: Context) : com.synetec.capturesdk.bridge.obnoza.djinni.DeviceDiscovery {
    /**
     * Captured just before SDK init; onRegisterSuccess sets it back as the process default handler
     * when it is non-null.
     */
    var uncaughtExceptionHandler: Thread.UncaughtExceptionHandler? = null
    /**
     * A BehaviorRelay replays the latest state to each new subscriber and never terminates, so
     * observers that subscribe after registration still get the current product.
     */
    val connectionStateStream: BehaviorRelay<ConnectionState> = BehaviorRelay.create()
    /**
     * True from a successful startDiscovery until stopDiscovery; it gates SDK init and does not
     * track the product link itself.
     */
    private val hasBeenConnected = AtomicBoolean(false)

    /**
     * Connected carries a nullable product type from the key listener, while ProductChanged
     * carries only the raw id from the SDK callback.
     */
    sealed class ConnectionState {
        data class Connected(val product: ProductType?) : ConnectionState()
        object Disconnected : ConnectionState()
        data class ProductChanged(val product: Int) : ConnectionState()
        data class DatabaseDownloadProgress(val progress: Long, val total: Long) : ConnectionState()
        data class Error(val error: IDJIError? = null) : ConnectionState()
    }

    private val sdkManagerCallback = object : SDKManagerCallback {
        override fun onInitProcess(event: DJISDKInitEvent, totalProcess: Int) {
            // Registration is requested only after the SDK reports that init is complete; other
            // progress events are ignored.
            if (event == DJISDKInitEvent.INITIALIZE_COMPLETE) {
                SDKManager.getInstance().registerApp()
            }
        }

        override fun onRegisterSuccess() {
            Logger.info("onRegisterSuccess")
            CrashlyticsBridge.setCustomKey(
                "dji.SDKVersion",
                SDKManager.getInstance().sdkVersion
            )
            // When the product type key already has a value, Connected is published right away
            // instead of waiting for the listener below.
            refreshStreamIfAlreadyConnected()
            uncaughtExceptionHandler?.let {
                Logger.info(
                    "Restoring uncaught exception handler from "
                            + "${Thread.getDefaultUncaughtExceptionHandler()}"
                            + " to $it"
                )
                Thread.setDefaultUncaughtExceptionHandler(it)
            }

            // The listener is keyed on this callback object, and each reported product type is
            // published wrapped in Connected.
            ProductKey.KeyProductType.create()
                .listen(this) { productType ->
                    Logger.info("Product $productType has been connected")
                    connectionStateStream.accept(ConnectionState.Connected(productType))
                }
        }

        override fun onRegisterFailure(error: IDJIError?) {
            Logger.error("DJI Connection has not been started due to an error: $error")
            connectionStateStream.accept(ConnectionState.Error(error))
        }

        // Only logs; Connected states come from the product type key listener, not from this
        // callback.
        override fun onProductConnect(productId: Int) {
            Logger.info("Product $productId has been connected")
        }

        override fun onProductDisconnect(productId: Int) {
            Logger.info("Product $productId has been disconnected")
            connectionStateStream.accept(ConnectionState.Disconnected)
        }

        override fun onProductChanged(productId: Int) {
            Logger.info("onProductChanged($productId)")

            connectionStateStream.accept(ConnectionState.ProductChanged(productId))
        }

        override fun onDatabaseDownloadProgress(current: Long, total: Long) {
            Logger.info("Product has been disconnected")
            connectionStateStream.accept(
                ConnectionState.DatabaseDownloadProgress(
                    current,
                    total
                )
            )
        }

        // get() yields null when no product type is known yet; in that case nothing is published.
        private fun refreshStreamIfAlreadyConnected() {
            ProductKey.KeyProductType.create().get()?.let { productType ->
                connectionStateStream.accept(ConnectionState.Connected(productType))
            }
        }

    }

    companion object {
        const val TRY_TO_CONNECT_BROADCAST = "try_to_connect_broadcast"

        /**
         * Returns true only for the listed types; every other ProductType yields false.
         */
        fun isAircraft(productType: ProductType): Boolean {
            return when (productType) {
                ProductType.P4,
                ProductType.MAVIC_PRO,
                ProductType.P4P,
                ProductType.P4A,
                ProductType.P4R,
                ProductType.MAVIC_AIR,
                ProductType.MAVIC_2,
                ProductType.OSMO_MOBILE2,
                ProductType.MAVIC_2_ENTERPRISE,
                ProductType.MAVIC_MINI,
                ProductType.MAVIC_MINI_SE,
                ProductType.MAVIC_AIR_2,
                ProductType.MAVIC_MINI_2,
                ProductType.DJI_AIR_2S,
                ProductType.DJI_MAVIC_3,
                ProductType.DJI_MAVIC_3_ENTERPRISE_SERIES,
                ProductType.DJI_MINI_3_PRO,
                ProductType.DJI_MINI_3,
                ProductType.P4P_V2,
                ProductType.M200_V2_SERIES,
                ProductType.M200_V2_PRO,
                ProductType.M200_V2_RTK,
                ProductType.M30_SERIES,
                ProductType.M300_RTK -> true
                else -> false
            }
        }
    }

    override fun startDiscovery() {
        Logger.info("startDiscovery()")
        clearDJILogs()
        // Only the first call since creation or the last stopDiscovery flips the flag and starts
        // registration; other calls only clear the log folders.
        if (hasBeenConnected.compareAndSet(false, true)) {
            // fromCallable runs SDK init on an IO thread, so startDiscovery returns without
            // waiting for it.
            Completable.fromCallable { registerAndStartConnection() }
                    .subscribeOn(Schedulers.io())
                    .subscribe()
        }
    }

    override fun stopDiscovery() {
        Logger.info("stopDiscovery()")
        // Clearing the flag lets the next startDiscovery run init again; the SDK, its callback and
        // its key listener are left as they are, and a call while already stopped changes nothing.
        hasBeenConnected.compareAndSet(true, false)
    }

    private fun registerAndStartConnection() {
        // Saved before init so that onRegisterSuccess can reinstall it afterwards.
        this.uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        SDKManager.getInstance().init(
            context,
            sdkManagerCallback
        )
    }

    /**
     * Deletes only the direct entries of each folder. getExternalFilesDir returning null, for
     * example when storage is unavailable, takes the log-only branch. Sizes are logged in whole
     * KiB, so a 2047-byte file logs as 1.
     */
    private fun clearDJILogs() {
        context.getExternalFilesDir("DJI/LOG/CACHE")?.let {
            Logger.info("startDiscovery() => djiLogsDir = $it")
            if (it.exists() && it.isDirectory) {
                it.listFiles()?.forEach {
                    Logger.info("Will remove DJI log file ${it.absolutePath} with size ${it.length() / 1024}")
                    it.delete()
                }
            }
        } ?: Logger.info("No DJI logs files to clear.")

        context.getExternalFilesDir("LOG/CSDK/Logs")?.let {
            Logger.info("startDiscovery() => CSDKLogsDir = $it")
            if (it.exists() && it.isDirectory) {
                it.listFiles()?.forEach {
                    Logger.info("Will remove CSDK log file ${it.absolutePath} with size ${it.length() / 1024}")
                    it.delete()
                }
            }
        } ?: Logger.info("No CSDK logs files to clear.")
    }
}
