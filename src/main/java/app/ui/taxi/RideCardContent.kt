/*
 * Draws the card for a taxi ride in Compose, from top to bottom: a header with a status title and
 * car details, a divider, a driver button and an optional call button, the pickup and dropoff
 * rows, and then either a cancel row or a spacer. All data and callbacks come in through the
 * constructor, so each instance draws a fixed snapshot, and the caller builds a new one when the
 * ride changes. The ride status decides three things: the title text, whether the call button
 * shows, and whether the cancel row shows. Taps only forward to the three callbacks, and the card
 * keeps no state of its own apart from the remembered title and car color.
 */
package app.ui.taxi

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.AppText
import gesture.appClickable
import app.image.NetworkImage
import core.data.localization.Localization
import qickscooters.app.R
import tormevan.app.data.taxi.Driver
import tormevan.app.data.taxi.RideStatus
import app.theme2.BrandColors
import translations.localized

internal class RideCardContent(
  private val pickupAddress: String,
  private val rideState: RideStatus,
  private val dropoffAddress: String,
  private val onCancelClick: () -> Unit,
  private val note: String?,
  private val strings: Localization,
  private val driver: Driver,
  private val onDriverClick: () -> Unit,
  private val onCallClick: () -> Unit,
) {
  /**
   * Because it is a composable operator, the instance is called like a function inside a caller's
   * composition.
   */
  @Composable
  operator fun invoke() {
    Column {

      Row(
        modifier = Modifier.padding(start = 24.dp, end = 24.dp).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
      ) {

        // A weight with fill makes this column take whatever width the optional note leaves, so a
        // long title or car model is cut off before the note is squeezed.
        Column(modifier = Modifier.weight(1f, fill = true))
        {

          // Status ordinals 3 and 5 have their own titles, every other status shares one.
          val title = remember(rideState, strings) {
            strings.translate(
              when (rideState.ordinal) {
                3 -> "taxi.ride.title.car.on.way"
                5 -> "taxi.ride.title.car.waiting"
                else -> "taxi.ride.title.in.process"
              }
            )
          }
          AppText(
            text = title,
            modifier = Modifier.padding(top = 12.dp).fillMaxWidth(),
            color = BrandColors.Title,
            fontSize = 16.sp,
            fontWeight = FontWeight.W500,
            lineHeight = 22.sp,
            maxLines = 1,
          )

          Row(verticalAlignment = Alignment.CenterVertically) {

            // The car color must parse once a '#' is put in front of it, for example "FF0000"
            // becomes #FF0000; remembering it on that string skips parsing again on later
            // recompositions.
            val carColor = remember(driver.carColor) {
              Color(AndroidColor.parseColor("#" + driver.carColor))
            }
            // Padding sits between two circle backgrounds, so the dot is a 13dp circle in the text
            // color with an 11dp circle in the car color inside it, which leaves a 1dp ring.
            Box(
              modifier = Modifier
                .size(13.dp)
                .background(BrandColors.Text, CircleShape)
                .padding(1.dp)
                .background(carColor, CircleShape)
            )


            // With a non-filling weight, the plate number is measured first, and the model text
            // gets only the width left over, shrinking before the plate does.
            AppText(
              text = driver.carModel,
              modifier = Modifier.padding(start = 8.dp).weight(1f, fill = false),
              color = BrandColors.Text,
              fontSize = 14.sp,
              fontWeight = FontWeight.W300,
              lineHeight = 19.sp,
              maxLines = 1,
            )


            // The first padding leaves a 7dp gap outside the rounded plate background, and the
            // second pads the text inside that background.
            AppText(
              text = driver.plateNumber,
              modifier = Modifier
                .padding(start = 7.dp)
                .background(BrandColors.Background, RoundedCornerShape(6.dp))
                .padding(start = 8.dp, top = 1.dp, end = 8.dp, bottom = 1.dp),
              color = BrandColors.Text,
              fontSize = 14.sp,
              fontWeight = FontWeight.W500,
              lineHeight = 19.sp,
              maxLines = 1,
            )
          }

        }

        // The note shows only when it is non-null; an empty string still adds an 8dp-padded, empty
        // text.
        note?.let {
          AppText(
            text = it,
            modifier = Modifier.padding(start = 8.dp),
            color = BrandColors.Title,
            fontSize = 16.sp,
            fontWeight = FontWeight.W500,
            lineHeight = 22.sp,
            maxLines = 1,
          )
        }
      }


      Divider(
        modifier = Modifier.fillMaxWidth().padding(top = 6.dp, bottom = 43.dp),
        color = BrandColors.Background,
      )


      // Equal weighted spacers at both ends center the driver and call group in the row.
      Row(modifier = Modifier.padding(start = 24.dp, end = 24.dp)) {

        Spacer(modifier = Modifier.weight(1f, fill = true))

        Column(horizontalAlignment = Alignment.CenterHorizontally) {

          // The photo and the name box below it both call onDriverClick, so either one opens the
          // driver.
          NetworkImage(
            driver.photoUrl,
            Modifier
              .size(62.dp)
              .clip(CircleShape)
              .appClickable { onDriverClick() }
          )


          // The minimum of 62dp width matches the photo's size, so a short name still gets a tap
          // target as wide as the photo, and at least 40dp tall.
          Box(
            modifier = Modifier
              .padding(top = 3.dp)
              .heightIn(min = 40.dp)
              .widthIn(min = 62.dp)
              .clip(RoundedCornerShape(8.dp))
              .appClickable { onDriverClick() },
            contentAlignment = Alignment.Center
          ) {

            AppText(
              text = driver.name,
              modifier = Modifier.padding(start = 8.dp, end = 8.dp),
              color = BrandColors.Text,
              fontSize = 14.sp,
              fontWeight = FontWeight.W500,
              lineHeight = 19.sp,
              maxLines = 1,
            )
          }
        }

        // The call button and its 27dp gap are hidden only in RideStarted and shown for every
        // other status.
        if (rideState != RideStatus.RideStarted) {

          Spacer(modifier = Modifier.width(27.dp))

          Column(horizontalAlignment = Alignment.CenterHorizontally)
          {

            Box(
              modifier = Modifier
                .size(62.dp)
                .clip(CircleShape)
                .background(BrandColors.Background)
                .appClickable { onCallClick() },
              contentAlignment = Alignment.Center
            ) {

              Icon(
                painter = painterResource(R.drawable.taxi_ic_call),
                contentDescription = null,
                tint = BrandColors.Text,
              )
            }


            Box(
              modifier = Modifier
                .padding(top = 3.dp)
                .heightIn(min = 40.dp)
                .widthIn(min = 62.dp)
                .clip(RoundedCornerShape(8.dp))
                .appClickable { onCallClick() },
              contentAlignment = Alignment.Center
            ) {

              AppText(
                text = localized(strings, "taxi.ride.call"),
                modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                color = BrandColors.Text,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                lineHeight = 19.sp,
                maxLines = 1,
              )
            }
          }
        }


        Spacer(modifier = Modifier.weight(1f, fill = true))
      }


      Spacer(modifier = Modifier.height(7.dp))


      AddressRow(R.drawable.map_pin_start, pickupAddress)


      // The third argument is true only in RideAccepted, the same status that adds the cancel row
      // below.
      AddressRow(R.drawable.map_pin_end, dropoffAddress, rideState == RideStatus.RideAccepted)

      if (rideState == RideStatus.RideAccepted) {

        Spacer(modifier = Modifier.height(4.dp))

        // The clip and click sit between two paddings, so the ripple area is inset 8dp from the
        // card edges and the label sits 16dp inside it.
        Box(
          modifier = Modifier
            .heightIn(min = 48.dp)
            .padding(start = 8.dp, end = 8.dp)
            .clip(RoundedCornerShape(16.dp))
            .appClickable { onCancelClick() }
            .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp)
            .fillMaxWidth(),
          contentAlignment = Alignment.CenterStart
        ) {

          AppText(
            text = localized(strings, "taxi.ride.cancel"),
            color = BrandColors.Text,
            fontSize = 15.sp,
            fontWeight = FontWeight.W300,
            lineHeight = 20.sp,
            maxLines = 1,
          )
        }

        Spacer(
          modifier = Modifier.fillMaxWidth().height(4.dp)
        )
      } else {

        // Every status other than RideAccepted puts a fixed 26dp spacer where the cancel row and
        // its 4dp spacers would be.
        Spacer(
          modifier = Modifier.fillMaxWidth().height(26.dp)
        )
      }
    }
  }
}
