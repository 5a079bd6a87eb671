// Stands in for the company's MobileAPI backend (a stand-in, for running the app under Robolectric).
// Db: the server's in-memory state, seeded from /mobileapi/seed.json, and the business rules
// (binary tree, BV, pairs, closings, wallet, orders) that the answers are computed from.
package mobileapi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Db {
    static final DateTimeFormatter IN = DateTimeFormatter.ofPattern("M/d/yyyy");      // also reads MM/dd/yyyy
    static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm a", Locale.US);

    /** A temporary cart (SettmpRPProductsItems): lines are pid -> quantity. */
    static final class Cart {
        String uid, sessionid, regid, dstate;
        final Map<String, Integer> lines = new LinkedHashMap<>();
        int totQty() { int n = 0; for (int q : lines.values()) n += q; return n; }
    }

    final JSONObject seed, company, plan, offer;
    final List<JSONObject> members = new ArrayList<>(), orders = new ArrayList<>(), txns = new ArrayList<>(),
            creditRequests = new ArrayList<>(), kyc = new ArrayList<>(), grievances = new ArrayList<>(),
            refunds = new ArrayList<>(), contacts = new ArrayList<>(), sessions = new ArrayList<>(), otps = new ArrayList<>();
    final Map<String, Cart> carts = new LinkedHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();   // uploaded images, served under /files/
    private final SecureRandom random = new SecureRandom();
    private int seq = 2000;
    String lastOtp = "";

    Db(String seedJson) throws JSONException {
        seed = (JSONObject) resolveDates(new JSONObject(seedJson), LocalDate.now());
        company = seed.getJSONObject("company");
        plan = seed.getJSONObject("plan");
        offer = seed.getJSONObject("offer");
        addAll(members, "members");
        addAll(creditRequests, "creditRequests");
        addAll(kyc, "kyc");
        addAll(grievances, "grievances");
        addAll(refunds, "refunds");
        for (JSONObject cr : creditRequests)
            if ("1".equals(cr.optString("Status")))
                txn(cr.getString("Regid"), cr.getDouble("RP"), 0, "Credit request " + cr.getString("ReqCode") + " approved", "E-wallet credit (" + cr.optString("MOP") + ")", cr.optString("Updated"));
        List<JSONObject> seeded = list(seed.optJSONArray("orders"));
        seeded.sort((a, b) -> date(a.optString("OrderDate")).compareTo(date(b.optString("OrderDate"))));
        for (JSONObject o : seeded) {
            Map<String, Integer> lines = new LinkedHashMap<>();
            for (JSONObject l : list(o.getJSONArray("Lines"))) lines.put(l.getString("Pid"), l.getInt("Qty"));
            JSONObject payer = member(o.getString("PayerRegid")), ben = member(o.getString("Regid"));
            createOrder(o.getString("Orderno"), o.getString("OrderDate"), payer, ben, lines, shipTo(ben),
                    payer == ben ? "Member" : "DownlineMember", "", o.optString("PStatus", "Confirmed"));
        }
        for (JSONObject t : list(seed.optJSONArray("transfers")))
            transfer(member(t.getString("From")), member(t.getString("To")), t.getDouble("Amount"), t.optString("Remarks"), t.getString("Date"));
    }

    private void addAll(List<JSONObject> into, String key) throws JSONException { into.addAll(list(seed.optJSONArray(key))); }

    /** Seed strings "@N" become the date today+N days (MM/dd/yyyy). */
    private static Object resolveDates(Object v, LocalDate today) throws JSONException {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            for (Iterator<String> it = o.keys(); it.hasNext(); ) { String k = it.next(); o.put(k, resolveDates(o.get(k), today)); }
        } else if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            for (int i = 0; i < a.length(); i++) a.put(i, resolveDates(a.get(i), today));
        } else if (v instanceof String && ((String) v).matches("@[+-]?\\d+")) {
            return OUT.format(today.plusDays(Long.parseLong(((String) v).substring(1).replace("+", ""))));
        }
        return v;
    }

    // ---- small helpers -------------------------------------------------------------------

    static List<JSONObject> list(JSONArray a) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        if (a != null) for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    /** Parses M/d/yyyy and MM/dd/yyyy (a time after a blank is ignored); null if unreadable. */
    static LocalDate date(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        try { return LocalDate.parse(s.trim().split("\\s+")[0], IN); } catch (Exception e) { return null; }
    }

    static String fmt(LocalDate d) { return d == null ? "" : OUT.format(d); }

    static String today() { return fmt(LocalDate.now()); }

    static String stamp() { return STAMP.format(LocalDateTime.now()); }

    static boolean in(String d, LocalDate from, LocalDate to) {
        LocalDate x = date(d);
        return x != null && (from == null || !x.isBefore(from)) && (to == null || !x.isAfter(to));
    }

    static String m2(double v) { return String.format(Locale.US, "%.2f", v); }

    int next() { return ++seq; }

    double planNum(String key) { return plan.optDouble(key, 0); }

    // ---- catalogue, states -------------------------------------------------------------

    JSONObject product(String pidOrCode) throws JSONException {
        for (JSONObject p : list(seed.getJSONArray("products")))
            if (p.getString("pid").equals(pidOrCode) || p.getString("Pcode").equalsIgnoreCase(pidOrCode)) return p;
        return null;
    }

    String stateName(String id) throws JSONException {
        for (JSONObject s : list(seed.getJSONArray("states"))) if (s.getString("StateId").equals(id)) return s.getString("StateName");
        return "";
    }

    String stateId(String name) throws JSONException {
        for (JSONObject s : list(seed.getJSONArray("states"))) if (s.getString("StateName").equalsIgnoreCase(name.trim())) return s.getString("StateId");
        return "";
    }

    /** Intra-state supply (company's home state) pays CGST+SGST, any other IGST. */
    String taxType(String stateNameOrId) throws JSONException {
        String home = company.getString("HomeStateId");
        return home.equals(stateNameOrId) || stateName(home).equalsIgnoreCase(stateNameOrId.trim()) ? "CGST+SGST" : "IGST";
    }

    // ---- members and trees ---------------------------------------------------------------

    JSONObject member(String regid) throws JSONException {
        for (JSONObject m : members) if (m.getString("Regid").equals(regid)) return m;
        return null;
    }

    JSONObject byIdno(String idno) throws JSONException {
        for (JSONObject m : members) if (m.getString("Idno").equalsIgnoreCase(idno.trim())) return m;
        return null;
    }

    JSONObject byMobile(String mobile) {
        for (JSONObject m : members) if (m.optString("Mobile").equals(mobile.trim())) return m;
        return null;
    }

    /** A member by regid, else by idno. */
    JSONObject find(String regidOrIdno) throws JSONException {
        if (regidOrIdno == null || regidOrIdno.isEmpty()) return null;
        JSONObject m = member(regidOrIdno);
        return m != null ? m : byIdno(regidOrIdno);
    }

    JSONObject sponsor(JSONObject m) throws JSONException { return member(m.optString("SponsorRegid")); }

    JSONObject parent(JSONObject m) throws JSONException { return member(m.optString("ParentRegid")); }

    static boolean blocked(JSONObject m) { String s = m.optString("Status"); return s.equals("Block") || s.equals("Suspend"); }

    JSONObject child(JSONObject m, String leg) throws JSONException {
        for (JSONObject x : members)
            if (x.optString("ParentRegid").equals(m.getString("Regid")) && x.optString("Leg").equals(leg)) return x;
        return null;
    }

    /** Binary downline of m (breadth first, m excluded). */
    List<JSONObject> downline(JSONObject m) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        List<JSONObject> queue = new ArrayList<>();
        queue.add(m);
        while (!queue.isEmpty()) {
            JSONObject x = queue.remove(0);
            for (String leg : new String[]{"L", "R"}) {
                JSONObject c = child(x, leg);
                if (c != null) { out.add(c); queue.add(c); }
            }
        }
        return out;
    }

    /** The members of m's left ("L") or right ("R") leg. */
    List<JSONObject> leg(JSONObject m, String leg) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONObject c = child(m, leg);
        if (c != null) { out.add(c); out.addAll(downline(c)); }
        return out;
    }

    boolean inDownline(JSONObject top, JSONObject m) throws JSONException { return !legUnder(top, m).isEmpty(); }

    /** "L"/"R": the leg of top that m sits in; "" if m is not in top's binary downline. */
    String legUnder(JSONObject top, JSONObject m) throws JSONException {
        for (JSONObject x = m, p = parent(m); p != null; x = p, p = parent(p))
            if (p == top) return x.optString("Leg");
        return "";
    }

    List<JSONObject> sponsorees(JSONObject m) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : members) if (x.optString("SponsorRegid").equals(m.getString("Regid"))) out.add(x);
        return out;
    }

    /** Sponsor-tree generations below m: index 0 = generation 1 (the direct sponsorees). */
    List<List<JSONObject>> generations(JSONObject m) throws JSONException {
        List<List<JSONObject>> out = new ArrayList<>();
        List<JSONObject> level = sponsorees(m);
        while (!level.isEmpty()) {
            out.add(level);
            List<JSONObject> nextLevel = new ArrayList<>();
            for (JSONObject x : level) nextLevel.addAll(sponsorees(x));
            level = nextLevel;
        }
        return out;
    }

    /** The whole sponsor-tree downline (team) of m. */
    List<JSONObject> team(JSONObject m) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (List<JSONObject> g : generations(m)) out.addAll(g);
        return out;
    }

    boolean inTeam(JSONObject top, JSONObject m) throws JSONException {
        for (JSONObject s = sponsor(m); s != null; s = sponsor(s)) if (s == top) return true;
        return false;
    }

    /** Binary placement under the sponsor: the outermost slot of the asked leg, else the first free slot breadth first, left first. */
    String[] placement(JSONObject sponsor, String leg) throws JSONException {
        leg = leg.isEmpty() ? "" : leg.substring(0, 1).toUpperCase(Locale.ROOT);
        if (leg.equals("L") || leg.equals("R")) {
            JSONObject x = sponsor;
            while (child(x, leg) != null) x = child(x, leg);
            return new String[]{x.getString("Regid"), leg};
        }
        List<JSONObject> queue = new ArrayList<>();
        queue.add(sponsor);
        while (true) {
            JSONObject x = queue.remove(0);
            for (String l : new String[]{"L", "R"}) {
                JSONObject c = child(x, l);
                if (c == null) return new String[]{x.getString("Regid"), l};
                queue.add(c);
            }
        }
    }

    // ---- business volume, pairs, designations ------------------------------------------

    double bv(JSONObject m, LocalDate from, LocalDate to) throws JSONException { return sumOrders(m, from, to, "TotalBV"); }

    double purchase(JSONObject m, LocalDate from, LocalDate to) throws JSONException { return sumOrders(m, from, to, "NetAmount"); }

    private double sumOrders(JSONObject m, LocalDate from, LocalDate to, String field) throws JSONException {
        double s = 0;
        for (JSONObject o : orders)
            if (o.getString("Regid").equals(m.getString("Regid")) && in(o.getString("OrderDate"), from, to)) s += o.getDouble(field);
        return s;
    }

    double bv(List<JSONObject> ms, LocalDate from, LocalDate to) throws JSONException { double s = 0; for (JSONObject m : ms) s += bv(m, from, to); return s; }

    double purchase(List<JSONObject> ms, LocalDate from, LocalDate to) throws JSONException { double s = 0; for (JSONObject m : ms) s += purchase(m, from, to); return s; }

    /** Members of ms activated (ActiveDate) within [from, to]. */
    static int activated(List<JSONObject> ms, LocalDate from, LocalDate to) {
        int n = 0;
        for (JSONObject m : ms) if (in(m.optString("ActiveDate"), from, to)) n++;
        return n;
    }

    /** Matched left/right pairs of activated members up to a date. */
    int pairs(JSONObject m, LocalDate upTo) throws JSONException {
        return Math.min(activated(leg(m, "L"), null, upTo), activated(leg(m, "R"), null, upTo));
    }

    JSONObject designation(int pairs) throws JSONException {
        JSONObject best = null;
        for (JSONObject d : list(seed.getJSONArray("designations"))) if (d.getInt("Pairs") <= pairs) best = d;
        return best;
    }

    /** The next designation above the given pairs, or the top one when none is left. */
    JSONObject nextDesignation(int pairs) throws JSONException {
        List<JSONObject> all = list(seed.getJSONArray("designations"));
        for (JSONObject d : all) if (d.getInt("Pairs") > pairs) return d;
        return all.get(all.size() - 1);
    }

    /** Pending members become Active once their lifetime BV reaches the plan's activation BV. */
    void activateIfDue(JSONObject m) throws JSONException {
        if (m.optString("Status").equals("Pending") && bv(m, null, null) >= planNum("activationBV")) {
            m.put("Status", "Active");
            m.put("ActiveDate", today());
        }
    }

    // ---- wallet ---------------------------------------------------------------------------

    double balance(JSONObject m) throws JSONException {
        double b = 0;
        for (JSONObject t : txns) if (t.getString("Regid").equals(m.getString("Regid"))) b += t.getDouble("InAmt") - t.getDouble("OutAmt");
        return Math.round(b * 100) / 100.0;
    }

    void txn(String regid, double in, double out, String remarks, String descr, String date) throws JSONException {
        JSONObject t = new JSONObject();
        t.put("Regid", regid).put("InAmt", m2(in)).put("OutAmt", m2(out)).put("remarks", remarks).put("descr", descr)
                .put("dated", date).put("seq", next());
        txns.add(t);
    }

    void transfer(JSONObject from, JSONObject to, double amount, String remarks, String date) throws JSONException {
        txn(from.getString("Regid"), 0, amount, "Team Transfer to " + to.getString("Idno"), remarks, date);
        txn(to.getString("Regid"), amount, 0, "Team Transfer from " + from.getString("Idno"), remarks, date);
    }

    boolean creditPending(JSONObject m) throws JSONException {
        for (JSONObject cr : creditRequests) if (cr.getString("Regid").equals(m.getString("Regid")) && "0".equals(cr.optString("Status"))) return true;
        return false;
    }

    /** Admin side of a credit request: approval credits the wallet (status 1), rejection sets status 2. */
    boolean decideCreditRequest(String reqCode, boolean approve, String remarks) throws JSONException {
        for (JSONObject cr : creditRequests) {
            if (!cr.getString("ReqCode").equalsIgnoreCase(reqCode) || !"0".equals(cr.optString("Status"))) continue;
            cr.put("Status", approve ? "1" : "2").put("Updated", today()).put("AdminRemarks", remarks == null ? "" : remarks);
            if (approve) txn(cr.getString("Regid"), cr.getDouble("RP"), 0, "Credit request " + cr.getString("ReqCode") + " approved", "E-wallet credit (" + cr.optString("MOP") + ")", today());
            return true;
        }
        return false;
    }

    // ---- orders ---------------------------------------------------------------------------

    JSONObject shipTo(JSONObject m) throws JSONException {
        return new JSONObject().put("SName", m.optString("Name")).put("Addr", m.optString("Add1")).put("District", m.optString("District"))
                .put("City", m.optString("City")).put("Stname", m.optString("StateId")).put("Sstate", stateName(m.optString("StateId")))
                .put("Mobile", m.optString("Mobile")).put("Pin", m.optString("Pin"));
    }

    /** Records an order of the cart lines (DP includes tax) for the beneficiary, debited from the payer's wallet. */
    JSONObject createOrder(String orderno, String date, JSONObject payer, JSONObject ben, Map<String, Integer> lines,
                           JSONObject ship, String salesTo, String uid, String pstatus) throws JSONException {
        JSONArray rows = new JSONArray();
        double net = 0, taxable = 0, bv = 0;
        int qty = 0;
        for (Map.Entry<String, Integer> e : lines.entrySet()) {
            JSONObject p = product(e.getKey());
            int q = e.getValue();
            double amount = q * p.getDouble("DP"), base = amount / (1 + p.optDouble("TaxPercent", 0) / 100);
            rows.put(new JSONObject().put("Pid", p.getString("pid")).put("Pcode", p.getString("Pcode")).put("PName", p.getString("Name"))
                    .put("Qty", String.valueOf(q)).put("DP", p.getString("DP")).put("BV", p.getString("BV")).put("Amount", m2(amount)));
            net += amount; taxable += base; bv += q * p.getDouble("BV"); qty += q;
        }
        String digits = orderno.replaceAll("\\D", "");
        String courier = pstatus.equals("Confirmed") ? "Not dispatched yet"
                : "Courier : BlueDart<br>AWB No : BD" + digits + "IN<br>Status : " + pstatus;
        JSONObject o = new JSONObject(ship.toString());
        o.put("Orderno", orderno).put("OrderDate", date).put("PayerRegid", payer.getString("Regid")).put("Regid", ben.getString("Regid"))
                .put("SalesTo", salesTo).put("Lines", rows).put("Quantity", String.valueOf(qty)).put("TotalBV", m2(bv))
                .put("TotalBillingAmount", m2(taxable)).put("TotalTax", m2(net - taxable)).put("ShipAmt", "0.00").put("NetAmount", m2(net))
                .put("TaxType", taxType(ship.optString("Stname"))).put("Mop", "Ewallet").put("Billno", orderno).put("BillType", "1")
                .put("InvNo", "INV" + digits).put("InvDate", date).put("PStatus", pstatus).put("CourierDetailes", courier).put("UID", uid);
        orders.add(o);
        txn(payer.getString("Regid"), 0, net, "Order " + orderno,
                payer == ben ? "Purchase" : "Purchase for " + ben.getString("Idno"), date);
        return o;
    }

    JSONObject order(String orderno) throws JSONException {
        for (JSONObject o : orders) if (o.getString("Orderno").equals(orderno)) return o;
        return null;
    }

    // ---- closings ---------------------------------------------------------------------------

    /**
     * Weekly (binary) closings of m, newest first: weeks run Monday to Sunday, from m's joining week
     * to the last Sunday before today. Activations in each leg pair up once m is active and has an
     * active direct sponsoree on both legs; unmatched counts carry forward.
     */
    List<JSONObject> weekly(JSONObject m) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        LocalDate join = date(m.optString("JoinDate")), lastClose = LocalDate.now().with(TemporalAdjusters.previous(DayOfWeek.SUNDAY));
        if (join == null) return rows;
        List<JSONObject> left = leg(m, "L"), right = leg(m, "R"), directs = sponsorees(m);
        double income = planNum("pairIncome"), tdsPct = planNum("tdsPercent"), scPct = planNum("adminPercent");
        int bfL = 0, bfR = 0;
        for (LocalDate mon = join.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)); !mon.plusDays(6).isAfter(lastClose); mon = mon.plusWeeks(1)) {
            LocalDate sun = mon.plusDays(6);
            int curL = activated(left, mon, sun), curR = activated(right, mon, sun);
            boolean elgInc = in(m.optString("ActiveDate"), null, sun), dl = false, dr = false;
            for (JSONObject d : directs)
                if (in(d.optString("ActiveDate"), null, sun)) { String l = legUnder(m, d); dl |= l.equals("L"); dr |= l.equals("R"); }
            boolean elgBin = dl && dr;
            int tl = bfL + curL, tr = bfR + curR, p = elgInc && elgBin ? Math.min(tl, tr) : 0;
            double gr = p * income, tds = gr * tdsPct / 100, sc = gr * scPct / 100;
            JSONObject r = new JSONObject();
            r.put("PayNo", String.valueOf(ChronoUnit.WEEKS.between(LocalDate.of(2020, 1, 6), mon) + 1)).put("FromDate", fmt(mon)).put("CloseDate", fmt(sun))
                    .put("BFLeft", "" + bfL).put("BFRight", "" + bfR).put("CurLeft", "" + curL).put("CurRight", "" + curR).put("EPairs", "" + p)
                    .put("CFLeft", "" + (tl - p)).put("CFRight", "" + (tr - p)).put("SchInc", m2(gr)).put("BFAmt", "0.00").put("GrAmt", m2(gr))
                    .put("TDS", m2(tds)).put("SC", m2(sc)).put("NetAmt", m2(gr - tds - sc))
                    .put("Elg4inc", elgInc ? "Yes" : "No").put("Elg4Bin", elgBin ? "Yes" : "No");
            rows.add(0, r);
            bfL = tl - p;
            bfR = tr - p;
        }
        return rows;
    }

    /** Why m's payouts are held back ("" = released): bank KYC and PAN must be approved. */
    String holdReason(JSONObject m) throws JSONException {
        List<String> why = new ArrayList<>();
        JSONObject neft = latestKyc(m, "NEFT"), pan = latestKyc(m, "PAN");
        if (neft == null || !"1".equals(neft.optString("Sts"))) why.add("Bank KYC not approved");
        if (pan == null || !"1".equals(pan.optString("Sts"))) why.add("PAN not approved");
        return String.join(", ", why);
    }

    /** The monthly closing periods, newest first: {PayNo (yyyyMM), Text}. */
    List<String[]> monthlyPeriods() {
        List<String[]> out = new ArrayList<>();
        YearMonth now = YearMonth.now();
        for (int i = 0; i < plan.optInt("monthsShown", 6); i++) {
            YearMonth ym = now.minusMonths(i);
            out.add(new String[]{ym.format(DateTimeFormatter.ofPattern("yyyyMM")), i == 0 ? "Current Month" : ym.format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.US))});
        }
        return out;
    }

    static YearMonth payMonth(String payNo) {
        try { return YearMonth.parse(payNo.trim(), DateTimeFormatter.ofPattern("yyyyMM")); } catch (Exception e) { return YearMonth.now(); }
    }

    // ---- KYC and uploads ---------------------------------------------------------------------

    /** The latest upload of a type (NEFT, PAN, GST, ADDRESS, IDCARD) of m, or null. */
    JSONObject latestKyc(JSONObject m, String type) throws JSONException {
        JSONObject best = null;
        for (JSONObject k : kyc)
            if (k.getString("Regid").equals(m.getString("Regid")) && k.getString("Type").equals(type)
                    && (best == null || !date(k.getString("Date")).isBefore(date(best.getString("Date"))))) best = k;
        return best;
    }

    static String stsText(JSONObject rec) {
        if (rec == null) return "Not Uploaded";
        switch (rec.optString("Sts")) {
            case "0": return "Pending";
            case "1": return "Approved";
            case "2": return "Rejected";
            default: return "Not Uploaded";
        }
    }

    /** Stores a Base64 image (whitespace ignored) and returns its /files/ path; null if it is not Base64. */
    String saveImage(String b64, String prefix) {
        String s = b64.replaceAll("\\s", "");
        if (s.startsWith("data:") && s.contains(",")) s = s.substring(s.indexOf(',') + 1);
        byte[] bytes;
        try { bytes = Base64.getDecoder().decode(s); } catch (IllegalArgumentException e) { return null; }
        if (bytes.length == 0) return null;
        String ext = (bytes[0] & 0xff) == 0xFF && (bytes[1] & 0xff) == 0xD8 ? ".jpg" : (bytes[0] & 0xff) == 0x89 ? ".png" : ".bin";
        String name = prefix + "-" + next() + ext;
        files.put(name, bytes);
        return "/files/" + name;
    }

    /** A random 6-digit OTP, logged to stdout as the SMS stand-in. */
    String otp(String purpose, String mobile) throws JSONException {
        String otp = String.valueOf(100000 + random.nextInt(900000));
        lastOtp = otp;
        otps.add(new JSONObject().put("Purpose", purpose).put("Mobile", mobile).put("OTP", otp).put("Time", stamp()));
        sms(mobile, "Your Dear Life OTP for " + purpose + " is " + otp);
        return otp;
    }

    static void sms(String mobile, String text) {
        System.out.println("[MobileAPI SMS to " + mobile + "] " + text);
    }

    /** A URL-safe token for a regid (EncRegid, EncData). */
    static String token(String regid, String key) {
        try {
            return Base64.getUrlEncoder().withoutPadding().encodeToString(
                    MobileApiServer.cipher(javax.crypto.Cipher.ENCRYPT_MODE, key).doFinal(regid.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
