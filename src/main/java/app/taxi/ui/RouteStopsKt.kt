/*
 * Renders one editable stop in a reorderable taxi route list. Its position, count against size,
 * makes it the pick-up, an intermediate stop or the destination. ReorderableItem supplies the
 * isDragging flag, which together with the handle's pressed state drives the shadow, the handle
 * tint and the remove button. The caller owns the text in place.textFieldValue and chooses which
 * row takes focus through index. Edits, focus gains and keyboard actions go back only through the
 * callbacks. When size is above two, each row gets a drag handle and a remove button; otherwise a
 * fixed spacer fills that column.
 */
package app.taxi.ui

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.json.collectPressedState
import app.theme2.AppTheme
import app.theme2.BrandColors
import core.data.localization.Localization
import app.gesture.coloredShadow
import app.gesture.consumeAllPointerEvents
import qickscooters.app.R
import app.ui.components2.AppIconButton
import app.ui.components2.ReorderableItem
import app.ui.components2.ReorderableState
import app.ui.components2.Text
import app.ui.components2.reorderHandle

/**
 * count is this row's position and size is the total number of stops; index names the row that
 * should take focus. A non-null focusRequester makes the keyboard show Next and moves focus there;
 * a null one shows Done, which hides the keyboard and calls onDone.
 */
