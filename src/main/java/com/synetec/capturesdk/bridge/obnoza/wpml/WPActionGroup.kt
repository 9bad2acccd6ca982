/*
 * Builds waypoint action groups that kotlinx.serialization with xmlutil writes as wpml actionGroup
 * XML elements. Each companion factory sets the group type and the waypoint span from
 * actionGroupStartIndex to actionGroupEndIndex. It also sets a trigger and a one-action list,
 * always in sequence mode. The group id is index * ACTION_INDEX_MULTIPLIER plus the ordinal of the
 * group type, so groups of different types on the same waypoint get different ids. For index 3, a
 * takePhoto group gets 3 * ACTION_INDEX_MULTIPLIER + 0 and a startPhotoDistance group gets 3 *
 * ACTION_INDEX_MULTIPLIER + 5. The photo factories share the private lens helpers, which turn the
 * camera type into a lens list and a global-lens flag.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import dji.sdk.keyvalue.value.camera.CameraType
import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * actionGroupType is written as an XML attribute and every other property as a child element.
 * actionGroupMode and actionList are private, so only serialization reads them.
 */
@Serializable
@XmlSerialName("actionGroup", "http://www.dji.com/wpmz/1.0.3", "wpml")
class WPActionGroup(
    @XmlElement(false) val actionGroupType: WPActionGroupType,
    @XmlElement(true) val actionGroupId: Int,
    @XmlElement(true) val actionGroupStartIndex: Int,
    @XmlElement(true) val actionGroupEndIndex: Int,
    @XmlElement(true) @XmlSerialName(value = "actionGroupMode", namespace = "http://www.dji.com/wpmz/1.0.3") private val actionGroupMode: ActionGroupMode,
    @XmlElement(true) val actionTrigger: WPActionTrigger,
    @XmlElement(true) private val actionList: List<WPAction>
    ) {
    companion object {

        /**
         * Takes a photo every photoTimelapseInterval, passed as the multipleTiming trigger
         * parameter, while flying from waypoint index to index + 1. Its id uses ordinal 1, so
         * index 2 gives 2 * ACTION_INDEX_MULTIPLIER + 1.
         */
        fun createStartTimeIntervalActionGroup(
            index: Int,
            photoTimelapseInterval: Double,
            cameraType: CameraType?
        ): WPActionGroup {
            val cameraLensList = selectBandsByCameraType(cameraType)

            return WPActionGroup(
                WPActionGroupType.startPhotoInterval,
                (index * ACTION_INDEX_MULTIPLIER + WPActionGroupType.startPhotoInterval.ordinal),
                index,
                index + 1,
                ActionGroupMode.sequence,
                WPActionTrigger(ActionTriggerType.multipleTiming, photoTimelapseInterval),
                listOf(
                    WPAction(
                        index, ActionActuatorFunc.takePhoto, WPTakePhotoActionActuatorFuncParam(
                            "capturepro",
                            0,
                            cameraLensList,
                            useGlobalLenses(cameraLensList)
                        )
                    )
                )
            )
        }

        /**
         * endIndex comes before cameraType, so a caller that relies on its default must pass
         * cameraType by name.
         */
        fun createStartPhotoDistanceActionGroup(
            index: Int,
            photoDistance: Double,
            endIndex: Int = index + 1,
            cameraType: CameraType?
        ): WPActionGroup {
            // The group runs from index to endIndex and takes a photo every photoDistance through
            // the multipleDistance trigger. With the default endIndex, index 4 spans waypoints 4
            // to 5 and gets id 4 * ACTION_INDEX_MULTIPLIER + 5.
            val cameraLensList = selectBandsByCameraType(cameraType)

            return WPActionGroup(
                WPActionGroupType.startPhotoDistance,
                (index * ACTION_INDEX_MULTIPLIER + WPActionGroupType.startPhotoDistance.ordinal),
                index,
                endIndex,
                ActionGroupMode.sequence,
                WPActionTrigger(ActionTriggerType.multipleDistance, photoDistance),
                listOf(
                    WPAction(
                        index, ActionActuatorFunc.takePhoto, WPTakePhotoActionActuatorFuncParam(
                            "capturepro",
                            0,
                            cameraLensList,
                            useGlobalLenses(cameraLensList)
                        )
                    )
                )
            )
        }

        /**
         * Takes a single photo on arriving at waypoint index. The start and end index are equal,
         * and the reachPoint trigger is built with no parameter here.
         */
        fun createTakePhotoActionGroup(
            index: Int,
            cameraType: CameraType?
        ): WPActionGroup {
            val cameraLensList = selectBandsByCameraType(cameraType)
            return WPActionGroup(
                WPActionGroupType.takePhoto,
                (index * ACTION_INDEX_MULTIPLIER + WPActionGroupType.takePhoto.ordinal),
                index,
                index,
                ActionGroupMode.sequence,
                WPActionTrigger(ActionTriggerType.reachPoint),
                listOf(
                    WPAction(
                        index, ActionActuatorFunc.takePhoto, WPTakePhotoActionActuatorFuncParam(
                            "capturepro",
                            0,
                            cameraLensList,
                            useGlobalLenses(cameraLensList)
                        )
                    )
                )
            )
        }

        /**
         * The id takes the ordinal of the caller's stopType, so stopPhotoInterval (2) and
         * stopPhotoDistance (6) at the same index get different ids. Any WPActionGroupType is
         * accepted here.
         */
        fun createStopPhotoActionGroup(
            index: Int,
            stopType: WPActionGroupType,
            cameraType: CameraType?
        ): WPActionGroup {
            val cameraLensList = selectBandsByCameraType(cameraType)

            return WPActionGroup(
                stopType,
                (index * ACTION_INDEX_MULTIPLIER + stopType.ordinal),
                index,
                index,
                ActionGroupMode.sequence,
                WPActionTrigger(ActionTriggerType.reachPoint),
                listOf(
                    WPAction(
                        index, ActionActuatorFunc.takePhoto, WPTakePhotoActionActuatorFuncParam(
                            "capturepro",
                            0,
                            cameraLensList,
                            useGlobalLenses(cameraLensList)
                        )
                    )
                )
            )
        }

        /**
         * Rotates the gimbal evenly to pitch over the leg from waypoint index to index + 1, using
         * the betweenAdjacentPoints trigger rather than a single point.
         */
        fun createSetGimbalPitchEvenlyActionGroup(
            index: Int,
            pitch: Float,
        ): WPActionGroup {
            return WPActionGroup(
                WPActionGroupType.setGimbalPitch,
                (index * ACTION_INDEX_MULTIPLIER + WPActionGroupType.setGimbalPitch.ordinal),
                index,
                index + 1,
                ActionGroupMode.sequence,
                WPActionTrigger(ActionTriggerType.betweenAdjacentPoints),
                listOf(
                    WPAction(
                        index,
                        ActionActuatorFunc.gimbalEvenlyRotate,
                        WPGimbalPitchEvenlyRotateActionActuatorFuncParam(pitch, 0)
                    )
                )
            )
        }

        /**
         * Sets the gimbal to pitch as an absolute angle on reaching waypoint index. This factory
         * and the evenly rotating one both add the setGimbalPitch ordinal (7) into the id.
         */
        fun createSetGimbalPitchActionGroup(
            index: Int,
            pitch: Int,
        ): WPActionGroup {
            return WPActionGroup(
                WPActionGroupType.setGimbalPitch,
                (index * ACTION_INDEX_MULTIPLIER + WPActionGroupType.setGimbalPitch.ordinal),
                index,
                index,
                ActionGroupMode.sequence,
                WPActionTrigger(ActionTriggerType.reachPoint),
                listOf(
                    WPAction(
                        index,
                        ActionActuatorFunc.gimbalRotate,
                        WPGimbalActionActuatorFuncParam(
                            RotateMode.absoluteAngle.name,
                            1,
                            pitch,
                            0,
                            0,
                            0,
                            0,
                            0,
                            0,
                            0,
                        )
                    )
                )
            )
        }

        /**
         * M30T and M3T map to the wide and ir lenses, and M3M maps to wide and narrow_band. Every
         * other type, and a null cameraType, yields null.
         */
        private fun selectBandsByCameraType(cameraType: CameraType?): List<String>? {
            return when (cameraType) {
                CameraType.M30T, CameraType.M3T -> listOf(
                    MissionPayloadLensIndex.wide.name,
                    MissionPayloadLensIndex.ir.name,
                )

                CameraType.M3M -> listOf(
                    MissionPayloadLensIndex.wide.name,
                    MissionPayloadLensIndex.narrow_band.name,
                )

                else -> null
            }
        }

        /**
         * Returns 1 when no lens list was chosen (null or empty) and 0 when an explicit list is
         * passed. So a non-empty list always goes with flag 0.
         */
        private fun useGlobalLenses(
            cameraLensesList: List<String>?
        ) = if (cameraLensesList.isNullOrEmpty()) 1 else 0
    }
}
