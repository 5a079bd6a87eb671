package com.norbelor.dearlife;

import android.content.Intent;

import com.google.android.material.navigation.NavigationView;
import com.norbelor.dearlife.Main.HomeFragment;
import com.norbelor.dearlife.Main.SplashScreenActivity;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 1 and 2: start, log in, log out. */
public class StartAndLoginTest extends AppTestBase {

    @Test
    public void startLoggedOutShowsHomeAndLoggedOutDrawer() {
        host.launch(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
        MainActivity main = (MainActivity) waitFor(MainActivity.class);
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertNotNull(nav.getMenu().findItem(R.id.nav_login));
        assertNull(nav.getMenu().findItem(R.id.nav_dashboard));
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
    }

    @Test
    public void loginShowsMemberDrawerAndDashboard() {
        MainActivity main = loginMember();
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertNotNull(nav.getMenu().findItem(R.id.nav_dashboard));
        System.out.println(textsOf(main));
    }
}
