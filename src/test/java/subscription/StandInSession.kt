package subscription

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import org.robolectric.RuntimeEnvironment
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CoroutineDispatcher
import com.squareup.moshi.Moshi
import core.data.localization.LocalizationItem
import core.data.localization.LocalizationStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import org.robolectric.shadows.ShadowDialog
import stubs.RiderApiStandIn
import user.repository.UserService

/**
 * Test support: registers a new rider on the API stand-in (phone code, verification, sign-up)
 * and gives a Retrofit that calls the stand-in with that rider's token, as the app's client does.
 */
object StandInSession {
    /** The first web view under [root] (a payment or help page), or null. */
    fun webView(root: View): WebView? =
        root as? WebView ?: (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    /** [page] goes to [address], as a provider's page redirects there when it is done. */
    fun redirect(page: WebView, address: String) {
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(address)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
    }

    private var nextNumber = 1000

    fun signedInRetrofit(): Retrofit {
        val moshi = Moshi.Builder().build()
        val token = signedInToken()
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        return Retrofit.Builder().baseUrl(RiderApiStandIn.baseUrl()).client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
    }

    /** The phone number of the rider signedInToken registered last. */
    var lastPhone = ""
        private set

    /** The access token of a rider newly registered on the stand-in. */
    fun signedInToken(): String {
        val moshi = Moshi.Builder().build()
        val users = Retrofit.Builder().baseUrl(RiderApiStandIn.baseUrl())
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build().create(UserService::class.java)
        val national = "91765" + nextNumber++
        lastPhone = "+385$national"
        val token = runBlocking {
            val requested = users.requestPhoneCode("385", national, "en", "REGISTRATION", "device-1", "ANDROID", "15", "")
            val phoneToken = users.verifyPhoneCode(RiderApiStandIn.issuedCode("+385$national"), requested.phoneToken!!, "en", "device-1", "")
                .phoneToken
            users.register(
                MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("email", "rider$national@example.com").addFormDataPart("name", "Rider")
                    .addFormDataPart("phone_token", phoneToken).addFormDataPart("language", "en").build(),
            ).token
        }
        return token
    }

    /**
     * Robolectric empties the main looper between tests. When an earlier test ended right after a
     * state write, the message Compose's UI dispatcher had posted for it is dropped, and the
     * dispatcher, still marked as scheduled, never posts again in this sandbox: compositions run no
     * effects. Clearing the marks lets its next dispatch post (and run what waits).
     */
    fun resumeComposeDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as CoroutineDispatcher
        listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach {
            dispatcher.javaClass.getDeclaredField(it).apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
    }

    /** The compose window under [view]. */
    private fun composeRoot(view: View): RootForTest? =
        view as? RootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

    /** Every semantics node of the activity's compose window (none before it is attached), unmerged. */
    fun semanticsNodes(activity: Activity): List<SemanticsNode> {
        val all = mutableListOf<SemanticsNode>()
        fun collect(node: SemanticsNode) {
            all += node
            node.children.forEach(::collect)
        }
        composeRoot(activity.window.decorView)?.let { collect(it.semanticsOwner.unmergedRootSemanticsNode) }
        return all
    }

    /**
     * How many pixels inside [node]'s bounds the activity's window draws in [color], laid out as a
     * device's next draw would lay it out (a test with native graphics).
     */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun pixelsOf(activity: Activity, node: SemanticsNode, color: androidx.compose.ui.graphics.Color): Int {
        val root = activity.window.decorView
        composeRoot(root)?.measureAndLayoutForTest()
        val bitmap = android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        val b = node.boundsInWindow
        val argb = color.toArgb()
        return (maxOf(0, b.left.toInt()) until minOf(bitmap.width, b.right.toInt())).sumOf { x ->
            (maxOf(0, b.top.toInt()) until minOf(bitmap.height, b.bottom.toInt())).count { y -> bitmap.getPixel(x, y) == argb }
        }
    }

    /** Lays out the activity's compose window as a device's next draw would (Robolectric never draws it). */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun layOut(activity: Activity) {
        composeRoot(activity.window.decorView)?.measureAndLayoutForTest()
    }

    /** The merged semantics node showing [text] in the latest dialog, the one its click goes to. */
    fun dialogNode(text: String): SemanticsNode? {
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) n else n.children.firstNotNullOfOrNull(::find)
        return ShadowDialog.getLatestDialog()?.window?.decorView?.let(::composeRoot)?.semanticsOwner?.rootSemanticsNode?.let(::find)
    }

    /** The texts the activity's compose window shows. */
    fun texts(activity: Activity) =
        semanticsNodes(activity).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** A resumed nav controller whose graph starts at [route], for view models that read their own entry. */
    fun navControllerAt(route: String): NavHostController {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
            override val lifecycle: Lifecycle get() = registry
        }
        return NavHostController(RuntimeEnvironment.getApplication()).apply {
            setLifecycleOwner(owner)
            setViewModelStore(ViewModelStore())
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = route) { composable(route) {} }
        }
    }

    /** Translations kept in memory, for a LocalizationFetcher whose flow a screen collects. */
    class MemoryLocalizationStore : LocalizationStore {
        private val items = MutableStateFlow<List<LocalizationItem>>(emptyList())
        override fun getLocalizationFlow(): Flow<List<LocalizationItem>> = items
        override suspend fun saveLocalizations(list: List<LocalizationItem>) { items.value = list }
        override suspend fun saveLocalizationsDefault(list: ArrayList<LocalizationItem>) { items.value = list }
        override suspend fun deleteAll() { items.value = emptyList() }
    }

    /** Runs the main looper (where view models collect) until [done] holds, for at most 10 s. */
    fun awaitOnMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
