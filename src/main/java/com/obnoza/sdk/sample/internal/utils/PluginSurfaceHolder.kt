/*
 * Adapts one externally supplied Surface to the SurfaceHolder interface, so a consumer that
 * expects a holder can draw into it. setSurface swaps the held surface and notifies every
 * registered callback: surfaceDestroyed when a surface goes away and surfaceCreated when one
 * arrives. updateSize reports size changes through surfaceChanged. A callback added while a
 * surface is held gets surfaceCreated at once, so late registrants see the same state as early
 * ones.
 */
package com.obnoza.sdk.sample.internal.utils

import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.Surface
import android.view.SurfaceHolder

import com.synetec.capturesdk.bridge.utils.Logger

/**
 * A SurfaceHolder wrapping a single Surface, handed to the DJI video decoder.
 */
class PluginSurfaceHolder : SurfaceHolder {

    /**
     * Reported back through getSurfaceFrame and surfaceChanged, together with height.
     */
    var width = 0

    /**
     * True only while setSurface is handling a new surface, which is the window in which
     * isCreating reports true to callbacks.
     */
    var nowCreating = false

    var height = 0

    var surfaceFormat = PixelFormat.RGB_888

    var heldSurface: Surface? = null

    private var rect: Rect? = null

    /**
     * Being a set, adding the same callback twice keeps one entry, but addCallback still sends
     * that callback surfaceCreated again.
     */
    val callbacks: MutableSet<SurfaceHolder.Callback> = mutableSetOf()

    fun setSurface(
        newSurface: Surface?, newWidth: Int, newHeight: Int, newFormat: Int
    ) {
        Logger.info(
            TAG +
                    " setSurface($newSurface, $newWidth, $newHeight, $newFormat)"
        )
        // Taken before heldSurface is overwritten, because the destroy decision below depends on
        // the previous state.
        val hadSurface = heldSurface != null
        val hasNewSurface = newSurface != null
        if (hasNewSurface) nowCreating = true
        Logger.info(
            TAG +
                    " setSurface; hasNewSurface: " + hasNewSurface + ", " +
                    "hadSurface: " + hadSurface + ", callbacks: " + callbacks.size
        )
        // Fires only on a real-to-null change, while the old surface is still held, so callbacks
        // can still read it through getSurface. Replacing one surface with another sends only
        // surfaceCreated.
        if (!hasNewSurface && hadSurface) {
            for (cb in callbacks) cb.surfaceDestroyed(
                this
            )
        }

        // All fields are updated before surfaceCreated runs, so callbacks reading getSurface or
        // getSurfaceFrame see the new values.
        heldSurface = newSurface
        width = newWidth
        height = newHeight
        surfaceFormat = newFormat

        if (hasNewSurface) {
            for (cb in callbacks) cb.surfaceCreated(
                this
            )
        }
        nowCreating = false
    }

    /**
     * Unlike setFixedSize, this notifies callbacks and passes along the stored format.
     */
    fun updateSize(newWidth: Int, newHeight: Int) {
        width = newWidth
        height = newHeight
        for (cb in callbacks) cb.surfaceChanged(
            this, width, height, surfaceFormat
        )
    }

    override fun addCallback(callback: SurfaceHolder.Callback?) {
        Logger.info(TAG + " addCallback($callback)")
        if (callback != null) callbacks.add(callback)
        // An immediate surfaceCreated lets a callback registered after setSurface start using the
        // existing surface.
        if (heldSurface != null && callback != null) callback.surfaceCreated(this)
    }

    override fun removeCallback(callback: SurfaceHolder.Callback?) {
        Logger.info(TAG + " removeCallback($callback)")
        if (callback != null) callbacks.remove(callback)
    }

    override fun isCreating(): Boolean {
        Logger.info(TAG + " isCreating()")
        return nowCreating
    }

    @Deprecated("Deprecated in Java")
    override fun setType(type: Int) {
        /* No-op */
    }

    /**
     * Only stores the size; no callback is told, so a surfaceChanged must come from updateSize.
     */
    override fun setFixedSize(width: Int, height: Int) {
        Logger.info(
            TAG + " setFixedSize($width,$height)"
        )
        this.width = width
        this.height = height
    }

    override fun setSizeFromLayout() {
        Logger.info(TAG + " setSizeFromLayout()")
    }

    override fun setFormat(format: Int) {
        Logger.info(TAG + " setFormat()")
        /* Ignore */
    }

    override fun setKeepScreenOn(screenOn: Boolean) {
        Logger.info(TAG + " setKeepScreenOn()")
        /* Ignore */
    }

    override fun lockCanvas(): Canvas {
        Logger.info(TAG + " lockCanvas()")
        return heldSurface?.lockCanvas(rect)!!
    }

    override fun lockCanvas(dirty: Rect?): Canvas {
        Logger.info(TAG + " lockCanvas($dirty)")
        return heldSurface?.lockCanvas(dirty)!!
    }

    override fun unlockCanvasAndPost(canvas: Canvas?) {
        Logger.info(TAG + " unlockCanvasAndPost()")
        return heldSurface!!.unlockCanvasAndPost(canvas)
    }

    /**
     * With width 1280 and height 720 this yields Rect(0, 0, 1280, 720); after the surface is
     * cleared with zeros it is an empty rect.
     */
    override fun getSurfaceFrame(): Rect {
        Logger.info(TAG + " getSurfaceFrame()")
        return Rect(0, 0, width, height)
    }

    override fun getSurface(): Surface? {
        Logger.info(
            TAG + " getSurface() => ${heldSurface}"
        )
        return heldSurface
    }

    companion object {
        private const val TAG: String = "SYNETEC/DJI-SurfaceHolder"
    }

}
