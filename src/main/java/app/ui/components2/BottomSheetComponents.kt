/*
 * Builds bottom sheets in Compose from three kinds of pieces: thin wrappers that pass styling to
 * the Material3 ModalBottomSheet and the Material ModalBottomSheetLayout, a SheetDialog body, and
 * a SheetHeader. SheetDialog draws a drag handle above a rounded surface and delegates its title
 * row to SheetHeader only when a title is given. The caller owns the sheet state passed to the
 * wrappers. Both wrappers default to a transparent container, so the visible background comes from
 * what the content draws, such as SheetDialog's own Surface.
 */
package app.ui.components2

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import app.theme2.BrandColors

/**
 * 시트 상태를 받아 시트를 표시하는 래퍼 컴포넌트
 *
 * @param state 시트 상태
 * @param modifier 수정자
 * @param shape 시트의 모양
 * @param elevation 시트의 그림자 깊이
 * @param containerColor 배경색
 * @param contentColor 콘텐츠 색상
 * @param scrimColor 시트 뒤를 덮는 색상
 * @param content 시트의 본문 컨텐츠
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SheetSurface(
    state: SheetState,
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.large,
    elevation: Dp = 0.dp,
    containerColor: Color = Color.Transparent,
    contentColor: Color = contentColorFor(containerColor),
    scrimColor: Color = Color.Black.copy(alpha = 0.3f),
    content: @Composable () -> Unit
) {
    // Dismiss requests are ignored here, so a scrim tap or swipe-down does not notify the caller.
    // The sheet stays on screen for as long as the caller keeps SheetSurface in composition. The
    // elevation is passed as tonal elevation, not as a shadow.
    ModalBottomSheet(
        onDismissRequest = {},
        modifier = modifier,
        sheetState = state,
        shape = shape,
        containerColor = containerColor,
        contentColor = contentColor,
        tonalElevation = elevation,
        scrimColor = scrimColor,
    ) {
        content()
    }
}

/**
 * 머티리얼 모달 바텀 시트 레이아웃 래퍼
 *
 * @param content 시트 안에 표시할 컨텐츠
 * @param state 시트 상태 (기본값은 반쯤 펼친 상태를 건너뜀)
 * @param screenContent 시트 뒤에 표시되는 화면 컨텐츠
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ModalSheet(
    content: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    state: ModalBottomSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    ),
    shape: Shape = MaterialTheme.shapes.large,
    elevation: Dp = 0.dp,
    containerColor: Color = Color.Transparent,
    contentColor: Color = contentColorFor(containerColor),
    scrimColor: Color = Color.Black.copy(alpha = 0.3f),
    screenContent: @Composable () -> Unit = {}
) {
    // The default state is remembered at the call site and starts Hidden with skipHalfExpanded
    // set, so showing it goes straight to Expanded. That default cannot be reached from outside,
    // so a caller that must open or close the sheet has to pass its own state. The content lambda
    // fills the sheet slot, and screenContent is drawn behind the scrim.
    ModalBottomSheetLayout(
        sheetContent = content,
        modifier = modifier,
        sheetState = state,
        sheetShape = shape,
        sheetElevation = elevation,
        sheetBackgroundColor = containerColor,
        sheetContentColor = contentColor,
        scrimColor = scrimColor,
        content = screenContent
    )
}

/**
 * 손잡이, 헤더, 본문으로 구성된 바텀 시트 내용
 *
 * @param onDismiss 닫기 버튼 콜백
 * @param title 제목, null 이면 헤더를 표시하지 않음
 * @param showDivider true 이면 제목을 가운데 정렬로 표시
 * @param subtitle 부제목 (선택)
 * @param subtitleFontSize 부제목 글자 크기
 * @param isScrollable 본문 스크롤 가능 여부
 * @param scrollState 본문 스크롤 상태
 * @param colors 시트 배경색, null 이면 기본 색상
 * @param headerContent 시트 상단 컨텐츠
 * @param bottomContent 헤더 아래 컨텐츠, 가운데 정렬 제목일 때는 표시하지 않음
 * @param content 본문 컨텐츠
 */
