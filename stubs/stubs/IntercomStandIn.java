// Stand-in for Intercom's messenger client (io.intercom.android.sdk), whose client needs Intercom's
// servers and a valid app at run time: tormevan.app.HostParts.Intercom chooses it when the app runs
// here. It keeps the signed-in user, the attributes sent (the SDK's own Registration and
// UserAttributes) and the user's conversation in memory, for the calls app/chat makes; its messenger
// is a plain screen of that conversation, where what the user types is sent. No agent answers here.
package stubs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import tormevan.app.HostParts.IntercomClient;

public final class IntercomStandIn {
    private IntercomStandIn() {
    }

    /** io.intercom.android.sdk.Intercom: the messenger client. */
    public static final class Intercom implements IntercomClient {
        private static final Intercom CLIENT = new Intercom();

        private Application application;
        /** The signed-in user's id, "" for an anonymous user, null when logged out. */
        private String userId;
        private final Map<String, Object> attributes = new LinkedHashMap<>();
        /** What the user has sent in the messenger. */
        private final List<String> conversation = new ArrayList<>();
        private int bottomPadding;

        private Intercom() {
        }

        public static Intercom client() {
            return CLIENT;
        }

        /** Keeps the application, from which the messenger opens; the stand-in needs no keys. */
        @Override
        public synchronized void initialize(Application application, String apiKey, String appId) {
            this.application = application;
        }

        @Override
        public synchronized void loginIdentifiedUser(Registration registration) {
            userId = registration.getUserId();
            if (registration.getEmail() != null) attributes.put("email", registration.getEmail());
        }

        @Override
        public synchronized void loginUnidentifiedUser() {
            userId = "";
        }

        @Override
        public synchronized void logout() {
            userId = null;
            attributes.clear();
            conversation.clear();
        }

        @Override
        public synchronized void updateUser(UserAttributes userAttributes) {
            attributes.putAll(userAttributes.toMap());
        }

        /** Intercom's pushes come from its servers, so none reaches the stand-in to be opened. */
        @Override
        public void handlePushMessage() {
        }

        /** Opens the messenger for the registered user, as the SDK does; with no user it logs why not. */
        @Override
        public synchronized void displayMessenger() {
            if (userId == null) {
                Log.e("Intercom", "The messenger was opened but there was no user registered");
                return;
            }
            application.startActivity(new Intent(application, MessengerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        @Override
        public synchronized void setBottomPadding(int bottomPadding) {
            this.bottomPadding = bottomPadding;
        }

        public synchronized String userId() {
            return userId;
        }

        public synchronized Map<String, Object> attributes() {
            return attributes;
        }

        public synchronized List<String> conversation() {
            return new ArrayList<>(conversation);
        }

        synchronized void send(String message) {
            conversation.add(message);
        }
    }

    /** The messenger: the registered user's conversation, and a field to send a message. */
    public static final class MessengerActivity extends Activity {
        public EditText messageInput;
        public Button sendButton;
        private TextView transcript;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intercom client = Intercom.client();
            TextView user = new TextView(this);
            Object email = client.attributes().get("email");
            user.setText(email != null ? email.toString() : client.userId());
            transcript = new TextView(this);
            messageInput = new EditText(this);
            sendButton = new Button(this);
            sendButton.setText("Send");
            sendButton.setOnClickListener(v -> {
                String text = messageInput.getText().toString().trim();
                if (text.isEmpty()) return;
                client.send(text);
                messageInput.setText("");
                show();
            });
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(0, 0, 0, client.bottomPadding);
            layout.addView(user);
            layout.addView(transcript);
            layout.addView(messageInput);
            layout.addView(sendButton);
            setContentView(layout);
            show();
        }

        private void show() {
            transcript.setText(String.join("\n", Intercom.client().conversation()));
        }
    }
}
