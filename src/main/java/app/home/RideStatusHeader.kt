/*
 * Draws a full-width, clickable status header for the current ReservationStatus, with a background
 * color, an optional icon or emoji, and a title. The title lives in remembered state that is
 * rebuilt when the localization or the status changes. For Reservation and VerificationInProgress,
 * building the title also computes the seconds left from the creation time and stores them in
 * timeSeconds. A DisposableEffect keyed on those seconds and the status starts a
 * StatusCountdownTimer that writes into the same title state, and cancels it when the keys change
 * or the header leaves composition. The header's measured height is reported through onVisible.
 */
package app.home

import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAtomColorPalette
import app.theme2.BrandColors
import app.ui.paymentMethodText
import b1.b_2
import core.data.localization.Localization
import app.json.n_2
import java.util.concurrent.TimeUnit
import qickscooters.app.R

object RideStatusHeader {

    @Composable
    fun drawStatusHeader(
        localization: Localization,
        reservationStatus: ReservationStatus,
        onClick: () -> Unit,
        onVisible: (Int) -> Unit
    ) {
            val rowModifier = Modifier
            // This is remembered per onVisible, so onSizeChanged gets the same lambda across
            // recompositions. onVisible receives the height in pixels whenever the measured size
            // changes.
            val updatedOnVisible = remember(onVisible) {
                { size: IntSize -> onVisible(size.height) }
            }
            val sizeMod = rowModifier.onSizeChanged(updatedOnVisible)
            val fillMod = sizeMod.fillMaxWidth()
            
            // This when has no else branch, so every ReservationStatus case must be covered here;
            // adding a new status requires a color before the code compiles.
            val headerColor = when (reservationStatus) {
                is ReservationStatus.Reservation -> LocalAtomColorPalette.current.reservationHeader
                ReservationStatus.AddBalance -> LocalAtomColorPalette.current.addBalanceHeader
                is ReservationStatus.NightMode, ReservationStatus.NotOperating -> BrandColors.inactiveHeader
                ReservationStatus.VerificationRequired, is ReservationStatus.VerificationInProgress -> BrandColors.verificationHeader
            }
            
            val backgroundColorMod = fillMod.background(color = headerColor)
            // Modifier order matters here. The background comes before the status bar inset
            // padding, so the color also fills the inset area. clickable and the content padding
            // come after it, so taps register only below the inset.
            val insetsMod = backgroundColorMod.statusBarsPadding()

            // Setting indication to null turns off press feedback; the interaction source is
            // remembered so it survives recomposition.
            val clickProvider = insetsMod.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )

            val padding24 = 24
            val padding10 = 10
            val topPadding = 2
            val bottomPadding = 8
            val minHeight = 26

            // Because this padding follows clickable, the whole padded area stays tappable: 24 dp
            // on each side, 2 dp on top, 8 dp at the bottom, and at least 26 dp tall.
            val paddingMod = clickProvider.padding(
                start = padding24.dp,
                top = topPadding.dp,
                end = padding24.dp,
                bottom = bottomPadding.dp
            )
            
            val columnMod = paddingMod.heightIn(min = minHeight.dp)

