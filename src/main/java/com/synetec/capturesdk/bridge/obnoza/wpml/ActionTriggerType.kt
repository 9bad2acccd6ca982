package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.Serializable

/**
 * This element indicates the operation triggering type.
 * Type:enum[reachPoint,betweenAdjacentPoints,multipleTiming,multipleDistance].
 */
@Serializable
enum class ActionTriggerType {
    /**
     * Names are encoded as written; keep them matching the documented list.
     */
    reachPoint,
    betweenAdjacentPoints,
    multipleTiming,
    multipleDistance;
}
