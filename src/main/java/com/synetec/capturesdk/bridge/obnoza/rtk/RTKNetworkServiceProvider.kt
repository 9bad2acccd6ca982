package com.synetec.capturesdk.bridge.obnoza.rtk

import androidx.annotation.VisibleForTesting
import com.synetec.capturesdk.bridge.obnoza.djinni.CompletionCallbackWithCoordinateSystem
import com.synetec.capturesdk.bridge.obnoza.djinni.CompletionCallbackWithNetworkServicePlansState
import com.synetec.capturesdk.bridge.obnoza.djinni.CoordinateSystem
import com.synetec.capturesdk.bridge.obnoza.djinni.DJIRTKNetworkServiceError
import com.synetec.capturesdk.bridge.obnoza.djinni.DJIRTKNetworkServiceErrorCode
import com.synetec.capturesdk.bridge.obnoza.djinni.NetworkServiceChannelState
import com.synetec.capturesdk.bridge.obnoza.djinni.NetworkServicePlanType
import com.synetec.capturesdk.bridge.obnoza.djinni.NetworkServiceSettings
import com.synetec.capturesdk.bridge.obnoza.djinni.NetworkServiceState
import com.synetec.capturesdk.bridge.obnoza.djinni.NetworkServiceStateCallback
import com.synetec.capturesdk.bridge.utils.Logger
import com.synetec.capturesdk.bridge.utils.ReactiveDisposable
import com.synetec.capturesdk.bridge.utils.djinni.CompletionWithErrorListener

import dji.rtk.CoordinateSystem as SDKCoordinateSystem
import dji.sdk.errorcode.DJIErrorCode
import dji.sdk.keyvalue.value.rtkbasestation.RTKCustomNetworkSetting
import dji.sdk.keyvalue.value.rtkbasestation.RTKServiceState
import dji.v5.common.callback.CommonCallbacks
import dji.v5.common.error.IDJIError
import dji.v5.manager.aircraft.rtk.RTKCenter
import dji.v5.manager.aircraft.rtk.network.INetworkServiceInfoListener
import dji.v5.manager.interfaces.INetworkRTKManager

/**
 * V5 implementation of the RTKNetworkServiceProvider.
 */
class RTKNetworkServiceProvider : ReactiveDisposable(), com.synetec.capturesdk.bridge.obnoza.djinni.RTKNetworkServiceProvider {
    /**
     * Set to true only when a start completes without error and back to false only when a stop
     * completes without error; a failed call leaves it unchanged. In the shown code it is read
     * only inside the log labels built by startNetworkService and stopNetworkService.
     */
    private var started: Boolean = false
    /**
     * Holds the error from the most recent onErrorCodeUpdate; a null update clears it.
     */
    private var lastRtkError: IDJIError? = null
    /**
     * Holds the most recent state from onServiceStateUpdate, including null. It is written into
     * the error logs of startNetworkService and stopNetworkService.
     */
    private var rtkServiceState : RTKServiceState? = null
    /**
     * Stays null until setNetworkServiceCoordinateSystem is called; startNetworkService then uses
     * WGS84 in its place.
     */
    private var userCoordinateSystem : SDKCoordinateSystem? = null
    /**
     * Listeners are called in insertion order on each SDK update. The list is iterated directly,
     * so adding or removing a callback from inside onValueUpdated changes it during that
     * iteration.
     */
    var serviceStateCallbacks: MutableList<NetworkServiceStateCallback> = arrayListOf()

    /**
     * The SDK listener is registered once, on the first access to provider by any method below.
     * Until some method touches provider, no state or error updates reach serviceStateCallbacks.
     */
    private val provider: INetworkRTKManager by lazy {
        return@lazy RTKCenter.getInstance().customRTKManager.also { provider ->
                provider.addNetworkRTKServiceInfoListener(object : INetworkServiceInfoListener {
                    override fun onServiceStateUpdate(state: RTKServiceState?) {
                        Logger.info("RTKNetworkServiceProvider#onServiceStateUpdate(state: $state)")
                        if (state != null) {
                            for (callback in serviceStateCallbacks) {
                                callback.onValueUpdated(state.toBridge())
                            }
                        }
                        rtkServiceState = state
                    }
                    override fun onErrorCodeUpdate(error: IDJIError?) {
                        Logger.info("RTKNetworkServiceProvider#onServiceStateUpdate(error: ${error?.description()})")
                        // Each error update reaches every callback as a state with UNKNOWN channel
                        // state. When error is null, that state carries a null error, so callbacks
                        // receive NetworkServiceState(UNKNOWN, null).
                        for (callback in serviceStateCallbacks) {
                            callback.onValueUpdated(NetworkServiceState(NetworkServiceChannelState.UNKNOWN, error?.toDJIRTKNetworkServiceError()))
                        }
                        lastRtkError = error
                    }
                })
            }
    }

