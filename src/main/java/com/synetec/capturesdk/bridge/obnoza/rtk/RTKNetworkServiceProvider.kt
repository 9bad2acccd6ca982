package com.synetec.capturesdk.bridge.obnoza.rtk

import com.synetec.capturesdk.bridge.obnoza.djinni.CompletionCallbackWithCoordinateSystem
import com.synetec.capturesdk.bridge.obnoza.djinni.CompletionCallbackWithNetworkServicePlansState
import com.synetec.capturesdk.bridge.obnoza.djinni.NetworkServiceChannelState
import com.synetec.capturesdk.bridge.obnoza.djinni.NetworkServicePlanType
import com.synetec.capturesdk.bridge.obnoza.djinni.NetworkServiceSettings
import com.synetec.capturesdk.bridge.obnoza.djinni.NetworkServiceState
import com.synetec.capturesdk.bridge.obnoza.djinni.NetworkServiceStateCallback
import com.synetec.capturesdk.bridge.utils.Logger
import com.synetec.capturesdk.bridge.utils.ReactiveDisposable
import com.synetec.capturesdk.bridge.utils.djinni.CompletionWithErrorListener

import dji.rtk.CoordinateSystem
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
    private var started: Boolean = false
    private var lastRtkError: IDJIError? = null
    private var rtkServiceState : RTKServiceState? = null
    private var userCoordinateSystem : CoordinateSystem? = null
    var serviceStateCallbacks: MutableList<NetworkServiceStateCallback> = arrayListOf()

    /**
     * The listener is registered once, on first access to provider, so callbacks added before any
     * provider call get no updates until then.
     */
    private val provider: INetworkRTKManager by lazy {
        return@lazy RTKCenter.getInstance().customRTKManager.also { provider ->
                provider.addNetworkRTKServiceInfoListener(object : INetworkServiceInfoListener {
                    override fun onServiceStateUpdate(state: RTKServiceState?) {
                        Logger.info("RTKNetworkServiceProvider#onServiceStateUpdate(state: $state)")
                        // A null state is not forwarded but is still stored, so the logged
                        // rtkServiceState can be null.
                        if (state != null) {
                            for (callback in serviceStateCallbacks) {
                                callback.onValueUpdated(toBridge(state))
                            }
                        }
                        rtkServiceState = state
                    }
                    override fun onErrorCodeUpdate(error: IDJIError?) {
                        Logger.info("RTKNetworkServiceProvider#onServiceStateUpdate(error: ${error?.description()})")
                        for (callback in serviceStateCallbacks) {
                            // Errors carry no channel state, so they are sent as UNKNOWN; a null
                            // error is sent with a null error field.
                            callback.onValueUpdated(NetworkServiceState(NetworkServiceChannelState.UNKNOWN, error?.let { toDJIRTKNetworkServiceError(it) }))
                        }
                        lastRtkError = error
                    }
                })
            }
    }

    override fun setCustomNetworkSettings(settings: NetworkServiceSettings) {
        Logger.info("RTKNetworkServiceProvider#setCustomNetworkSettings")
        return provider.setCustomNetworkRTKSettings(toDji(settings))
    }

    override fun getCustomNetworkSettings(): NetworkServiceSettings {
        return toBridge(provider.customNetworkRTKSettings)
    }

    override fun startNetworkService(callback: CompletionWithErrorListener?) {
        // Without an earlier setNetworkServiceCoordinateSystem call, the service starts in WGS84.
        val coordinateSystem = userCoordinateSystem ?: CoordinateSystem.WGS84

        provider.startNetworkRTKService(coordinateSystem, toDji(object : CompletionWithErrorListener {
            override fun onCompleted(error: String?) {
                if (error != null) {
                    Logger.error("RTKNetworkServiceProvider#startNetworkService - rtkServiceState: $rtkServiceState")
                } else {
                    // The flag changes only on success, so a failed start leaves the previous
                    // value.
                    started = true
                }
                callback?.onCompleted(error)
            }
        }, "RTKNetworkServiceProvider#startNetworkService (wasStarted: $started)"))
    }

    override fun stopNetworkService(callback: CompletionWithErrorListener?) {
        provider.stopNetworkRTKService(toDji(object : CompletionWithErrorListener {
            override fun onCompleted(error: String?) {
                if (error != null) {
                    Logger.error("RTKNetworkServiceProvider#stopNetworkService - rtkServiceState: $rtkServiceState")
                } else {
                    started = false
                }
                callback?.onCompleted(error)
            }
        }, "RTKNetworkServiceProvider#stopNetworkService (wasStarted: $started)"))
    }

    override fun addNetworkServiceStateCallback(optionalCallback: NetworkServiceStateCallback?) {
        Logger.info("RTKNetworkServiceProvider#addNetworkServiceStateCallback")
        // Null is ignored, and duplicates are kept: a callback added twice gets every update
        // twice.
        optionalCallback?.let { serviceStateCallbacks.add(optionalCallback) }
    }

    override fun removeNetworkServiceStateCallback(optionalCallback: NetworkServiceStateCallback?) {
        Logger.info("RTKNetworkServiceProvider#removeNetworkServiceStateCallback")
        // ArrayList.remove drops only the first match, so a callback added twice needs two
        // removals.
        optionalCallback?.let { serviceStateCallbacks.remove(it) }
    }

    override fun getNetworkServiceOrderPlans(callback: CompletionCallbackWithNetworkServicePlansState?) {
        // Order plans are not supported; the callback is never invoked
    }

    override fun setNetworkServiceCoordinateSystem(coordinateSystem: com.synetec.capturesdk.bridge.obnoza.djinni.CoordinateSystem, callback: CompletionWithErrorListener?) {
        Logger.info("RTKNetworkServiceProvider#setNetworkServiceCoordinateSystem")
        userCoordinateSystem = toDji(coordinateSystem)
        // Only stored here; it is applied on the next startNetworkService
        callback?.onCompleted(null)
    }

    override fun getNetworkServiceCoordinateSystem(callback: CompletionCallbackWithCoordinateSystem?) {
        provider.getNetworkRTKCoordinateSystem(object : CommonCallbacks.CompletionCallbackWithParam<CoordinateSystem> {
            override fun onSuccess(value: CoordinateSystem) {
                callback?.onSuccess(toBridge(value))
            }
            override fun onFailure(error: IDJIError) {
                // When the error has no description, its error code is sent instead.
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