@Composable
fun SheetDialog(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    showDivider: Boolean = false,
    subtitle: String? = null,
    subtitleFontSize: TextUnit = 16.sp,
    isScrollable: Boolean = true,
    scrollState: ScrollState = rememberScrollState(),
    colors: Color? = null,
    headerContent: @Composable ColumnScope.() -> Unit = {},
    bottomContent: (@Composable () -> Unit)? = {},
    content: @Composable ColumnScope.() -> Unit
) {
    // The drag handle and the Surface are stacked vertically at full width, and the handle is
    // centered on its own row.
    Column(modifier = modifier.fillMaxWidth()) {
        // 드래그 손잡이
        Spacer(
            modifier = Modifier
                .size(34.dp, 4.dp)
                .align(Alignment.CenterHorizontally)
                .background(Color.White, CircleShape)
        )

        // The 6dp top padding leaves a gap between the handle and the surface. A null colors falls
        // back to white, and the surface casts a 14dp shadow.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 6.dp),
            shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            color = colors ?: Color.White,
            elevation = 14.dp
        ) {
            Column {
                // The header content sits directly on the Surface color, outside the white clipped
                // column below. With colors set to a non-white value, it shows on that color while
                // everything beneath stays on a white card with rounded top corners.
                headerContent()

                // This column is clipped to the same top corner radius as the Surface before the
                // white background is drawn, so the header and body form a white panel that keeps
                // its rounded corners even under a colored headerContent.
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                        .background(Color.White)
                ) {
                    // Header
                    if (title != null) {
                        // With showDivider true, bottomContent is replaced by null, so the
                        // centered-title layout never draws it. It defaults to an empty lambda, so
                        // nothing appears unless the caller supplies one.
                        SheetHeader(
                            title = title,
                            showDivider = showDivider,
                            onClose = onDismiss,
                            subtitle = subtitle,
                            subtitleFontSize = subtitleFontSize,
                            bottomContent = if (showDivider) null else bottomContent
                        )
                    }

                    // Body
                    Column(
                        modifier = (
                            if (isScrollable) {
                                // The scroll state comes from the caller, so it can read or move
                                // the body position. animateContentSize animates height changes of
                                // the scrolling body. The non-scrollable branch uses a bare
                                // Modifier, so tall content gets no scrolling there.
                                Modifier
                                    .verticalScroll(scrollState)
                                    .animateContentSize()
                            } else {
                                Modifier
                            }
                        ).fillMaxSize()
                    ) {
                        content()
                    }
                }
            }
        }
    }
}

/**
 * Sheet 헤더 컴포넌트
 */
@Composable
fun SheetHeader(
    title: String,
    showDivider: Boolean,
    onClose: () -> Unit,
    subtitle: String?,
    subtitleFontSize: TextUnit,
    bottomContent: (@Composable () -> Unit)?
) {
    // When showDivider is true, the title is centered and given a 48dp start padding. This padding
    // matches the width of the IconButton on the right, so the weighted title is centered across
    // the whole row.
    if (showDivider) {
        Row(
            modifier = Modifier.padding(start = 48.dp)
        ) {
            // 가운데 정렬 타이틀
            Text(
                text = title,
                modifier = Modifier
                    .padding(top = 30.dp, bottom = 16.dp)
                    .weight(1f),
                color = BrandColors.Palette05,
                fontSize = 24.sp,
                fontWeight = FontWeight.W700,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
                maxLines = 1
            )

            // 닫기 버튼
            IconButton(onClick = onClose) {
                Icon(Icons.Outlined.Close, contentDescription = null)
            }
        }
    } else {
        // The left-aligned variant starts at 24dp. The title column takes all the width the close
        // button leaves, and the button keeps 12dp from the end.
        Row(
            modifier = Modifier.padding(start = 24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The bottom padding shrinks when a subtitle follows. A title alone gets 15dp above
            // and 15dp below, while a title with a subtitle gets 15dp above and 6dp below the
            // subtitle.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 15.dp, bottom = if (subtitle != null) 6.dp else 15.dp)
            ) {
                // 타이틀
                Text(
                    text = title,
                    color = BrandColors.Palette05,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.W800,
                    lineHeight = 33.sp,
                    maxLines = 1
                )

                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        color = BrandColors.Palette08,
                        fontSize = subtitleFontSize,
                        fontWeight = FontWeight.W700,
                        maxLines = 1
                    )
                }
            }

            // 닫기 버튼
            IconButton(
                onClick = onClose,
                modifier = Modifier.padding(end = 12.dp)
            ) {
                Icon(Icons.Outlined.Close, contentDescription = null)
            }
        }
    }

    // SheetHeader has no wrapping container, so this content is placed by the parent layout.
    // Inside SheetDialog that is a Column, which stacks it under the header row.
    bottomContent?.invoke()
}
