// Stand-in for Intercom's messenger client (io.intercom.android.sdk), whose client needs Intercom's
// servers and a valid app at run time: it keeps the signed-in user and the attributes sent, in
// memory, for the calls app/chat makes.
package stubs;

import java.util.LinkedHashMap;
import java.util.Map;

public final class IntercomStandIn {
    private IntercomStandIn() {
    }

    /** io.intercom.android.sdk.Intercom: the messenger client. */
    public static final class Intercom {
        private static final Intercom CLIENT = new Intercom();

        /** The signed-in user's id, "" for an anonymous user, null when logged out. */
        private String userId;
        private final Map<String, Object> attributes = new LinkedHashMap<>();

        private Intercom() {
        }

        public static Intercom client() {
            return CLIENT;
        }

        public void loginIdentifiedUser(Registration registration) {
            userId = registration.userId;
            if (registration.email != null) attributes.put("email", registration.email);
        }

        public void loginUnidentifiedUser() {
            userId = "";
        }

        public void logout() {
            userId = null;
            attributes.clear();
        }

        public void updateUser(UserAttributes userAttributes) {
            attributes.putAll(userAttributes.values);
        }

        public String userId() {
            return userId;
        }

        public Map<String, Object> attributes() {
            return attributes;
        }
    }

    /** io.intercom.android.sdk.identity.Registration: who logs in. */
    public static final class Registration {
        private String userId;
        private String email;

        public static Registration create() {
            return new Registration();
        }

        public Registration withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Registration withEmail(String email) {
            this.email = email;
            return this;
        }
    }

    /** io.intercom.android.sdk.UserAttributes: the user's details. */
    public static final class UserAttributes {
        final Map<String, Object> values;

        private UserAttributes(Map<String, Object> values) {
            this.values = values;
        }

        public static final class Builder {
            private final Map<String, Object> values = new LinkedHashMap<>();

            public Builder withEmail(String email) {
                values.put("email", email);
                return this;
            }

            public Builder withName(String name) {
                values.put("name", name);
                return this;
            }

            public Builder withPhone(String phone) {
                values.put("phone", phone);
                return this;
            }

            public Builder withUnsubscribedFromEmails(boolean unsubscribed) {
                values.put("unsubscribed_from_emails", unsubscribed);
                return this;
            }

            public UserAttributes build() {
                return new UserAttributes(values);
            }
        }
    }
}
