package app.ui.tutorial

import android.content.Context
import android.widget.VideoView

/** Factory that returns the existing VideoView reference. */
fun VideoViewFactory(videoView: VideoView): (Context) -> VideoView = { videoView }
