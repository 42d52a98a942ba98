package confirmation

import core.ui.base.BaseViewModel

/** Asks the phone confirmation screen to move the cursor to the code field at this index. */
data class FocusFieldEvent(val index: Int) : BaseViewModel.UiEvent
