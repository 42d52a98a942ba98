package app.chat

import analytics.Analytics
import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.navigation.Navigator
import app.network.AppApi
import app.network.LocalizationFetcher
import auth.AuthClient
import auth.TokenStore
import com.onesignal.OneSignal
import com.squareup.moshi.Moshi
import core.data.localization.LocalizationItem
import core.data.localization.LocalizationStore
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import network.ApiClient
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.AppPreferencesRepository
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.RiderApiStandIn
import stubs.ZendeskChatStandIn.Chat
import stubs.ZendeskChatStandIn.ChatLog
import stubs.ZendeskChatStandIn.MessagingActivity
import user.repository.UserRepositoryImpl
import user.repository.UserService

/**
 * The support chat (app/chat) on the Zendesk chat stand-in, for a rider signed up on the rider-API
 * stand-in: the chat starts with the account, the rider opens it and sends a message, logout
 * forgets the visitor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZendeskChatJobsTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var users: UserRepositoryImpl
    private lateinit var translations: LocalizationFetcher

    @Before
    fun start() {
        RiderApiStandIn.reset()
        RiderApiStandIn.start(0)
        System.setProperty("rider.api.url", RiderApiStandIn.baseUrl())
        OneSignal.initWithContext(app, "00000000-0000-0000-0000-000000000000")
        // ChatVisitorSetup keeps its state in shared fields that outlive a single test; clearing
        // them here lets the later assertions on sessionId and chatReady see only this test's
        // chat.
        ChatVisitorSetup.chatReady = false
        ChatVisitorSetup.sessionId = ""
        val moshi = Moshi.Builder().build()
        // Preferences live in a DataStore file under a fresh temp directory, so no access token
        // carries over from one test to the next.
        val preferences = AppPreferencesRepository().apply {
            val dir = Files.createTempDirectory("prefs").toFile()
            dataStore = PreferenceDataStoreFactory.create { File(dir, "app.preferences_pb") }
        }
        val client = ApiClient(AuthClient(TokenStore(preferences), preferences, OkHttpClient()), preferences, moshi)
        val retrofit = Retrofit.Builder().baseUrl(RiderApiStandIn.baseUrl()).client(client.httpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        users = UserRepositoryImpl(
            app, retrofit.create(UserService::class.java), preferences, Analytics.getInstance(), moshi, Navigator(),
            Dispatchers.IO,
        )
        // The fetcher's scope, source and store are set after construction; MemoryStore keeps its
        // translations in memory instead of on disk.
        translations = LocalizationFetcher(retrofit.create(AppApi::class.java)).apply {
            scope = Dispatchers.IO
            source = preferences
            store = MemoryStore()
        }
        // The rider signs up and the app loads the account, which sets the chat's visitor.
        runBlocking {
            val requested = users.requestSms("385", "917000444", false)
            val verified = users.verifySmsCode(RiderApiStandIn.issuedCode("+385917000444"), requested.phoneToken!!)
            users.register("mia@example.com", "Mia Rider", emptyList(), null, verified.phoneToken)
            users.getUser()
        }
    }

    @After
    fun stop() {
        RiderApiStandIn.stop()
    }

    @Test
    fun theChatStartsWithTheAccount() {
        ZendeskChatInit(app, translations).invoke()

        assertNotNull(Chat.INSTANCE.providers())
        // The visitor carries the name, the email and the phone number as country code plus
        // number, all as registered in setup.
        val visitor = Chat.INSTANCE.visitorInfo()
        assertEquals(listOf("Mia Rider", "mia@example.com", "+385917000444"), listOf(visitor.name, visitor.email, visitor.phoneNumber))
    }

    @Test
    fun theRiderOpensTheChatAndTheObserverSeesTheMessage() {
        ZendeskChatInit(app, translations).invoke()
        ZendeskOpenChat(app).invoke()

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MessagingActivity::class.java.name, intent.component!!.className)
        // The extra is read with true as its default, so this check passes only when the chat was
        // started with the pre-chat form explicitly switched off.
        assertFalse(intent.getBooleanExtra(MessagingActivity.EXTRA_PRE_CHAT_FORM, true))
        // setup takes the activity through create, start and resume, so its input and send button
        // exist before they are used.
        val screen = Robolectric.buildActivity(MessagingActivity::class.java, intent).setup().get()
        screen.messageInput.setText("My scooter will not unlock")
        screen.sendButton.performClick()

        // single fails unless exactly one chat log exists, and the cast fails unless that log is a
        // message; its id must equal the session id ChatVisitorSetup kept.
        val log = Chat.INSTANCE.providers().chatProvider().chatState.chatLogs.single() as ChatLog.Message
        assertEquals("My scooter will not unlock", log.message)
        assertEquals(log.id, ChatVisitorSetup.sessionId)
        // The chat screen is open, so the message raises no notification.
        assertTrue(shadowOf(notifications()).allNotifications.isEmpty())
    }

    @Test
    fun logoutForgetsTheVisitorAndTheChat() {
        ZendeskChatInit(app, translations).invoke()
        // A message is sent first, so the chat log holds something for the reset to clear.
        Chat.INSTANCE.providers().chatProvider().sendMessage("Where is my refund?")

        // What UserRepositoryImpl.logout runs when a chat key is configured.
        ZendeskResetIdentity()

        assertNull(Chat.INSTANCE.visitorInfo())
        assertTrue(Chat.INSTANCE.providers().chatProvider().chatState.chatLogs.isEmpty())
    }

    @Test
    fun aMessageAfterTheAppResumesRaisesOneNotification() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ZendeskChatInit(app, translations).invoke()
        // The starter runs in a main-dispatcher scope; idling the main looper lets it connect
        // before the check, and the scope is cancelled once both messages are sent.
        val scope = CoroutineScope(Dispatchers.Main)
        ZendeskReconnectStarter(scope).invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Chat.INSTANCE.providers().connectionProvider().isConnected)

        val chat = Chat.INSTANCE.providers().chatProvider()
        chat.sendMessage("Is anyone there?")
        chat.sendMessage("Hello?")
        scope.cancel()

        val posted = shadowOf(notifications()).allNotifications
        // Two messages raise only one notification, and it carries the first message's text;
        // chatReady ends up false.
        assertEquals(1, posted.size)
        assertEquals("Is anyone there?", shadowOf(posted.single()).contentText)
        assertFalse(ChatVisitorSetup.chatReady)
    }

    private fun notifications() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Translations are held in a MutableStateFlow: each save replaces the whole list and deleteAll
     * empties it, so collectors of the flow only ever get the latest list.
     */
    private class MemoryStore : LocalizationStore {
        private val items = MutableStateFlow<List<LocalizationItem>>(emptyList())
        override fun getLocalizationFlow(): Flow<List<LocalizationItem>> = items
        override suspend fun saveLocalizations(list: List<LocalizationItem>) { items.value = list }
        override suspend fun saveLocalizationsDefault(list: ArrayList<LocalizationItem>) { items.value = list }
        override suspend fun deleteAll() { items.value = emptyList() }
    }
}
