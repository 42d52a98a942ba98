/*
 * Shows a sheet listing rental car models and lets the user pick one, with the picked card showing
 * a loading state while its details load. CarListScreen reads the title and cars from the view
 * model's arguments and collects its uiState as the selected id. CarListContent lays these out as
 * a header and a lazy list, and CarItem draws each card. A tap sends the model's id up to
 * onListItemClick, and the next uiState value comes back as selectedId to mark that card as
 * loading. The back arrow and the system back gesture both call onBackButtonPressed.
 */
package app.rent.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.image.NetworkImage
import app.theme2.BrandColors
import tormevan.app.data.rent.RentVehicleModel
import tormevan.app.ui.screens.rentalcarlist.CarListViewModel

/**
 * Holds no state of its own: which card shows as loading follows only from selectedId and the
 * model ids passed in, so redrawing with new arguments is enough to move or clear it.
 */
@Composable
fun CarListContent(
    onBack: () -> Unit,
    title: String,
    models: List<RentVehicleModel>,
    onSelect: (Int) -> Unit,
    selectedId: Int?
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 70.dp)
    ) {
        // Drag handle above the sheet
        Spacer(
            modifier = Modifier
                .size(34.dp, 4.dp)
                .align(Alignment.CenterHorizontally)
                .background(Color.Black.copy(alpha = 0.2f), CircleShape)
        )
        // fillMaxHeight comes after the top padding, so the surface takes the rest of the column's
        // height below the handle. Only the top corners are rounded, which makes it read as a
        // sheet rising from the bottom edge.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 6.dp)
                .fillMaxHeight(),
            shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            color = Color.LightGray,
            elevation = 14.dp
        ) {
            Column {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(
                        onClick = onBack,
                        modifier = Modifier.padding(start = 7.dp, top = 3.dp)
                    ) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                    // The title is cut to one line. Inside the Row the Text is only as wide as its
                    // content, so the center alignment has no visible effect on a single line.
                    Text(
                        text = title,
                        modifier = Modifier.padding(start = 7.dp, top = 22.dp, bottom = 18.dp),
                        color = BrandColors.Palette05,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        lineHeight = 27.sp,
                        maxLines = 1
                    )
                }

                Divider(color = BrandColors.Palette13)
                // Keep the last item clear of the navigation bar
                val density = LocalDensity.current
                // getBottom returns pixels and toDp turns them into dp with the current density.
                // For example, 63 px at density 2.625 is 24 dp, which gives a bottom content
                // padding of 32 dp.
                val bottomInset = with(density) { WindowInsets.navigationBars.getBottom(density).toDp() }
                LazyColumn(
                    contentPadding = PaddingValues(bottom = 8.dp + bottomInset)
                ) {
                    // The model's id, not its list position, is passed to onSelect and compared
                    // with selectedId, the model whose details are loading. A null selectedId
                    // matches no row, so no card shows as loading. The model that CarItem hands
                    // back is ignored.
                    itemsIndexed(models) { index, item ->
                        CarItem(
                            model = item,
                            onClick = { onSelect(item.id) },
                            isLoading = selectedId == item.id
                        )
                    }
                }
            }
        }
    }
}

/**
 * Collects the view model's state and feeds it, together with its arguments, into the stateless
 * content.
 */
@Composable
fun CarListScreen(
    viewModel: CarListViewModel = viewModel()
) {
    // Each new uiState value recomposes the list. A null value marks no card as loading.
    val selectedId by viewModel.uiState.collectAsState()
    // The title and the car list both come from this one response object.
    val carListArgs = viewModel.carListArgs.availableCarsResponse

    CarListContent(
        onBack = viewModel::onBackButtonPressed,
        title = carListArgs.title,
        models = carListArgs.cars,
        onSelect = viewModel::onListItemClick,
        selectedId = selectedId
    )
    // Routes the system back gesture to the same handler as the arrow button, so both ways of
    // leaving behave the same.
    BackHandler {
        viewModel.onBackButtonPressed()
    }
}

/**
 * One card in the list. A tap passes the whole model to onClick. isLoading controls both the
 * background color and the bottom strip.
 */
@Composable
fun CarItem(
    model: RentVehicleModel,
    onClick: (RentVehicleModel) -> Unit,
    isLoading: Boolean
) {
    // When isLoading turns true, ExpandSpecProvider picks a 300 ms tween after a 100 ms delay, so
    // the card reaches Palette23 about 400 ms after the tap. When it turns false, the spec is a
    // zero-length tween, so the gray comes back at once.
    val transition = updateTransition(isLoading, label = "isLoading")
    val backgroundColor by transition.animateColor(transitionSpec = ExpandSpecProvider) { loading ->
        if (loading) BrandColors.Palette23 else Color.LightGray
    }
    // clickable is on the outer Column, so the whole card, including the bottom strip, responds to
    // taps.
    Column(
        modifier = Modifier
            .clickable { onClick(model) }
            .background(backgroundColor)
    ) {
        Row(
            modifier = Modifier.padding(top = 13.dp, bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 12 dp start padding sits inside the 103 dp width, which leaves the image 91 dp.
            NetworkImage(
                model = model.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .width(103.dp)
                    .padding(start = 12.dp)
            )
            Column(
                modifier = Modifier.padding(start = 17.dp, end = 24.dp)
            ) {
                Text(
                    text = model.name,
                    modifier = Modifier.padding(top = 3.dp),
                    color = BrandColors.Palette05,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 19.sp,
                    maxLines = 1,
                    style = MaterialTheme.typography.h5
                )
                // The extras line is shown only when there is at least one extra. For example,
                // ["a", "b"] becomes "a • b". With no extras, the card drops that line and gets
                // shorter.
                if (model.extras.isNotEmpty()) {
                    Text(
                        text = model.extras.joinToString(" \u2022 "),
                        modifier = Modifier.padding(top = 3.dp),
                        color = BrandColors.Palette08,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 16.sp,
                        maxLines = 1,
                        style = MaterialTheme.typography.h5
                    )
                }
                Text(
                    text = model.pricing,
                    modifier = Modifier.padding(top = 5.dp),
                    color = BrandColors.Palette08,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 19.sp,
                    maxLines = 1,
                    style = MaterialTheme.typography.h5
                )
            }
        }
        // The fixed 4 dp height keeps the card the same size whether it shows the progress bar or
        // the divider, so rows don't shift when loading starts or stops.
        Box(
            modifier = Modifier.height(4.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            if (isLoading) {
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.primary
                )
            } else {
                Divider(
                    modifier = Modifier.padding(start = 24.dp, end = 24.dp),
                    color = BrandColors.Palette13
                )
            }
        }
    }
}

/**
 * The cars of the chosen trip, opened from the rental sheet with the available models as the
 * route's argument; a chosen car's details go back to it.
 */
fun NavGraphBuilder.carListGraph() {
    // The path argument is not read here. The screen gets its data only through the view model
    // from hiltViewModel, which is scoped to this destination's back stack entry.
    composable(route = "carListRoute/{argumentPlaceholder}") {
        CarListScreen(hiltViewModel())
    }
}
