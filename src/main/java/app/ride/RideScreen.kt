/*
 * Draws the in-ride control card and runs its prepaid countdown. A white top section sits on an
 * outer background taken from the badge, with the optional badge below it. Inside, caller-supplied
 * countdownContent gets a slot that shows a ride-time label and the shared timerText state, styled
 * by RideMode. A row offers a pause button (or caller fallback content) and an end button, and an
 * optional lock code line can be tapped to copy. A DisposableEffect keyed on the prepaid values
 * writes timerText at once and then from a 100 ms CountDownTimer, which it cancels on dispose.
 */
package app.ride

import app.ui.m0_2
import android.os.CountDownTimer
import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.barcode.ComposeHelpers
import app.gesture.clickableSimple
import app.gesture.clickableWithoutRipple
import app.theme2.AppTheme
import app.theme2.BrandColors
import app.ui.components2.AppButton
import app.ui.components2.AppText
import app.vehicle.model.RideMode
import core.data.localization.Localization

/**
 * isLocked chooses between the pause button and pauseFallbackContent, while isUnlocked only styles
 * and relabels that button. prepaidElapsedAnchorMillis is subtracted from
 * SystemClock.elapsedRealtime(), so it must be on that same clock.
 */
@Composable
internal fun RideScreen(
    localization: Localization,
    countdownContent: @Composable (@Composable (RideMode) -> Unit) -> Unit,
    onEndClick: () -> Unit,
    endActionEnabled: Boolean,
    isLocked: Boolean,
    isUnlocked: Boolean,
    onPauseClick: () -> Unit,
    pauseActionsEnabled: Boolean,
    bottomContent: @Composable () -> Unit,
    pauseFallbackContent: @Composable () -> Unit,
    lockError: String?,
    prepaidSecondsRemaining: Long,
    prepaidElapsedAnchorMillis: Long,
    lockCode: String?,
    onLockCopy: (String) -> Unit,
    endSubtitle: String?,
    badge: BadgeData?,
    onSizeChanged: (IntSize) -> Unit
) {
    // Shared by the timer effect, which writes it, and the countdown slot, which reads it.
    // Remembered so it survives recomposition. It is "" only until the effect first runs.
    val timerText = remember { mutableStateOf("") }

    val containerPadding = 10.dp
    // Padding comes first in the chain, so the later modifiers work on the area inside the 10 dp
    // side insets. That includes the size passed to onSizeChanged and the badge-coloured 36 dp
    // background.
    val modifier = Modifier
        .padding(start = containerPadding, end = containerPadding)
        .clickableSimple()
        .background(badge?.backgroundColor ?: Color.White, RoundedCornerShape(36.dp))
        .onSizeChanged { onSizeChanged(it) }

    Column(
        modifier = modifier
    ) {
        // White inner section drawn over the outer background. With a badge, the badge colour
        // shows around and below it.
        Column(
            modifier = m0_2.d(Modifier, RoundedCornerShape(10.dp, 10.dp, 32.dp, 32.dp))
                .background(Color.White)
                .padding(bottom = 16.dp)
        ) {
            // countdownContent decides where and whether the slot is placed and which RideMode it
            // passes. Each call restyles the label and time for that mode.
            countdownContent { mode ->
                Column(
                    modifier = i_2.d(Modifier),
                    verticalArrangement = Arrangement.Bottom
                ) {
                    // Keyed on the localization instance only, so the text is looked up again only
                    // when a different instance is passed.
                    val rideTimeLabel = remember(localization) { localization.translate("ride.time") }
                    // The two modes swap colours between label and time: SIMPLE gives a primary
                    // label and a secondary time, EXTENDED the reverse.
                    val labelColor = remember(mode) {
                        when (mode) {
                            RideMode.SIMPLE -> BrandColors.primary
                            RideMode.EXTENDED -> BrandColors.secondary
                        }
                    }
                    // SIMPLE uses a small 12 sp label over a large 24 sp time; EXTENDED uses 14 sp
                    // for both.
                    val baseLabelSize = remember(mode) {
                        when (mode) {
                            RideMode.SIMPLE -> 12.sp
                            RideMode.EXTENDED -> 14.sp
                        }
                    }
                    Text(
                        text = rideTimeLabel,
                        color = labelColor,
                        fontSize = baseLabelSize,
                        fontWeight = FontWeight.W500,
                        maxLines = 1,
                        style = MaterialTheme.typography.e
                    )
                    val timeColor = remember(mode) {
                        when (mode) {
                            RideMode.SIMPLE -> BrandColors.secondary
                            RideMode.EXTENDED -> BrandColors.primary
                        }
                    }
                    val baseTimeSize = remember(mode) {
                        when (mode) {
                            RideMode.SIMPLE -> 24.sp
                            RideMode.EXTENDED -> 14.sp
                        }
                    }
                    // Reads timerText.value, so this Text recomposes whenever the timer effect
                    // writes a new string.
                    Text(
                        text = timerText.value,
                        color = timeColor,
                        fontSize = baseTimeSize,
                        fontWeight = FontWeight.W600,
                        lineHeight = 16.sp,
                        maxLines = 1,
                        style = MaterialTheme.typography.e
                    )
                }
            }

            Row(
                modifier = Modifier
                    .padding(start = 21.dp, top = 16.dp, end = 21.dp)
            ) {
                // Unlocked gives an accent background with white text. Otherwise the background is
                // neutral at half alpha with primary text. When pauseActionsEnabled is false, the
                // neutral disabled container is used.
                if (isLocked) {
                    val pauseContentColor = if (isUnlocked) Color.White else BrandColors.primary
                    AppButton(
                        onClick = onPauseClick,
                        modifier = e_2.a(Modifier.widthIn(max = 150.dp).heightIn(min = 50.dp)),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (isUnlocked) BrandColors.accent else BrandColors.neutral.copy(alpha = 0.5f),
                            disabledContainerColor = BrandColors.neutral
                        ),
                        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 2.dp),
                        enabled = pauseActionsEnabled,
                        contentColor = pauseContentColor
                    ) {
                        Column(
                            modifier = i_2.d(Modifier),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            val titleText = remember(localization, isUnlocked) {
                                localization.translate(
                                    if (isUnlocked) "button.pause.unlock.title" else "button.pause.ride.title"
                                )
                            }
                            Text(
                                text = titleText,
                                color = pauseContentColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W600,
                                textAlign = TextAlign.Center,
                                lineHeight = 19.sp,
                                style = MaterialTheme.typography.e
                            )
                            // When unlocked, the subtitle is a fixed translation. Otherwise it is
                            // lockError, so a failed lock shows its message under the title.
                            val subtitleText = remember(localization, isUnlocked, lockError) {
                                if (isUnlocked) {
                                    localization.translate("button.pause.unlock.subtitle")
                                } else {
                                    lockError
                                }
                            }
                            // A null, empty or whitespace-only subtitle is left out entirely,
                            // leaving the title alone in the button.
                            if (!subtitleText.isNullOrBlank()) {
                                Text(
                                    text = subtitleText,
                                    color = pauseContentColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.W500,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 16.sp,
                                    style = MaterialTheme.typography.e
                                )
                            }
                        }
                    }
                } else {
                    pauseFallbackContent()
                }

                // Like the other translations here, this is cached until the localization instance
                // changes.
                val endRideLabel = remember(localization) { localization.translate("end.ride") }
                // weight(1f) lets the end button take whatever row width is left after the pause
                // button (at most 150 dp) or the fallback content.
                AppButton(
                    onClick = onEndClick,
                    modifier = e_2.a(Modifier.padding(start = 16.dp).heightIn(min = 50.dp))
                        .weight(1f),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = BrandColors.endButton,
                        disabledContainerColor = BrandColors.neutral
                    ),
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 2.dp),
                    enabled = endActionEnabled
                ) {
                    Column(
                        modifier = i_2.d(Modifier),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        AppText(
                            text = endRideLabel,
                            color = AppTheme.colors.buttonText,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W600,
                            lineHeight = 19.sp,
                            maxLines = 1
                        )
                        // This check uses isNullOrEmpty, unlike the pause subtitle, so a
                        // whitespace-only endSubtitle still takes up a line.
                        if (!endSubtitle.isNullOrEmpty()) {
                            AppText(
                                text = endSubtitle,
                                color = AppTheme.colors.buttonText.copy(alpha = 0.8f),
                                fontSize = 11.sp,
                                fontWeight = FontWeight.W500,
                                lineHeight = 16.sp,
                                maxLines = 1
                            )
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(11.dp))

            bottomContent()

            // The whole lock code line appears only when a code is present.
            if (lockCode != null) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // The translated text and the code are joined with no separator added, for
                    // example a label ending in ": " followed by "1234". Tapping passes only the
                    // raw lockCode to onLockCopy, not this joined label.
                    val infoLabel = remember(localization, lockCode) {
                        localization.translate("locker.code.info") + lockCode
                    }
                    AppText(
                        text = infoLabel,
                        modifier = m0_2.d(
                            Modifier.padding(start = 8.dp, top = 10.dp, end = 8.dp),
                            RoundedCornerShape(16.dp)
                        )
                            .clickableWithoutRipple { onLockCopy(lockCode) }
                            .padding(start = 16.dp, top = 4.dp, end = 16.dp),
                        color = AppTheme.colors.secondaryText,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W400,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }

        // Drawn below the white section, inside the badge-coloured outer column.
        if (badge != null) {
            BottomBadge(badge)
        }
    }

    // Keyed on both prepaid inputs. A change to either disposes the old timer and starts a new one
    // from a freshly computed remainder, while other recompositions leave the running timer alone.
    DisposableEffect(prepaidSecondsRemaining, prepaidElapsedAnchorMillis) {
        // Prepaid time minus the time elapsed since the realtime anchor.
        val baseTimeMs = prepaidSecondsRemaining * 1000L
        val elapsedNow = SystemClock.elapsedRealtime() - prepaidElapsedAnchorMillis
        val totalTimeMs = (baseTimeMs - elapsedNow).coerceAtLeast(0L)
        // The first value is written straight away so the label is filled before the first tick.
        // Otherwise it stays "" for up to 100 ms. For example, 90 prepaid seconds with an anchor
        // 5,000 ms ago gives 85,000 ms, shown as formatTime(85).
        val formatted = ComposeHelpers.formatTime((totalTimeMs / 1000L).toInt())
        timerText.value = formatted

        // Ticks every 100 ms so the whole-second label changes within about 0.1 s of each
        // boundary. A totalTimeMs of 0 produces no ticks, so the label keeps the value written
        // above.
        val countdownTimer = object : CountDownTimer(totalTimeMs, 100L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, for example 85,999 ms left shows as 85 seconds.
                val seconds = (millisUntilFinished / 1000L).toInt()
                val updatedFormatted = ComposeHelpers.formatTime(seconds)
                timerText.value = updatedFormatted
            }

            // Nothing happens on finish, so the label keeps whatever the last tick or the initial
            // write set.
            override fun onFinish() {
            }
        }.start()

        // Cancelling stops further ticks from writing timerText after the screen leaves
        // composition or the keys change.
        onDispose {
            countdownTimer.cancel()
        }
    }
}
