package tormevan.app.ui.screens.scanid

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.navigation.NavigationAction
import app.navigation.Navigator
import app.navigation.ToastManager
import app.network.AppApi
import app.network.RideContext
import auth.AuthClient
import auth.TokenStore
import com.squareup.moshi.Moshi
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import java.io.File
import java.nio.file.Files
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import network.ApiClient
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.AppPreferencesRepository
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.CameraFrameStandIn
import stubs.RiderApiStandIn

/**
 * Scanning an ID document: the pictures come from the camera stand-in, the number of documents
 * from the settings the API stand-in serves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScanIdViewModelTest {

    @After
    fun stop() {
        RiderApiStandIn.stop()
        RiderApiStandIn.reset()
    }

    /**
     * Checks the condition, and between checks moves the paused main looper's clock 50 ms forward
     * and sleeps 10 ms of real time. This lets both main-thread work and work on other threads
     * progress. It fails with "timed out" once 10 seconds of wall time have passed.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun picturesOfEachDocumentGoBackToRegistration() {
        RiderApiStandIn.start(0)
        System.setProperty("rider.api.url", RiderApiStandIn.baseUrl())
        val moshi = Moshi.Builder().build()
        val preferences = AppPreferencesRepository().apply {
            // A new temporary directory, so the DataStore file starts empty for this test.
            val dir = Files.createTempDirectory("prefs").toFile()
            dataStore = PreferenceDataStoreFactory.create { File(dir, "app.preferences_pb") }
        }
        val client = ApiClient(AuthClient(TokenStore(preferences), preferences, OkHttpClient()), preferences, moshi)
        // Uses ApiClient's httpClient, so the model's requests go through the AuthClient and
        // preferences wired above.
        val retrofit = Retrofit.Builder().baseUrl(RiderApiStandIn.baseUrl()).client(client.httpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        val navigator = Navigator()
        // Collects every navigation event so the final result can be read from it.
        val sent = mutableListOf<NavigationAction>()
        val localization = object : LocalizationFlowProvider {
            override fun localizationFlow() = MutableStateFlow(Localization())
        }
        val model = ScanIdViewModel(
            localization, RideContext(retrofit.create(AppApi::class.java)).apply { scope = Dispatchers.IO }, ToastManager(),
        ).also { it.navigator = navigator }
        // Three collectors run on Main: navigation events into sent, the model's state kept
        // collected as the screen would, and the camera preview's part.
        val jobs = listOf(
            CoroutineScope(Dispatchers.Main).launch { navigator.events.collect { sent += it } },
            CoroutineScope(Dispatchers.Main).launch { model.observeState().collect {} },
            // What the screen's camera preview does with each file the capture button emits.
            CoroutineScope(Dispatchers.Main).launch {
                model.takePictureFlow.collect { file ->
                    CameraFrameStandIn.takePicture(documentJpeg(), file, object : ImageCapture.OnImageSavedCallback {
                        override fun onImageSaved(results: ImageCapture.OutputFileResults) = model.onImageSaved(file.absolutePath)
                        override fun onError(exception: ImageCaptureException) = model.onTakePictureError(exception)
                    })
                }
            },
        )
        // The stand-in's settings ask for two document pictures.
        waitUntil { model.observeState().value.documentUploadCount == 2 }
        // The test picks the target files and emits them itself, so the model's own shutter path
        // is not used here.
        val dir = Files.createTempDirectory("images_tmp").toFile()
        val first = File(dir, "1.jpg")
        // The emit runs in its own coroutine and is not awaited; the wait below covers it and the
        // capture callback.
        CoroutineScope(Dispatchers.Main).launch { model.takePictureFlow.emit(first) }
        waitUntil { model.observeState().value.image == first }
        // The file is non-empty only if the JPEG was written into it.
        assertTrue(first.length() > 0)
        // With one of two pictures taken, the done button is not shown yet.
        assertFalse(model.observeState().value.showDoneButton)
        model.onNextClick()
        // Waits for the step counter to reach 2 before the second file is emitted.
        waitUntil { model.observeState().value.currentStep == 2 }
        val second = File(dir, "2.jpg")
        CoroutineScope(Dispatchers.Main).launch { model.takePictureFlow.emit(second) }
        waitUntil { model.observeState().value.image == second }
        // The second picture is the last of the two, so the done button shows now.
        assertTrue(model.observeState().value.showDoneButton)
        model.onNextClick()
        // The second onNextClick finishes the flow, and the wait lasts until its navigation event
        // is recorded.
        waitUntil { sent.isNotEmpty() }
        // Cancelled before sent is read, so nothing more can be added during the checks.
        jobs.forEach { it.cancel() }
        // single() fails unless exactly one event came, and result!! fails if the pop carries no
        // result.
        val result = (sent.single() as NavigationAction.PopBackStackUpToAction).result!!
        // Key and route are compared as one pair, so a failure shows both.
        assertEquals(ScanIdViewModel.DOCUMENTS_RESULT to "registrationRoute", result.key to result.route)
        assertEquals(listOf(first, second), result.result)
    }

    private fun documentJpeg(): File {
        // A 320 by 200 light gray bitmap compressed at quality 90 gives a small valid JPEG. Each
        // call writes it to a new temporary file.
        val bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.LTGRAY) }
        val file = File.createTempFile("document", ".jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }
}
