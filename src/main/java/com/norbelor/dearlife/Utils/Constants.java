/*
 * Holds app-wide static values: four feature flags, a server base address, web page addresses, API
 * method names and two request codes. Nothing here computes anything, and other code reads these
 * fields directly. Most fields are public static but not final, so any class can reassign them at
 * runtime and every later reader sees the new value. The final String fields are compile-time
 * constants, so they are fixed and are inlined into the classes that use them.
 */
package com.norbelor.dearlife.Utils;

public class Constants {
    /**
     * Four boolean flags that start false. Because they are mutable statics, a value set at
     * runtime lasts for the rest of the process and returns to false on the next launch.
     */
    public static boolean ORDER_NOW_CLOSE = false;
    public static boolean REG_CLOSE = false;
    public static boolean UPLOAD_NEFT_CLOSE = false;
    public static boolean CREDIT_REQ_CLOSE = false;
    /**
     * Base address for the API method names further down. It ends in a slash, so a method name
     * such as LOGIN_MEMBER can follow it with no separator added.
     */
    public static String SERVER_ADDRESS = "https://company.example/MobileAPI/api/MobileApp/";

    public static String RECORDS_NOT_FOUND = "No Record Found";
    public static String SUCCESS = "SUCCESS";
    public static String ENCRYPTION_KEY = "REPLACE_WITH_KEY";
    public static String PRODUCTS = "https://company.example/product.html";
    public static String DASHBOARD_ANNIVERSARYDOB = "AnniversaryDOB";
    /**
     * The report page addresses from here through ORDERINVOICENo_URL end in a question mark, so
     * only the query parameters need to be appended.
     */
    public static String BUSINESSREPORT_URL = "https://portal.company.example/Distributor/BusinessReport_MA.html?";

    public static String FUNDWALLET_URL = "https://portal.company.example/Distributor/FundWalletRpt_MA.html?";
    public static String MONTHLTDOWNLINE_URL = "https://portal.company.example/Distributor/MonthDownlineTrack_MA.html?";
    public static String PRINTVIEW_URL = "https://portal.company.example/Distributor/UniLevelPrintView_MA.html?";
    public static String ORDERNO_URL = "https://portal.company.example/Receipts-Invoices/MA_SalesOrderReceipt.html?";
    public static String ORDERINVOICENo_URL ="https://portal.company.example/Receipts-Invoices/MA_SalesOrderInvoice.html?";
    /**
     * ID_CARD and WELCOME_LETTER end with the Regid parameter name and its equals sign, so only
     * the registration id value follows. Being final, they cannot be changed at runtime, unlike
     * the report addresses above.
     */
    public static final String ID_CARD = "https://portal.company.example/Distributor/IDCard_MA.html?Regid=";
    public static final String WELCOME_LETTER = "https://portal.company.example/Distributor/WelcomeLetter_MA.html?Regid=";
    public static final String ID_CARD_ENCDATA = "EncData";
    /**
     * The page addresses from here to OUR_VISION carry no trailing separator. HOME_CARE_URL
     * differs from its siblings because it points at a fragment of index.html rather than at a
     * separate page.
     */
    public static String HOME_CARE_URL = "https://company.example/index.html#/Home-Care";
    public static String PERSONAL_CARE_URL = "https://company.example/Mobile-Personal-Care.html";
    public static String HEALTH_CARE_URL = "https://company.example/Mobile-Health-Care.html";
    public static String LIFESTYLE_URL = "https://company.example/Mobile-Life-style.html";
    public static String TERMS_CONDITIONS_HOME = "https://company.example/Mobile-Terms-Conditions.html";

    public static String DISCLMER = "https://company.example/disclaimer.html";
    public static String PRIVACY_POLICY = "https://company.example/privacy.html";
    public static String REFUND_POLICY = "https://company.example/refund_policy.html";
    public static String ABOUT_US = "https://company.example/about.html";
    public static String OUR_VISION = "https://company.example/vision.html";

