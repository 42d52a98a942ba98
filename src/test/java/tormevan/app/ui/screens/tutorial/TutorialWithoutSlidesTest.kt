package tormevan.app.ui.screens.tutorial

import account.DeleteAccountUseCase
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import api.ApiClientHolder
import app.navigation.Navigator
import app.tutorial.TutorialApi
import app.tutorial.TutorialRepository
import com.squareup.moshi.Moshi
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.RiderApiStandIn
import subscription.StandInSession
import user.domain.UserRepository

/** A flow whose tutorial has no slides shows the not-available text, with no pages and no Next. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TutorialWithoutSlidesTest {

    @After
    fun stop() {
        RiderApiStandIn.stop()
    }

    @Test
    fun aTutorialWithoutSlidesShowsItIsNotAvailable() {
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        RiderApiStandIn.clearTutorial("TAXI")
        val navigator = Navigator()
        val logout = DeleteAccountUseCase(object : UserRepository {
            override suspend fun logout() {}
        }, navigator)
        val json = Moshi.Builder().build().adapter(TutorialArgs::class.java).toJson(TutorialArgs("TAXI"))
        val model = TutorialViewModel(
            object : LocalizationFlowProvider {
                override fun localizationFlow() = MutableStateFlow(Localization())
            },
            TutorialRepository(StandInSession.signedInRetrofit().create(TutorialApi::class.java), logout, Dispatchers.IO),
            ApiClientHolder(navigator), SavedStateHandle(mapOf("argumentPlaceholder" to Uri.encode(json))),
        )
        model.sessionRepository = navigator
        val job = CoroutineScope(Dispatchers.Main).launch { model.container.state.collect {} }
        StandInSession.awaitOnMain { !model.container.state.value.isLoading }
        val state = model.container.state.value
        assertTrue(state.showNotAvailable)
        assertTrue(state.tutorialSteps.isEmpty())
        assertFalse(state.showNextButton)
        job.cancel()
    }
}
