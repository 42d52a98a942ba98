package tormevan.app.ui.screens.tutorial

import androidx.lifecycle.SavedStateHandle

import api.ApiClientHolder

import com.onesignal.q4_2
import com.onesignal.s1_2
import com.squareup.moshi.Moshi

import app.barcode.ComposeHelpers

import core.ui.base.Container

import flows.MutableStateFlowFactory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.network.LocalizationFetcher

import navigation.NavArgs

import tormevan.app.data.tutorial.TutorialStep

import app.tutorial.RideRepository

import app.ui.state.BaseStateViewModel

class TutorialViewModel
constructor(
  private val repository: LocalizationFetcher,
  private val analytics: RideRepository,
  private val preferences: ApiClientHolder,
  savedStateHandle: SavedStateHandle,
) : BaseStateViewModel<
    TutorialViewModel.TutorialViewState,
    >() {
  // Args are read once at construction; a missing "argumentPlaceholder" entry makes the view model
  // fail to build.
  val args =
    s1_2.d(
        Moshi.Builder(),
        TutorialArgs::class.java,
        NavArgs.decode(
            savedStateHandle.get<String>("argumentPlaceholder")
                ?: throw Throwable("argumentPlaceholder not set")
        ),
    ) as TutorialArgs

  val selectedTab = MutableStateFlowFactory.create(0)
  val dialog = MutableStateFlowFactory.create(null)

  override val state =
    Container(
        ComposeHelpers.viewModelScope(this),
        TutorialViewState(),
    ) { context ->
      CoroutineScope(context).launch { onStartup(TutorialStartupTask(this@TutorialViewModel)) }
    }

  init {
    // Maps the control flow to the name of its tutorial
    val controlCenterSectionTutorial =
      when (args.controlFlow) {
        "RENTAL" -> "rent_tutorial"
        "SHARING" -> "share_tutorial"
        "TAXI" -> "ride_tutorial"
        else -> "${args.controlFlow.lowercase()}_tutorial"
      }
    q4_2.e(controlCenterSectionTutorial)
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
