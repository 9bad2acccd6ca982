package com.synetec.capturesdk.bridge.obnoza.util

import android.os.Parcel
import com.synetec.capturesdk.djinni.BridgeMission
import java.math.BigInteger
import java.security.MessageDigest

/**
 * MD5 of the parcelled mission, as a 32 character hex string.
 */
fun BridgeMission.hashString(): String {
    val parcel = Parcel.obtain()
    // The hash follows the parcel byte layout, so it only matches hashes made by the same
    // writeToParcel.
    writeToParcel(parcel, 0)
    val asByteArray = parcel.marshall()
    parcel.recycle()
    val md = MessageDigest.getInstance("MD5")
    // Signum 1 keeps the digest positive. toString(16) drops leading zeros, so padStart restores
    // them: a digest starting with byte 0x0a gives 31 digits before padding.
    return BigInteger(1, md.digest(asByteArray)).toString(16).padStart(32, '0')
}
