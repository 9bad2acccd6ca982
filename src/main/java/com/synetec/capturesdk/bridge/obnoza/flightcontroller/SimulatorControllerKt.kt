@file:JvmName("SimulatorControllerKt")

package com.synetec.capturesdk.bridge.obnoza.flightcontroller

import com.synetec.capturesdk.djinni.GeoLocation2D

import dji.sdk.keyvalue.value.common.LocationCoordinate2D

/**
 * Copies latitude and longitude unchanged, with no range check.
 */
internal fun GeoLocation2D.toDji() : LocationCoordinate2D {
    return LocationCoordinate2D(
        latitude,
        longitude
    )
}
