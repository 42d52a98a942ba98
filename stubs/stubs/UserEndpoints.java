// Stand-in for the rider API server that can't be had here: account endpoints (user/repository/UserService.kt, app/request/SumsubApi.kt).
package stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class UserEndpoints {
    private UserEndpoints() {
    }

    /** Seconds before a new code may be sent to the same number. */
    static final int RESEND_SECONDS = 30;

    /** POST user/phone/code/request (form) -> RequestSmsResponse {left_seconds, phone_token, phone}. */
    static Object requestCode(State st, Req r) {
        String prefix = State.digits(r.required("phone_prefix"));
        String number = State.digits(r.required("phone"));
        String flow = r.required("flow");
        if (prefix.isEmpty() || number.length() < 4 || prefix.length() + number.length() > 15) {
            throw Answer.error(400, "invalid_phone", "The phone number is not valid");
        }
        if (!flow.equals("LOGIN") && !flow.equals("REGISTRATION")) {
            throw Answer.error(400, "invalid_flow", "Unknown flow " + flow);
        }
        String digits = prefix + number;
        if (flow.equals("LOGIN") && st.userByPhoneDigits(digits) == null) {
            throw Answer.error(400, "user_not_found", "There is no account for +" + digits + ". Please sign up.",
                    "add_action_register", true);
        }
        if (flow.equals("REGISTRATION") && st.userByPhoneDigits(digits) != null) {
            throw Answer.error(400, "phone_registered", "This phone number is already registered, please log in",
                    "clear_phone_token_session", true);
        }
        long now = System.currentTimeMillis();
        State.PhoneCode pc = st.codesByDigits.get(digits);
        if (pc == null) {
            pc = new State.PhoneCode();
            pc.digits = digits;
            pc.nationalDigits = number;
            pc.display = "+" + digits;
            pc.phoneToken = State.randomToken("pt_");
            st.codesByDigits.put(digits, pc);
            st.codesByToken.put(pc.phoneToken, pc);
        }
        long elapsed = (now - pc.issuedAtMillis) / 1000;
        if (pc.code == null || pc.verified || elapsed >= RESEND_SECONDS || !flow.equals(pc.flow)) {
            // A new code replaces the old one; only the latest code verifies the number.
            pc.code = String.format("%06d", State.RANDOM.nextInt(1000000));
            pc.issuedAtMillis = now;
            pc.verified = false;
            pc.flow = flow;
            elapsed = 0;
        }
        return Json.obj(
                "left_seconds", (int) Math.max(0, RESEND_SECONDS - elapsed),
                "phone_token", pc.phoneToken,
                "phone", pc.display);
    }

    /** POST user/phone/code/verify (form: code, phone_token) -> VerifySmsCodeResponse {phone_token}. */
    static Object verifyCode(State st, Req r) {
        String code = r.required("code");
        String token = r.required("phone_token");
        State.PhoneCode pc = st.codesByToken.get(token);
        if (pc == null || pc.code == null) {
            throw Answer.error(400, "invalid_phone_token", "Please request a new code", "clear_phone_token_session", true);
        }
        if (!pc.code.equals(code.trim())) {
            throw Answer.error(400, "wrong_code", "The code is not correct");
        }
        pc.verified = true;
        Map<String, Object> out = Json.obj("phone_token", pc.phoneToken);
        State.User known = st.userByPhoneDigits(pc.digits);
        if (known != null) {
            State.Session s = st.issueSession(known);
            out.put("token", s.access);
            out.put("refresh_token", s.refresh);
        }
        return out;
    }

    private static State.PhoneCode verifiedPhone(State st, Req r) {
        String token = r.required("phone_token");
        State.PhoneCode pc = st.codesByToken.get(token);
        if (pc == null || !pc.verified) {
            throw Answer.error(400, "phone_not_verified", "Please confirm your phone number first",
                    "clear_phone_token_session", true);
        }
        return pc;
    }

    /** POST user/register (multipart) -> RegisterResponseSuccess {token}; 400 RegisterResponseError. */
    static Object register(State st, Req r) {
        State.PhoneCode pc = verifiedPhone(st, r);
        if (st.userByPhoneDigits(pc.digits) != null) {
            throw Answer.error(400, "phone_registered", "This phone number is already registered, please log in",
                    "clear_phone_token_session", true);
        }
        String name = r.required("name");
        String email = r.required("email");
        if (!validEmail(email)) throw Answer.error(400, "invalid_email", "The e-mail address is not valid");
        State.User u = st.newUser(pc, name, email, r.param("language"));
        Boolean marketing = r.optionalBool("agree_marketing");
        u.agreeMarketing = marketing != null && marketing;
        u.documentCount = r.fileParts.size();
        u.documentsAsked = st.documentsRequired;
        State.Session s = st.issueSession(u);
        return Json.obj("token", s.access, "refresh_token", s.refresh);
    }

    /** POST user/login (form) -> LoginResponseSuccess {token}; 400 LoginResponseError for an unknown number. */
    static Object login(State st, Req r) {
        State.PhoneCode pc = verifiedPhone(st, r);
        State.User u = st.userByPhoneDigits(pc.digits);
        if (u == null) {
            throw Answer.error(400, "user_not_found", "There is no account for " + pc.display + ". Please sign up.",
                    "add_action_register", true, "clear_phone_token_session", false);
        }
        State.Session s = st.issueSession(u);
        return Json.obj("token", s.access, "refresh_token", s.refresh);
    }

    /** GET user/token/refresh: the bearer is the access or refresh token; answers a new pair. */
    static Object refresh(State st, Req r) {
        String token = r.bearer();
        if (token == null) token = r.header("refresh-token");
        State.Session old = token == null ? null : st.byAccess.get(token);
        if (old == null && token != null) old = st.byRefresh.get(token);
        State.User u = old == null ? null : st.users.get(old.userId);
        if (u == null) throw Answer.error(401, "unauthenticated", "Unauthenticated.");
        st.dropSession(old);
        State.Session s = st.issueSession(u);
        return Json.obj("token", s.access, "refresh_token", s.refresh);
    }

    /** GET user -> User (field names from tormevan/app/data/user/UserJsonAdapter.kt). */
    static Object getUser(State st, Req r) {
        return userJson(st, st.authorised(r));
    }

    static Map<String, Object> userJson(State st, State.User u) {
        List<Object> fleets = new ArrayList<>();
        for (int id : u.fleetIds) fleets.add(Json.obj("id", id, "name", st.fleets.get(id)));
        long total = u.balanceCents + u.bonusCents;
        return Json.obj(
                "email", u.email,
                "user_id", u.id,
                "email_confirmed", false,
                "is_verified", !u.documentVerificationRequired && (!u.documentsAsked || u.documentCount > 0 || u.idApproved),
                "language", u.language,
                "name", u.name,
                "phone", u.phoneDisplay,
                "referral_code", "QS" + u.id,
                "balance_amount", State.money(u.balanceCents),
                "total_amount", State.money(total),
                "total_amount_info", u.bonusCents > 0 ? "Includes " + State.money(u.bonusCents) + " bonus" : null,
                "bonus_amount", State.money(u.bonusCents),
                "total_amount_unformatted", total / 100.0,
                "left_verification_seconds", null,
                "share_url", "https://app.service.example/invite/QS" + u.id,
                "debt", total < 0 ? -total : null,
                "is_credit_card_saved", st.hasCard(u),
                "is_document_verification_required", u.documentVerificationRequired,
                "show_document_verification_in_profile", false,
                "show_add_balance_bar", total <= 0,
                "fleets", fleets,
                "agree_marketing", u.agreeMarketing,
                "prevent_remove_payment_method", u.rental != null,
                "is_auto_topup_enabled", u.autoTopUp);
    }

    /** PUT user (form; only the sent fields change) -> UpdateUserResponse {message}. */
    static Object updateUser(State st, Req r) {
        State.User u = st.authorised(r);
        List<String> changed = new ArrayList<>();
        String email = r.param("email");
        if (email != null) {
            if (!validEmail(email)) throw Answer.error(400, "invalid_email", "The e-mail address is not valid");
            u.email = email.trim();
            changed.add("e-mail");
        }
        String name = r.param("name");
        if (name != null) {
            if (name.isBlank()) throw Answer.error(400, "invalid_name", "The name must not be empty");
            u.name = name.trim();
            changed.add("name");
        }
        String language = r.param("language");
        if (language != null) {
            if (!AppEndpoints.LANGUAGES.containsKey(language)) {
                throw Answer.error(400, "invalid_language", "Unknown language " + language);
            }
            u.language = language;
            changed.add("language");
        }
        Boolean marketing = r.optionalBool("agree_marketing");
        if (marketing != null) {
            u.agreeMarketing = marketing;
            changed.add("marketing consent");
        }
        Boolean topUp = r.optionalBool("is_auto_topup_enabled");
        if (topUp != null) {
            u.autoTopUp = topUp;
            changed.add("auto top-up");
        }
        return Json.obj("message", changed.isEmpty() ? "Nothing to update" : "Updated " + String.join(", ", changed));
    }

    /** DELETE user: removes the account and its sessions. */
    static Object deleteUser(State st, Req r) {
        State.User u = st.authorised(r);
        st.users.remove(u.id);
        st.byAccess.values().removeIf(s -> s.userId == u.id);
        st.byRefresh.values().removeIf(s -> s.userId == u.id);
        State.PhoneCode pc = st.codesByDigits.remove(u.phoneDigits);
        if (pc != null) st.codesByToken.remove(pc.phoneToken);
        return Json.obj();
    }

    /** POST user/promo (form: promo_code, type) -> PromoCodeResponse {message}; credit is added once. */
    static Object promo(State st, Req r) {
        State.User u = st.authorised(r);
        String code = r.required("promo_code").toUpperCase(java.util.Locale.ROOT);
        Long cents = st.promoCodes.get(code);
        if (cents == null) throw Answer.error(400, "promo_not_found", "The promo code " + code + " does not exist");
        if (!u.usedPromoCodes.add(code)) {
            throw Answer.error(400, "promo_used", "You have already used the promo code " + code);
        }
        u.bonusCents += cents;
        return Json.obj("message", State.money(cents) + " was added to your balance");
    }

    /** PUT user/stripe/delete/card -> DeleteCardResponse (message / error / error_message). */
    static Object deleteCard(State st, Req r) {
        State.User u = st.authorised(r);
        // The default card goes first; otherwise the first card in the list.
        State.PaymentMethod card = st.paymentMethod(u, u.defaultPaymentMethodId);
        if (card == null || !"CARD".equals(card.type)) {
            card = null;
            for (State.PaymentMethod m : u.paymentMethods) {
                if ("CARD".equals(m.type)) {
                    card = m;
                    break;
                }
            }
        }
        if (card == null) {
            return Json.obj("message", null, "error", "no_card", "error_message", "There is no card to remove");
        }
        if (u.rental != null && card.id.equals(u.rental.paymentMethodId)) {
            return Json.obj("message", null, "error", "card_in_use", "error_message", "The card pays for your current booking");
        }
        u.paymentMethods.remove(card);
        if (card.id.equals(u.defaultPaymentMethodId)) {
            State.PaymentMethod next = u.paymentMethods.isEmpty() ? null : u.paymentMethods.get(0);
            u.defaultPaymentMethodId = next == null ? null : next.id;
        }
        return Json.obj("message", card.title + " was removed", "error", null, "error_message", null);
    }

    /** POST user/private-fleet/access-code (form) -> JoinPrivateFleetResponseSuccess. */
    static Object joinPrivateFleet(State st, Req r) {
        State.User u = st.authorised(r);
        String code = r.required("private_fleet_access_code").trim().toUpperCase(java.util.Locale.ROOT);
        Integer fleetId = st.fleetAccessCodes.get(code);
        if (fleetId == null) {
            throw Answer.error(400, "invalid_access_code", "The access code is not valid",
                    "access_code_error", "The access code is not valid");
        }
        if (u.fleetIds.contains(fleetId)) {
            throw Answer.error(400, "fleet_joined", "You are already in " + st.fleets.get(fleetId),
                    "access_code_error", "You are already in " + st.fleets.get(fleetId));
        }
        u.fleetIds.add(fleetId);
        String text = "You joined " + st.fleets.get(fleetId);
        return Json.obj("response", text, "message", text, "fleets", userJson(st, u).get("fleets"));
    }

    /**
     * GET user/sumsub/access/token[?user_verification_id=] -> Sumsub {access_token, locale}: a token
     * for the verification provider, of that verification or else of the rider's own.
     */
    static Object sumsubToken(State st, Req r) {
        State.User u = st.authorised(r);
        String id = r.param("user_verification_id");
        String token = "sbx:" + u.id + ":" + (id == null ? "user" : id) + ":" + State.randomToken("");
        st.sumsubTokens.put(token, u.id);
        return Json.obj("access_token", token, "locale", u.language);
    }

    static boolean validEmail(String e) {
        return e != null && e.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }
}
