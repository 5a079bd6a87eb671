/*
 * Persists login, cart, delivery-address, sponsor and session values in the private preferences
 * file "prefs", so they survive restarts and are shared by every instance in the app. Each store
 * method puts its values through one shared editor and commits synchronously. Getters read the
 * values back with a default, usually the empty string. Store and get calls can come in any order,
 * and a getter called before any store returns its default.
 */
package com.norbelor.dearlife.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

public class SessionManager {
    /**
     * prefs and editor are created once per instance. Because editor is reused, any put not yet
     * committed is written by whichever method commits next.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    Context context;

    public SessionManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Commits an editor that carries no changes, so nothing is written at construction.
        editor.commit();
    }

    /**
     * Overwrites all ten login keys in one commit. getMemPhoto and getPopImgHome read the
     * Profilepic and popimgHome values stored here.
     */
    public void storeLoginData(String IDNO, String pwd, String userName, String mSts, String regId, String memberId, String profile_Photo, String popImgHome, String lastlog, String stsId) {
        editor.putString("IDNO", IDNO);
        editor.putString("pwd", pwd);
        editor.putString("name", userName);
        editor.putString("mSts", mSts);
        editor.putString("regId", regId);
        editor.putString("memberId", memberId);
        editor.putString("Profilepic", profile_Photo);
        editor.putString("popimgHome",popImgHome);
        editor.putString("lastlogin",lastlog);
        editor.putString("stsId",stsId);
        editor.commit();
    }

    /**
     * Writes empty strings rather than removing the keys, so getters return "" either way.
     * LoginSessId and the cart, address and sponsor keys are left untouched.
     */
    public void ClearLoginData() {
        editor.putString("IDNO", "");
        editor.putString("pwd", "");
        editor.putString("name", "");
        editor.putString("mSts", "");
        editor.putString("regId", "");
        editor.putString("memberId", "");
        editor.putString("Profilepic", "");
        editor.putString("popimgHome","");
        editor.putString("lastlogin","");
        editor.putString("stsId","");
        editor.commit();
    }

    public void setLoginPassword(String password) {
        // Changes only pwd and leaves the other login keys as they were.
        editor.putString("pwd", password);
        editor.commit();
    }

    public String getUserName() {
        // Returns the IDNO value, not the name; getName reads the name key.
        return prefs.getString("IDNO", "");
    }
    public String getStsID() {
        return prefs.getString("stsId", "");
    }

    public String getLoginType() {
        // No method of this class writes LoginType, idno_res or LastAccess, so these getters
        // return "" unless other code writes those keys to the same file.
        return prefs.getString("LoginType", "");
    }

    public String getName() {
        return prefs.getString("name", "");
    }

    public String getRegId() {
        return prefs.getString("regId", "");
    }

    public String getPwd() {
        return prefs.getString("pwd", "");
    }

    public String getMsts() {
        return prefs.getString("mSts", "");
    }

    public String getIDresult() {
        return prefs.getString("idno_res", "");
    }

    public String getMemPhoto() {
        return prefs.getString("Profilepic", "");
    }
    public String getPopImgHome() {
        return prefs.getString("popimgHome", "");
    }
    public String getLastlogin() {
        return prefs.getString("lastlogin", "");
    }
    public String getLastAccess(){
        return prefs.getString("LastAccess", "");
    }
    /*
    FAB and Cart ICON SIZE
     */
    public void storeFABSIZE(JSONArray jsonArray, String cartAdapter, int size) {
        // String.valueOf stores the array's JSON text, or the text "null" when jsonArray is null.
        // CartAdapter and HASHSIZE have no getter in this class.
        editor.putString("FABCART", String.valueOf(jsonArray));
        editor.putString("CartAdapter", cartAdapter);
        editor.putInt("HASHSIZE", size);
        editor.commit();
    }

    public String getFABSIZE() {
        // Defaults to null rather than "", so callers must check for null before parsing.
        return prefs.getString("FABCART", null);
    }

    public void removeCartData() {
        // Removes only FABCART; CartAdapter and HASHSIZE stay stored.
        editor.remove("FABCART");
        editor.commit();
    }

    /**
     * OrderType is a different key from the ShopOrder key used by storeOrdersType, so the two
     * order types are stored and cleared independently.
     */
    public void storeOrderType(String orderType) {
        editor.putString("OrderType", orderType);
        editor.commit();
    }

    public String getOrderType() {
        return prefs.getString("OrderType", "");
    }

    public void removeOrderType() {
        editor.remove("OrderType");
        editor.commit();
    }

