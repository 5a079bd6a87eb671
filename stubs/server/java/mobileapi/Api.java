// Stands in for the company's MobileAPI backend (a stand-in, for running the app under Robolectric).
// Api: one method per MobileAPI call, reading the request keys the app sends and
// answering with the keys its screens read. Every scalar is answered as a JSON string.
package mobileapi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static mobileapi.Db.date;
import static mobileapi.Db.fmt;
import static mobileapi.Db.in;
import static mobileapi.Db.m2;
import static mobileapi.Db.today;

final class Api {
    private final Db db;

    Api(Db db) { this.db = db; }

    /** A request: keys are read case-insensitively (exact spelling first), numbers and strings alike. */
    static final class Req {
        final JSONObject o;

        Req(JSONObject o) { this.o = o; }

        String s(String... keys) {
            for (String k : keys) {
                if (o.has(k) && !o.isNull(k)) return text(o.opt(k));
                for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                    String real = it.next();
                    if (real.equalsIgnoreCase(k) && !o.isNull(real)) return text(o.opt(real));
                }
            }
            return "";
        }

        double num(String... keys) {
            try { return Double.parseDouble(s(keys)); } catch (NumberFormatException e) { return Double.NaN; }
        }

        LocalDate date(String... keys) { return Db.date(s(keys)); }

