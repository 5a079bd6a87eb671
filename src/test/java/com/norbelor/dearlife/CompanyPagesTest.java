/*
 * Checks that home-screen links and drawer items open HomePageWebviews on the expected Constants
 * URLs. It also checks that the welcome letter URL carries the member's Regid from the server, and
 * that the contact form either sends a message or refuses an empty one. Logged-out tests start
 * from the splash screen and wait for HomeFragment. pageOpened reads the WebView's last loaded URL
 * through Robolectric's shadow and then goes back, so one test can check several pages in turn.
 */
package com.norbelor.dearlife;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.norbelor.dearlife.Main.ContactUsFragment;
import com.norbelor.dearlife.Main.HomeFragment;
import com.norbelor.dearlife.Main.HomePageWebviews;
import com.norbelor.dearlife.Main.SplashScreenActivity;
import com.norbelor.dearlife.Utils.Constants;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Company pages and contact us. */
public class CompanyPagesTest extends AppTestBase {

    /**
     * Launching the splash with ACTION_MAIN starts the app as from the launcher. With no login,
     * MainActivity ends up showing HomeFragment.
     */
    private MainActivity startLoggedOut() {
        host.launch(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
        MainActivity main = (MainActivity) waitFor(MainActivity.class);
        waitUntil(() -> fragment(HomeFragment.class) != null);
        return main;
    }

    /** The URL the page screen loaded; goes back to MainActivity afterwards. */
    private String pageOpened() {
        HomePageWebviews page = (HomePageWebviews) waitFor(HomePageWebviews.class);
        // The shadow records the URL passed to the WebView, so the test checks which page was
        // requested.
        String url = shadowOf((WebView) page.findViewById(R.id.webview_)).getLastLoadedUrl();
        // Going back returns to MainActivity, so the next link or drawer item can be tapped from
        // there.
        host.back();
        waitFor(MainActivity.class);
        return url;
    }

    @Test
    public void homeLinksOpenAboutUsAndVisionPages() {
        startLoggedOut();
        inFragment(HomeFragment.class, R.id.learnmore_aboutus).performClick();
        // settle lets the click's queued work run, including the start of the page screen.
        host.settle();
        assertEquals(Constants.ABOUT_US, pageOpened());
        inFragment(HomeFragment.class, R.id.learnmore_ourvision).performClick();
        host.settle();
        assertEquals(Constants.OUR_VISION, pageOpened());
    }

    @Test
    public void drawerCompanyPagesLoadTheirUrls() {
        startLoggedOut();
        // LinkedHashMap keeps insertion order, so the drawer items are tried in the listed order.
        Map<Integer, String> pages = new LinkedHashMap<>();
        pages.put(R.id.nav_products, Constants.PRODUCTS);
        pages.put(R.id.nav_termscondition, Constants.TERMS_CONDITIONS_HOME);
        pages.put(R.id.nav_privacypolicy, Constants.PRIVACY_POLICY);
        pages.put(R.id.nav_refundpolicy, Constants.REFUND_POLICY);
        pages.put(R.id.nav_disclmer, Constants.DISCLMER);
        for (Map.Entry<Integer, String> page : pages.entrySet()) {
            // Each item is tapped from MainActivity, which pageOpened has returned to.
            drawer(page.getKey());
            assertEquals(page.getValue(), pageOpened());
        }
    }

    @Test
    public void welcomeLetterLoadsTheMembersLetter() throws Exception {
        loginMember();
        drawer(R.id.nav_welcomeletter);
        String url = pageOpened();
        // The Regid is read from the server's record, so the check follows the seeded data rather
        // than a copied value.
        String regid = host.server.member(MEMBER).getString("Regid");
        // endsWith checks only the path and query, not the host part of the URL.
        assertTrue(url, url.endsWith("/Distributor/WelcomeLetter_MA.html?Regid=" + regid));
    }

    @Test
    public void contactUsSendsTheMessageAndClearsTheForm() {
        startLoggedOut();
        drawer(R.id.nav_contactus);
        waitUntil(() -> fragment(ContactUsFragment.class) != null);
        fillContactForm("Please call me about the products.");
        // No settle follows the tap; waitForDialog polls the host until a non-progress dialog
        // shows.
        inFragment(ContactUsFragment.class, R.id.submit_btn).performClick();
        assertShown(waitForDialog(), "Thank you for contacting us");
        confirmDialog();
        // After the confirmation, the message field is empty, which shows the form was cleared.
        assertEquals("", ((EditText) inFragment(ContactUsFragment.class, R.id.message_edit)).getText().toString());
    }

    @Test
    public void contactUsRefusesAnEmptyMessage() {
        startLoggedOut();
        drawer(R.id.nav_contactus);
        waitUntil(() -> fragment(ContactUsFragment.class) != null);
        fillContactForm("");
        inFragment(ContactUsFragment.class, R.id.submit_btn).performClick();
        assertShown(waitForDialog(), "Please Enter Message");
        // A refused message leaves the rest of the form filled in, shown here by the name field.
        assertEquals("Asha", ((EditText) inFragment(ContactUsFragment.class, R.id.contactName_edit)).getText().toString());
    }

    /**
     * Every field except the message gets the same valid value, so only the message decides
     * whether the form is accepted.
     */
    private void fillContactForm(String message) {
        ((EditText) inFragment(ContactUsFragment.class, R.id.contactName_edit)).setText("Asha");
        ((EditText) inFragment(ContactUsFragment.class, R.id.contactemail_edit)).setText("asha@example.com");
        ((EditText) inFragment(ContactUsFragment.class, R.id.cityname_edit)).setText("Pune");
        ((EditText) inFragment(ContactUsFragment.class, R.id.greviencemobile_edit)).setText("9876512345");
        ((EditText) inFragment(ContactUsFragment.class, R.id.message_edit)).setText(message);
    }
}
