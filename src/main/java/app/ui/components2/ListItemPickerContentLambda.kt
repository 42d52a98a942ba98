package app.ui.components2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class ListItemPickerContentLambda(
    private val index: Int,
    private val options: List<String>,
    private val count: Int,
    private val modifier: Modifier,
    private val scrollState: LazyListState,
    private val enabled: Boolean,
    private val content: @Composable LazyItemScope.(Int) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The item count is count; zero gives no items. Content receives each position,
        // from 0 up to count minus 1.
        scope.items(count) { itemIndex ->
            content(itemIndex)
        }
    }
}
