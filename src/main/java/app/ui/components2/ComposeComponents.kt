/*
 * Builds app dialogs on Jetpack Compose. AppDialog puts content on a white rounded card inside a
 * platform Dialog. MessageDialog and OptionsDialog both render through AppDialog, stacking text,
 * an optional image or list, and DialogButton controls in a centred column. Callers keep
 * visibility state and pass callbacks; these functions only lay out and forward clicks.
 */
package app.ui.components2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.gesture.disableSplitMotionEvents
import app.image.NetworkImage
import app.theme2.AppTheme
import app.theme2.BrandColors

/**
 * Dialog container: a white rounded card taking three quarters of the screen width.
 * Dismiss flags left as null fall back to true.
 */
@Composable
fun AppDialog(
    onDismissRequest: () -> Unit,
    dismissOnBackPress: Boolean? = null,
    dismissOnClickOutside: Boolean? = null,
    content: @Composable () -> Unit
) {
    // The Dialog content lambda is read through this state, so after recomposition the dialog
    // draws the newest content lambda rather than the one it first captured.
    val currentContent by rememberUpdatedState(content)
    // Turning off usePlatformDefaultWidth lets the card's fillMaxWidth(0.75f) measure against the
    // whole window, so a 400dp-wide window gives a 300dp card.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress ?: true,
            dismissOnClickOutside = dismissOnClickOutside ?: true,
            usePlatformDefaultWidth = false
        )
    ) {
        // Padding comes before background, so the 24dp above and below lies outside the white card
        // as transparent margin. The padding is vertical only, so it takes nothing from the 75%
        // width.
        Column(
            modifier = Modifier
                .padding(top = 24.dp, bottom = 24.dp)
                .fillMaxWidth(0.75f)
                .background(Color.White, RoundedCornerShape(16.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            currentContent()
        }
    }
}

/**
 * Dialog with an optional image (a String is drawn as text), title, message and custom content,
 * followed by the buttons. Without an extra button the buttons sit in a row, otherwise they are stacked.
 */
@Composable
fun MessageDialog(
    onDismissRequest: () -> Unit = {},
    image: Any? = null,
    imageTextSize: TextUnit = 40.sp,
    title: String? = null,
    titleFontSize: TextUnit = 18.sp,
    message: String? = null,
    messageFontSize: TextUnit = 14.sp,
    content: (@Composable () -> Unit)? = null,
    cancelText: String? = null,
    onCancel: () -> Unit = {},
    confirmText: String,
    onConfirm: () -> Unit,
    confirmColor: Color = AppTheme.colors.primary,
    confirmLoading: Boolean = false,
    confirmEnabled: Boolean = true,
    imageWidth: Int? = null,
    imageHeight: Int? = null,
    dismissOnBackPress: Boolean? = null,
    dismissOnClickOutside: Boolean? = null,
    extraText: String? = null,
    onExtra: () -> Unit = {},
    extraColor: Color = AppTheme.colors.primary
) {
    // Passes the nullable dismiss flags through unchanged; AppDialog turns null into true.
    AppDialog(onDismissRequest, dismissOnBackPress, dismissOnClickOutside) {
        // Sides and top are padded here but not the bottom, because both button layouts below add
        // their own 24dp bottom padding.
        Column(
            modifier = Modifier
                .padding(start = 24.dp, top = 12.dp, end = 24.dp)
                .disableSplitMotionEvents(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (image != null) {
                // A String image is drawn as large text with lineHeight equal to its font size.
                // Any other non-null value goes to NetworkImage.
                if (image is String) {
                    Text(
                        text = image,
                        modifier = Modifier.padding(top = 18.dp),
                        fontSize = imageTextSize,
                        fontWeight = FontWeight.Medium,
                        lineHeight = imageTextSize,
                        style = MaterialTheme.typography.headlineMedium
                    )
                } else {
                    NetworkImage(
                        image,
                        Modifier
                            .padding(top = 18.dp)
                            .then(
                                if (imageWidth != null && imageHeight != null) {
                                    Modifier.size(imageWidth.dp, imageHeight.dp)
                                } else {
                                    Modifier
                                }
                            ),
                        null
                    )
                }
            }

            // The message moves closer once a title is shown above it
            var messageTopPadding = 24.dp

            if (title != null) {
                Text(
                    text = title,
                    modifier = Modifier.padding(top = 18.dp),
                    color = BrandColors.Palette05,
                    fontSize = titleFontSize,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp,
                    style = MaterialTheme.typography.headlineMedium
                )
                // With a title, the message sits 11dp below it; without one, it keeps the 24dp gap
                // from whatever is above.
                messageTopPadding = 11.dp
            }

            if (message != null) {
                Text(
                    text = message,
                    modifier = Modifier.padding(top = messageTopPadding),
                    color = BrandColors.Palette05,
                    fontSize = messageFontSize,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 19.sp,
                    style = MaterialTheme.typography.headlineMedium
                )
            }

            // Custom content goes after the message and before the buttons; null adds nothing.
            content?.invoke()

            if (extraText == null) {
                // Weighted spacers share the row's leftover width equally. With cancel, three
                // spacers surround cancel and confirm. Without cancel, two spacers flank confirm
                // and centre it.
                Row(modifier = Modifier.padding(top = 21.dp, bottom = 24.dp)) {
                    if (cancelText != null) {
                        Spacer(Modifier.weight(1f))
                        DialogButton(
                            onClick = { onCancel() },
                            backgroundColor = BrandColors.Palette08,
                            text = cancelText,
                            fontSize = 16.sp,
                            lineHeight = 21.sp
                        )
                    }
                    Spacer(Modifier.weight(1f))
                    DialogButton(
                        onClick = { onConfirm() },
                        enabled = confirmEnabled,
                        isLoading = confirmLoading,
                        backgroundColor = confirmColor,
                        text = confirmText,
                        fontSize = 16.sp,
                        lineHeight = 21.sp
                    )
                    Spacer(Modifier.weight(1f))
                }
            } else {
                // With an extra action, the buttons stack in the order confirm, extra, then
                // optional cancel, each after the first set 8dp lower. Only confirm takes the
                // enabled and loading flags.
                Column(
                    modifier = Modifier.padding(top = 21.dp, bottom = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    DialogButton(
                        onClick = { onConfirm() },
                        enabled = confirmEnabled,
                        isLoading = confirmLoading,
                        backgroundColor = confirmColor,
                        text = confirmText,
                        fontSize = 16.sp,
                        lineHeight = 21.sp
                    )
                    DialogButton(
                        onClick = { onExtra() },
                        modifier = Modifier.padding(top = 8.dp),
                        backgroundColor = extraColor,
                        text = extraText,
                        fontSize = 16.sp,
                        lineHeight = 21.sp
                    )
                    if (cancelText != null) {
                        DialogButton(
                            onClick = { onCancel() },
                            modifier = Modifier.padding(top = 8.dp),
                            backgroundColor = BrandColors.Palette08,
                            text = cancelText,
                            fontSize = 16.sp,
                            lineHeight = 21.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * Dialog listing options in a scrollable column with a single button below;
 * while loading, a progress indicator replaces the list and the button.
 */
@Composable
fun OptionsDialog(
    onDismissRequest: () -> Unit,
    title: String,
    options: List<DialogOption>,
    selectedKey: String? = null,
    buttonText: String,
    onButtonClick: () -> Unit,
    buttonLoading: Boolean = false,
    isLoading: Boolean = false
) {
    // No dismiss flags are passed, so AppDialog's null fallbacks leave both back press and outside
    // click dismissing.
    AppDialog(onDismissRequest) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title is capped at one line with maxLines = 1 and stays visible in both the
            // loading and the loaded state.
            StyledText(
                text = title,
                modifier = Modifier.padding(24.dp, 32.dp, 24.dp, 10.dp),
                color = BrandColors.Palette05,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
                maxLines = 1
            )
            // While loading, a single indicator replaces both the option list and the button.
            if (isLoading) {
                Box(
                    modifier = Modifier.padding(top = 18.dp, bottom = 32.dp),
                    contentAlignment = Alignment.Center
                ) {
                    LoadingIndicator()
                }
            } else {
                // Inside a Column, weight(1f) measures the unweighted title and button first and
                // gives this list only the height that remains. A long list then scrolls instead
                // of pushing the button off the card.
                Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                    // The index is unused. Only ClickableDialogOption entries get a click lambda;
                    // every other option passes null. Each row's trailing slot gets the option
                    // together with selectedKey.
                    options.forEachIndexed { _, option ->
                        OptionRow(
                            text = option.text,
                            onClick = if (option is ClickableDialogOption) {
                                { option.onClick() }
                            } else {
                                null
                            },
                            trailing = { OptionTrailing(option, selectedKey) }
                        )
                    }
                }
                // No backgroundColor or enabled value is passed, so DialogButton's own defaults
                // apply. Only the loading flag varies, through buttonLoading.
                DialogButton(
                    onClick = { onButtonClick() },
                    modifier = Modifier.padding(top = 10.dp, bottom = 24.dp),
                    isLoading = buttonLoading,
                    text = buttonText,
                    fontSize = 16.sp,
                    lineHeight = 21.sp
                )
            }
        }
    }
}