    override fun setCustomNetworkSettings(settings: NetworkServiceSettings) {
        Logger.info("RTKNetworkServiceProvider#setCustomNetworkSettings")
        // The bridge settings are copied field by field into the SDK type before being handed to
        // the manager.
        return provider.setCustomNetworkRTKSettings(settings.toDji())
    }

    override fun getCustomNetworkSettings(): NetworkServiceSettings {
        // Reads the current settings from the SDK manager on every call; nothing is cached here.
        return provider.customNetworkRTKSettings.toBridge()
    }

    override fun startNetworkService(callback: CompletionWithErrorListener?) {
        // If no coordinate system was stored, WGS84 is used. If the stored bridge value was
        // UNKNOWN, SDK UNKNOWN is passed instead.
        val coordinateSystem = userCoordinateSystem ?: SDKCoordinateSystem.WGS84

        // The inner listener is wrapped by toDji, so SDK onSuccess arrives here as
        // onCompleted(null) and sets started. SDK onFailure arrives as the error description, or
        // the error code when the description is null. The label string is built when this call is
        // made, so wasStarted logs the value from before this start.
        provider.startNetworkRTKService(coordinateSystem, object : CompletionWithErrorListener {
            override fun onCompleted(error: String?) {
                if (error != null) {
                    Logger.error("RTKNetworkServiceProvider#startNetworkService - rtkServiceState: $rtkServiceState")
                } else {
                    started = true
                }
                callback?.onCompleted(error)
            }
        }.toDji("RTKNetworkServiceProvider#startNetworkService (wasStarted: $started)"))
    }

    override fun stopNetworkService(callback: CompletionWithErrorListener?) {
        // This mirrors startNetworkService: only a null error clears started, and the caller's
        // callback is invoked in both cases.
        provider.stopNetworkRTKService(object : CompletionWithErrorListener {
            override fun onCompleted(error: String?) {
                if (error != null) {
                    Logger.error("RTKNetworkServiceProvider#stopNetworkService - rtkServiceState: $rtkServiceState")
                } else {
                    started = false
                }
                callback?.onCompleted(error)
            }
        }.toDji("RTKNetworkServiceProvider#stopNetworkService (wasStarted: $started)"))
    }

    override fun addNetworkServiceStateCallback(optionalCallback: NetworkServiceStateCallback?) {
        Logger.info("RTKNetworkServiceProvider#addNetworkServiceStateCallback")
        // Null callbacks are ignored and duplicates are not checked. The same callback added twice
        // receives every update twice.
        optionalCallback?.let { serviceStateCallbacks.add(optionalCallback) }
    }

    override fun removeNetworkServiceStateCallback(optionalCallback: NetworkServiceStateCallback?) {
        Logger.info("RTKNetworkServiceProvider#removeNetworkServiceStateCallback")
        // ArrayList.remove drops only the first matching occurrence, so a callback added twice
        // must be removed twice.
        optionalCallback?.let { serviceStateCallbacks.remove(it) }
    }

    override fun getNetworkServiceOrderPlans(callback: CompletionCallbackWithNetworkServicePlansState?) {
        // Order plans are not supported; the callback is never invoked
    }

    override fun setNetworkServiceCoordinateSystem(coordinateSystem: com.synetec.capturesdk.bridge.obnoza.djinni.CoordinateSystem, callback: CompletionWithErrorListener?) {
        Logger.info("RTKNetworkServiceProvider#setNetworkServiceCoordinateSystem")
        // The SDK manager is not called here, so the callback always reports success, even for
        // UNKNOWN.
        userCoordinateSystem = coordinateSystem.toDji()
        // Only stored here; it is applied on the next startNetworkService
        callback?.onCompleted(null)
    }

    override fun getNetworkServiceCoordinateSystem(callback: CompletionCallbackWithCoordinateSystem?) {
        // This asks the SDK manager for its coordinate system rather than returning
        // userCoordinateSystem. A value set through setNetworkServiceCoordinateSystem therefore
        // need not appear here before a start.
        provider.getNetworkRTKCoordinateSystem(object : CommonCallbacks.CompletionCallbackWithParam<SDKCoordinateSystem> {
            override fun onSuccess(value: SDKCoordinateSystem) {
                callback?.onSuccess(value.toBridge())
            }
            override fun onFailure(error: IDJIError) {
                // The failure message is the description, or the raw error code string when the
                // description is null.
                callback?.onFailure(error.description() ?: error.errorCode())
            }
        })
    }

