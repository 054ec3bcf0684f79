package io.pridevia.stubs.server;

import static io.pridevia.stubs.server.Router.Access.PRIVATE;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** LOS systems, connections and document types; pricing catalogs and quick pricings. */
final class PricingLosHandlers {
    private final Store store;

    private PricingLosHandlers(Store store) {
        this.store = store;
    }

    static void register(Router router, Store store) {
        PricingLosHandlers h = new PricingLosHandlers(store);
        router.add("GET", "/api/private/lossystems", PRIVATE, h::systems);
        router.add("POST", "/api/private/lossystems/{losSystemId}/connections", PRIVATE, r -> h.connect(r, null));
        router.add("POST", "/api/private/lossystems/{losSystemId}/connections/{connectionId}", PRIVATE, r -> h.connect(r, r.param("connectionId")));
        router.add("GET", "/api/private/lossystems/documenttypes", PRIVATE, h::documentTypes);
        router.add("GET", "/api/private/catalogs", PRIVATE, r -> store.catalogs);
        router.add("POST", "/api/private/lospricings/quickpricings", PRIVATE, h::quickPricing);
        router.add("GET", "/api/private/lospricings/{quickPricingId}/verify", PRIVATE, h::verify);
    }

    private Object systems(Request r) {
        Views v = Views.of(store, r);
        List<J> list = new ArrayList<>();
        for (Store.LosSystem s : store.losSystems) list.add(v.losSystem(s));
        return list;
    }

    /** Checks the login against the system's; a wrong one is kept as a connection with status "error". */
    private Object connect(Request r, String connectionId) {
        if (!r.user.isLender()) throw ApiError.forbidden("Only loan officers connect an LOS");
        Store.LosSystem s = store.losSystem(r.param("losSystemId"));
        if (s == null) throw ApiError.notFound("LOS system " + r.param("losSystemId"));
        String login = r.field("login");
        String password = r.field("password");
        if (login == null || login.isEmpty() || password == null || password.isEmpty()) throw ApiError.bad("login and password are required");
        Store.LosConnection c = null;
        for (Store.LosConnection existing : store.losConnections) {
            if (existing.systemId.equals(s.id) && existing.userId.equals(r.user.id)) c = existing;
        }
        if (connectionId != null && (c == null || !c.id.equals(connectionId))) throw ApiError.notFound("Connection " + connectionId);
        if (c == null) {
            c = new Store.LosConnection();
            c.id = store.newId();
            c.systemId = s.id;
            c.userId = r.user.id;
            store.losConnections.add(c);
        }
        c.login = login;
        c.date = Store.now();
        boolean ok = (s.login == null || s.login.equals(login)) && (s.password == null || s.password.equals(password));
        c.status = ok ? "success" : "error";
        c.error = ok ? null : "Invalid " + s.description + " login or password";
        if (!ok) store.notify(r.user.id, "invalidCredentials", c.error, "/integrations/" + s.id);
        return Views.of(store, r).losConnection(c);
    }

    /** Document types of the folder's LOS (all systems when it has none), for the borrower role asked. */
    private Object documentTypes(Request r) {
        Store.LoanFolder f = store.visibleFolder(r.q("loanFolderId"), r.user);
        String role = r.q("borrowerRole");
        List<J> list = new ArrayList<>();
        for (Store.LosSystem s : store.losSystems) {
            if (f.losSystemId != null && !f.losSystemId.equals(s.id)) continue;
            for (Store.DocumentType d : s.documentTypes) {
                if (role == null || d.roles.isEmpty() || d.roles.contains(role)) list.add(J.obj().put("id", d.id).put("name", d.name));
            }
        }
        return list;
    }

    private Object quickPricing(Request r) {
        JsonObject body = r.jsonObject();
        if (body.size() == 0) throw ApiError.bad("The pricing request is empty");
        Store.QuickPricing q = new Store.QuickPricing();
        q.id = store.newId();
        q.userId = r.user.id;
        q.request = body;
        q.createdDate = Store.now();
        store.quickPricings.add(q);
        return J.obj().put("id", q.id).put("status", q.status);
    }

    /**
     * Prices the stored request with each program: the loan is the purchase price less the down payment; monthly
     * payment by amortization over the program's term, points on the loan, 15 days of interest prepaid at closing.
     */
    private Object verify(Request r) {
        Store.QuickPricing q = null;
        for (Store.QuickPricing candidate : store.quickPricings) {
            if (candidate.id.equals(r.param("quickPricingId")) && candidate.userId.equals(r.user.id)) q = candidate;
        }
        if (q == null) throw ApiError.notFound("Quick pricing " + r.param("quickPricingId"));
        Double price = number(q.request, "purchaseprice");
        Double down = number(q.request, "downpayment");
        double amount = (price == null ? 0 : price) - (down == null ? 0 : down);
        if (amount <= 0) throw ApiError.bad("The pricing request has no loan amount");
        List<J> products = new ArrayList<>();
        for (Store.Program p : store.programs) {
            int months = p.termMonths;
            double monthlyRate = p.rate / 100 / 12;
            double payment = monthlyRate == 0 ? amount / months : amount * monthlyRate / (1 - Math.pow(1 + monthlyRate, -months));
            double pointsCost = amount * p.points / 100;
            double prepaid = amount * p.rate / 100 / 365 * 15;
            double apr = p.rate + (pointsCost + p.closingCost) / amount * 100 / (months / 12.0);
            products.add(J.obj().put("productId", p.productId).put("productName", p.productName).put("rate", money(p.rate, 3))
                .put("apr", money(apr, 3)).put("points", money(p.points, 3)).put("closingCost", money(p.closingCost + pointsCost + prepaid, 2))
                .put("totalPayment", money(payment, 2)).put("sections", Arrays.asList(
                    J.obj().put("title", "Loan Details").put("items", Arrays.asList(
                        item("Loan amount", money(amount, 2)), item("Term", months / 12 + " years").put("type", "text"),
                        item("Monthly payment", money(payment, 2)), item("Total of payments", money(payment * months, 2)))),
                    J.obj().put("title", "Estimated Fees").put("items", Arrays.asList(
                        item("Non Prepaid Closing Cost", money(p.closingCost + pointsCost, 2)).put("data", Arrays.asList(
                            detail("Points", pointsCost), detail("Lender fees", p.closingCost))),
                        item("Prepaid Closing Cost", money(prepaid, 2)).put("data", Arrays.asList(
                            detail("Prepaid interest (15 days)", prepaid))))))));
        }
        q.status = "complete";
        return J.obj().put("status", q.status).put("content", J.obj().put("products", products));
    }

    private static J detail(String description, double amount) {
        return J.obj().put("description", description).put("amount", money(amount, 2));
    }

    private static J item(String name, String value) {
        J j = J.obj().put("name", name).put("value", value);
        j.o.addProperty("type", "currency");
        return j;
    }

    private static String money(double value, int decimals) {
        return String.format(java.util.Locale.ROOT, "%." + decimals + "f", value);
    }

    /** The first number (or numeric text) under a key containing the word, searching nested objects too. */
    private static Double number(JsonObject o, String word) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (e.getKey().toLowerCase().contains(word) && v.isJsonPrimitive()) {
                try {
                    return Double.parseDouble(v.getAsString().replace(",", "").replace("$", ""));
                } catch (NumberFormatException ignored) {
                    // not a number: keep looking
                }
            }
            if (v.isJsonObject()) {
                Double nested = number(v.getAsJsonObject(), word);
                if (nested != null) return nested;
            }
        }
        return null;
    }
}