            Row(
                modifier = columnMod,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val headerClockId = R.drawable.header_reservation_clock
                val headerAddBalanceId = R.drawable.header_add_balance
                
                // Only Reservation and AddBalance get a drawable. Other statuses fall through to
                // the emoji branch, where only NightMode and NotOperating show one, so the
                // verification statuses show neither.
                val iconResId = when (reservationStatus) {
                    is ReservationStatus.Reservation -> headerClockId
                    ReservationStatus.AddBalance -> headerAddBalanceId
                    else -> null
                }

                if (iconResId != null) {
                    val pDrawable = painterResource(iconResId)
                    val e = Color.White
                    
                    // This starts from the bare Modifier rather than the header chain, so the icon
                    // only gets its 10 dp end gap.
                    val iModifier = rowModifier
                    val paddingMod = iModifier.padding(end = padding10.dp)

                    Icon(
                        pDrawable,
                        null,
                        paddingMod,
                        e
                    )
                }
                else {
                    val emoji: String? = when (reservationStatus) {
                        is ReservationStatus.NightMode, ReservationStatus.NotOperating -> "\uD83D\uDE34"
                        else -> null
                    }
                    
                    if (emoji != null) {
                        val e = Color.White
                        
                        val iModifier = rowModifier
                        val paddingMod = iModifier.padding(end = padding10.dp)
                        
                        val titleStyle = MaterialTheme.typography.h5
                        val titleFontSize = 18
                        val textSize = titleFontSize.sp
                        
                        Text(
                            text = emoji,
                            modifier = paddingMod,
                            color = e,
                            fontSize = textSize,
                            textAlign = TextAlign.Center,
                            style = titleStyle
                        )
                    }
                }

                // Holds the whole seconds left, written as a side effect of the title computation
                // below; it stays 0 for statuses without a countdown.
                val timeSeconds = remember { mutableIntStateOf(0) }

                // Keyed on localization and status, so a new status recreates the state and
                // recomputes the title. While the keys stay the same, the countdown timer writes
                // fresh titles into this same state.
                val titleState = remember(localization, reservationStatus) {
                    mutableStateOf(
                        value = when (reservationStatus) {
                            ReservationStatus.AddBalance -> localization.translate("add.balance.to.ride")
                            is ReservationStatus.NightMode -> reservationStatus.text
                            ReservationStatus.NotOperating -> localization.translate("currently.not.operating")
                            ReservationStatus.VerificationRequired -> localization.translate("start.document.verification.title")
                            is ReservationStatus.Reservation -> {
                                // Worked example: with secondsLeftWhenCreated at 120 and 30,500 ms
                                // elapsed since createdElapsedRealtime, 120,000 − 30,500 = 89,500
                                // ms, which integer division turns into 89 seconds. A value of 0
                                // skips the calculation, and an expired time clamps to 0.
                                // elapsedRealtime counts since boot, so changes to the wall clock
                                // do not shift the result.
                                var millisecondsLeft = 0L
                                if (reservationStatus.secondsLeftWhenCreated != 0) {
                                    val elapsedTime = SystemClock.elapsedRealtime() - reservationStatus.createdElapsedRealtime
                                    millisecondsLeft = (reservationStatus.secondsLeftWhenCreated * 1000).toLong() - elapsedTime
                                    
                                    if (millisecondsLeft < 0L) {
                                        millisecondsLeft = 0L
                                    }
                                }
                                
                                val secondsLeft = (millisecondsLeft / 1000L).toInt()
                                timeSeconds.intValue = secondsLeft
                                reservationTitle(localization, secondsLeft)
                            }
                            is ReservationStatus.VerificationInProgress -> {
                                // Same calculation as the reservation branch; a result of 0
                                // seconds makes verificationTitle show the "soon" text instead of
                                // a time.
                                var verificationTime = 0L
                                if (reservationStatus.secondsLeftWhenCreated != 0) {
                                    val elapsed = SystemClock.elapsedRealtime() - reservationStatus.createdElapsedRealtime
                                    verificationTime = (reservationStatus.secondsLeftWhenCreated * 1000).toLong() - elapsed
                                    if (verificationTime < 0L) {
                                        verificationTime = 0L
                                    }
                                }
                                
                                val verificationSeconds = (verificationTime / 1000L).toInt()
                                timeSeconds.intValue = verificationSeconds
                                verificationTitle(localization, verificationSeconds)
                            }
                        }
                    )
                }
                
                // Reading value here makes the text recompose each time the timer stores a new
                // title.
                val titleText = titleState.value
                val titleColor2 = Color.White
                val titleStyle2 = MaterialTheme.typography.h5
                val titleWeight = FontWeight.Medium
                val titleFontSize = 12
                val titleLineHeight = 26
                val textSize = titleFontSize.sp
                
                paymentMethodText(
                    text = titleText,
                    color = titleColor2,
                    fontSize = textSize,
                    fontWeight = titleWeight,
                    textAlign = TextAlign.Center,
                    lineHeight = titleLineHeight.sp,
                    style = titleStyle2
                )

                // When timeSeconds or the status changes, onDispose cancels the previous timer
                // before a new one starts. With less than 1 second left, no timer runs and the
                // title stays fixed.
                DisposableEffect(
                    timeSeconds.intValue,
                    reservationStatus
                ) {
                    var timerObj: StatusCountdownTimer? = null
                    if (timeSeconds.intValue >= 1) {
                        // The total is converted through TimeUnit, so 89 seconds becomes 89,000
                        // ms; the timer receives the same title state the Text reads.
                        timerObj = StatusCountdownTimer(
                            status = reservationStatus,
                            localization = localization,
                            textState = titleState,
                            totalMilliseconds = TimeUnit.SECONDS.toMillis(timeSeconds.intValue.toLong())
                        )
                        
                        timerObj.start()
                    }
                    // This stops the running timer when the keys change or the header leaves
                    // composition, so an old timer no longer runs alongside its replacement.
                    onDispose {
                        timerObj?.cancel()
                    }
                }
            }
    }

    /**
     * Builds the title by passing the translated reservation text and b_2.t(seconds) to n_2.c.
     */
    fun reservationTitle(localization: Localization, seconds: Int): String {
        val reservationText = localization.translate("header.reservation.title")
        return n_2.c(
            reservationText,
            b_2.t(seconds)
        )
    }

    /**
     * At 0 seconds the result is the translated title and the translated "soon" text in "%s: %s"
     * form; otherwise the title is joined with b_2.t(seconds) in the same form.
     */
    fun verificationTitle(localization: Localization, seconds: Int): String {
        if (seconds == 0) {
            val verificationTitle = localization.translate("profile.verification.title")
            val verificationSoon = localization.translate("profile.verification.soon")
            return String.format("%s: %s", verificationTitle, verificationSoon)
        }
        
        val verificationTitle = localization.translate("profile.verification.title")
        return String.format("%s: %s", verificationTitle, b_2.t(seconds))
    }
}