    override fun activateNetworkService(plan: NetworkServicePlanType, callback: CompletionWithErrorListener?) {
        Logger.info("RTKNetworkServiceProvider#activateNetworkService")
        // Nothing to activate; success is reported right away
        callback?.onCompleted(null)
    }
}

@VisibleForTesting
internal fun IDJIError.toDJIRTKNetworkServiceError(): DJIRTKNetworkServiceError {
    return DJIRTKNetworkServiceError(
        description() ?: errorCode(),
        errorCode().toServiceErrorCode()
    )
}

/**
 * Map the SDK [IDJIError.errorCode] to [DJIRTKNetworkServiceErrorCode].
 */
private fun String.toServiceErrorCode(): DJIRTKNetworkServiceErrorCode = when (this) {
    DJIErrorCode.RTK_GET_AUTH_ENC_FAILED.name -> DJIRTKNetworkServiceErrorCode.AUTHENTICATIONFAILURE
    DJIErrorCode.RTK_CUSTOM_NETWORK_SETTING_INVALID.name -> DJIRTKNetworkServiceErrorCode.INVALIDSETTINGS
    DJIErrorCode.RTK_ALREADY_STARED.name -> DJIRTKNetworkServiceErrorCode.ALREADYSTARTED
    DJIErrorCode.RTK_INVALID_GPS_DATA.name -> DJIRTKNetworkServiceErrorCode.INVALIDGPSDATA
    DJIErrorCode.RTK_INCORRECT_REFERENCE_STATION_SOURCE.name -> DJIRTKNetworkServiceErrorCode.INCORRECTREFERENCESTATIONSOURCE
    DJIErrorCode.RTK_ACCOUNT_NOT_LOGGED_IN_OR_EXPIRED.name -> DJIRTKNetworkServiceErrorCode.ACCOUNTNOTLOGGEDINOREXPIRED
    DJIErrorCode.RTK_ACCOUNT_UNACTIVATED.name -> DJIRTKNetworkServiceErrorCode.ACCOUNTUNACTIVATED
    DJIErrorCode.RTK_INVALID_REQUEST.name -> DJIRTKNetworkServiceErrorCode.INVALIDREQUEST
    DJIErrorCode.RTK_SERVER_NOT_REACHABLE.name -> DJIRTKNetworkServiceErrorCode.SERVERNOTREACHABLE
    DJIErrorCode.RTK_ACCOUNT_ERROR.name -> DJIRTKNetworkServiceErrorCode.ACCOUNTERROR
    else -> DJIRTKNetworkServiceErrorCode.UNKNOWN
}

