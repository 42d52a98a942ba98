/*
 * Renders one place list row by reading the item at the index and then building or reusing
 * callbacks bound to that index for text change, click and removal. It passes these callbacks,
 * together with the list size, to RouteStops. The caller's flags and checks on the item scope and
 * index decide whether composer.y() is called or the row is drawn.
 */
package app.taxi.ui

import app.ui.components2.DividerStyle
import core.data.localization.Localization
import androidx.compose.runtime.Composer
import q1.d_2
import x3.i0_2

class PlaceListItemContent(
    private val items: p2.v_2<PlaceListItem>,
    private val itemsState: Localization,
    private val dividerStyle: DividerStyle,
    private val itemBuilder: (Int, i0_2) -> Unit,
    private val baseFlags: Int,
    private val flags: Int,
    private val onAdd: () -> Unit,
    private val onSelectItem: (Int) -> Unit,
    private val changeFlags: Int,
    private val placeItems: p2.v_2<PlaceListItem>,
    private val onRemove: (Int) -> Unit,
) : (d_2, Int, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        item: d_2,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Work out which of the item scope and the index changed since the last composition.
        var dirty = changed
        // When the caller leaves the item bits 0xe unset, they are derived here: 4 when
        // composer.J(item) is true, otherwise 2.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.J(item)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.i(index)) 32 else 16)
        }
        // The row is not drawn only when the masked bits equal 146 (item bit 2, index bit 16 and
        // caller bit 128, with the rest clear) and composer.s() is true. For example, changed 128
        // with both checks false gives 130 or 16 = 146.
        if ((dirty and 0x2db) == 146 && composer.s()) {
            composer.y()
        } else {
            val it = this.items[index]
            // Keeps only the item and index bits; for example, dirty 146 gives 18.
            val itemDirty = (dirty and 0x70) or (dirty and 0xe)

            // Each callback is cached in the composition, keyed on its target and the index.
            composer.e(511388516)
            val builderChanged = composer.J(itemBuilder)
            val onChangeInvalid = composer.J(index) or builderChanged
            var onChange = composer.f()
            // The stored callback is rebuilt when the index check or the itemBuilder check is
            // true, or when composer.f() returns Composer.a_2.a. The click and delete blocks below
            // follow the same rule.
            if (onChangeInvalid || onChange === Composer.a_2.a) {
                onChange = IndexedTextChangeCallback(onChange = itemBuilder, index = index)
                composer.D(onChange)
            }
            composer.H()

            composer.e(511388516)
            val selectChanged = composer.J(onSelectItem)
            val onClickInvalid = composer.J(index) or selectChanged
            var onClick = composer.f()
            if (onClickInvalid || onClick === Composer.a_2.a) {
                onClick = IndexedClickAction(onClick = onSelectItem, index = index)
                composer.D(onClick)
            }
            composer.H()

            val placeItems = this.placeItems
            composer.e(511388516)
            val removeChanged = composer.J(onRemove)
            val onDeleteInvalid = composer.J(index) or removeChanged
            var onDelete = composer.f()
            if (onDeleteInvalid || onDelete === Composer.a_2.a) {
                onDelete = IndexedSelectAction(onSelect = onRemove, index = index)
                composer.D(onDelete)
            }
            composer.H()

            // Packed flags work as follows: itemDirty shifted left 21 and masked keeps the index
            // bits, so 16 becomes 0x2000000. changeFlags adds its 0xe bits and a copy shifted left
            // 3. baseFlags shifted right 3 fills the 0xe000 bits. 8 and 0x40 are always set.
            RouteStops(
                itemsState,
                dividerStyle,
                it,
                onChange as (i0_2) -> Unit,
                flags,
                null,
                onAdd,
                onClick as () -> Unit,
                index,
                placeItems.size,
                onDelete as () -> Unit,
                composer,
                ((itemDirty shl 21) and 0xe000000) or
                    (((changeFlags shl 3) and 0x380000) or
                        ((changeFlags and 0xe) or 8 or 0x40 or (itemDirty and 0x380) or ((baseFlags shr 3) and 0xe000))),
                0,
                32,
            )
        }
    }
}
