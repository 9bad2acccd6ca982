/*
 * Checks, under Robolectric, how the v5 video feed view and its decoder behave: the controller
 * swaps a VideoFeedView into a given container and takes it out again, and the view hands the
 * texture's surface to a decoder through a PluginSurfaceHolder. Stopping and starting the stream
 * moves the decoder's status between PAUSED and null. A second test traces which holder callbacks
 * hear of each surface change. A third checks the matrix that fits the stream's shape into the
 * view. The first test calls setup before it fetches the controller, and dispose at its end.
 */
package com.synetec.capturesdk.bridge.obnoza.videostream

import android.app.Activity
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.widget.FrameLayout
import com.obnoza.sdk.sample.internal.utils.PluginSurfaceHolder
import com.obnoza.sdk.sample.internal.utils.VideoFeedView
import com.synetec.capturesdk.bridge.obnoza.DJISDKAccess
import com.synetec.capturesdk.bridge.obnoza.TestAircraft
import dji.v5.common.video.channel.VideoChannelType
import dji.v5.common.video.decoder.DecoderState
import dji.v5.common.video.decoder.VideoDecoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoStreamControllerV5Test {

    /**
     * Reads the view's private videoDecoder field by reflection on each call, so a decoder the
     * view holds after the texture returns is seen. A renamed field fails here at run time.
     */
    private fun decoderOf(view: VideoFeedView) =
        VideoFeedView::class.java.getDeclaredField("videoDecoder").run { isAccessible = true; get(view) } as VideoDecoder

    @Test
    fun videoFeedJob() {
        val access = DJISDKAccess()
        access.setup()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // One placeholder child is added first. The count is still 1 after setView, which shows
        // the feed view takes the placeholder's place rather than joining it.
        val container = FrameLayout(activity).apply { addView(View(activity)) }
        activity.setContentView(container)
        val controller = access.videoStreamControllerInstance()

        controller.setView(container)
        // The container is checked only after this runs, so setView is not expected to have
        // changed it before then.
        TestAircraft.idle()
        assertEquals(1, container.childCount)
        val view = container.getChildAt(0) as VideoFeedView

        view.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 1080, 1920)
        val decoder = decoderOf(view)
        assertNotNull((decoder.surfaceHolder as PluginSurfaceHolder).surface)
        // A running decoder reports a null status. stopStreaming turns it to PAUSED, and
        // startStreaming turns it back to null.
        assertNull(decoder.decoderStatus)
        controller.stopStreaming()
        assertEquals(DecoderState.PAUSED, decoder.decoderStatus)
        controller.startStreaming()
        assertNull(decoder.decoderStatus)

        // The texture goes and comes back (the app in the background, then again in front).
        view.surfaceTextureListener!!.onSurfaceTextureDestroyed(SurfaceTexture(0))
        view.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 1080, 1920)
        // The old decoder's holder is read here, so that holder must list exactly the decoder the
        // view holds now. A decoder left registered from before the texture went away would make
        // this set larger.
        assertEquals("the paused decoder was let go", setOf(decoderOf(view)), (decoder.surfaceHolder as PluginSurfaceHolder).callbacks)

        // Removing the view leaves the container empty: the placeholder from the start is not put
        // back.
        controller.unsetView()
        TestAircraft.idle()
        assertEquals(0, container.childCount)
        access.dispose()
    }

    @Test
    fun surfaceHolderTellsCallbacksOfSurfaceChanges() {
        val holder = PluginSurfaceHolder()
        val events = mutableListOf<String>()
        fun recorder(name: String) = object : SurfaceHolder.Callback {
            override fun surfaceCreated(h: SurfaceHolder) { events += "$name created ${h.surface != null}" }
            override fun surfaceChanged(h: SurfaceHolder, format: Int, width: Int, height: Int) {}
            override fun surfaceDestroyed(h: SurfaceHolder) { events += "$name destroyed ${h.surface != null}" }
        }
        holder.addCallback(recorder("a"))
        holder.setSurface(Surface(SurfaceTexture(0)), 640, 480, 0)
        holder.setSurface(Surface(SurfaceTexture(0)), 640, 480, 0)
        holder.addCallback(recorder("b"))
        holder.setSurface(null, 0, 0, 0)
        holder.setSurface(null, 0, 0, 0)
        holder.addCallback(recorder("c"))

        // Trace: a hears both non-null surfaces as two creates, with no destroy between them. b is
        // added while a surface is set and is told of it at once. The first null gives each
        // callback a destroy while the old surface can still be read (true). The second null is no
        // change, so nobody hears of it. c is added with no surface and hears nothing.
        // surfaceChanged is never recorded.
        assertEquals(
            listOf("a created true", "a created true", "b created true", "a destroyed true", "b destroyed true"),
            events,
        )
    }

    @Test
    fun videoIsLetterboxedIntoWideAndTallViews() {
        val view = VideoFeedView(RuntimeEnvironment.getApplication())
        val texture = SurfaceTexture(0)
        fun transformFor(streamWidth: Int, streamHeight: Int, viewWidth: Int, viewHeight: Int): List<Float> {
            // The stream size goes in through a static call on VideoDecoder for the primary
            // channel, not through the view.
            VideoDecoder.setStreamSize(VideoChannelType.PRIMARY_STREAM_CHANNEL, streamWidth, streamHeight)
            view.layout(0, 0, viewWidth, viewHeight)
            // A texture update is what makes the view set its transform, once layout has given the
            // view a size.
            view.surfaceTextureListener!!.onSurfaceTextureUpdated(texture)
            // getValues fills the 3x3 matrix row by row. Only the two scales and two translations
            // are compared.
            val values = FloatArray(9).also { Matrix().apply { view.getTransform(this) }.getValues(it) }
            return listOf(values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y], values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y])
        }
        // 1080x607 at y 656 in a tall view; 1440x1080 at x 240 in a wide one.
        assertEquals(listOf(1f, 607f / 1920, 0f, 656f), transformFor(1920, 1080, 1080, 1920))
        // Tall case: 1080*1080/1920 is 607.5 and (1920-607)/2 is 656.5, so the exact floats hold
        // only if both are cut to whole pixels. Wide case: 1080*1440/1080 is 1440, 1440/1920 is
        // 0.75, and (1920-1440)/2 is 240. Scales are fractions of the view's own size.
        assertEquals(listOf(1440f / 1920, 1f, 240f, 0f), transformFor(1440, 1080, 1920, 1080))
    }
}