    /**
     * sStid is saved under sStId and Idno under sDownidno. clearAddressData blanks the same nine
     * keys.
     */
    public void storeAddress(String sName, String sAdd, String sStid, String sDist, String sCity, String sMobile, String sPin, String sStatename, String Idno) {
        editor.putString("sName", sName);
        editor.putString("sAdd", sAdd);
        editor.putString("sStId", sStid);
        editor.putString("sDist", sDist);
        editor.putString("sCity", sCity);
        editor.putString("sMobile", sMobile);
        editor.putString("sPin", sPin);
        editor.putString("sStateName", sStatename);
        editor.putString("sDownidno", Idno);
        editor.commit();
    }

    public String getdidNo() {
        return prefs.getString("sDownidno", "");
    }

    public String getSName() {
        return prefs.getString("sName", "");
    }

    public String getSAdd() {
        return prefs.getString("sAdd", "");
    }

    public String getsStId() {
        return prefs.getString("sStId", "");
    }

    public String getSDist() {
        return prefs.getString("sDist", "");
    }

    public String getSCity() {
        return prefs.getString("sCity", "");
    }

    public String getSMob() {
        return prefs.getString("sMobile", "");
    }

    public String getSPin() {
        return prefs.getString("sPin", "");
    }

    public String getsStateName() {
        return prefs.getString("sStateName", "");
    }

    public void clearAddressData() {
        editor.putString("sName", "");
        editor.putString("sAdd", "");
        editor.putString("sStId", "");
        editor.putString("sDist", "");
        editor.putString("sCity", "");
        editor.putString("sMobile", "");
        editor.putString("sPin", "");
        editor.putString("sStateName", "");
        editor.putString("sDownidno", "");
        editor.commit();
    }

    public void storeProductData(String count, String uid, String sessId) {
        editor.putString("COUNT", count);
        editor.putString("Uid", uid);
        editor.putString("OrdSessionId", sessId);
        editor.commit();
    }

    public String getCount() {
        // Defaults to "0", the value that CountDrawable.setCount treats as no badge.
        return prefs.getString("COUNT", "0");

    }

    public String getUId() {
        return prefs.getString("Uid", "");

    }

    public String getOrderSessId() {
        return prefs.getString("OrdSessionId", "");

    }

    public void removeSessIdUId() {
        editor.remove("OrdSessionId");
        editor.remove("Uid");
        // Also removes COUNT, so getCount falls back to "0" afterwards.
        editor.remove("COUNT");
        editor.commit();

    }

    public void storesignupSpsrDetails(String spsrNo, String spsrId, String spsrName) {
        editor.putString("SpsrNo", spsrNo);
        editor.putString("SpsrId", spsrId);
        editor.putString("SpsrName", spsrName);
        editor.commit();

    }

    public String getSpsrNo() {
        return prefs.getString("SpsrNo", "");
    }

    public String getSpsrId() {
        return prefs.getString("SpsrId", "");
    }

    public String getSpsrName() {
        return prefs.getString("SpsrName", "");
    }

    public void removesignupSpsrDetails() {
        editor.remove("SpsrNo");
        editor.remove("SpsrId");
        editor.remove("SpsrName");
        editor.commit();
    }
    //Downline reg id
    public void storeDownlineRegId(String regId){
        editor.putString("DownlineRegId",regId);
        editor.commit();
    }
    public String getDownlineRegid(){
        return prefs.getString("DownlineRegId", "");
    }
    public void removedownlineRegId(){
        editor.remove("DownlineRegId");
        editor.commit();
    }
    public void storePopImag(String popImage){
        // popImage is separate from the popimgHome key written at login, so getpopImg and
        // getPopImgHome can differ.
        editor.putString("popImage",popImage);
        editor.commit();
    }
    public String getpopImg(){
        return prefs.getString("popImage", "");
    }
    public void removepopImg(){
        editor.remove("popImage");
        editor.commit();
    }
    public void storeOrdersType(String orderType) {
        editor.putString("ShopOrder", orderType);
        editor.commit();
    }

    public String getOrdersType() {
        return prefs.getString("ShopOrder", "");
    }

    public void removeOrdersType() {
        editor.remove("ShopOrder");
        editor.commit();
    }
    public void storeSlideData(String mSlidesData){
        editor.putString("SlidesData",mSlidesData);
        editor.commit();
    }
    public String getSlideData() {
        return prefs.getString("SlidesData", "");
    }
    public void storeLoginSessionId(String loginSessId){
        editor.putString("LoginSessId",loginSessId);
        editor.commit();
    }
    public String getLoginSessionID(){
        return prefs.getString("LoginSessId", "");
    }
    public void removeLoginSessionID(){
        editor.remove("LoginSessId");
        editor.commit();
    }
    public void storeMemPhoto(String memPhoto){
        // memDphoto is separate from the Profilepic key, so getMemDashPhoto and getMemPhoto can
        // return different photos.
        editor.putString("memDphoto",memPhoto);
        editor.commit();
    }
    public String getMemDashPhoto(){
        return prefs.getString("memDphoto","");
    }
}
