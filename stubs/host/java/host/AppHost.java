/*
 * Stand-in for the Android device (Robolectric is the host here): starts the stand-in MobileAPI
 * server, points the app at it, sets up what Android sets up before an app runs (Picasso's
 * content provider, the media scanner), and plays the activity manager: it starts the activities the app starts,
 * keeps their back stack and runs the main looper.
 */
package host;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbelor.dearlife.Utils.Constants;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mobileapi.MobileApiServer;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {
    public final MobileApiServer server;
    /** The app's back stack, bottom first. */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents for other apps (browser, dialer, camera, gallery), newest last. */
    public final List<Intent> external = new ArrayList<>();

    public AppHost() {
        try {
            server = MobileApiServer.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Constants.SERVER_ADDRESS = server.baseUrl();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.norbelor.dearlife.com.squareup.picasso");
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /**
     * The device's media provider, as far as a camera intent reaches it: Android scans the file://
     * output of an app targeting SDK 29 before the camera starts, and hands the camera the Uri the
     * scan answers. This scanner answers the file's own Uri.
     */
    public static class MediaScanner extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Starts an activity as the launcher or another app would. */
    public <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent);
        if (!stack.isEmpty()) {
            top().pause().stop();
        }
        stack.add(controller);
        controller.setup();
        return controller.get();
    }

    /** Runs the main looper in steps of stepMs, for as long as until is false, up to timeoutMs of looper time. */
    public Activity runUntil(BooleanSupplier until, long timeoutMs, long stepMs, boolean realTime) {
        long elapsed = 0;
        settle();
        while (!until.getAsBoolean() && elapsed < timeoutMs) {
            if (realTime) {
                try {
                    Thread.sleep(stepMs);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            } else {
                // the server answers on its own threads: give them a moment
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
            elapsed += stepMs;
            settle();
        }
        return current();
    }

    /** Runs the main looper, giving the server time to answer, until the condition holds or two minutes of looper time have passed. */
    public Activity waitFor(BooleanSupplier until) {
        return runUntil(until, 120000, 10, false);
    }

    /** Starts what the app asked to start and drops what it finished, until nothing changes. */
    public void settle() {
        boolean changed = true;
        while (changed) {
            changed = false;
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                changed = true;
                if (next.getComponent() == null) {
                    external.add(next);
                    continue;
                }
                if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    for (ActivityController<? extends Activity> c : stack) {
                        if (!c.get().isFinishing()) {
                            c.get().finish();
                        }
                    }
                }
                try {
                    launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    c.pause().stop().destroy();
                    stack.remove(i);
                    changed = true;
                    if (wasTop && !stack.isEmpty()) {
                        top().restart().resume();
                    }
                }
            }
        }
    }

    public ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** The activity on top, or null when the app has finished all of them. */
    public Activity current() {
        return stack.isEmpty() ? null : top().get();
    }

    /** Presses Back on the top activity. */
    public void back() {
        current().onBackPressed();
        settle();
    }

    /** The texts a view tree shows, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public void stop() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).pause().stop().destroy();
        }
        stack.clear();
        server.stop();
    }
}
