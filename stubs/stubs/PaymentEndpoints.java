// Stand-in for the rider API server that can't be had here: wallet, payment, corporate and subscription endpoints (app/payment/PaymentApi.kt, app/payment/custom/PaymentApi.kt, subscription/SubscriptionApi.kt, app/language/actions/StripeKeyService.kt).
package stubs;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PaymentEndpoints {
    private PaymentEndpoints() {
    }

    // ---- payment methods ------------------------------------------------------------------

    static Map<String, Object> methodJson(State.PaymentMethod m, boolean selected) {
        return Json.obj(
                "id", m.id,
                "type", m.type,
                "title", m.title,
                "card_name", m.title,
                "payment_type", m.type,
                "brand", m.brand,
                "last4", m.last4,
                "provider", "STRIPE",
                "icon", m.brand == null ? "wallet" : m.brand,
                "is_selected", selected);
    }

    /** The user's default method in the SelectedPaymentMethod shape (card_name, payment_type, ...). */
    static Map<String, Object> selectedJson(State st, State.User u) {
        State.PaymentMethod m = st.defaultPaymentMethod(u);
        if (m == null) return Json.obj("id", null, "type", "NONE", "title", "", "card_name", "", "payment_type", "");
        return methodJson(m, true);
    }

    /**
     * POST user/payment/methods (JSON: type, limit, selected_only) -> PaymentMethodsResponse. The
     * methods the rider may add: a card on the card page of the flow's payment provider (as the
     * wallet's add card), a method on Stripe's payment methods sheet, and Google Pay; the corporate
     * method opens the rider's corporate accounts, or a new account's form while they have none.
     */
    static Object methods(State st, Req r) {
        State.User u = st.authorised(r);
        String type = r.param("type");
        Integer limit = r.optionalInt("limit");
        Boolean selectedOnly = r.optionalBool("selected_only", "selectedOnly");
        if (limit != null && limit < 0) throw Answer.error(400, "invalid_limit", "The limit must not be negative");
        State.PaymentMethod def = st.defaultPaymentMethod(u);
        List<Object> out = new ArrayList<>();
        for (State.PaymentMethod m : u.paymentMethods) {
            if (selectedOnly != null && selectedOnly && m != def) continue;
            // A flow type such as RENTAL cannot be paid from the wallet balance.
            if ("RENTAL".equals(type) && "BALANCE".equals(m.type)) continue;
            if (limit != null && out.size() >= limit) break;
            out.add(methodJson(m, m == def));
        }
        List<Object> add = Json.list(
                Json.obj("id", "ADD_CARD", "title", "Add card", "icon", "card", "provider", "STRIPE"),
                Json.obj("id", "ADD_STRIPE", "title", "Add a method with Stripe", "icon", "stripe", "provider", "STRIPE"),
                Json.obj("id", "GOOGLE_PAY", "title", "Google Pay", "icon", "google_pay", "provider", "STRIPE"));
        boolean accounts = !u.corporateAccounts.isEmpty();
        return Json.obj(
                "payment_methods", out,
                "selected_payment_method", selectedJson(st, u),
                "customer_id", "cus_" + u.id,
                "add_payment_methods", add,
                "corporate_method", Json.obj(
                        "title", accounts ? "Corporate accounts" : "Add corporate account",
                        "action", accounts ? "OPEN_CORPORATE_ACCOUNTS" : "CREATE_CORPORATE_ACCOUNT",
                        "icon", "corporate"),
                "stripe_publishable_key", "pk_test_standin",
                "stripe_account_id", null,
                "merchant_name", "Rider",
                "merchant_country_code", "DE");
    }

    /** POST user/payment/methods/detach (JSON: payment_method_id, customer_id) -> status 0 = removed. */
    static Object detach(State st, Req r) {
        State.User u = st.authorised(r);
        String id = r.required("payment_method_id", "paymentMethodId");
        String customer = r.param("customer_id", "customerId");
        if (customer != null && !customer.isBlank() && !customer.equals("cus_" + u.id)) {
            throw Answer.error(400, "wrong_customer", "The payment method belongs to another customer");
        }
        State.PaymentMethod m = st.paymentMethod(u, id);
        String error = null;
        if (m == null) error = "The payment method was not found";
        else if ("BALANCE".equals(m.type)) error = "The wallet balance cannot be removed";
        else if (u.rental != null && m.id.equals(u.rental.paymentMethodId)) error = "This card pays for your current booking";
        if (error != null) {
            return Json.obj("status", 1, "error_message", error, "message", error, "selected_payment_method", selectedJson(st, u));
        }
        u.paymentMethods.remove(m);
        if (m.id.equals(u.defaultPaymentMethodId)) {
            u.defaultPaymentMethodId = u.paymentMethods.isEmpty() ? null : u.paymentMethods.get(0).id;
        }
        return Json.obj("status", 0, "error_message", null, "message", m.title + " was removed",
                "selected_payment_method", selectedJson(st, u));
    }

    /** POST user/payment/methods/default (JSON: source_id, payment_method_id) -> status 1 = selected. */
    static Object setDefault(State st, Req r) {
        State.User u = st.authorised(r);
        String id = r.param("payment_method_id", "paymentMethodId");
        if (id == null || id.isBlank()) id = r.required("source_id", "sourceId");
        State.PaymentMethod m = st.paymentMethod(u, id);
        if (m == null) {
            return Json.obj("status", 0, "message", "The payment method was not found",
                    "selected_payment_method", selectedJson(st, u));
        }
        u.defaultPaymentMethodId = m.id;
        return Json.obj("status", 1, "message", m.title + " is now selected", "selected_payment_method", selectedJson(st, u));
    }

    // ---- wallet ---------------------------------------------------------------------------------

    /** GET user/topup/options?flow= -> WalletResponse. */
    static Object topUpOptions(State st, Req r) {
        State.User u = st.authorised(r);
        String flow = r.required("flow");
        long[] amounts;
        switch (flow) {
            case "SHARING": amounts = new long[] {500, 1000, 2000}; break;
            case "RENTAL": amounts = new long[] {5000, 10000, 20000}; break;
            case "TAXI": amounts = new long[] {1000, 2000, 5000}; break;
            default: throw Answer.error(400, "invalid_flow", "No top-up options for flow " + flow);
        }
        List<Object> options = new ArrayList<>();
        for (long a : amounts) {
            options.add(Json.obj("title", State.money(a), "info", "Adds " + State.money(a) + " to your balance",
                    "amount", a, "currency", "EUR"));
        }
        State.PaymentMethod def = st.defaultPaymentMethod(u);
        boolean card = st.hasCard(u);
        long total = u.balanceCents + u.bonusCents;
        // A flow needs a payment method chosen first when none of the rider's can pay it.
        boolean payable = false;
        for (State.PaymentMethod m : u.paymentMethods) {
            if (!("RENTAL".equals(flow) && "BALANCE".equals(m.type))) payable = true;
        }
        return Json.obj(
                "balance", State.money(total),
                "provider", "STRIPE",
                "payment_provider", "STRIPE",
                "top_up_options", options,
                "default_top_up_option", 2,
                "auto_top_up_enabled", u.autoTopUp,
                "auto_top_up_title", "Auto top-up",
                "auto_top_up_subtitle", "Adds " + State.money(amounts[1]) + " when the balance runs low",
                "card_name", def != null && "CARD".equals(def.type) ? def.title : null,
                "is_card_required", true,
                "is_card_missing", !card,
                "requires_payment_method", !payable,
                "personal_amount", amounts[1],
                "corporate_amount", amounts[2],
                "debt", total < 0 ? -total : 0);
    }

    /**
     * POST user/stripe/charge (form). Three calls share the path and differ by fields:
     * amount+type -> PaymentIntentResponse; payment_intent_id -> ConfirmPaymentIntentResponse;
     * payment_method_id+amount -> StripeChargeResponse. Money moves only when payments are set
     * to succeed (RiderApiStandIn.setPaymentsSucceed); otherwise the charge is declined.
     */
    static Object stripeCharge(State st, Req r) {
        State.User u = st.authorised(r);
        String intentId = r.param("payment_intent_id");
        if (intentId != null) {
            State.Intent in = st.intents.get(intentId);
            if (in == null || in.userId != u.id) throw Answer.error(400, "intent_not_found", "Unknown payment " + intentId);
            if (in.paid) throw Answer.error(400, "intent_paid", "This payment was already made");
            if (!st.paymentsSucceed) {
                return Json.obj("success", false, "client_secret", in.secret, "message", "Your card was declined");
            }
            in.paid = true;
            u.balanceCents += in.amountCents;
            return Json.obj("success", true, "client_secret", in.secret, "message", State.money(in.amountCents) + " was added");
        }
        long amount = r.requiredLong("amount");
        if (amount <= 0) throw Answer.error(400, "invalid_amount", "The amount must be positive");
        String pmId = r.param("payment_method_id");
        if (pmId != null) {
            State.PaymentMethod m = st.paymentMethod(u, pmId);
            if (m == null || !"CARD".equals(m.type)) throw Answer.error(400, "payment_method_not_found", "Unknown card " + pmId);
            if (!st.paymentsSucceed) {
                throw Answer.error(400, "card_declined", "Your card was declined", "action_open_payment_method", true);
            }
            u.balanceCents += amount;
            return Json.obj("result", "succeeded", "success", true, "requires_action", false, "client_secret", null,
                    "message", State.money(amount) + " was added");
        }
        String type = r.required("type");
        State.Intent in = new State.Intent();
        in.id = "pi_" + (st.nextIntent++);
        in.secret = in.id + "_secret_" + State.randomToken("");
        in.userId = u.id;
        in.amountCents = amount;
        st.intents.put(in.id, in);
        return Json.obj("id", in.id, "payment_intent_id", in.id, "client_secret", in.secret, "amount", amount,
                "type", type, "customer_id", "cus_" + u.id, "status", "requires_confirmation");
    }

    /**
     * POST user/stripe/key (form: api_version) -> a Stripe ephemeral key for the user's customer,
     * which the Stripe SDK's customer session reads (app/language/actions/StripeKeyService.kt).
     */
    static Object stripeKey(State st, Req r) {
        State.User u = st.authorised(r);
        String version = r.required("api_version");
        long now = System.currentTimeMillis() / 1000;
        return Json.obj("id", "ephkey_" + u.id + "_" + now, "object", "ephemeral_key",
                "associated_objects", Json.list(Json.obj("id", "cus_" + u.id, "type", "customer")),
                "created", now, "expires", now + 3600, "livemode", false,
                "secret", "ek_test_" + State.randomToken(""), "api_version", version);
    }

    /**
     * POST user/{paymentProvider}/request/payment (form: amount, payment_method_id) -> PaymentRequestResponse.
     * While payments go through (RiderApiStandIn.setPaymentsSucceed) the rider pays on the provider's
     * page, which then goes to its success address (the card form to its save address): the page's
     * amount is added to the rider's balance, and a page of no amount (the card form) saves its card
     * among the rider's payment methods.
     */
    static Object requestPayment(State st, Req r, String provider) {
        State.User u = st.authorised(r);
        String pmId = r.required("payment_method_id");
        String amountText = r.param("amount");
        long amount = amountText == null || amountText.isBlank() ? 0 : r.requiredLong("amount");
        if (amount < 0) throw Answer.error(400, "invalid_amount", "The amount must not be negative");
        int number = st.paymentPageRequests.size() + 1;
        String id = "pay_" + number;
        st.paymentPageRequests.add(Json.obj("id", id, "provider", provider, "user_id", u.id, "amount", amount,
                "payment_method_id", pmId));
        if (st.paymentsSucceed && amount > 0) u.balanceCents += amount;
        if (st.paymentsSucceed && amount == 0) {
            State.PaymentMethod card = new State.PaymentMethod();
            card.id = "pm_card_" + u.id + "_" + id;
            card.type = "CARD";
            card.brand = "visa";
            card.last4 = String.format("%04d", number % 10000);
            card.title = "Visa \u2022\u2022\u2022\u2022 " + card.last4;
            u.paymentMethods.add(card);
        }
        return Json.obj(
                "message", st.paymentsSucceed ? null : "Payments are declined at the moment",
                "payment_page_url", "https://payments.service.example/pay/" + provider + "/" + id,
                "external_browser_flow", false);
    }

    // ---- corporate accounts --------------------------------------------------------------------

    private static State.CorporateAccount account(State.User u, Integer id) {
        if (id == null) return null;
        for (State.CorporateAccount a : u.corporateAccounts) if (a.id == id) return a;
        throw Answer.error(400, "corporate_account_not_found", "Unknown corporate account " + id);
    }

    /** POST user/corporate/accounts (JSON: filter) -> DalleTecResponse (the user's accounts). */
    static Object corporateAccounts(State st, Req r) {
        State.User u = st.authorised(r);
        String filter = r.param("filter");
        List<Object> out = new ArrayList<>();
        for (State.CorporateAccount a : u.corporateAccounts) {
            out.add(Json.obj("id", a.id, "title", a.name, "name", a.name, "subtitle", a.email, "email", a.email));
        }
        return Json.obj("accounts", out, "filter", filter);
    }

    /** POST user/corporate/account (JSON: id, null for a new one) -> CorporateAccountResponse (the form). */
    static Object corporateAccount(State st, Req r) {
        State.User u = st.authorised(r);
        State.CorporateAccount a = account(u, r.optionalInt("id"));
        List<Object> fields = new ArrayList<>();
        fields.add(Json.obj("key", "name", "title", "Company name", "value", a == null ? "" : a.name, "required", true));
        fields.add(Json.obj("key", "email", "title", "Invoice e-mail", "value", a == null ? "" : a.email, "required", true));
        fields.add(Json.obj("key", "vat_number", "title", "VAT number",
                "value", a == null ? "" : a.metadata.getOrDefault("vat_number", ""), "required", false));
        State.PaymentMethod pm = st.defaultPaymentMethod(u);
        return Json.obj(
                "id", a == null ? null : a.id,
                "title", a == null ? "New corporate account" : a.name,
                "fields", fields,
                "input_fields", fields,
                "payment_method", pm == null ? null : Json.obj("id", pm.id, "name", pm.title));
    }

    /** POST user/corporate/account/save (JSON: company_id, metadata, name, email) -> SaveCorporateAccountResponse. */
    static Object saveCorporateAccount(State st, Req r) {
        State.User u = st.authorised(r);
        State.CorporateAccount a = account(u, r.optionalInt("company_id", "companyId"));
        String name = r.required("name");
        String email = r.required("email");
        if (!UserEndpoints.validEmail(email)) throw Answer.error(400, "invalid_email", "The e-mail address is not valid");
        boolean created = a == null;
        if (created) {
            a = new State.CorporateAccount();
            a.id = st.nextCorporateId++;
            u.corporateAccounts.add(a);
        }
        a.name = name;
        a.email = email;
        Object meta = r.json == null ? null : r.json.get("metadata");
        if (meta instanceof Map) {
            Map<String, String> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) meta).entrySet()) copy.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            a.metadata = copy;
        }
        String title = created ? "Corporate account " + name + " was created" : "Corporate account " + name + " was saved";
        return Json.obj("id", a.id, "title", title, "message", title);
    }

    /** POST user/corporate/account/delete (JSON: account_id) -> DeleteCorporateAccountResponse {message}. */
    static Object deleteCorporateAccount(State st, Req r) {
        State.User u = st.authorised(r);
        State.CorporateAccount a = account(u, r.requiredInt("account_id", "accountId", "id"));
        u.corporateAccounts.remove(a);
        return Json.obj("message", "Corporate account " + a.name + " was deleted");
    }

    // ---- subscriptions ------------------------------------------------------------------------

    /** GET user/subscriptions -> SubscriptionsResponse (plans of the chosen area of the fleet). */
    static Object subscriptions(State st, Req r) {
        State.User u = st.authorised(r);
        r.required("timezone");
        int fleetId = r.requiredInt("fleet_id");
        if (!st.fleets.containsKey(fleetId)) throw Answer.error(400, "fleet_not_found", "Unknown fleet " + fleetId);
        Integer areaId = r.optionalInt("subaccount_id");
        List<Object> areas = new ArrayList<>();
        Integer firstArea = null;
        for (Map.Entry<Integer, Object[]> e : st.areas.entrySet()) {
            if ((Integer) e.getValue()[0] != fleetId) continue;
            if (firstArea == null) firstArea = e.getKey();
            areas.add(Json.obj("id", e.getKey(), "title", e.getValue()[1]));
        }
        if (areaId != null && (!st.areas.containsKey(areaId) || (Integer) st.areas.get(areaId)[0] != fleetId)) {
            throw Answer.error(400, "area_not_found", "Unknown area " + areaId);
        }
        if (areaId == null) areaId = firstArea;
        State.Plan active = u.subscriptionId == null ? null : st.plans.get(u.subscriptionId);
        List<Object> plans = new ArrayList<>();
        for (State.Plan p : st.plans.values()) {
            if (p.fleetId != fleetId || areaId == null || p.areaId != areaId) continue;
            if (active != null && active.id != p.id) continue;
            plans.add(planJson(p, active == null ? null : u.subscriptionNextPayment));
        }
        return Json.obj(
                "is_faq_available", !areas.isEmpty(),
                "active_subscription_flow", active != null,
                "reset_date_formatted", active == null ? null : LocalDate.now().plusDays(active.validDays).toString(),
                "subscriptions", plans,
                "subaccounts", areas,
                "selected_subaccount_id", areaId);
    }

    /** A plan; the rider's active one ([nextPayment] not null) lists when it is paid for next. */
    private static Map<String, Object> planJson(State.Plan p, LocalDate nextPayment) {
        boolean active = nextPayment != null;
        List<Object> usage = new ArrayList<>(Json.list(Json.obj("localization_key", "subscription.daily.minutes",
                "localization_value", "Free minutes a day", "value", String.valueOf(p.dailyMinutes))));
        if (active) {
            usage.add(Json.obj("localization_key", "subscription.next.payment.date",
                    "localization_value", "Next payment", "value", nextPayment.toString()));
        }
        return Json.obj(
                "id", p.id,
                "title", p.title,
                "valid_days", p.validDays,
                "price", State.money(p.priceCents),
                "daily_usage", usage,
                "daily_formatted", p.dailyMinutes + " min / day",
                "vehicle_types", p.vehicleTypes,
                "auto_renewal_info", active ? "Renews automatically every " + p.validDays + " days" : null);
    }

    /** GET user/subscriptions/faq?fleet_id= -> Faq {faq: [{title, description}]}. */
    static Object faq(State st, Req r) {
        st.authorised(r);
        int fleetId = r.requiredInt("fleet_id");
        if (!st.fleets.containsKey(fleetId)) throw Answer.error(400, "fleet_not_found", "Unknown fleet " + fleetId);
        return Json.obj("faq", Json.list(
                Json.obj("title", "What is included?", "description", "Free minutes every day in the " + st.fleets.get(fleetId) + " area."),
                Json.obj("title", "Can I cancel?", "description", "Yes, at any time; the plan stays valid until its end date.")));
    }

    /** POST user/subscriptions/purchase (form: subscription_id) -> PurchaseResult {status}; 1 = paid, 0 = declined. */
    static Object purchase(State st, Req r) {
        State.User u = st.authorised(r);
        int id = r.requiredInt("subscription_id");
        State.Plan p = st.plans.get(id);
        if (p == null) throw Answer.error(400, "subscription_not_found", "Unknown subscription " + id);
        if (u.subscriptionId != null) throw Answer.error(400, "subscription_active", "You already have a subscription");
        // A declined payment is an error body, as the stand-in's other declines are (PurchaseResult has only status).
        if (!st.paymentsSucceed) throw Answer.error(400, "payment_declined", "The payment was declined");
        u.subscriptionId = id;
        u.subscriptionNextPayment = LocalDate.now().plusDays(p.validDays);
        return Json.obj("status", 1, "message", p.title + " is active");
    }

    /** POST user/subscriptions/cancel (form: subscription_id) -> empty answer. */
    static Object cancelSubscription(State st, Req r) {
        State.User u = st.authorised(r);
        int id = r.requiredInt("subscription_id");
        if (u.subscriptionId == null || u.subscriptionId != id) {
            throw Answer.error(400, "subscription_not_active", "The subscription " + id + " is not active");
        }
        u.subscriptionId = null;
        u.subscriptionNextPayment = null;
        return Json.obj();
    }
}
