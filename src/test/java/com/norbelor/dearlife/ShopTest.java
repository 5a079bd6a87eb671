/*
 * Robolectric tests of the shop flows, run through the helpers of AppTestBase. Each test logs in
 * as MEMBER or reaches the shipping screen, then moves screen by screen through address, category,
 * product list, product, cart and order, checking texts, dialogs and the wallet balances
 * host.server reports. The private helpers are meant to be chained in that order, because each
 * waits for the activity the next one starts from. Order numbers are read from the success dialog
 * and then looked up in the purchase reports. Constants.ORDER_NOW_CLOSE is static state shared by
 * all tests and is reset before each one.
 */
package com.norbelor.dearlife;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;

import com.norbelor.dearlife.Main.CartProducts;
import com.norbelor.dearlife.Main.CatagoryActivity;
import com.norbelor.dearlife.Main.DownlinePurchasereport;
import com.norbelor.dearlife.Main.DownlineShopCheck;
import com.norbelor.dearlife.Main.MyPurchaseActivity;
import com.norbelor.dearlife.Main.OrderNowActivity;
import com.norbelor.dearlife.Main.PackageReport;
import com.norbelor.dearlife.Main.ProductDisplay;
import com.norbelor.dearlife.Main.ProductsDispalyActivity;
import com.norbelor.dearlife.Main.ShopNowAddressActivty;
import com.norbelor.dearlife.Utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Shop now, and shop for a downline member. */
public class ShopTest extends AppTestBase {

    /**
     * The flag is static and so outlives a single test; resetting it before each test keeps one
     * test's finished order from leaving it set for the next.
     */
    @Before
    public void resetOrderFlag() {
        Constants.ORDER_NOW_CLOSE = false;
    }

    @Test
    public void shopNowPlacesOrderPaidFromWalletAndListedInMyPurchases() {
        loginMember();
        // The balance is read before ordering so the debit can be checked as a difference rather
        // than an absolute amount.
        double before = host.server.balance(MEMBER);
        drawer(R.id.nav_shopnow);
        waitFor(ShopNowAddressActivty.class);
        // The shipping screen shows the logged-in member's name, which confirms the order is for
        // MEMBER itself.
        assertTrue(textsOf(current()).contains(" : RAVI KUMAR"));
        shipToOwnAddress();
        openCategory(1);
        // Quantity 2 of the first category-1 product; the check below expects 1600 taken from the
        // wallet, twice the 800 debited for the one-unit order in the downline test.
        addFirstProductToCart("2");
        List<String> done = placeOrder();

        // orderNo fails the test if the dialog carries no order number, so the report check
        // further down can rely on it.
        String orderNo = orderNo(done);
        assertEquals(before - 1600.0, host.server.balance(MEMBER), 0.001);
        assertEquals(" : 60.00", text(R.id.ordernow_courierchrgs_txt));
        // The success dialog has to be dismissed before MainActivity is expected back.
        confirmDialog();
        waitFor(MainActivity.class);

        drawer(R.id.nav_mypurchases);
        click(R.id.submit_btn);
        waitFor(MyPurchaseActivity.class);
        // The purchase list arrives after the screen opens, so the test polls until the new
        // order's number appears.
        waitUntil(() -> textsOf(current()).contains(" : " + orderNo));
    }

    @Test
    public void shopForDownlineOrdersForThatMemberPaidByTheMember() {
        loginMember();
        // Both balances are kept: the logged-in payer should be debited and the downline member
        // left unchanged.
        double payer = host.server.balance(MEMBER), downline = host.server.balance("DL100002");
        drawer(R.id.nav_shop_for_downline);
        waitFor(DownlineShopCheck.class);
        type(R.id.teamdistid_edit, "DL100002");
        click(R.id.signup_submit_btn);
        waitFor(ShopNowAddressActivty.class);
        // The shipping screen now names the downline member instead of the logged-in one.
        assertTrue(textsOf(current()).contains(" : SUNITA RAO"));
        shipToOwnAddress();
        openCategory(1);
        addFirstProductToCart("1");
        List<String> done = placeOrder();

        String orderNo = orderNo(done);
        assertEquals(payer - 800.0, host.server.balance(MEMBER), 0.001);
        // The downline member's wallet must not move even though the order is placed for them.
        assertEquals(downline, host.server.balance("DL100002"), 0.001);
        confirmDialog();
        // After a downline order the app returns to the downline check screen, not MainActivity,
        // so one Back is needed before the drawer can be used.
        waitFor(DownlineShopCheck.class);
        host.back();
        waitFor(MainActivity.class);

        drawer(R.id.nav_dwnline_ord_report);
        click(R.id.submit_btn);
        waitFor(DownlinePurchasereport.class);
        waitUntil(() -> textsOf(current()).contains(" : " + orderNo));
        List<String> row = textsOf(current());
        // In the report's text list the member id sits four entries before the order number; with
        // the order text at index 14, index 10 must read " : DL100002".
        assertEquals(" : DL100002", row.get(row.indexOf(" : " + orderNo) - 4));
    }

