/*
 * Renders ScanIdScreen in a Robolectric ComponentActivity with a ScanIdViewModel that talks to
 * RiderApiStandIn, and plays the camera preview's part itself. CameraFrameStandIn fills each file
 * the model emits on takePictureFlow from a fixed three-byte document and reports back through
 * onImageSaved or onTakePictureError. The test waits for the settings to load and clicks the last
 * clickable semantics node. It then checks the file's folder, the state's image and the retake and
 * next labels. A CameraViewModel sits in a custom ViewModelStoreOwner provided to the composition,
 * where the screen's lookup finds it.
 */
package tormevan.app.ui.screens.scanid

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.camera.camera2.Camera2Config
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.navigation.Navigator
import app.navigation.ToastManager
import app.network.AppApi
import app.network.RideContext
import app.theme2.AppTheme
import base.ApiCache
import core.data.localization.Localization
import core.data.localization.LocalizationFlowProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.CameraFrameStandIn
import stubs.RiderApiStandIn
import subscription.StandInSession
import tormevan.app.ui.screens.camera.CameraViewModel

/**
 * The scan ID screen: its shutter asks for the document's picture in the app's temporary image
 * folder, the camera stand-in takes it, and the screen then offers to retake it or go on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScanIdScreenTest {

    @After
    fun stop() = RiderApiStandIn.stop()

    @Test
    fun theShutterTakesTheDocumentPicture() {
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        val app = RuntimeEnvironment.getApplication()
        val navigator = Navigator()
        val retrofit = Retrofit.Builder().baseUrl(RiderApiStandIn.baseUrl())
            .addConverterFactory(MoshiConverterFactory.create()).build()
        val localization = object : LocalizationFlowProvider {
            override fun localizationFlow() = MutableStateFlow(Localization())
        }
        val model = ScanIdViewModel(
            localization, RideContext(retrofit.create(AppApi::class.java)).apply { scope = Dispatchers.IO }, ToastManager(),
        ).also { it.navigator = navigator }
        // The camera's view model as the graph would give it (the screen asks hiltViewModel()).
        val owner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }
        // Creates the CameraViewModel in owner's store before the screen composes, so the screen
        // finds it there. The returned instance is not kept.
        ViewModelProvider(owner.viewModelStore, viewModelFactory {
            initializer { CameraViewModel(ApiCache(app, OkHttpClient()), navigator) }
        })[CameraViewModel::class.java]
        // Holds the bytes 1, 2, 3. Only where the picture lands is checked, not what it contains.
        val document = File.createTempFile("document", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val taken = mutableListOf<File>()
        // Each requested file is recorded in taken before the capture, so the test can check the
        // path the model asked for. The job is cancelled once the image is in state.
        val camera = CoroutineScope(Dispatchers.Main).launch {
            model.takePictureFlow.collect { file ->
                taken += file
                CameraFrameStandIn.takePicture(document, file, object : ImageCapture.OnImageSavedCallback {
                    override fun onImageSaved(results: ImageCapture.OutputFileResults) = model.onImageSaved(file.absolutePath)
                    override fun onError(exception: ImageCaptureException) = model.onTakePictureError(exception)
                })
            }
        }
        // CameraX's Camera2 setup, which the app's Application provides and the test's does not.
        runCatching { ProcessCameraProvider.configureInstance(Camera2Config.defaultConfig()) }
        // Called before setContent, so the composition below runs.
        StandInSession.resumeComposeDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme.ThemeContent { CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { ScanIdScreen(model) } }
        }
        StandInSession.awaitOnMain { model.observeState().value.documentUploadCount == 2 }

        // The shutter is the last control of the camera row.
        clickable(activity).last().config[SemanticsActions.OnClick].action!!.invoke()
        StandInSession.awaitOnMain { model.observeState().value.image != null }
        // Cancelled once the image is in state, so no later emission is captured or recorded.
        camera.cancel()

        // Exactly one file must have been requested, and it must lie in filesDir/images_tmp.
        assertEquals(File(app.filesDir, "images_tmp"), taken.single().parentFile)
        assertEquals(taken.single(), model.observeState().value.image)
        // The screen's texts are matched by their localization keys, which is what it shows with
        // the empty Localization. The retake label must appear before next is checked.
        StandInSession.awaitOnMain { StandInSession.texts(activity).contains("signup.image.retake") }
        // The message is the list of all texts, so a failure shows what the screen did show.
        assertTrue(StandInSession.texts(activity).toString(), StandInSession.texts(activity).contains("signup.image.next"))
    }

    /**
     * Keeps the semantics nodes that have an OnClick action, in the order semanticsNodes gives
     * them. The test takes the last one as the shutter.
     */
    private fun clickable(activity: ComponentActivity) = StandInSession.semanticsNodes(activity).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
}