        private static String text(Object v) {
            if (v instanceof Number) return new BigDecimal(v.toString()).stripTrailingZeros().toPlainString();
            return String.valueOf(v).trim();
        }
    }

    // ---- answers -------------------------------------------------------------------------------

    /** An object of the given key/value pairs; scalars become strings, null becomes "". */
    static JSONObject obj(Object... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.put((String) kv[i], v instanceof JSONArray || v instanceof JSONObject ? v
                    : v instanceof Double ? m2((Double) v) : v == null ? "" : String.valueOf(v));
        }
        return o;
    }

    static JSONObject ok(String message, Object... kv) throws JSONException {
        JSONObject o = obj(kv);
        return o.put("Msg", "SUCCESS").put("Message", message);
    }

    static JSONObject fail(String message) throws JSONException { return obj("Msg", "FAIL", "Message", message); }

    private static JSONObject copy(JSONObject rec, String... leaveOut) throws JSONException {
        JSONObject o = new JSONObject();
        List<String> skip = Arrays.asList(leaveOut);
        for (Iterator<String> it = rec.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!skip.contains(k) && !(rec.get(k) instanceof JSONArray)) o.put(k, String.valueOf(rec.get(k)));
        }
        return o;
    }

    private static JSONArray arr(List<JSONObject> rows) { return new JSONArray(rows); }

    // ---- dispatch ----------------------------------------------------------------------------------

    Object call(String method, Req r) throws JSONException {
        switch (method) {
            // session, profile, passwords
            case "MemberLoginNew": return login(r);
            case "Logout": return logout(r);
            case "ForgotPassword": return forgotPassword(r);
            case "ChangePasswords": return changePassword(r);
            case "DashBoardData": return dashboard(r);
            case "AnniversaryDOB": return anniversaryDob(r);
            case "ShowProfileData": return showProfile(r);
            case "UpdateProfile": return updateProfile(r);
            case "EncData": return encData(r);
            case "SendOTP": return sendOtp("profile update", r.s("MobileNo"), r.s("Regid", "Idno"));
            case "SendOTP_NewSignup": return signupOtp(r);
            case "SendOTP_WalletToEwallet": return sendOtp(r.s("action"), r.s("mobile"), r.s("regid"));
            // sign-up
            case "CheckSponsor": return checkSponsor(r);
            case "MobileCheck": return mobileCheck(r);
            case "Termsconitions": return arrOf(obj("Description", db.seed.getString("terms")));
            case "GetStates": return states("StateId");
            case "RegistrationNew": return register(r);
            // catalogue, cart, orders
            case "DropdownList_common": return dropdown(r);
            case "GetProducts": return products(r);
            case "GetPackageItemsShow": return packageItems(r);
            case "SettmpRPProductsItems": return cart(r);
            case "ViewCartProductsItems": return viewCart(r);
            case "MemberAddress": case "DownToMemberDetailes": return memberAddress(r);
            case "GetAddress": return getAddress(r);
            case "CheckDownlineUserID": return checkDownline(r);
            case "OrderNow": return orderNow(r);
            case "MyPurchase": return myPurchase(r);
            case "DownlineOrdersReport": return downlineOrders(r);
            case "RefundOrderRequestReport": return refundReport(r);
            case "RefundRequestOrders": return refundableOrders(r);
            // wallet
            case "GetMemberBalance": return balance(r);
            case "CheckCreditReqStatus": return arrOf(obj("Requeststs", member(r, "regid") != null && db.creditPending(member(r, "regid")) ? "1" : "0"));
            case "CreditRequsts_Member": return creditRequest(r);
            case "WalletCreditRequestReport": return creditReport(r);
            case "EwalletSummaryRpt": return walletSummary(r);
            case "CheckTeamID": return checkTeamId(r);
            case "AdjustmentWalletToEwallet": return teamTransfer(r);
            // KYC and uploads
            case "KYCCheck": return kycCheck(r, "NEFT", "Bank (NEFT) details");
            case "PANCheck": return kycCheck(r, "PAN", "PAN");
            case "GSTCheck": return kycCheck(r, "GST", "GST");
            case "GetLatestAadhaarDetails": return latestAddressProof(r);
            case "KYCUpload": return upload(r, "NEFT", "bank details");
            case "UploadPAN": return upload(r, "PAN", "PAN");
            case "UploadGST": return upload(r, "GST", "GST certificate");
            case "AadharUpload": case "AddressProofUpload": return upload(r, "ADDRESS", "address proof");
            case "IdCardUpload": return upload(r, "IDCARD", "photo");
            // grievances, contact
            case "GravienceCell": return grievance(r);
            case "GravienceCellReport": return grievanceReport(r);
            case "ContactUs": return contactUs(r);
            // genealogy and team reports
            case "GenerationTreeView": return generationTree(r);
            case "TopIdGenealogy": return topId(r);
            case "VisualGenealogyDownline": return visualDownline(r);
            case "TabularGenealogy": return tabular(r);
            case "DirectDistributors": return directs(r);
            case "DownlineLevelTrackReport": return levelTrack(r);
            case "UniLevelPrintView": return uniLevel(r);
            case "Offer1ThailandTrip": return offer(r);
            // closings
            case "ClosingPeriod": return periods();
            case "MonthlyClosingRpt": return monthlyClosing(r);
            case "WeeklyClosingReport": return weeklyClosing(r);
            case "OnHoldReport": return onHold(r);
            // company content
            case "SlidesRpt": return slides();
            case "Downloads": return arr(Db.list(db.seed.getJSONArray("downloads")));
            case "CompanyBankDetails": return companyBanks(r);
            default: return fail("Unknown method " + method);
        }
    }

    private static JSONArray arrOf(JSONObject... rows) { return new JSONArray(Arrays.asList(rows)); }

    /** The member named by the first present key (regid or idno). */
    private JSONObject member(Req r, String... keys) throws JSONException { return db.find(r.s(keys)); }

    private String idnoOf(String regid) throws JSONException { JSONObject m = db.member(regid); return m == null ? "" : m.getString("Idno"); }

    private String nameOf(String regid) throws JSONException { JSONObject m = db.member(regid); return m == null ? "" : m.getString("Name"); }

    /** From/to of a report; a missing bound is open. */
    private static LocalDate[] range(Req r) { return new LocalDate[]{r.date("fromdate"), r.date("todate")}; }

    // ---- session, profile ------------------------------------------------------------------------

    private Object login(Req r) throws JSONException {
        JSONObject m = db.byIdno(r.s("Idno"));
        if (m == null || !m.optString("Pwd").equals(r.s("Pwd"))) return fail("Invalid ID or password");
        if (m.getString("Status").equals("Block")) return fail("Your ID has been blocked. Please contact the company.");
        if (m.getString("Status").equals("Suspend")) return fail("Your ID has been suspended. Please contact the company.");
        String last = m.optString("thisLogin", m.optString("lastLogin"));   // the previous login, shown as "last login"
        m.put("loginCount", String.valueOf(m.optInt("loginCount", 0) + 1)).put("lastLogin", last).put("thisLogin", Db.stamp());
        db.sessions.add(obj("Regid", m.getString("Regid"), "Sesid", r.s("Sesid"), "FCMId", r.s("FCMId"), "Version", r.s("Version"),
                "Ipaddress", r.s("Ipaddress"), "Systemname", r.s("Systemname"), "LoginTime", Db.stamp(), "LogoutTime", ""));
        return ok("Login successful", "Name", m.getString("Name"), "Mstatus", m.getString("Status"), "Regid", m.getString("Regid"),
                "MemberID", m.getString("Idno"), "ProfilePic", m.optString("PhotoUrl"), "DistributorPopup", db.seed.optString("popupImage"),
                "LassAccess", last, "StatusId", m.getString("Status").equals("Active") ? "1" : "0");
    }

    private Object logout(Req r) throws JSONException {
        for (JSONObject s : db.sessions)
            if (s.getString("Regid").equals(r.s("Regid")) && s.getString("Sesid").equals(r.s("Sesid")) && s.getString("LogoutTime").isEmpty())
                s.put("LogoutTime", Db.stamp());
        return ok("Logged out");
    }

    private Object forgotPassword(Req r) throws JSONException {
        JSONObject m = db.byIdno(r.s("idno"));
        if (m == null) return fail("Invalid ID");
        String mobile = m.optString("Mobile");
        Db.sms(mobile, "Your Dear Life password for ID " + m.getString("Idno") + " is " + m.getString("Pwd"));
        return ok("Your password has been sent to your registered mobile number ******" + mobile.substring(Math.max(0, mobile.length() - 4)));
    }

    private Object changePassword(Req r) throws JSONException {
        JSONObject m = db.byIdno(r.s("Idno"));
        if (m == null) return fail("Invalid ID");
        if (!m.getString("Pwd").equals(r.s("OLDPWD"))) return fail("Old password is incorrect");
        if (r.s("NEWPWD").isEmpty()) return fail("Please enter the new password");
        m.put("Pwd", r.s("NEWPWD"));
        return ok("Password changed successfully");
    }

    private Object dashboard(Req r) throws JSONException {
        JSONObject m = member(r, "Regid");
        if (m == null) return obj("Msg", "Invalid member", "Message", "Invalid member");
        LocalDate today = LocalDate.now(), first = today.withDayOfMonth(1);
        int pairs = db.pairs(m, today);
        JSONObject d = db.designation(pairs), n = db.nextDesignation(pairs);
        double self = db.bv(m, first, today), group = db.bv(db.downline(m), first, today), personalGroup = self + db.bv(db.team(m), first, today);
        JSONArray news = new JSONArray();
        for (int i = 0; i < db.seed.getJSONArray("news").length(); i++) news.put(obj("Description", db.seed.getJSONArray("news").getString(i)));
        return obj("Msg", "SUCCESS", "Message", "", "memphoto", m.optString("PhotoUrl"), "idno", m.getString("Idno"), "name", m.getString("Name"),
                "Sponsor", idnoOf(m.optString("SponsorRegid")), "Mobile", m.optString("Mobile"), "joindate", m.optString("JoinDate"),
                "mstatus", m.getString("Status"), "kycstatus", Db.stsText(db.latestKyc(m, "NEFT")), "panstatus", Db.stsText(db.latestKyc(m, "PAN")),
                "AadhaarStatus", Db.stsText(db.latestKyc(m, "ADDRESS")), "CompletedPairsOnDate", pairs, "YourLevel", d.getString("Level"),
                "YourNexrTargetLevel", n.getString("Level"), "YourNexrTargetPairs", n.getString("Pairs"), "Per", m2(d.getDouble("Per")),
                "DesgName", d.getString("DesgName"), "Month_SelfBV", self, "GroupBV", group, "TotalBV", self + group, "PGBV", personalGroup,
                "loginCount", m.optString("loginCount", "0"), "lastLogin", m.optString("lastLogin"), "MaritalStatus", m.optString("MaritalStatus"),
                "AnniversaryDate", m.optString("AnniversaryDate"), "OriginalDOB", m.optString("OriginalDOB"),
                "memphotoRemarks", m.optString("PhotoRemarks"), "MemberNews", news);
    }

    private Object anniversaryDob(Req r) throws JSONException {
        JSONObject m = member(r, "Regid");
        LocalDate d = r.date("Date");
        if (m == null) return fail("Invalid member");
        if (d == null || d.isAfter(LocalDate.now())) return fail("Please select a valid date");
        boolean dob = r.s("Action").equalsIgnoreCase("DOB");
        m.put(dob ? "OriginalDOB" : "AnniversaryDate", fmt(d));
        return ok((dob ? "Date of birth" : "Anniversary date") + " saved successfully");
    }

    private Object showProfile(Req r) throws JSONException {
        JSONObject m = member(r, "Regid");
        if (m == null) return fail("Invalid member");
        return ok("", "Idno", m.getString("Idno"), "title", m.optString("Title"), "FName", m.getString("Name"), "MaidenName", m.optString("MaidenName"),
                "Sex", m.optString("Sex", "0"), "Dob", m.optString("Dob"), "MaritalStatus", m.optString("MaritalStatus"),
                "Qualification", m.optString("Qualification"), "Mobile", m.optString("Mobile"), "EMail", m.optString("Email"),
                "sponsor", idnoOf(m.optString("SponsorRegid")), "sponsorName", nameOf(m.optString("SponsorRegid")),
                "Add1", m.optString("Add1"), "City", m.optString("City"), "DistrictName", m.optString("District"), "Pin", m.optString("Pin"),
                "State", m.optString("StateId"), "StateName", db.stateName(m.optString("StateId")),
                "PermanentAdd1", m.optString("PermanentAdd1"), "PermanentCity", m.optString("PermanentCity"),
                "PermanentDistrictName", m.optString("PermanentDistrict"), "PermanentState", m.optString("PermanentStateId"),
                "PermanentStateName", db.stateName(m.optString("PermanentStateId")), "PermanentPin", m.optString("PermanentPin"),
                "Nominee", m.optString("Nominee"), "Relation", m.optString("NomineeRelation"), "NomineeDOB", m.optString("NomineeDOB"),
                "States", states("StateID"));
    }

    private Object updateProfile(Req r) throws JSONException {
        JSONObject m = member(r, "regid");
        if (m == null) return fail("Invalid member");
        String marital = r.s("MaritalStatus"), relation = r.s("NomineeRelation"), state = r.s("State");
        if (marital.equals("SINGLE") || marital.equals("MARRIED")) m.put("MaritalStatus", marital);
        if (!state.isEmpty() && !db.stateName(state).isEmpty()) m.put("StateId", state);
        if (!r.s("PermanentState").isEmpty() && !db.stateName(r.s("PermanentState")).isEmpty()) m.put("PermanentStateId", r.s("PermanentState"));
        String[][] fields = {{"MaidenName", "MaidenName"}, {"Qualification", "Qualification"}, {"Email", "Email"}, {"Add1", "Add1"},
                {"City", "City"}, {"District", "District"}, {"PinCode", "Pin"}, {"Nominee", "Nominee"}, {"PermanentAdd1", "PermanentAdd1"},
                {"PermanentCity", "PermanentCity"}, {"PermanentDistrict", "PermanentDistrict"}, {"PermanentPinCode", "PermanentPin"}};
        for (String[] f : fields) if (r.o.has(f[0]) || !r.s(f[0]).isEmpty()) m.put(f[1], r.s(f[0]));
        m.put("NomineeRelation", relation.startsWith("Select") ? "" : relation);
        if (r.date("NomDOB") != null) m.put("NomineeDOB", fmt(r.date("NomDOB")));
        return ok("Profile updated successfully");
    }

    private Object encData(Req r) throws JSONException {
        JSONObject m = member(r, "info", "Regid");
        return m == null ? fail("Invalid member") : ok(Db.token(m.getString("Regid"), MobileApiServer.encryptionKey));
    }

    private Object sendOtp(String purpose, String mobile, String who) throws JSONException {
        JSONObject m = db.find(who);
        if (m == null) return fail("Invalid member");
        if (mobile.isEmpty()) mobile = m.optString("Mobile");
        return ok("OTP sent to mobile number " + mobile, "OTP", db.otp(purpose, mobile));
    }

    private Object signupOtp(Req r) throws JSONException {
        String mobile = r.s("mobile");
        if (!mobile.matches("\\d{10}")) return fail("Please enter a valid 10 digit mobile number");
        return ok("OTP sent to mobile number " + mobile, "OTP", db.otp("sign-up", mobile));
    }

    // ---- sign-up -----------------------------------------------------------------------------------

    private Object checkSponsor(Req r) throws JSONException {
        JSONObject sp = db.byIdno(r.s("Sponsor"));
        if (sp == null) return fail("Invalid sponsor ID");
        if (Db.blocked(sp)) return fail("This sponsor ID is blocked");
        return ok("Sponsor verified", "Sprno", sp.getString("Regid"), "SprId", sp.getString("Idno"), "SprName", sp.getString("Name"));
    }

    private Object mobileCheck(Req r) throws JSONException {
        String mobile = r.s("Id");
        if (!mobile.matches("\\d{10}")) return fail("Please enter a valid 10 digit mobile number");
        if (db.byMobile(mobile) != null) return fail("This mobile number is already registered");
        return ok("Mobile number is available");
    }

    private JSONArray states(String idKey) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject s : Db.list(db.seed.getJSONArray("states"))) rows.add(obj("StateName", s.getString("StateName"), idKey, s.getString("StateId")));
        return arr(rows);
    }

    private Object register(Req r) throws JSONException {
        JSONObject sp = member(r, "Sponsor");
        String name = r.s("Name"), mobile = r.s("Mobile");
        if (sp == null) return fail("Invalid sponsor");
        if (Db.blocked(sp)) return fail("This sponsor ID is blocked");
        if (name.isEmpty()) return fail("Please enter the applicant's name");
        if (!mobile.matches("\\d{10}")) return fail("Please enter a valid 10 digit mobile number");
        if (db.byMobile(mobile) != null) return fail("This mobile number is already registered");
        int regid = 0, idno = db.plan.optInt("firstIdno", 100000);
        for (JSONObject m : db.members) {
            regid = Math.max(regid, Integer.parseInt(m.getString("Regid")));
            idno = Math.max(idno, Integer.parseInt(m.getString("Idno").replaceAll("\\D", "")));
        }
        String[] spot = db.placement(sp, r.s("Leg", "Position"));
        String title = r.s("Title"), relation = r.s("Relation");
        JSONObject m = obj("Regid", regid + 1, "Idno", "DL" + (idno + 1), "Pwd", mobile, "Title", title.startsWith("Select") ? "" : title,
                "Name", name, "MaidenName", r.s("MotherName"), "SpouseName", r.s("SpouseName"), "Qualification", r.s("Qualification"),
                "Sex", r.s("gender").equals("1") ? "1" : "0", "Dob", fmt(r.date("DOB")), "OriginalDOB", "", "AnniversaryDate", "",
                "MaritalStatus", r.s("MStatus"), "Mobile", mobile, "Email", r.s("Email"), "Add1", r.s("Address1"), "City", r.s("City"),
                "District", r.s("District"), "StateId", r.s("State"), "Pin", r.s("PINCode"), "PermanentAdd1", r.s("PermanentAddress"),
                "PermanentCity", r.s("PermanentCity"), "PermanentDistrict", r.s("PermanentDistrict"), "PermanentStateId", r.s("PermanentState"),
                "PermanentPin", r.s("PermanentPINCode"), "Nominee", r.s("Nominee"), "NomineeRelation", relation.startsWith("Select") ? "" : relation,
                "NomineeDOB", fmt(r.date("NomineeDOB")), "SponsorRegid", sp.getString("Regid"), "ParentRegid", spot[0], "Leg", spot[1],
                "JoinDate", today(), "ActiveDate", "", "Status", "Pending", "PhotoUrl", "", "PhotoRemarks", "", "loginCount", "0", "lastLogin", "",
                "RegFrom", r.s("RegFrom"), "RegisteredBy", r.s("Idno"));
        db.members.add(m);
        Db.sms(mobile, "Welcome to Dear Life, " + name + ". Your ID is " + m.getString("Idno") + " and your password is " + mobile);
        return ok("Registration successful. Your ID is " + m.getString("Idno") + "; the password has been sent to your mobile.",
                "EncRegid", Db.token(m.getString("Regid"), MobileApiServer.encryptionKey), "Idno", m.getString("Idno"), "Regid", m.getString("Regid"));
    }

    // ---- catalogue, cart, orders -------------------------------------------------------------------

    private Object dropdown(Req r) throws JSONException {
        String action = r.s("Action");
        if (action.equals("AllCategorys")) return arr(Db.list(db.seed.getJSONArray("categories")));
        if (action.equals("GetBanks")) return arr(Db.list(db.seed.getJSONArray("depositBanks")));
        if (action.startsWith("SCHEDPAYNO")) return periods();
        return new JSONArray();
    }

    private Object products(Req r) throws JSONException {
        String pcid = r.s("pcid");
        boolean one = r.s("action").equals("MA_MemberGetProducts");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : Db.list(db.seed.getJSONArray("products")))
            if (one ? p.getString("pid").equals(pcid) : pcid.isEmpty() || pcid.equals("0") || p.getString("Category").equals(pcid))
                rows.add(obj("pid", p.getString("pid"), "Pcode", p.getString("Pcode"), "Name", p.getString("Name"), "SmallImage", p.getString("SmallImage"),
                        "DetailDescription", p.optString("DetailDescription"), "BriefDescription", p.optString("BriefDescription"),
                        "MRP", p.getString("MRP"), "BV", p.getString("BV"), "DP", p.getString("DP"), "IsPackage", p.getString("IsPackage")));
        return arr(rows);
    }

    private Object packageItems(Req r) throws JSONException {
        JSONObject p = db.product(r.s("PID"));
        List<JSONObject> rows = new ArrayList<>();
        if (p != null)
            for (JSONObject i : Db.list(p.optJSONArray("PackageItems"))) {
                int q = i.getInt("Qty");
                rows.add(obj("Pcode", i.getString("Pcode"), "PName", i.getString("PName"), "MRP", i.getString("MRP"), "MRPPrice", i.getString("MRPPrice"),
                        "DP", i.getString("DP"), "DPPrice", i.getString("DPPrice"), "Qty", q,
                        "TotMRPPrice", q * i.getDouble("MRPPrice"), "TotDPPrice", q * i.getDouble("DPPrice")));
            }
        return arr(rows);
    }

    private Object cart(Req r) throws JSONException {
        String action = r.s("Action", "action").toLowerCase(Locale.ROOT), uid = r.s("UID"), pid = r.s("pcode", "Pid");
        Db.Cart c = db.carts.get(uid);
        int qty;
        try { qty = (int) Math.round(Double.parseDouble(r.s("Qty", "qty"))); } catch (NumberFormatException e) { qty = 0; }
        switch (action) {
            case "add": {
                JSONObject p = db.product(pid);
                if (p == null) return fail("Invalid product");
                if (qty <= 0) return fail("Quantity can't be 0");
                if (c == null) {
                    c = new Db.Cart();
                    c.uid = "U" + db.next();
                    c.sessionid = r.s("sessionid", "SessionID").isEmpty() ? "S" + c.uid : r.s("sessionid", "SessionID");
                    db.carts.put(c.uid, c);
                }
                if (!r.s("Regid").isEmpty()) c.regid = r.s("Regid");
                if (!r.s("DState").isEmpty()) c.dstate = r.s("DState");
                c.lines.merge(p.getString("pid"), qty, Integer::sum);
                return cartAnswer(c, "Product added to cart");
            }
            case "update": {
                if (c == null) return fail("Your cart has expired, please add the product again");
                JSONObject p = db.product(pid);
                if (p == null || !c.lines.containsKey(p.getString("pid"))) return fail("This product is not in the cart");
                if (qty <= 0) return fail("Quantity must be at least 1");
                c.lines.put(p.getString("pid"), qty);
                return cartAnswer(c, "Cart updated");
            }
            case "delete": {
                if (c == null) return fail("Your cart has expired");
                JSONObject p = db.product(pid);
                if (p == null || c.lines.remove(p.getString("pid")) == null) return fail("This product is not in the cart");
                if (!c.lines.isEmpty()) return cartAnswer(c, "Product removed from cart");
                db.carts.remove(c.uid);
                return ok("Product removed, your cart is empty", "TotQty", "0", "UID", "", "sessionid", "");
            }
            case "clear": {
                if (uid.equals("0")) db.carts.values().removeIf(x -> x.regid != null && x.regid.equals(r.s("Regid")));
                else if (c != null) db.carts.remove(c.uid);
                return ok("Cart cleared", "TotQty", "0", "UID", "", "sessionid", "");
            }
            default:
                return fail("Unknown cart action " + action);
        }
    }

    private static JSONObject cartAnswer(Db.Cart c, String message) throws JSONException {
        return ok(message, "TotQty", c.totQty(), "UID", c.uid, "sessionid", c.sessionid);
    }

    private Object viewCart(Req r) throws JSONException {
        Db.Cart c = db.carts.get(r.s("UID"));
        JSONArray rows = new JSONArray();
        if (c == null) return rows;
        String taxType = db.taxType(r.s("DState").isEmpty() ? String.valueOf(c.dstate) : r.s("DState"));
        for (Map.Entry<String, Integer> e : c.lines.entrySet()) {
            JSONObject p = db.product(e.getKey());
            int q = e.getValue();
            rows.put(obj("Pid", p.getString("pid"), "Pcode", p.getString("Pcode"), "PName", p.getString("Name"), "BV", p.getString("BV"), "MRP", p.getString("MRP"),
                    "DP", p.getString("DP"), "Qty", q, "TotalDP", q * p.getDouble("DP"), "TotalBV", q * p.getDouble("BV"),
                    "IsPackage", p.getString("IsPackage"), "SmallImage", p.getString("SmallImage"), "TaxType", taxType, "CCharges", db.company.getString("CourierCharge")));
        }
        return rows;
    }

    private JSONObject address(JSONObject m, String message) throws JSONException {
        return ok(message, "Idno", m.getString("Idno"), "Name", m.getString("Name"), "Address", m.optString("Add1"), "City", m.optString("City"),
                "District", m.optString("District"), "State", db.stateName(m.optString("StateId")), "Pin", m.optString("Pin"),
                "Mobile", m.optString("Mobile"), "Stateid", m.optString("StateId"), "Email", m.optString("Email"));
    }

    private Object memberAddress(Req r) throws JSONException {
        JSONObject m = member(r, "Regid", "Id");
        return m == null ? fail("Invalid member") : address(m, "");
    }

    private Object getAddress(Req r) throws JSONException {
        if (r.s("action").equalsIgnoreCase("Stores")) return ok("", "Address1", db.company.getString("StoreAddress"));
        JSONObject m = member(r, "Regid");
        if (m == null) return fail("Invalid member");
        return ok("", "otpIdno", m.getString("Idno"), "otpName", m.getString("Name"), "otpMobile", m.optString("Mobile"));
    }

    private Object checkDownline(Req r) throws JSONException {
        JSONObject me = member(r, "regid"), d = db.byIdno(r.s("DownLineIdno"));
        if (me == null) return fail("Invalid member");
        if (d == null) return fail("Invalid ID");
        if (d == me) return fail("Please enter the ID of a downline member, not your own");
        if (!db.inDownline(me, d)) return fail("ID " + d.getString("Idno") + " is not in your downline");
        if (Db.blocked(d)) return fail("ID " + d.getString("Idno") + " is blocked");
        return ok("Downline ID verified", "DownlineRegid", d.getString("Regid"));
    }

    private Object orderNow(Req r) throws JSONException {
        String uid = r.s("UID");
        JSONObject payer = member(r, "RegID");
        Db.Cart c = db.carts.get(uid);
        if (payer == null) return fail("Invalid member");
        if (Db.blocked(payer)) return fail("Your ID is blocked");
        if (c == null || c.lines.isEmpty()) return fail("Your cart is empty or has expired");
        JSONObject ben = c.regid == null || c.regid.isEmpty() ? payer : db.member(c.regid);
        if (ben == null) return fail("Invalid member in the cart");
        if (ben != payer && !db.inDownline(payer, ben)) return fail("ID " + ben.getString("Idno") + " is not in your downline");
        double total = 0;
        for (Map.Entry<String, Integer> e : c.lines.entrySet()) total += e.getValue() * db.product(e.getKey()).getDouble("DP");
        double balance = db.balance(payer);
        if (balance + 0.005 < total) return fail("Insufficient E-wallet balance: available " + m2(balance) + ", payable " + m2(total));
        JSONObject ship = new JSONObject();
        for (String k : new String[]{"SName", "Addr", "District", "City", "Mobile", "Pin", "Sstate", "Stname"}) ship.put(k, r.s(k));
        if (ship.getString("Stname").isEmpty()) ship.put("Stname", db.stateId(ship.getString("Sstate")));
        if (ship.getString("SName").isEmpty()) ship = db.shipTo(ben);
        String salesTo = ben == payer ? "Member" : "DownlineMember";
        JSONObject o = db.createOrder("SO" + db.next(), today(), payer, ben, c.lines, ship, salesTo, uid, "Confirmed");
        o.put("ShipAmt", m2(r.num("ShipAmt")));
        db.carts.remove(uid);
        db.activateIfDue(ben);
        return ok("Your order " + o.getString("Orderno") + " has been placed successfully. Rs. " + o.getString("NetAmount")
                + " has been debited from your E-wallet.", "Billno", o.getString("Billno"), "BillType", o.getString("BillType"), "Orderno", o.getString("Orderno"));
    }

    private JSONObject orderRow(JSONObject o) throws JSONException {
        return obj("Orderno", o.getString("Orderno"), "OrderDate", o.getString("OrderDate"), "Quantity", o.getString("Quantity"),
                "TotalBV", o.getString("TotalBV"), "TotalBillingAmount", o.getString("TotalBillingAmount"), "TotalTax", o.getString("TotalTax"),
                "NetAmount", o.getString("NetAmount"), "InvDate", o.getString("InvDate"), "InvNo", o.getString("InvNo"),
                "CourierDetailes", o.getString("CourierDetailes"), "PStatus", o.getString("PStatus"), "BillType", o.getString("BillType"));
    }

    /** Orders (newest first) whose beneficiary is one of the members, within the report's range. */
    private List<JSONObject> ordersOf(List<JSONObject> ms, Req r) throws JSONException {
        LocalDate[] d = range(r);
        List<String> ids = new ArrayList<>();
        for (JSONObject m : ms) ids.add(m.getString("Regid"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : db.orders) if (ids.contains(o.getString("Regid")) && in(o.getString("OrderDate"), d[0], d[1])) out.add(0, o);
        return out;
    }

    private Object myPurchase(Req r) throws JSONException {
        JSONObject m = member(r, "Fcode");
        List<JSONObject> rows = new ArrayList<>();
        if (m != null) for (JSONObject o : ordersOf(List.of(m), r)) rows.add(orderRow(o));
        return arr(rows);
    }

    private Object downlineOrders(Req r) throws JSONException {
        JSONObject m = member(r, "Fcode");
        List<JSONObject> rows = new ArrayList<>();
        if (m != null)
            for (JSONObject o : ordersOf(db.downline(m), r)) {
                JSONObject ben = db.member(o.getString("Regid"));
                String ship = o.optString("SName") + "<br>" + o.optString("Addr") + ", " + o.optString("City") + ", " + o.optString("District")
                        + "<br>" + o.optString("Sstate") + " - " + o.optString("Pin") + "<br>Mobile : " + o.optString("Mobile");
                rows.add(orderRow(o).put("Idno", ben.getString("Idno")).put("Name", ben.getString("Name")).put("ShippingAddress", ship));
            }
        return arr(rows);
    }

    private Object refundReport(Req r) throws JSONException {
        JSONObject m = member(r, "Id", "regid");
        LocalDate[] d = range(r);
        List<JSONObject> rows = new ArrayList<>();
        if (m != null)
            for (JSONObject f : db.refunds) {
                if (!f.getString("Regid").equals(m.getString("Regid")) || !in(f.getString("RefDate"), d[0], d[1])) continue;
                if (!r.s("status").isEmpty() && !r.s("status").equalsIgnoreCase(f.getString("RFstatus"))) continue;
                JSONObject o = db.order(f.getString("Orderno")), row = copy(f, "Regid", "Orderno");
                row.put("Qty", o.getString("Quantity")).put("TotBV", o.getString("TotalBV")).put("NetAmt", o.getString("NetAmount"))
                        .put("InvNo", o.getString("InvNo")).put("InvDate", o.getString("InvDate"));
                rows.add(0, row);
            }
        return arr(rows);
    }

    /** Delivered orders of the member with no refund request yet. */
    private Object refundableOrders(Req r) throws JSONException {
        JSONObject m = member(r, "regid");
        List<JSONObject> rows = new ArrayList<>();
        if (m != null)
            for (JSONObject o : ordersOf(List.of(m), r)) {
                boolean requested = false;
                for (JSONObject f : db.refunds) requested |= f.getString("Orderno").equals(o.getString("Orderno"));
                if (!requested && o.getString("PStatus").equals("Delivered")) rows.add(orderRow(o));
            }
        return arr(rows);
    }

    // ---- wallet ------------------------------------------------------------------------------------

    private Object balance(Req r) throws JSONException {
        JSONObject m = member(r, "RegId");
        return m == null ? fail("Invalid member") : ok("", "Balance", db.balance(m));
    }

    private Object creditRequest(Req r) throws JSONException {
        JSONObject m = member(r, "ReqID", "Regid", "Idno");
        double amount = r.num("RP");
        LocalDate deposited = r.date("DOPDATE");
        if (m == null) return fail("Invalid member");
        if (!(amount > 0)) return fail("Please enter a valid amount");
        if (r.s("MOP").isEmpty() || r.s("BANKNAME").isEmpty()) return fail("Please select the mode of payment and the bank");
        if (deposited == null || deposited.isAfter(LocalDate.now())) return fail("Please select a valid deposit date");
        if (db.creditPending(m)) return fail("Your request is already pending for admin approval");
        String slip = r.s("FileName").isEmpty() ? null : db.saveImage(r.s("FileName"), "slip");
        if (slip == null) return fail("Please attach the deposit slip");
        String code = "CR" + db.next();
        db.creditRequests.add(obj("ReqCode", code, "Regid", m.getString("Regid"), "RP", amount, "MOP", r.s("MOP"), "BankValue", r.s("BANKNAME"),
                "DOPDATE", fmt(deposited), "Reqdate", today(), "Status", "0", "Updated", "", "AdminRemarks", "", "Image", slip, "IPAddress", r.s("IPAddress")));
        return ok("Your credit request " + code + " for Rs. " + m2(amount) + " has been submitted and is pending approval.");
    }

    private Object creditReport(Req r) throws JSONException {
        JSONObject m = member(r, "regid");
        LocalDate[] d = range(r);
        List<JSONObject> rows = new ArrayList<>();
        if (m != null)
            for (JSONObject cr : db.creditRequests) {
                if (!cr.getString("Regid").equals(m.getString("Regid")) || !in(cr.getString("Reqdate"), d[0], d[1])) continue;
                String bank = cr.getString("BankValue");
                for (JSONObject b : Db.list(db.seed.getJSONArray("depositBanks"))) if (b.getString("Value").equals(bank)) bank = b.getString("Text");
                String sts = cr.getString("Status").equals("1") ? "Approved" : cr.getString("Status").equals("2") ? "Rejected" : "Pending";
                rows.add(0, obj("ReqCode", cr.getString("ReqCode"), "ReqAmt", cr.getDouble("RP"),
                        "Depdet", "Mode : " + cr.getString("MOP") + "<br>Bank : " + bank + "<br>Deposit Date : " + cr.getString("DOPDATE"),
                        "Reqdate", cr.getString("Reqdate"), "Updated", cr.optString("Updated"), "Remarks", cr.optString("AdminRemarks"), "Sts", sts));
            }
        return arr(rows);
    }

    /** The member's wallet transactions in the range, newest first, with the running balance. */
    private Object walletSummary(Req r) throws JSONException {
        JSONObject m = member(r, "RegId");
        LocalDate[] d = range(r);
        List<JSONObject> rows = new ArrayList<>(), mine = new ArrayList<>();
        if (m == null) return arr(rows);
        for (JSONObject t : db.txns) if (t.getString("Regid").equals(m.getString("Regid"))) mine.add(t);
        mine.sort((a, b) -> { int c = date(a.optString("dated")).compareTo(date(b.optString("dated"))); return c != 0 ? c : a.optInt("seq") - b.optInt("seq"); });
        double balance = 0;
        for (JSONObject t : mine) {
            balance += t.getDouble("InAmt") - t.getDouble("OutAmt");
            if (in(t.getString("dated"), d[0], d[1]))
                rows.add(0, obj("dated", t.getString("dated"), "InAmt", t.getString("InAmt"), "OutAmt", t.getString("OutAmt"), "Balance", balance,
                        "remarks", t.getString("remarks"), "descr", t.getString("descr")));
        }
        return arr(rows);
    }

    private Object checkTeamId(Req r) throws JSONException {
        JSONObject me = member(r, "idno"), t = db.byIdno(r.s("teamidno"));
        if (me == null) return fail("Invalid member");
        if (t == null) return fail("Invalid team member ID");
        if (t == me) return fail("You cannot transfer to your own ID");
        if (!db.inDownline(me, t)) return fail("ID " + t.getString("Idno") + " is not in your team");
        if (Db.blocked(t)) return fail("ID " + t.getString("Idno") + " is blocked");
        return ok("Team member found", "Balance", db.balance(me), "otpIdno", me.getString("Idno"), "otpName", me.getString("Name"),
                "otpMobile", me.optString("Mobile"), "TeamIdno", t.getString("Idno"), "TeamRegid", t.getString("Regid"),
                "Name", t.getString("Name"), "City", t.optString("City"));
    }

    private Object teamTransfer(Req r) throws JSONException {
        JSONObject from = member(r, "thru"), to = member(r, "Id");
        double amount = r.num("Amount");
        if (from == null || to == null) return fail("Invalid member");
        if (!(amount > 0)) return fail("Please enter a valid amount");
        if (to == from || !db.inDownline(from, to)) return fail("ID " + to.getString("Idno") + " is not in your team");
        if (db.balance(from) + 0.005 < amount) return fail("Insufficient E-wallet balance: available " + m2(db.balance(from)));
        db.transfer(from, to, amount, r.s("Remarks").isEmpty() ? r.s("typeofinc") : r.s("Remarks"), today());
        return ok("Rs. " + m2(amount) + " has been transferred to " + to.getString("Idno") + " (" + to.getString("Name") + ").");
    }

    // ---- KYC and uploads ---------------------------------------------------------------------------

    private Object kycCheck(Req r, String type, String label) throws JSONException {
        JSONObject m = member(r, "regid", "Idno");
        if (m == null) return obj("Msg", "FAIL", "Message", "Invalid member", "KycSts", "");
        JSONObject rec = db.latestKyc(m, type);
        if (rec == null) {
            JSONObject o = obj("Msg", "NOTFOUND", "Message", "No " + label + " uploaded yet", "KycSts", "", "AppRejRemarks", "");
            if (type.equals("NEFT")) for (String k : new String[]{"BankName", "BranchName", "AccNo", "AccountHolerName", "IFSCCode", "Acctype"}) o.put(k, "");
            return o;
        }
        String remarks = rec.optString("AppRejRemarks");
        return copy(rec).put("Msg", "SUCCESS").put("KycSts", rec.getString("Sts"))
                .put("Message", label + " " + Db.stsText(rec).toLowerCase(Locale.ROOT) + (remarks.isEmpty() ? "" : ": " + remarks));
    }

    private Object latestAddressProof(Req r) throws JSONException {
        JSONObject m = member(r, "Regid");
        JSONObject rec = m == null ? null : db.latestKyc(m, "ADDRESS");
        return rec == null ? arrOf(obj("ReqSts", "-1")) : arrOf(copy(rec).put("ReqSts", rec.getString("Sts")));
    }

    /**
     * An upload of a missing screen: every field sent is kept; Base64 image fields (named *img*,
     * *image*, *photo*, *pic*, *file*, or very long) are stored and replaced by their /files/ URL.
     */
    private Object upload(Req r, String type, String what) throws JSONException {
        JSONObject m = member(r, "regid", "RegID", "ReqID", "Idno");
        if (m == null) return fail("Invalid member");
        JSONObject rec = new JSONObject();
        String image = null;
        for (Iterator<String> it = r.o.keys(); it.hasNext(); ) {
            String k = it.next(), v = r.s(k);
            if (k.equalsIgnoreCase("regid")) continue;
            boolean imageKey = k.toLowerCase(Locale.ROOT).matches(".*(img|image|photo|pic|file).*") || v.length() > 1000;
            String url = imageKey && !v.isEmpty() ? db.saveImage(v, type.toLowerCase(Locale.ROOT) + "-" + m.getString("Idno")) : null;
            rec.put(k, url != null ? url : v);
            if (url != null && image == null) image = url;
        }
        if (image == null) return fail("Please attach the " + what + " image");
        String no = "K" + db.next();
        rec.put("Type", type).put("ReqNo", no).put("Regid", m.getString("Regid")).put("Idno", m.getString("Idno"))
                .put("Date", today()).put("Sts", "0").put("AppRejRemarks", "");
        if (type.equals("ADDRESS") && rec.optString("ProofType").isEmpty()) rec.put("ProofType", "Aadhaar");
        db.kyc.add(rec);
        if (type.equals("IDCARD")) m.put("PhotoUrl", image).put("PhotoRemarks", "Photo pending approval");
        return ok("Uploaded the " + what + " (request " + no + "); it is pending admin approval.");
    }

    // ---- grievances, contact ------------------------------------------------------------------------

    private Object grievance(Req r) throws JSONException {
        JSONObject m = member(r, "Regid", "regid", "RegID", "Idno", "Distibutor");
        String subject = r.s("Subject"), text = r.s("Descrption", "Description", "Message");
        if (m == null) return fail("Invalid member");
        if (subject.isEmpty() && text.isEmpty()) return fail("Please enter the subject and the description");
        String photo = null;
        for (String k : new String[]{"Photo", "Image", "GImage", "FileName", "Img"})
            if (photo == null && !r.s(k).isEmpty()) photo = db.saveImage(r.s(k), "grievance");
        String no = "GR" + db.next();
        db.grievances.add(obj("GreivenceNo", no, "Regid", m.getString("Regid"), "Name", r.s("Name").isEmpty() ? m.getString("Name") : r.s("Name"),
                "Mobile", r.s("Mobile").isEmpty() ? m.optString("Mobile") : r.s("Mobile"), "Email", r.s("Email").isEmpty() ? m.optString("Email") : r.s("Email"),
                "NatureGreivence", r.s("NatureGreivence", "Nature", "NatureOfGrievance", "GType"), "Subject", subject, "Descrption", text,
                "Date", today(), "Sts", "0", "Adminremarks", "", "Photo", photo));
        return ok("Your grievance " + no + " has been registered.");
    }

    private Object grievanceReport(Req r) throws JSONException {
        JSONObject m = member(r, "Id");
        LocalDate[] d = range(r);
        String want = r.s("GStatus");
        List<JSONObject> rows = new ArrayList<>();
        if (m != null)
            for (JSONObject g : db.grievances) {
                if (!g.getString("Regid").equals(m.getString("Regid")) || !in(g.getString("Date"), d[0], d[1])) continue;
                if ((want.equals("0") || want.equals("1")) && !want.equals(g.getString("Sts"))) continue;
                rows.add(0, copy(g, "Regid", "Sts").put("Distibutor", m.getString("Idno")).put("GrevienceSts", g.getString("Sts").equals("0") ? "Pending" : "Closed"));
            }
        for (int i = 0; i < rows.size(); i++) rows.get(i).put("Sno", String.valueOf(i + 1));
        return arr(rows);
    }

    private Object contactUs(Req r) throws JSONException {
        if (r.s("name").isEmpty() || r.s("message").isEmpty()) return fail("Please enter your name and message");
        db.contacts.add(obj("name", r.s("name"), "email", r.s("email"), "phone", r.s("phone"), "City", r.s("City"), "message", r.s("message"), "date", Db.stamp()));
        return ok("Thank you for contacting us. We will get back to you soon.");
    }

    // ---- genealogy and team reports ---------------------------------------------------------------

    private JSONObject treeRecord(JSONObject m) throws JSONException {
        List<JSONObject> team = db.team(m);
        double selfP = db.purchase(m, null, null), selfBv = db.bv(m, null, null), teamP = db.purchase(team, null, null), teamBv = db.bv(team, null, null);
        return obj("MemberID", m.getString("Idno"), "Name", m.getString("Name"), "DateOfJoin", m.optString("JoinDate"), "ActiveDate", m.optString("ActiveDate"),
                "MStatus", m.getString("Status"), "SprMemID", idnoOf(m.optString("SponsorRegid")), "Sprname", nameOf(m.optString("SponsorRegid")),
                "DirectCnt", db.sponsorees(m).size(), "TeamCnt", team.size(), "SelfPurchase", selfP, "SelfBV", selfBv,
                "TeamPurchase", teamP, "TeamBV", teamBv, "GroupPurchase", selfP + teamP, "GroupBV", selfBv + teamBv);
    }

    private Object generationTree(Req r) throws JSONException {
        JSONObject top = db.byIdno(r.s("memberId")), target = db.byIdno(r.s("downToId"));
        List<JSONObject> rows = new ArrayList<>();
        if (top == null) return arr(rows);
        if (r.s("isChild").equals("1")) {
            for (JSONObject c : db.sponsorees(target != null ? target : top)) rows.add(treeRecord(c));
        } else if (target != null && (target == top || db.inTeam(top, target))) {
            rows.add(treeRecord(target));
        }
        return arr(rows);
    }

    private Object topId(Req r) throws JSONException {
        JSONObject m = member(r, "idno");
        if (m == null) return fail("Invalid ID");
        List<JSONObject> left = db.leg(m, "L"), right = db.leg(m, "R");
        double self = db.bv(m, null, null), lbv = db.bv(left, null, null), rbv = db.bv(right, null, null);
        return ok("", "idno", m.getString("Idno"), "name", m.getString("Name"), "Status", m.getString("Status"), "memdate", m.optString("JoinDate"),
                "stsdate", m.optString("ActiveDate"), "Sponsor", idnoOf(m.optString("SponsorRegid")), "sprname", nameOf(m.optString("SponsorRegid")),
                "Sprcount", db.sponsorees(m).size(), "LCount", left.size(), "RCount", right.size(), "SelfPV", self,
                "TotalBV", self + lbv + rbv, "LTeamBV", lbv, "RTeamBV", rbv);
    }

    private Object visualDownline(Req r) throws JSONException {
        JSONObject m = member(r, "idno", "Idno");
        JSONObject out = new JSONObject();
        for (String leg : new String[]{"L", "R"}) {
            JSONArray a = new JSONArray();
            JSONObject c = m == null ? null : db.child(m, leg);
            if (c != null) a.put(obj("Mstatus", c.getString("Status"), "idno", c.getString("Idno"), "name", c.getString("Name"),
                    "memdate", c.optString("JoinDate"), "stsdate", c.optString("ActiveDate")));
            out.put(leg.equals("L") ? "LeftPositionsData" : "RightPositionsData", a);
        }
        return out;
    }

    private Object tabular(Req r) throws JSONException {
        JSONObject m = member(r, "regid");
        LocalDate[] d = range(r);
        String action = r.s("action");
        JSONObject out = new JSONObject();
        for (String leg : new String[]{"L", "R"}) {
            List<JSONObject> rows = new ArrayList<>();
            if (m != null)
                for (JSONObject x : db.leg(m, leg)) {
                    double bv = action.equals("Business") ? db.bv(x, d[0], d[1]) : db.bv(x, null, null);
                    if (action.equals("Joining") && !in(x.optString("JoinDate"), d[0], d[1])) continue;
                    if (action.equals("Business") && bv <= 0) continue;
                    rows.add(obj("IDNo", x.getString("Idno"), "Name", x.getString("Name"), "city", x.optString("City"), "Upliner", idnoOf(x.optString("ParentRegid")),
                            "status", x.getString("Status"), "BV", bv, "RemainingPV", Math.max(0, db.planNum("activationBV") - db.bv(x, null, null)),
                            "JoinDate", x.optString("JoinDate"), "ActiveDate", x.optString("ActiveDate")));
                }
            out.put(leg.equals("L") ? "LeftTabularData" : "RightTabularData", arr(rows));
        }
        return out;
    }

    private Object directs(Req r) throws JSONException {
        JSONObject m = member(r, "regid");
        LocalDate[] d = range(r);
        LocalDate today = LocalDate.now(), first = today.withDayOfMonth(1);
        List<JSONObject> rows = new ArrayList<>();
        if (m != null)
            for (JSONObject x : db.sponsorees(m))
                if (in(x.optString("JoinDate"), d[0], d[1]))
                    rows.add(obj("Idno", x.getString("Idno"), "Placement", db.legUnder(m, x).equals("L") ? "Left" : "Right", "Name", x.getString("Name"),
                            "CityName", x.optString("City"), "Mobile", x.optString("Mobile"), "JoinDate", x.optString("JoinDate"),
                            "ActiveDate", x.optString("ActiveDate"), "CurMonTeamBV", db.bv(x, first, today) + db.bv(db.downline(x), first, today),
                            "Mstatus", x.getString("Status")));
        return arr(rows);
    }

    private Object levelTrack(Req r) throws JSONException {
        JSONObject m = member(r, "regid");
        LocalDate[] d = range(r);
        JSONObject out = new JSONObject();
        for (String leg : new String[]{"L", "R"}) {
            List<JSONObject> rows = new ArrayList<>();
            if (m != null)
                for (JSONObject x : db.leg(m, leg)) {
                    if (!in(x.optString("JoinDate"), d[0], d[1])) continue;
                    int pairs = db.pairs(x, LocalDate.now());
                    double bonus = 0;
                    for (JSONObject w : db.weekly(x)) bonus += w.getDouble("SchInc");
                    JSONObject next = db.nextDesignation(pairs);
                    rows.add(obj("Idno", x.getString("Idno"), "Name", x.getString("Name"), "Mstatus", x.getString("Status"), "CompletedPairsOnDate", pairs,
                            "YourLevel", db.designation(pairs).getString("Level"), "YourBonusAmount", bonus,
                            "YourNexrTargetLevel", next.getString("Level"), "YourNexrTargetPairs", next.getString("Pairs")));
                }
            out.put(leg.equals("L") ? "LeftDownlineLevelTrackData" : "RightDownlineLevelTrackData", arr(rows));
        }
        return out;
    }

    private Object uniLevel(Req r) throws JSONException {
        JSONObject m = member(r, "regid");
        LocalDate[] d = range(r);
        String action = r.s("action");
        int lvl = (int) r.num("lvl");
        List<JSONObject> rows = new ArrayList<>();
        List<List<JSONObject>> gens = m == null ? new ArrayList<>() : db.generations(m);
        if (lvl >= 1 && lvl <= gens.size())
            for (JSONObject x : gens.get(lvl - 1)) {
                if (!in(x.optString("JoinDate"), d[0], d[1])) continue;
                if (action.equals("ActiveIDs") && !x.getString("Status").equals("Active")) continue;
                if (action.equals("PendingIDs") && !x.getString("Status").equals("Pending")) continue;
                rows.add(obj("idno", x.getString("Idno"), "name", x.getString("Name"), "city", x.optString("City"), "doj", x.optString("JoinDate"),
                        "stsdate", x.optString("ActiveDate"), "sponser", idnoOf(x.optString("SponsorRegid")),
                        "sponsername", nameOf(x.optString("SponsorRegid")), "status", x.getString("Status")));
            }
        return arr(rows);
    }

    private Object offer(Req r) throws JSONException {
        JSONObject m = member(r, "Regid");
        if (m == null) return fail("Invalid member");
        JSONObject o = db.offer;
        LocalDate today = LocalDate.now(), start = date(o.getString("StartDate")), end = date(o.getString("EndDate"));
        LocalDate upTo = today.isBefore(end) ? today : end;
        List<JSONObject> left = db.leg(m, "L"), right = db.leg(m, "R");
        int al = Db.activated(left, start, upTo), ar = Db.activated(right, start, upTo), ap = Math.min(al, ar);
        int tl = Db.activated(left, null, today), tr = Db.activated(right, null, today), pairs = Math.min(tl, tr);
        int tp = o.getInt("TargetPairs"), tgl = o.getInt("TargetLeft"), tgr = o.getInt("TargetRight");
        String status = ap >= tp ? "Qualified" : today.isAfter(end) ? "Not Qualified" : "In Progress";
        return ok(o.getString("Name"), "Idno", m.getString("Idno"), "Name", m.getString("Name"), "Mobile", m.optString("Mobile"), "City", m.optString("City"),
                "CompletedPairs", pairs, "CFleft", tl - pairs, "CFRight", tr - pairs, "TargetPairs", tp, "TargetLeft", tgl, "TargetRight", tgr,
                "AchievedPairs", ap, "AchievedLeft", al, "AchievedRight", ar, "RemaingPairs", Math.max(0, tp - ap),
                "RemaingLeft", Math.max(0, tgl - al), "RemaingRight", Math.max(0, tgr - ar), "Status", status,
                "RemainingDays", Math.max(0, ChronoUnit.DAYS.between(today, end)), "OfferPeriod", fmt(start) + " to " + fmt(end));
    }

    // ---- closings ------------------------------------------------------------------------------------

    private Object periods() throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (String[] p : db.monthlyPeriods()) rows.add(obj("Text", p[1], "Value", p[0]));
        return arr(rows);
    }

    /** The member's monthly (level) statement: performance bonus = total BV x the designation's %. */
    private JSONObject monthRow(JSONObject m, YearMonth ym) throws JSONException {
        LocalDate from = ym.atDay(1), to = ym.atEndOfMonth(), today = LocalDate.now();
        double self = db.bv(m, from, to), group = db.bv(db.downline(m), from, to), total = self + group;
        JSONObject d = db.designation(db.pairs(m, to.isBefore(today) ? to : today)), now = db.designation(db.pairs(m, today));
        double perf = total * d.getDouble("Per") / 100, tds = perf * db.planNum("tdsPercent") / 100, sc = perf * db.planNum("adminPercent") / 100;
        return obj("CloseDate", fmt(to), "Idno", m.getString("Idno"), "Name", m.getString("Name"), "DesgName", d.getString("DesgName"),
                "CurrentDesgName", now.getString("DesgName"), "SelfBV", self, "GroupBV", group, "TotalBV", total, "Performancebonus", perf,
                "DirectorShipBonus", 0.0, "LeadershipBonus", 0.0, "BussDevlpInc", 0.0, "AmbassadorBonus", 0.0, "TravelBonus", 0.0, "CarFund", 0.0,
                "HouseFund", 0.0, "BFAmt", 0.0, "TotEAmt", perf, "GrAmt", perf, "TDS", tds, "SC", sc, "NetElgAmt", perf - tds - sc,
                "Percentage", m2(d.getDouble("Per")));
    }

    private Object monthlyClosing(Req r) throws JSONException {
        JSONObject m = member(r, "Regid");
        String payNo = r.s("RptType", "payno");
        YearMonth ym = Db.payMonth(payNo);
        boolean closed = false;   // a closing exists for the periods ClosingPeriod offers, from the member's joining month
        for (String[] p : db.monthlyPeriods()) closed |= p[0].equals(payNo);
        if (m == null || !closed || ym.atEndOfMonth().isBefore(date(m.getString("JoinDate")))) return new JSONArray();
        return arrOf(monthRow(m, ym));
    }

    private Object weeklyClosing(Req r) throws JSONException {
        JSONObject m = member(r, "RegID");
        List<JSONObject> rows = new ArrayList<>();
        if (m == null) return arr(rows);
        boolean track = r.s("PORptType").equalsIgnoreCase("IncTrackRpt");
        JSONObject neft = db.latestKyc(m, "NEFT"), pan = db.latestKyc(m, "PAN");
        List<JSONObject> weeks = db.weekly(m);
        for (JSONObject w : weeks.subList(0, Math.min(weeks.size(), db.plan.optInt("weeksShown", 12)))) {
            if (track) {
                rows.add(copy(w, "FromDate", "BFAmt", "GrAmt", "TDS", "SC", "NetAmt"));
            } else {
                rows.add(obj("PayNo", w.getString("PayNo"), "CloseDate", w.getString("CloseDate"), "SchInc", w.getString("SchInc"),
                        "BFAmt", w.getString("BFAmt"), "GrAmt", w.getString("GrAmt"), "SC", w.getString("SC"), "TDS", w.getString("TDS"),
                        "NetAmt", w.getString("NetAmt"), "PanNo", pan == null ? "" : pan.optString("PAN"),
                        "PayeeName", neft == null ? m.getString("Name") : neft.optString("AccountHolerName"),
                        "Accno", neft == null ? "" : neft.optString("AccNo"), "Bank", neft == null ? "" : neft.optString("BankName"),
                        "Branch", neft == null ? "" : neft.optString("BranchName"), "Ifscode", neft == null ? "" : neft.optString("IFSCCode")));
            }
        }
        return arr(rows);
    }

    private Object onHold(Req r) throws JSONException {
        JSONObject m = member(r, "Regid");
        List<JSONObject> rows = new ArrayList<>();
        String why = m == null ? "" : db.holdReason(m);
        if (!why.isEmpty())
            for (JSONObject w : db.weekly(m))
                if (w.getDouble("NetAmt") > 0)
                    rows.add(obj("Payno", w.getString("PayNo"), "ClosingPeriod", w.getString("FromDate") + " to " + w.getString("CloseDate"),
                            "Amount", w.getString("NetAmt"), "Status", "On Hold", "Remarks", why));
        return arr(rows);
    }

    // ---- company content -------------------------------------------------------------------------

    private Object slides() throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray a = db.seed.getJSONArray("slides");
        for (int i = 0; i < a.length(); i++) rows.add(obj("SlidesName", a.getString(i)));
        return arr(rows);
    }

    private Object companyBanks(Req r) throws JSONException {
        String id = r.s("CBId");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject b : Db.list(db.seed.getJSONArray("companyBanks")))
            if (id.isEmpty() || id.equals("0") || id.equals(b.getString("CBId"))) rows.add(b);
        return arr(rows);
    }
}