    @Test
    public void downlineCheckRefusesMemberOutsideTheDownline() {
        loginMember();
        drawer(R.id.nav_shop_for_downline);
        waitFor(DownlineShopCheck.class);
        // DL100009 is not in MEMBER's downline; the refusal must leave the user on the check
        // screen.
        type(R.id.teamdistid_edit, "DL100009");
        click(R.id.signup_submit_btn);
        assertTrue(waitForDialog().contains("ID DL100009 is not in your downline"));
        assertTrue(current() instanceof DownlineShopCheck);
    }

    @Test
    public void clearCartCanBeCalledOff() {
        shopShippingToOwnAddress();
        openCategory(1);
        addFirstProductToCart("2");
        click(R.id.cartitems_clear);
        // The confirm dialog is taken from Robolectric's latest shown dialog; its negative button
        // is the one that calls the clearing off.
        View no = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(View.VISIBLE, no.getVisibility());
        no.performClick();
        // host.settle() runs so the dialog's click handling has finished before the screen is
        // checked.
        host.settle();
        assertTrue(current() instanceof CartProducts);
        // Noni Juice is the product added from category 1, so it must still be in the cart; the
        // text list is the failure message, so a miss shows what was on screen.
        assertTrue(textsOf(current()).toString(), textsOf(current()).contains("Noni Juice 500 ml"));
    }

    @Test
    public void typedProductWithoutACategoryListsThatProduct() {
        shopShippingToOwnAddress();
        // Code and name are typed without choosing a category; the list must hold that product and
        // not Noni Juice, the first product of category 1.
        type(R.id.serachproduct_edit, "DLHC002 Aloe Vera Capsules (60)");
        click(R.id.shopnow_nxt_btn);
        waitFor(ProductsDispalyActivity.class);
        waitUntil(() -> current().findViewById(R.id.adapter_searchproducts_pimage) != null);
        List<String> texts = textsOf(current());
        assertTrue(texts.toString(), texts.contains("Aloe Vera Capsules (60)"));
        assertFalse(texts.toString(), texts.contains("Noni Juice 500 ml"));
    }

    @Test
    public void shippingFormWithoutStateIsRefused() {
        loginMember();
        drawer(R.id.nav_shopnow);
        waitFor(ShopNowAddressActivty.class);
        // Name and address are filled but no state is chosen, so the state check is the one
        // expected to refuse.
        type(R.id.shownow_ship_name_edt, "RAVI");
        type(R.id.shownow_ship_add_edt, "STREET 1");
        click(R.id.shopnow_nxt_btn);
        assertTrue(waitForDialog().contains("Please Select State"));
        assertTrue(current() instanceof ShopNowAddressActivty);
    }

    @Test
    public void packageNameOpensItsItems() {
        shopShippingToOwnAddress();
        // The first entry at category position 5 is package DLPK001; clicking its name rather than
        // its image opens PackageReport.
        openCategory(5);
        click(R.id.adapter_searchproducts_pname);
        waitFor(PackageReport.class);
        List<String> texts = textsOf(current());
        // The expected text keeps the two spaces before the code exactly as the screen shows them.
        assertTrue(texts.toString(), texts.contains("Package Items -  DLPK001"));
    }

