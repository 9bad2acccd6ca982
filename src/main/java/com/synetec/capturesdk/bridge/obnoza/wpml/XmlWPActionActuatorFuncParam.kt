/*
 * Converts the WP action actuator parameter types to and from one flat serializable element, and
 * back again. The companion method matches the subtype and copies its values into the fields that
 * subtype owns. The instance method reads an element back by testing fixed fields for null, in a
 * fixed order. Lists of lens indices are joined with commas on the way out and split on the way
 * back. There is no shared state, since each call builds a new object. The two directions must
 * stay in step, so a new subtype or field needs matching work in both.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement

/**
 * Flat XML form of the action actuator parameters: each action type fills only its own fields
 * and leaves the others null.
 */
@Serializable
@SerialName("actionActuatorFuncParam")
class XmlWPActionActuatorFuncParam(
    @XmlElement(true) private val gimbalRotateMode: String?, // gimbal actions
    @XmlElement(true) private val gimbalPitchRotateEnable: Int?,
    @XmlElement(true) private val gimbalPitchRotateAngle: Int?,
    @XmlElement(true) private val gimbalRollRotateEnable: Int?,
    @XmlElement(true) private val gimbalRollRotateAngle: Int?,
    @XmlElement(true) private val gimbalYawRotateEnable: Int?,
    @XmlElement(true) private val gimbalYawRotateAngle: Int?,
    @XmlElement(true) private val gimbalRotateTimeEnable: Int?,
    @XmlElement(true) private val gimbalRotateTime: Int?,
    @XmlElement(true)
    val gimbalPitchEvenlyRotateAngle: Float?, // gimbal evenly pitch rotate action
    @XmlElement(true) private val fileSuffix: String?, // take photo and record actions
    @XmlElement(true) val payloadLensIndex: String?, // take photo and record actions
    @XmlElement(true) val useGlobalPayloadLensIndex: Int?, // take photo and record actions
    @XmlElement(true) val isPointFocus: Int?, // focus action
    @XmlElement(true) val focusX: Double?, // focus action
    @XmlElement(true) val focusY: Double?, // focus action
    @XmlElement(true) val focusRegionWidth: Double?, // focus action
    @XmlElement(true) val focusRegionHeight: Double?, // focus action
    @XmlElement(true) val isInfiniteFocus: Int?, // focus actions
    @XmlElement(true) val focalLength: Int?, // zoom actions
    @XmlElement(true) val directoryName: String?, // custom directory name action
    @XmlElement(true)
    private val payloadPositionIndex: Int, // all actions
) {
    // Reading back picks the type by the fields that each action writes. Take photo and start
    // record write the same fields, so a start record element also comes back as take photo.
    fun toWPActionActuatorFuncParam(): WPActionActuatorFuncParam = when {
        // The comma-joined lens indices are split back into their list.
        fileSuffix != null -> {
            // fileSuffix is tested first because only the photo and record writers set it. Those
            // writers leave every gimbal, focus, zoom and directory field null, so no later test
            // could claim such an element anyway. For example, a suffix with payloadLensIndex
            // "0,2" rebuilds with the list ["0", "2"] and with the element's
            // useGlobalPayloadLensIndex.
            WPTakePhotoActionActuatorFuncParam(
                fileSuffix = fileSuffix,
                payloadPositionIndex = payloadPositionIndex,
                payloadLensIndex = payloadLensIndex?.split(","),
                useGlobalPayloadLensIndex = useGlobalPayloadLensIndex,
            )
        }
        // Only the evenly pitch writer sets this Float. It needs no other field besides the
        // position index, so the branch reads nothing else.
        gimbalPitchEvenlyRotateAngle != null ->
            WPGimbalPitchEvenlyRotateActionActuatorFuncParam(gimbalPitchEvenlyRotateAngle, payloadPositionIndex)
        // A non-null focal length is taken as zoom, because the zoom writer is the only one that
        // sets it. Order against the next two tests does not matter while each writer sets just
        // one of these fields.
        focalLength != null -> WPZoomActionActuatorFuncParam(payloadPositionIndex, focalLength)
        // Only the custom directory writer sets directoryName, so a non-null value selects that
        // subtype together with the position index.
        directoryName != null -> WPCustomDirNameActionActuatorFuncParam(payloadPositionIndex, directoryName)
        // isPointFocus is the marker for focus. The other five focus values are then unwrapped
        // with !!, so an element that has isPointFocus but lacks any of focusX, focusY,
        // focusRegionWidth, focusRegionHeight or isInfiniteFocus throws NullPointerException
        // instead of reading back. The focus writer below sets all six together.
        isPointFocus != null -> WPFocusActionActuatorFuncParam(
            payloadPositionIndex, isPointFocus, focusX!!, focusY!!, focusRegionWidth!!, focusRegionHeight!!, isInfiniteFocus!!,
        )
        // Stop record writes at most its lens indices besides the position index.
        gimbalRotateMode == null -> WPStopRecordActionActuatorFuncParam(payloadPositionIndex, payloadLensIndex?.split(","))
        else -> {
            // A gimbal rotate record carries all nine gimbal rotate fields.
            WPGimbalActionActuatorFuncParam(
                gimbalRotateMode!!,
                gimbalPitchRotateEnable!!,
                gimbalPitchRotateAngle!!,
                gimbalRollRotateEnable!!,
                gimbalRollRotateAngle!!,
                gimbalYawRotateEnable!!,
                gimbalYawRotateAngle!!,
                gimbalRotateTimeEnable!!,
                gimbalRotateTime!!,
                payloadPositionIndex,
            )
        }
    }

    // Holds the writing direction, so an XML element can be built from a domain object without an
    // instance of this class.
    companion object {
        /**
         * Builds the flat element by matching the exact subtype and naming all 23 constructor
         * arguments in every branch. This when is used as a value and has no else, so it compiles
         * only while every subtype of the base parameter type is matched. Adding a subtype
         * therefore forces a branch here, and it also needs a test in toWPActionActuatorFuncParam.
         * Every branch copies payloadPositionIndex from the source, and that is the one non-null
         * field of the element.
         */
        fun fromActionActuatorFuncParam(
            actionActuatorFuncParam: WPActionActuatorFuncParam
        ): XmlWPActionActuatorFuncParam = when (actionActuatorFuncParam) {
            is WPGimbalActionActuatorFuncParam -> {
                // Copies the nine gimbal rotate values one to one, with no conversion. On the way
                // back, fileSuffix, the evenly angle, focalLength, directoryName and isPointFocus
                // are all null here, so reading passes every earlier test. gimbalRotateMode is
                // non-null, so it reaches the gimbal branch.
                XmlWPActionActuatorFuncParam(
                    gimbalRotateMode =
                    actionActuatorFuncParam.gimbalRotateMode,
                    gimbalPitchRotateEnable =
                    actionActuatorFuncParam.gimbalPitchRotateEnable,
                    gimbalPitchRotateAngle =
                    actionActuatorFuncParam.gimbalPitchRotateAngle,
                    gimbalRollRotateEnable =
                    actionActuatorFuncParam.gimbalRollRotateEnable,
                    gimbalRollRotateAngle =
                    actionActuatorFuncParam.gimbalRollRotateAngle,
                    gimbalYawRotateEnable =
                    actionActuatorFuncParam.gimbalYawRotateEnable,
                    gimbalYawRotateAngle =
                    actionActuatorFuncParam.gimbalYawRotateAngle,
                    gimbalRotateTimeEnable =
                    actionActuatorFuncParam.gimbalRotateTimeEnable,
                    gimbalRotateTime = actionActuatorFuncParam.gimbalRotateTime,
                    gimbalPitchEvenlyRotateAngle = null,
                    fileSuffix = null,
                    payloadLensIndex = null,
                    useGlobalPayloadLensIndex = null,
                    isPointFocus = null,
                    focusX = null,
                    focusY = null,
                    focusRegionWidth = null,
                    focusRegionHeight = null,
                    isInfiniteFocus = null,
                    focalLength = null,
                    directoryName = null,
                    payloadPositionIndex =
                    actionActuatorFuncParam.payloadPositionIndex,
                )
            }
            is WPTakePhotoActionActuatorFuncParam -> {
                // The lens list is joined with commas. For example, ["0", "1"] is written as
                // "0,1", and the read-back split turns it into ["0", "1"] again. A null list stays
                // null in both directions because of the safe calls.
                XmlWPActionActuatorFuncParam(
                    gimbalRotateMode = null,
                    gimbalPitchRotateEnable = null,
                    gimbalPitchRotateAngle = null,
                    gimbalRollRotateEnable = null,
                    gimbalRollRotateAngle = null,
                    gimbalYawRotateEnable = null,
                    gimbalYawRotateAngle = null,
                    gimbalRotateTimeEnable = null,
                    gimbalRotateTime = null,
                    gimbalPitchEvenlyRotateAngle = null,
                    fileSuffix = actionActuatorFuncParam.fileSuffix,
                    payloadLensIndex = actionActuatorFuncParam.payloadLensIndex?.joinToString(","),
                    useGlobalPayloadLensIndex =
                    actionActuatorFuncParam.useGlobalPayloadLensIndex,
                    isPointFocus = null,
                    focusX = null,
                    focusY = null,
                    focusRegionWidth = null,
                    focusRegionHeight = null,
                    isInfiniteFocus = null,
                    focalLength = null,
                    directoryName = null,
                    payloadPositionIndex =
                    actionActuatorFuncParam.payloadPositionIndex,
                )
            }
            is WPStartRecordActionActuatorFuncParam -> {
                // Writes the same set of fields as the take photo branch, with the same joining of
                // lens indices. The element carries no field that says which of the two subtypes
                // produced it.
                XmlWPActionActuatorFuncParam(
                    gimbalRotateMode = null,
                    gimbalPitchRotateEnable = null,
                    gimbalPitchRotateAngle = null,
                    gimbalRollRotateEnable = null,
                    gimbalRollRotateAngle = null,
                    gimbalYawRotateEnable = null,
                    gimbalYawRotateAngle = null,
                    gimbalRotateTimeEnable = null,
                    gimbalRotateTime = null,
                    gimbalPitchEvenlyRotateAngle = null,
                    fileSuffix = actionActuatorFuncParam.fileSuffix,
                    payloadLensIndex = actionActuatorFuncParam.payloadLensIndex?.joinToString(","),
                    useGlobalPayloadLensIndex =
                    actionActuatorFuncParam.useGlobalPayloadLensIndex,
                    isPointFocus = null,
                    focusX = null,
                    focusY = null,
                    focusRegionWidth = null,
                    focusRegionHeight = null,
                    isInfiniteFocus = null,
                    focalLength = null,
                    directoryName = null,
                    payloadPositionIndex =
                    actionActuatorFuncParam.payloadPositionIndex,
                )
            }
            is WPStopRecordActionActuatorFuncParam -> {
                // Only the lens indices and the position index are written, and
                // useGlobalPayloadLensIndex is left null. When read back, this element fails the
                // suffix, evenly angle, zoom, directory and focus tests. Its null gimbalRotateMode
                // then selects stop record. For example, "1,3" reads back as ["1", "3"], and a
                // missing list reads back as null.
                XmlWPActionActuatorFuncParam(
                    gimbalRotateMode = null,
                    gimbalPitchRotateEnable = null,
                    gimbalPitchRotateAngle = null,
                    gimbalRollRotateEnable = null,
                    gimbalRollRotateAngle = null,
                    gimbalYawRotateEnable = null,
                    gimbalYawRotateAngle = null,
                    gimbalRotateTimeEnable = null,
                    gimbalRotateTime = null,
                    gimbalPitchEvenlyRotateAngle = null,
                    fileSuffix = null,
                    payloadLensIndex = actionActuatorFuncParam.payloadLensIndex?.joinToString(","),
                    useGlobalPayloadLensIndex = null,
                    isPointFocus = null,
                    focusX = null,
                    focusY = null,
                    focusRegionWidth = null,
                    focusRegionHeight = null,
                    isInfiniteFocus = null,
                    focalLength = null,
                    directoryName = null,
                    payloadPositionIndex =
                    actionActuatorFuncParam.payloadPositionIndex,
                )
            }
            is WPFocusActionActuatorFuncParam -> {
                // Writes all six focus values together, which matches the unwrapping that
                // toWPActionActuatorFuncParam does with !!. The focus test comes after the zoom
                // and directory tests, and that order is harmless because this branch leaves
                // focalLength and directoryName null.
                XmlWPActionActuatorFuncParam(
                    gimbalRotateMode = null,
                    gimbalPitchRotateEnable = null,
                    gimbalPitchRotateAngle = null,
                    gimbalRollRotateEnable = null,
                    gimbalRollRotateAngle = null,
                    gimbalYawRotateEnable = null,
                    gimbalYawRotateAngle = null,
                    gimbalRotateTimeEnable = null,
                    gimbalRotateTime = null,
                    gimbalPitchEvenlyRotateAngle = null,
                    fileSuffix = null,
                    payloadLensIndex = null,
                    useGlobalPayloadLensIndex = null,
                    isPointFocus =
                    actionActuatorFuncParam.isPointFocus,
                    focusX = actionActuatorFuncParam.focusX,
                    focusY = actionActuatorFuncParam.focusY,
                    focusRegionWidth = actionActuatorFuncParam.focusRegionWidth,
                    focusRegionHeight = actionActuatorFuncParam.focusRegionHeight,
                    isInfiniteFocus =
                    actionActuatorFuncParam.isInfiniteFocus,
                    focalLength = null,
                    directoryName = null,
                    payloadPositionIndex =
                    actionActuatorFuncParam.payloadPositionIndex,
                )
            }
            is WPZoomActionActuatorFuncParam -> {
                // Only focalLength carries data besides the position index. It is the field the
                // reader tests third, right after the evenly pitch angle.
                XmlWPActionActuatorFuncParam(
                    gimbalRotateMode = null,
                    gimbalPitchRotateEnable = null,
                    gimbalPitchRotateAngle = null,
                    gimbalRollRotateEnable = null,
                    gimbalRollRotateAngle = null,
                    gimbalYawRotateEnable = null,
                    gimbalYawRotateAngle = null,
                    gimbalRotateTimeEnable = null,
                    gimbalRotateTime = null,
                    gimbalPitchEvenlyRotateAngle = null,
                    fileSuffix = null,
                    payloadLensIndex = null,
                    useGlobalPayloadLensIndex = null,
                    isPointFocus = null,
                    focusX = null,
                    focusY = null,
                    focusRegionWidth = null,
                    focusRegionHeight = null,
                    isInfiniteFocus = null,
                    focalLength = actionActuatorFuncParam.focalLength,
                    directoryName = null,
                    payloadPositionIndex =
                    actionActuatorFuncParam.payloadPositionIndex,
                )
            }
            is WPCustomDirNameActionActuatorFuncParam -> {
                // Only directoryName carries data besides the position index. It reads back
                // through the fourth test, because every field tested before it is null here.
                XmlWPActionActuatorFuncParam(
                    gimbalRotateMode = null,
                    gimbalPitchRotateEnable = null,
                    gimbalPitchRotateAngle = null,
                    gimbalRollRotateEnable = null,
                    gimbalRollRotateAngle = null,
                    gimbalYawRotateEnable = null,
                    gimbalYawRotateAngle = null,
                    gimbalRotateTimeEnable = null,
                    gimbalRotateTime = null,
                    gimbalPitchEvenlyRotateAngle = null,
                    fileSuffix = null,
                    payloadLensIndex = null,
                    useGlobalPayloadLensIndex = null,
                    isPointFocus = null,
                    focusX = null,
                    focusY = null,
                    focusRegionWidth = null,
                    focusRegionHeight = null,
                    isInfiniteFocus = null,
                    focalLength = null,
                    directoryName = actionActuatorFuncParam.directoryName,
                    payloadPositionIndex =
                    actionActuatorFuncParam.payloadPositionIndex,
                )
            }
            is WPGimbalPitchEvenlyRotateActionActuatorFuncParam -> {
                // Only the Float pitch angle is written besides the position index. The reader
                // tests it second, after the suffix, so this element reads back as an evenly pitch
                // rotate.
                XmlWPActionActuatorFuncParam(
                    gimbalRotateMode = null,
                    gimbalPitchRotateEnable = null,
                    gimbalPitchRotateAngle = null,
                    gimbalRollRotateEnable = null,
                    gimbalRollRotateAngle = null,
                    gimbalYawRotateEnable = null,
                    gimbalYawRotateAngle = null,
                    gimbalRotateTimeEnable = null,
                    gimbalRotateTime = null,
                    gimbalPitchEvenlyRotateAngle =
                    actionActuatorFuncParam.gimbalPitchEvenlyRotateAngle,
                    fileSuffix = null,
                    payloadLensIndex = null,
                    useGlobalPayloadLensIndex = null,
                    isPointFocus = null,
                    focusX = null,
                    focusY = null,
                    focusRegionWidth = null,
                    focusRegionHeight = null,
                    isInfiniteFocus = null,
                    focalLength = null,
                    directoryName = null,
                    payloadPositionIndex =
                    actionActuatorFuncParam.payloadPositionIndex,
                )
            }
        }
    }
}
