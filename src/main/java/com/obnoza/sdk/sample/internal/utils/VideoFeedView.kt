/*
 * Shows the primary video stream in a TextureView by handing a decoder a Surface built from the
 * view's SurfaceTexture through PluginSurfaceHolder. The texture listener callbacks drive the
 * lifecycle: when the texture becomes available or is updated, ensureDecoder creates a decoder or
 * rebuilds a paused one. When the texture is destroyed, the decoder is paused and the surfaces are
 * released. On each frame update, the decoder's video size and the view size are compared with the
 * last seen values, and the picture is letterboxed through a transform matrix. startStreaming and
 * stopStreaming resume or pause the decoder from outside.
 */
package com.obnoza.sdk.sample.internal.utils

import android.content.Context
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView

import com.synetec.capturesdk.bridge.utils.Logger

import dji.v5.common.video.channel.VideoChannelType
import dji.v5.common.video.decoder.DecoderOutputMode
import dji.v5.common.video.decoder.DecoderState
import dji.v5.common.video.decoder.VideoDecoder
import dji.v5.common.video.interfaces.IVideoDecoder

class VideoFeedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : TextureView(context, attrs, defStyle), TextureView.SurfaceTextureListener {

    // For decoding...
    private var videoDecoder: IVideoDecoder? = null
    /**
     * Last decoder video size and view size seen, kept so adjustAspectRatio runs only when one of
     * them changes.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    private var oldViewWidth = 0
    private var oldViewHeight = 0

    init {
        init()
    }

    private fun init() {
        // In a layout preview no listener is set, so no decoder is ever created.
        if (isInEditMode) {
            return
        }
        setSurfaceTextureListener(this)
    }

    /**
     * First read from the texture listener callbacks, not during construction.
     */
    private val surfaceHolder = PluginSurfaceHolder()

    /**
     * Runs on every frame update, so for a running decoder it only reads the status. An exception
     * is logged and swallowed, which leaves videoDecoder as it was so the next call tries again.
     */
    private fun ensureDecoder(
        surface: SurfaceTexture, width: Int, height: Int
    ) {
        try {
            // Create the decoder, or recreate and resume it when paused
            if (videoDecoder == null) {
                // The holder already holds this surface when the decoder is built from it.
                surfaceHolder.setSurface(
                    Surface(surface), width, height, PixelFormat.RGB_888
                )
                videoDecoder = VideoDecoder(
                    context,
                    VideoChannelType.PRIMARY_STREAM_CHANNEL,
                    DecoderOutputMode.SURFACE_MODE,
                    surfaceHolder,
                    width,
                    height,
                    true
                )
            } else {
                // Reached after onSurfaceTextureDestroyed, and also after stopStreaming, since
                // both pause the decoder; the next available or updated texture then gets a fresh
                // decoder.
                if (videoDecoder!!.decoderStatus == DecoderState.PAUSED) {
                    // The paused decoder and the surface it held are let go before they are replaced.
                    videoDecoder?.destroy()
                    // The old surface is released before setSurface replaces it, because once
                    // replaced the holder no longer refers to it.
                    surfaceHolder.heldSurface?.release()
                    surfaceHolder.setSurface(Surface(surface), width, height, PixelFormat.RGB_888)
                    videoDecoder = VideoDecoder(
                        context,
                        VideoChannelType.PRIMARY_STREAM_CHANNEL,
                        DecoderOutputMode.SURFACE_MODE,
                        surfaceHolder,
                        width,
                        height,
                        true
                    )
                    videoDecoder?.onResume()
                }
            }
        } catch (e: Exception) {
            Logger.error("Video decoder failed with exception ${e.message}")
        }
    }

    override fun onSurfaceTextureAvailable(
        surface: SurfaceTexture, width: Int, height: Int
    ) {
        ensureDecoder(surface, width, height)
    }

    override fun onSurfaceTextureSizeChanged(
        surface: SurfaceTexture, width: Int, height: Int
    ) {
    }

    /**
     * Returning false means this view releases the texture itself, as done below, once the decoder
     * is paused and the holder no longer holds its surface. The decoder is only paused, so
     * ensureDecoder rebuilds it on a later texture.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Pausing comes first, then clearing the holder fires surfaceDestroyed while the old
        // surface is still reachable. Only after that are both surfaces released.
        videoDecoder?.onPause()
        val heldSurface = surfaceHolder.heldSurface
        surfaceHolder.setSurface(null, 0, 0, PixelFormat.RGB_888)
        heldSurface?.release()
        surface.release()
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        // The view's current size is used, not a size passed by the callback.
        val width = this.width
        val height = this.height
        ensureDecoder(surface, width, height);
        if (videoDecoder != null) {
            // Re-fit the video when the video or the view size changes
            val sizeChanged = videoHeight != videoDecoder!!.videoHeight || videoWidth != videoDecoder!!.videoWidth
            // Example: rotating the view from 1080x1920 to 1920x1080 with an unchanged stream
            // still re-fits, because the view size differs from the stored one.
            val viewChanged = width != oldViewWidth || height != oldViewHeight
            if (sizeChanged || viewChanged) {
                videoWidth = videoDecoder!!.videoWidth
                videoHeight = videoDecoder!!.videoHeight
                oldViewWidth = width
                oldViewHeight = height
                adjustAspectRatio(videoWidth, videoHeight)
            }
        }
    }

    private fun adjustAspectRatio(videoWidth: Int, videoHeight: Int) {
        val viewWidth = width
        val viewHeight = height
        val aspectRatio = videoHeight.toDouble() / videoWidth
        val finalWidth: Int
        val finalHeight: Int
        // Aspect ratio is height over width. Example: view 1000x1000, video 1920x1080 gives ratio
        // 0.5625 and 1000*0.5625=562; since 1000>562 the result is 1000x562 with yOffset
        // (1000-562)/2=219.
        if (viewHeight > (viewWidth * aspectRatio).toInt()) {
            // limited by narrow width; restrict height
            finalWidth = viewWidth
            finalHeight = (viewWidth * aspectRatio).toInt()
        } else {
            // limited by short height; restrict width
            finalWidth = (viewHeight / aspectRatio).toInt()
            finalHeight = viewHeight
        }
        val xOffset = (viewWidth - finalWidth) / 2
        val yOffset = (viewHeight - finalHeight) / 2
        val transformMatrix = Matrix()
        getTransform(transformMatrix)
        // The texture content fills the whole view, so scaling by final/view size shrinks it to
        // the fitted size; in the example that is scale (1, 0.562) followed by translate (0, 219),
        // which centers the picture.
        transformMatrix.setScale((finalWidth.toFloat()) / viewWidth, (finalHeight.toFloat()) / viewHeight)
        transformMatrix.postTranslate(xOffset.toFloat(), yOffset.toFloat())
        setTransform(transformMatrix)
    }

    fun startStreaming() {
        // Only a paused decoder is resumed; with no decoder yet this does nothing, and creation is
        // left to the texture callbacks.
        if (videoDecoder != null && videoDecoder!!.decoderStatus == DecoderState.PAUSED) {
            videoDecoder?.onResume()
        }
    }

    fun stopStreaming() {
        videoDecoder?.onPause()
    }

    companion object {
        private const val TAG = "VideoFeedView"
    }
}