    @Test
    public void orderNeedsTheRightOtp() {
        shopShippingToOwnAddress();
        openCategory(1);
        addFirstProductToCart("1");
        openOrderScreen();
        click(R.id.order_sendotp_btn);
        // The final order button becomes visible only after the OTP is sent, so the test waits for
        // it before typing.
        waitUntil(() -> view(R.id.orderfinal_btn).getVisibility() == View.VISIBLE);
        double before = host.server.balance(MEMBER);
        // Appending a digit to the last sent OTP always yields a wrong code, one digit longer than
        // the real one.
        type(R.id.order_enterotp_edit, host.server.lastOtp() + "1");
        click(R.id.orderfinal_btn);
        assertTrue(waitForDialog().contains("Please enter the correct OTP Number"));
        // A refused OTP must leave the wallet untouched.
        assertEquals(before, host.server.balance(MEMBER), 0.001);
    }

    @Test
    public void orderAboveWalletBalanceOffersNoOtp() {
        shopShippingToOwnAddress();
        openCategory(1);
        // Quantity 1000 puts the order total above the wallet balance.
        addFirstProductToCart("1000");
        openOrderScreen();
        String balance = String.format(" : %.2f", host.server.balance(MEMBER));
        // Waiting for the shown wallet amount to equal the server balance ensures the balance has
        // loaded before the hidden OTP layout is judged.
        waitUntil(() -> text(R.id.ordernow_ewalletamt_txt).equals(balance));
        assertEquals(View.GONE, view(R.id.otp_layout).getVisibility());
    }

    /** Logs in, opens Shop now and ships to the member's own address, up to the category screen. */
    private void shopShippingToOwnAddress() {
        loginMember();
        drawer(R.id.nav_shopnow);
        waitFor(ShopNowAddressActivty.class);
        shipToOwnAddress();
    }

    private void shipToOwnAddress() {
        // Ticking checkbox_smaeasadd is enough for the address screen to accept the form and open
        // the category screen.
        click(R.id.checkbox_smaeasadd);
        click(R.id.shopnow_nxt_btn);
        waitFor(CatagoryActivity.class);
    }

    /**
     * The spinner position is set in code and then Next is pressed; waiting for a product image
     * ensures the list has loaded, which addFirstProductToCart needs because it clicks that image.
     */
    private void openCategory(int position) {
        Spinner categories = view(R.id.select_cat_spr);
        categories.setSelection(position);
        click(R.id.shopnow_nxt_btn);
        waitFor(ProductsDispalyActivity.class);
        waitUntil(() -> current().findViewById(R.id.adapter_searchproducts_pimage) != null);
    }

    /**
     * The floating counter must show the same text as qty before the cart is opened, so qty has to
     * be the exact string the counter displays, such as "2" and not "02".
     */
    private void addFirstProductToCart(String qty) {
        click(R.id.adapter_searchproducts_pimage);
        waitFor(ProductDisplay.class);
        type(R.id.productdisplay_qty, qty);
        click(R.id.productdisplay_addtocart);
        waitUntil(() -> text(R.id.productdisplay_floatingtext).equals(qty));
        click(R.id.productdisplay_floatingactionbutton);
        waitFor(CartProducts.class);
    }

    private void openOrderScreen() {
        click(R.id.cartitems_placeorder);
        waitFor(OrderNowActivity.class);
    }

    /**
     * Waits for the OTP layout, which stays hidden when the total exceeds the wallet, sends the
     * OTP, types the last one the server issued and submits; returns the dialog texts for orderNo.
     */
    private List<String> placeOrder() {
        openOrderScreen();
        waitUntil(() -> view(R.id.otp_layout).getVisibility() == View.VISIBLE);
        click(R.id.order_sendotp_btn);
        waitUntil(() -> view(R.id.orderfinal_btn).getVisibility() == View.VISIBLE);
        type(R.id.order_enterotp_edit, host.server.lastOtp());
        click(R.id.orderfinal_btn);
        return waitForDialog();
    }

    /**
     * The dialog texts are joined with spaces so a message split over several views still matches;
     * "Your order ORD123 has been placed" yields "ORD123".
     */
    private static String orderNo(List<String> dialog) {
        Matcher m = Pattern.compile("order (\\S+) has been placed").matcher(String.join(" ", dialog));
        assertTrue(dialog.toString(), m.find());
        return m.group(1);
    }
}
