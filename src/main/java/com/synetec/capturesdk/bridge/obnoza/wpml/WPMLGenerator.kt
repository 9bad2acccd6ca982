package com.synetec.capturesdk.bridge.obnoza.wpml

import com.synetec.capturesdk.bridge.obnoza.camera.CameraCommandSender5
import com.synetec.capturesdk.bridge.utils.Logger
import com.synetec.capturesdk.djinni.BridgeMission
import java.io.BufferedOutputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.serialization.encodeToString
import nl.adaptivity.xmlutil.serialization.DefaultXmlSerializationPolicy
import nl.adaptivity.xmlutil.serialization.XML
import kotlinx.serialization.StringFormat

class WPMLGenerator(private val cameraInformation: CameraCommandSender5) {

    fun transform(drone: WPDroneEnums, mission: BridgeMission): WPMLSerializedFiles {
        return WPMLSerializedFiles(
            transformToTemplate(drone, mission),
            transformToWaylines(drone, mission)
        )
    }

    private fun transformToWaylines(drone: WPDroneEnums, mission: BridgeMission): String {
        val xml = XML {
            policy = DefaultXmlSerializationPolicy(true, false)
            indent = 2
        }

        val kml = toWPML(mission, drone, cameraInformation)

        val format: StringFormat = xml
        // The XML prolog is added by hand. The wpml namespace declaration and the wpml:ns
        // attribute are then stripped from the encoded text. Both replacements match exact text,
        // so a change in spacing, quoting or namespace value leaves them in place.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + format.encodeToString(kml)
            .replace("xmlns:wpml=\"http://www.dji.com/wpmz/1.0.2\"", "")
            .replace("wpml:ns=\"http://www.dji.com/wpmz/1.0.3\"", "")
    }

    private fun transformToTemplate(drone: WPDroneEnums, mission: BridgeMission): String {
        val xml = XML {
            policy = DefaultXmlSerializationPolicy(true, false)
            indent = 2
        }

        val kml = toTemplateKML(mission, drone)

        val format: StringFormat = xml
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + format.encodeToString(kml)
            .replace("xmlns:wpml=\"http://www.dji.com/wpmz/1.0.2\"", "")
            .replace("wpml:ns=\"http://www.dji.com/wpmz/1.0.3\"", "")
    }

    fun writeToFile(path: String, serializedFiles: WPMLSerializedFiles) {
        // Failures are only logged, so the caller gets no error and may be left with a partial or
        // missing archive.
        runCatching {
            ZipOutputStream(BufferedOutputStream(FileOutputStream(path))).use {
                // Write the template file to the zip. If the zip previously exists, it will be replaced
                it.putNextEntry(ZipEntry("wpmz/template.kml"))
                // toByteArray() defaults to UTF-8, matching the encoding declared in the prolog.
                it.write(serializedFiles.template.toByteArray())
                // Write waylines next
                it.putNextEntry(ZipEntry("wpmz/waylines.wpml"))
                it.write(serializedFiles.waylines.toByteArray())
            }
        }
            .onFailure { Logger.error("Exception writing KMZ: $it.description") }
    }
}
