package tormevan.app.ui.screens.tutorial

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.ui.tutorial.TutorialsDelayedLoadCoroutine
import app.ui.tutorial.TutorialsLoadCoroutine
import arguments.parseArgument
import kotlinx.coroutines.flow.MutableStateFlow
import tormevan.app.data.tutorial.Tutorials

import api.ApiClientHolder



import core.ui.base.Container


import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import core.data.localization.LocalizationFlowProvider


import tormevan.app.data.tutorial.TutorialStep

import app.tutorial.TutorialRepository

import app.ui.state.BaseStateViewModel

class TutorialViewModel
constructor(
  val repository: LocalizationFlowProvider,
  val analytics: TutorialRepository,
  val preferences: ApiClientHolder,
  savedStateHandle: SavedStateHandle,
) : BaseStateViewModel<
    TutorialViewModel.TutorialViewState,
    >() {
  // Args are read once at construction; a missing "argumentPlaceholder" entry makes the view model
  // fail to build.
  val args: TutorialArgs = savedStateHandle.parseArgument()

  lateinit var sessionRepository: Navigator

  val selectedTab = MutableStateFlow(0)
  val dialog = MutableStateFlow<Tutorials?>(null)

  override val container =
    Container(
        viewModelScope,
        TutorialViewState(),
        { context ->
      // The startup body (TutorialStartupTask): tutorials are loaded only while none are held, a
      // failed load is retried after 5 s, and the steps are rebuilt from the loaded tutorials and
      // the selected tab.
      @Suppress("UNCHECKED_CAST")
      CoroutineScope(context).launch(block = TutorialStartupTask(this, null) as suspend CoroutineScope.() -> Unit)
    })

  init {
    // Maps the control flow to the name of its tutorial
    val controlCenterSectionTutorial =
      when (args.controlFlow) {
        "RENTAL" -> "rent_tutorial"
        "SHARING" -> "share_tutorial"
        "TAXI" -> "ride_tutorial"
        else -> "${args.controlFlow.lowercase()}_tutorial"
      }
    Analytics.getInstance().log(controlCenterSectionTutorial)
  }

  fun shouldShowNextButton(
    tutorialSteps: List<TutorialStep>,
    currentTutorialStepIndex: Int,
    startTutorialStep: Int,
    hasStartTutorial: Boolean,
    hasEndTutorial: Boolean
  ): Boolean {
    return when {
      // With 3 steps, indexes 0 and 1 show Next; index 2 shows it only under the next rule.
      currentTutorialStepIndex < tutorialSteps.size - 1 -> true
      // On the last step, Next stays visible when the tutorial starts at step 0 and has both start
      // and end parts.
      startTutorialStep == 0 && hasStartTutorial && hasEndTutorial -> true
      else -> false
    }
  }

  fun onTabSelected(index: Int) {
    selectedTab.value = index
    reduce(null, ResetPageUpdate(index, this))
  }

  fun onCurrentTutorialStepIndex(page: Int) = reduce(null, PageSelectUpdate(page, this))

  /**
   * Next goes to the following slide; on the last start slide of a tutorial that also has end
   * slides it opens the end tab; elsewhere the button reads "close" and closes the tutorial.
   */
  fun onBottomButtonClick() {
    val current = container.state.value
    if (current.currentTutorialStepIndex < current.tutorialSteps.size - 1) {
      reduce(null, NextPageUpdate(current))
    } else if (current.selectedTabIndex == 0 && current.hasStartTutorial && current.hasEndTutorial) {
      onTabSelected(1)
    } else {
      onBackButtonClick()
    }
  }

  fun onBackButtonClick() = sessionRepository.sendEvent(NavigationAction.NavigateUpAction)

  data class TutorialViewState(
    val isLoading: Boolean = true,
    val selectedTabIndex: Int = 0,
    val tutorialSteps: List<TutorialStep> = emptyList(),
    val currentTutorialStepIndex: Int = 0,
    val hasStartTutorial: Boolean = false,
    val hasEndTutorial: Boolean = false,
    val showNotAvailable: Boolean = false,
    val showNextButton: Boolean = false,
    val dialog: Any? = null,
  ) : Container.State
}
