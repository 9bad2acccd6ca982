/*
 * Gives the sealed parameter type an XML form by converting through an intermediate Xml type.
 * Writing maps the value to that type and then serializes it; reading deserializes that type and
 * converts it back.
 */
package com.synetec.capturesdk.bridge.obnoza.wpml

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** @suppress */
@Serializable(with = WPActionActuatorFuncParam.WPActionActuatorFuncParamSerializer::class)
sealed class WPActionActuatorFuncParam {
    internal class WPActionActuatorFuncParamSerializer : KSerializer<WPActionActuatorFuncParam> {
        /**
         * Reuses the intermediate type's descriptor, so the XML format sees the same element
         * structure on write and read.
         */
        override val descriptor: SerialDescriptor
            get() = XmlWPActionActuatorFuncParam.serializer().descriptor

        override fun deserialize(decoder: Decoder): WPActionActuatorFuncParam {
            return XmlWPActionActuatorFuncParam.serializer()
                .deserialize(decoder)
                .toWPActionActuatorFuncParam()
        }

        /**
         * The conversion must cover every subclass, because this is the only place a value becomes
         * XML.
         */
        override fun serialize(encoder: Encoder, value: WPActionActuatorFuncParam) {
            XmlWPActionActuatorFuncParam.serializer()
                .serialize(encoder, XmlWPActionActuatorFuncParam.fromActionActuatorFuncParam(value))
        }
    }
}
