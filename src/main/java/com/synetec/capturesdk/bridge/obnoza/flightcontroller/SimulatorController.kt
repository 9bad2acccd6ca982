/*
 * Forwards simulator start and stop requests to the DJI simulator manager, converting the bridge
 * location and satellite count into DJI initialization settings. The manager is fetched once, on
 * first use. If it is null, both calls do nothing and the completion listener is never invoked.
 */
package com.synetec.capturesdk.bridge.obnoza.flightcontroller

import com.synetec.capturesdk.bridge.obnoza.util.toDji
import com.synetec.capturesdk.bridge.utils.djinni.CompletionWithErrorListener
import com.synetec.capturesdk.djinni.GeoLocation2D

import dji.sdk.keyvalue.value.common.LocationCoordinate2D
import dji.v5.manager.aircraft.simulator.InitializationSettings
import dji.v5.manager.aircraft.simulator.SimulatorManager
import dji.v5.manager.interfaces.ISimulatorManager

/**
 * Forwards calls to start/stop the simulator
 */
class SimulatorController : com.synetec.capturesdk.bridge.obnoza.djinni.SimulatorController {

    /**
     * SimulatorManager.getInstance() is deferred until the first use.
     */
    val manager: ISimulatorManager? by lazy { SimulatorManager.getInstance() }

    /**
     * Passes the call to enable the simulator
     */
    override fun startWithLocation(
        location: GeoLocation2D,
        updateFrequencyHz: Long,
        satelliteCount: Long,
        completionListener: CompletionWithErrorListener?
    ) {
        // satelliteCount is narrowed from Long to Int with toInt, which keeps only the low 32
        // bits.
        val initializationSettings = InitializationSettings.createInstance(
            location.toDji(), satelliteCount.toInt()
        )
        // The completion listener is adapted by toDji from the util package, and a null listener
        // passes null.
        manager?.enableSimulator(
            initializationSettings,
            completionListener?.toDji()
        )
    }

    /**
     * Directly forwards the call to disable the simulator
     */
    override fun stop(completionListener: CompletionWithErrorListener?) {
        // Shares the lazily fetched manager with startWithLocation.
        manager?.disableSimulator(completionListener?.toDji())
    }
}

/**
 * Copies latitude and longitude unchanged into DJI's coordinate type, with no range checks.
 */
internal fun GeoLocation2D.toDji() : LocationCoordinate2D {
    return LocationCoordinate2D(
        latitude,
        longitude
    )
}