@Composable
fun RouteStops(
    localization: Localization,
    stopsState: ReorderableState,
    place: PlaceListItem,
    onValueChange: (TextFieldValue) -> Unit,
    index: Int,
    focusRequester: FocusRequester? = null,
    onDone: () -> Unit,
    onFocused: () -> Unit,
    count: Int,
    size: Int,
    onRemove: () -> Unit
) {

    // With size 3, count 0 is first, count 2 is last and count 1 is a middle stop; with size 1
    // both flags are true, and isFirst wins in every when below.
    val isFirst = count == 0
    val isLast = count == size - 1
    // Reordering only makes sense with three or more stops, so a two-stop route has no handle and
    // no remove button.
    val isDraggable = remember(size) { size > 2 }

    ReorderableItem(stopsState, count) { isDragging ->

        val interactionSource = remember(isDraggable) { MutableInteractionSource() }
        val isPressed by collectPressedState(interactionSource)

        // A null pin marks a middle stop and selects the add-stop icon branch below; the keys
        // cover everything isFirst and isLast depend on.
        val mapPin = remember(count, size) {
            when {
                isFirst -> R.drawable.map_pin_start
                isLast -> R.drawable.map_pin_end
                else -> null
            }
        }

        // The translation key is picked by position and recomputed when the localization or the
        // row position changes.
        val label = remember(localization, count, size) {
            localization.translate(
                when {
                    isFirst -> "taxi.choose.destination.pick.up.location"
                    isLast -> "taxi.choose.destination.destination"
                    else -> "taxi.add.stop"
                }
            )
        }

        Row {

            Row(
                modifier = Modifier
                    .weight(1f)
                    .consumeAllPointerEvents()
                    .padding(start = 24.dp)
                    .then(
                        // Plain shadow below API 28, colored shadow otherwise
                        when {
                            // A resting row has no shadow; it only lifts while dragged or while
                            // its handle is pressed.
                            !isDragging && !isPressed -> Modifier
                            Build.VERSION.SDK_INT < 28 -> Modifier.shadow(2.dp, RoundedCornerShape(18.dp))
                            else -> coloredShadow(Color.Black, 0.2f, 22.dp, 4.dp, 0)
                        }
                    )
                    .background(BrandColors.Palette23, RoundedCornerShape(14.dp))
                    .padding(start = 10.dp)
                    .height(44.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // MAP PIN
                if (mapPin == null) {
                    // Middle stops show the add-stop glyph instead of a pin.
                    Icon(
                        painterResource(R.drawable.taxi_add_stop),
                        null,
                        Modifier.padding(end = 6.5.dp),
                        tint = AppTheme.colors.primary
                    )
                } else {
                    // Two icons are stacked: the pin body tinted primary, with the start or end
                    // glyph drawn over it in onPrimary.
                    Box(
                        modifier = Modifier
                            .padding(start = 4.dp, end = 10.dp)
                            .height(25.dp)
                    ) {
                        Icon(
                            painterResource(R.drawable.map_pin),
                            null,
                            tint = AppTheme.colors.primary
                        )
                        Icon(
                            painterResource(mapPin),
                            null,
                            tint = AppTheme.colors.onPrimary
                        )
                    }
                }

                // Keyed on the text, so the placeholder and the clear button react to every edit.
                val isEmpty = remember(place.textFieldValue.text) { place.textFieldValue.text.isEmpty() }

                // Set only from onFocusChanged below; it widens the field's end padding and gates
                // the clear button.
                val focusedState = remember { mutableStateOf(false) }

                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    if (isEmpty) {
                        // BasicTextField has no placeholder of its own, so the label is drawn
                        // underneath the field while the text is empty.
                        Text(
                            label,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 4.dp, end = 14.dp, bottom = 4.dp),
                            color = BrandColors.Palette08,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.W300,
                            lineHeight = 20.sp,
                            maxLines = 1,
                            style = MaterialTheme.typography.h5
                        )
                    }

                    val keyboardController = LocalSoftwareKeyboardController.current

                    // This requester targets this row's own field, unlike the focusRequester
                    // parameter, which points at another row's field for the Next action.
                    val innerFocusRequester = remember { FocusRequester() }

                    BasicTextField(
                        value = place.textFieldValue,
                        onValueChange = onValueChange,
                        modifier = Modifier
                            .fillMaxWidth()
                            .onFocusChanged {
                                focusedState.value = it.isFocused
                                // onFocused runs on every focus gain, including ones triggered by
                                // the effect below.
                                if (it.isFocused) onFocused()
                            }
                            .focusRequester(innerFocusRequester)
                            .padding(end = if (!focusedState.value && !isDraggable) 14.dp else 0.dp),
                        textStyle = MaterialTheme.typography.h5.copy(
                            fontSize = 15.sp,
                            fontWeight = FontWeight.W500,
                            lineHeight = 20.sp
                        ),
                        keyboardOptions = KeyboardOptions(
                            imeAction = if (focusRequester != null) ImeAction.Next else ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                keyboardController?.hide()
                                onDone()
                            },
                            onNext = { focusRequester?.requestFocus() }
                        ),
                        singleLine = true,
                        cursorBrush = SolidColor(BrandColors.Palette05)
                    )

                    // Focus this field when it is the requested one
                    LaunchedEffect(index, count) {
                        // The effect re-runs when index or count changes, so moving index to
                        // another row, or this row moving to index, pulls focus here.
                        if (index == count) innerFocusRequester.requestFocus()
                    }
                }

                // The clear button shows only for focused, non-empty text; it sends an empty value
                // through onValueChange, so the field clears only if the caller stores it.
                if (!isEmpty && focusedState.value) {

                    // CLEAR TEXT
                    AppIconButton(
                        onClick = { onValueChange(TextFieldValue("")) },
                        modifier = Modifier
                            .padding(start = if (isDraggable) 0.dp else 4.dp)
                            .height(44.dp)
                            .width(30.dp),
                        icon = painterResource(R.drawable.ic_cancel),
                        tint = BrandColors.Palette12,
                        alpha = 0.35f,
                        contentPadding = if (isDraggable) {
                            // Before the handle, the clear button sits flush, so its icon padding
                            // leans right toward the handle.
                            PaddingValues(start = 9.dp, end = 3.dp)
                        } else {
                            // Without a handle, the button gets 4dp of outer padding and its
                            // padding leans the other way, toward the row's rounded edge.
                            PaddingValues(start = 3.dp, end = 9.dp)
                        }
                    )
                }

                if (isDraggable) {

                    // The click does nothing; dragging comes from reorderHandle keyed by place.id.
                    // Because it shares interactionSource, pressing it shows the shadow and hides
                    // the remove button.
                    AppIconButton(
                        onClick = {},
                        modifier = Modifier
                            .height(44.dp)
                            .width(32.dp)
                            .reorderHandle(stopsState, place.id),
                        icon = painterResource(R.drawable.drag_handle),
                        tint = if (isDragging) AppTheme.colors.primary else BrandColors.Palette08,
                        alpha = 0.2f,
                        contentPadding = PaddingValues(end = 6.dp),
                        shape = RoundedCornerShape(14.dp, 14.dp, 14.dp, 14.dp),
                        interactionSource = interactionSource
                    )

                }
            }

            if (isDraggable) {

                // The button is hidden with alpha instead of being removed, so row widths stay
                // equal across rows and during drags. At alpha 0 its clicks do nothing.
                AppIconButton(
                    onClick = { if (!isFirst && !isDragging && !isPressed) onRemove() },
                    modifier = Modifier
                        .height(44.dp)
                        .padding(end = 8.dp)
                        .alpha(if (!isFirst && !isDragging && !isPressed) 1f else 0f),
                    icon = painterResource(R.drawable.ic_close),
                    tint = BrandColors.Palette08,
                    alpha = 0.2f
                )

            } else {
                // Keeps the same right-hand gap when the remove column is absent.
                Spacer(Modifier.width(24.dp))
            }
        }
    }

}