    //APIS
    public static String LOGIN_MEMBER = "MemberLoginNew";
    /**
     * API method names, each a bare path segment with no leading slash, which matches the trailing
     * slash of SERVER_ADDRESS. Several names share one value, and each constant is independent, so
     * editing one leaves the others with the old value.
     */
    public static String LOGOUT_API = "Logout";
    public static String SEND_OTP = "SendOTP";
    public static String DASHBOARD = "DashBoardData";
    public static String ADDRESS_PROOF_CHECK = "GetLatestAadhaarDetails";
    public static String ADDRESS_CHECK_REMARKS = "GetAdminRejectRemarks";
    public static String ADDRESS_PAN_CHECK = "PanCheking";
    public static String ADDRESS_UPLOAD = "AddressProofUpload";
    public static String KYCCHECK_NEFT = "KYCCheck";
    public static String KYCUPLOAD_NEFT = "KYCUpload";
    public static String AADHSRCHECK = "AadharCheck";
    public static String AADHARUPLOAD = "AadharUpload";
    public static String GETSLIDES = "SlidesRpt";
    public static String PANCHECK = "PANCheck";
    public static String PANUPLOAD = "UploadPAN";
    public static String GSTCHECK = "GSTCheck";
    public static String GSTUPLOAD = "UploadGST";
    /**
     * Same value as GET_BALANCE. Changing one of the two leaves the other on the old method name.
     */
    public static String CREDITREQ_BALANCE_CHECK = "GetMemberBalance";
    public static String CREDITREQ_STS = "CheckCreditReqStatus";
    public static final String CREDIT_REQUEST = "CreditRequsts_Member";
    /**
     * Same value as GET_CATAGIRES, so each of the two must be edited separately.
     */
    public static String GET_BANKS = "DropdownList_common";
    public static String IFSCDATA = "IFSCData";
    public static String COMPANY_BANK_DETAILS = "CompanyBankDetails";
    public static final String REFUND_REQ = "RefundRequestOrders";
    /**
     * Same value as GET_FINAL_ADDRESS.
     */
    public static final String OTP_DOWNLINESHOP = "GetAddress";
    public static final String ADD_GREIVENCE = "GravienceCell";
    public static String REFUND_REQ_ORDER_RPT = "RefundOrderRequestReport";
    public static final String CONTACTUS = "ContactUs";
    public static final String MOBILE_CHECk = "MobileCheck";
    public static final String PRODUCT_ADDDELETEUPDATE = "SettmpRPProductsItems";
    public static String MNTHLYCLOSESUBMIT_RPT = "MonthlyClosingRpt";
    public static String MNTHLYDOWNLINE_TRACKSUBMIT_RPT = "MonthlyDownLineTrack";
    public static String MNTHLYDOWNLINE_TRACK_RPT = "ClosingPeriod";
    /**
     * WEEKLY_CLOSING_RPT and WEEKLY_CLOSINGTRACK_RPT hold the identical method name, so both
     * resolve to the same name unless one of them is reassigned.
     */
    public static String WEEKLY_CLOSING_RPT = "WeeklyClosingReport";
    public static String WEEKLY_CLOSINGTRACK_RPT = "WeeklyClosingReport";
    public static final String PGBV_POPUP = "MonthlyDownLineTrack_PGBVDetails";
    public static String EDIT_PROFILE = "UpdateProfile";
    public static String SHOW_PROFILE = "ShowProfileData";
    public static String FORGOT_PWD = "ForgotPassword";
    public static final String UPDATE_PWD = "ChangePasswords";
    /**
     * Same value as ORDER_OTP. WALLET_OTP is mutable and ORDER_OTP is final, so reassigning
     * WALLET_OTP at runtime makes the two differ.
     */
    public static String WALLET_OTP = "SendOTP_WalletToEwallet";
    public static String FUND_WALLET = "FundWallet";
    public static String BUSSINESS_RPT = "BusinessReport";
    public static String WALLET_SUMMARY_RPT = "EwalletSummaryRpt";
    public static String SHOPING_WALLET_CREDIT_REQUEST = "WalletCreditRequestReport";
    public static String TEAMRANSFER_FINAL = "AdjustmentWalletToEwallet";
    public static final String ORDER_OTP = "SendOTP_WalletToEwallet";
    public static String MYPURCHAES = "MyPurchase";
    public static final String DOWNLINE_CHECK = "CheckDownlineUserID";
    public static final String GET_CATAGIRES = "DropdownList_common";
    /**
     * Same value as GET_GREVIENCEDATA.
     */
    public static final String GETMEMBERADDRESS = "MemberAddress";
    public static final String GRIEVENCE_RPT = "GravienceCellReport";
    public static final String OnHOLD_REPORT = "OnHoldReport";
    public static final String GET_GREVIENCEDATA = "MemberAddress";
    public static final String GET_PRODUCTS = "GetProducts";
    public static final String SHOW_PACKAGES = "GetPackageItemsShow";
    public static String DENLINE_TRACK_RPT = "DownlineLevelTrackReport";
    public static String DOWNLINE_DIRECT_RPT = "DirectDistributors";
    public static String DOWNLINE_ORDERS_RPT = "DownlineOrdersReport";
    public static String TABULAR_GENEALOGY = "TabularGenealogy";
    public static String UNILVL_PRINTVIEW = "UniLevelPrintView";
    public static String GENRATION_TREEVIEW = "GenerationTreeView";
    public static String GENRATIONPRINTVIEW = "GenerationPrintView";
    public static final String GET_BALANCE = "GetMemberBalance";
    public static final String GET_FINAL_ADDRESS = "GetAddress";
    public static final String REGSTRATION = "RegistrationNew";
    public static final String CHECKTEAMID = "CheckTeamID";
    public static final String CHECK_SPONSOR = "CheckSponsor";
    public static final String FINAL_ORDER = "OrderNow";
    public static final String UPLOAD_IDACRD = "IdCardUpload";
    public static final String GETCARTPRODUCTS = "ViewCartProductsItems";
    public static final String GET_STATES = "GetStates";
    public static final String DOWNMEMBER_ADDRESS = "DownToMemberDetailes";
    public static String OFFER1ThaILANDTRIP = "Offer1ThailandTrip";
    public static String TOPID_GENEALOGY = "TopIdGenealogy";
    public static String DOWN_VISUAL_GENEALOGY = "VisualGenealogyDownline";
    public static final String DOWNLOADS = "Downloads";
    public static final String SIGNUP_OTP = "SendOTP_NewSignup";
    public static final String TERMS_CONDITIONS = "Termsconitions";


    /**
     * The request codes 1 and 3 are distinct, so a result handler can tell a photo choice from an
     * image capture by comparing against them.
     */
    public static final int REQUEST_CHOOSE_PHOTO = 1;
    public  static final int REQUEST_IMAGE_CAPTURE=3;

}
