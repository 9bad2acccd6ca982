/*
 * Puts one full-size VideoFeedView into a host container and forwards start and stop calls to it.
 * Adding and removing the view are posted to the container's message queue, so they run in call
 * order after the current work. setView must come first, because start and stop do nothing while
 * no view exists. Disposal only touches the composite disposable.
 */
package com.synetec.capturesdk.bridge.obnoza.videostream

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.obnoza.sdk.sample.internal.utils.VideoFeedView
import com.synetec.capturesdk.bridge.utils.djinni.VideoStreamController
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class VideoStreamControllerV5(
    private val context: Context,
) : VideoStreamController, Disposable {
    private val disposables = CompositeDisposable()
    private var container: ViewGroup? = null
    private var streamView: VideoFeedView? = null

    override fun assignVideoSources() {
    }

    override fun unsetView() {
        // Runs after any add that setView posted earlier. Until it runs, streamView is still set,
        // so a setView made before then reuses the old view.
        container?.post {
            streamView?.run {
                container?.removeView(this)
            }
            streamView = null
        }
    }

    override fun startStreaming() {
        streamView?.startStreaming()
    }

    override fun stopStreaming() {
        streamView?.stopStreaming()
    }

    override fun setView(container: ViewGroup) {
        this.container = container
        // An existing view is kept. A later call with another container only updates the reference
        // and does not move the view.
        streamView ?: run {
            this.streamView = VideoFeedView(context).apply {
                // Set size params.
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            }
            container.post {
                // Clears other children so the feed view is the container's only child.
                container.removeAllViews()
                container.addView(streamView)
            }
        }
    }

    override fun isDisposed(): Boolean {
        return disposables.isDisposed
    }

    override fun dispose() {
        disposables.dispose()
    }
}
