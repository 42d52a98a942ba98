/*
 * Builds the composable the pager runs for each page index: it looks up that index's step, shows
 * either a tappable video or a network image, then the step's title and description beneath. For
 * video steps, one VideoView is built and remembered, handed to AndroidView through a factory that
 * returns that same instance, and tied to two state flags. The prepared listener receives the
 * loading flag, while the tap toggle and the completion listener share the playing flag. The
 * overlay shows a loading indicator, then a play icon while not playing.
 */
package app.ui.tutorial

import android.net.Uri
import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.theme2.AppTheme
import app.theme2.BrandColors
import app.ui.components2.LoadingIndicator
import app.image.NetworkImage
import qickscooters.app.R
import tormevan.app.data.tutorial.TutorialStep
import java.util.Locale

/** Content for a single tutorial pager page. */
fun TutorialPagerContent(steps: List<TutorialStep>, modifier: Modifier): (@Composable PagerScope.(Int) -> Unit) =
    { page: Int ->
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The page must be a valid index into steps, or this lookup throws.
            val step = steps[page]
            // The type is compared after uppercasing in the default locale, so "video" also
            // matches; a null or any other type falls through to the image branch.
            if (step.type?.uppercase(Locale.getDefault()) == "VIDEO") {
                Box(modifier, contentAlignment = Alignment.Center) {
                    val context = LocalContext.current
                    // Stays true until the video has been prepared
                    val isLoading = remember { mutableStateOf(true) }
                    // Starts false, so once loading ends the play icon appears until the first
                    // tap.
                    val isPlaying = remember { mutableStateOf(false) }
                    // Remembered so that recompositions, such as after a flag flip, reuse the same
                    // player and its position instead of building a new one.
                    val videoView = remember {
                        VideoView(context).apply {
                            // A null mediaUrl is parsed as an empty URI string.
                            setVideoURI(Uri.parse(step.mediaUrl ?: ""))
                            // Starts at 1 ms rather than 0; the toggle applies the same seek when
                            // the position is still 0.
                            seekTo(1)
                            requestFocus(0)
                            // Without a media controller there are no built-in controls, so play
                            // and pause go only through the clickable modifier below.
                            setMediaController(null)
                            setOnCompletionListener(PlaybackCompletionListener(isPlaying))
                            setOnPreparedListener(PlaybackPreparedListener(isLoading))
                        }
                    }
                    // The factory returns the remembered view, so AndroidView hosts that instance
                    // rather than creating one from the context.
                    AndroidView(
                        factory = VideoViewFactory(videoView),
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable(onClick = VideoPlayPauseToggle(videoView, isPlaying))
                            .background(Color.Black)
                    )
                    // The Unit key runs this effect once per entry into composition; its cleanup
                    // result comes from VideoViewDisposable.
                    DisposableEffect(Unit, VideoViewDisposable(videoView))
                    // Loading takes precedence, so the play icon is never shown before the
                    // prepared listener runs.
                    if (isLoading.value) {
                        Column {
                            LoadingIndicator()
                        }
                    } else if (!isPlaying.value) {
                        // Shown only after loading and while paused or not yet started.
                        Icon(
                            painter = painterResource(R.drawable.ic_triangle),
                            contentDescription = null,
                            tint = AppTheme.colors.onPrimary,
                            modifier = Modifier
                                .size(70.dp)
                                .background(AppTheme.colors.primary, CircleShape)
                                .padding(25.dp)
                                .padding(start = 2.dp)
                                .rotate(-90f)
                        )
                    }
                }
            } else {
                // Covers every non-video step, including those with a null type.
                NetworkImage(step.mediaUrl, modifier)
            }
            Column(
                modifier = Modifier.padding(start = 24.dp, end = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null title renders as empty text and keeps the 70 dp top spacing.
                Text(
                    text = step.title ?: "",
                    modifier = Modifier.padding(top = 70.dp),
                    color = BrandColors.Palette05,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp,
                    style = MaterialTheme.typography.headlineMedium
                )
                Text(
                    text = step.description ?: "",
                    modifier = Modifier.padding(top = 24.dp),
                    color = BrandColors.Palette05,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp,
                    style = MaterialTheme.typography.headlineMedium
                )
            }
        }
    }