private fun RTKServiceState.toBridge(): NetworkServiceState {
    // This when has no else branch, so it must list every RTKServiceState constant to compile. A
    // constant added to the SDK enum requires a new branch here.
    val state = when (this) {
        RTKServiceState.DISABLED -> NetworkServiceChannelState.DISABLED
        RTKServiceState.CONNECTING -> NetworkServiceChannelState.CONNECTING
        RTKServiceState.INVALID_REQUEST -> NetworkServiceChannelState.INVALIDREQUEST
        RTKServiceState.ACCOUNT_ERROR -> NetworkServiceChannelState.ACCOUNTERROR
        RTKServiceState.NETWORK_NOT_REACHABLE -> NetworkServiceChannelState.NETWORKNOTREACHABLE
        RTKServiceState.SERVER_NOT_REACHABLE -> NetworkServiceChannelState.SERVERNOTREACHABLE
        RTKServiceState.SERVICE_SUSPENSION -> NetworkServiceChannelState.SERVICESUSPENSION
        RTKServiceState.DISCONNECTED -> NetworkServiceChannelState.DISCONNECTED
        RTKServiceState.READY -> NetworkServiceChannelState.READY
        RTKServiceState.TRANSMITTING -> NetworkServiceChannelState.TRANSMITTING
        RTKServiceState.AIRCRAFT_DISCONNECTED -> NetworkServiceChannelState.AIRCRAFTDISCONNECTED
        RTKServiceState.SEND_GGA_NO_VALID_BASE -> NetworkServiceChannelState.SENDGGANOVALIDBASE
        RTKServiceState.RTK_START_PROCESSING -> NetworkServiceChannelState.RTKSTARTPROCESSING
        RTKServiceState.RTCM_NORMAL -> NetworkServiceChannelState.RTCMNORMAL
        RTKServiceState.RTCM_USER_HAS_ACTIVATE -> NetworkServiceChannelState.RTCMUSERHASACTIVATE
        RTKServiceState.RTCM_USER_NOT_ACTIVATED -> NetworkServiceChannelState.RTCMUSERNOTACTIVATED
        RTKServiceState.RTCM_AUTH_FAILED -> NetworkServiceChannelState.RTCMAUTHFAILED
        RTKServiceState.RTCM_USER_NOT_BOUNDED -> NetworkServiceChannelState.RTCMUSERNOTBOUND
        RTKServiceState.RTCM_USER_ACCOUNT_EXPIRES_SOON -> NetworkServiceChannelState.RTCMUSERACCOUNTEXPIRESSOON
        RTKServiceState.ACCOUNT_EXPIRED -> NetworkServiceChannelState.ACCOUNTEXPIRED
        RTKServiceState.RTCM_USE_DEFAULT_MOUNT_POINT -> NetworkServiceChannelState.RTCMUSEDEFAULTMOUNTPOINT
        RTKServiceState.RTCM_ACTIVATED_FAILED -> NetworkServiceChannelState.RTCMACTIVATEDFAILED
        RTKServiceState.RTCM_CONNECTING -> NetworkServiceChannelState.RTCMCONNECTING
        RTKServiceState.RTCM_ILLEGAL_UTC_TIME -> NetworkServiceChannelState.RTCMILLEGALUTCTIME
        RTKServiceState.RTCM_SET_COORDINATE_FAILURE -> NetworkServiceChannelState.RTCMSETCOORDINATEFAILURE
        RTKServiceState.RTCM_CONNECTED -> NetworkServiceChannelState.RTCMCONNECTED
        RTKServiceState.LOGIN_FAILURE -> NetworkServiceChannelState.LOGINFAILURE
        RTKServiceState.UNKNOWN -> NetworkServiceChannelState.UNKNOWN
    }

    // State updates never carry an error here. Errors reach callbacks only through
    // onErrorCodeUpdate.
    return NetworkServiceState(state, null)
}

private fun RTKCustomNetworkSetting.toBridge(): NetworkServiceSettings {
    // The constructor arguments are positional, so their order must match the bridge type:
    // address, port, user name, password, mount point.
    return NetworkServiceSettings(serverAddress, port, userName, password, mountPoint)
}

private fun NetworkServiceSettings.toDji(): RTKCustomNetworkSetting {
    // This is the inverse of the copy above, and it uses the same argument order for
    // RTKCustomNetworkSetting.
    return RTKCustomNetworkSetting(serverAddress, port, userName, password, mountPoint)
}

private fun CoordinateSystem.toDji(): SDKCoordinateSystem {
    // Each of the three bridge values maps to the SDK value of the same name. The when has no
    // else, so a new enum constant must be added here.
    return when (this) {
        CoordinateSystem.WGS84 -> SDKCoordinateSystem.WGS84
        CoordinateSystem.CGCS2000 -> SDKCoordinateSystem.CGCS2000
        CoordinateSystem.UNKNOWN -> SDKCoordinateSystem.UNKNOWN
    }
}

private fun SDKCoordinateSystem.toBridge(): CoordinateSystem {
    // This is the reverse mapping of the one above. A round trip returns the same constant, for
    // example CGCS2000 to CGCS2000 and back.
    return when (this) {
        SDKCoordinateSystem.WGS84 -> CoordinateSystem.WGS84
        SDKCoordinateSystem.CGCS2000 -> CoordinateSystem.CGCS2000
        SDKCoordinateSystem.UNKNOWN -> CoordinateSystem.UNKNOWN
    }
}

/**
 * Convert a bridge network service completion callback into an SDK [CommonCallbacks.CompletionCallback].
 *
 * @param label Action name used in log messages
 */
@VisibleForTesting
internal fun CompletionWithErrorListener?.toDji(label: String) =
    object : CommonCallbacks.CompletionCallback {
        // Logging happens even when the receiver is null. The safe call below then skips delivery.
        override fun onSuccess() {
            Logger.info("$label completed with success")
            this@toDji?.onCompleted(null)
        }

        override fun onFailure(error: IDJIError) {
            // This is logged at info level, while the start and stop wrappers also log their own
            // failures at error level.
            Logger.info("$label completed with failure: ${error.description() ?: error.errorCode()}")
            // The caller sees a plain string: the description if present, otherwise the error
            // code. This is the same fallback used in toDJIRTKNetworkServiceError.
            this@toDji?.onCompleted(error.description() ?: error.errorCode())
        }
    }
