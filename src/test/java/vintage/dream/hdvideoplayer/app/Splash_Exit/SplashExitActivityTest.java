/*
 * Serves fixed JSON replies and PNG icons from an in-process HTTP server, points the module at it,
 * launches the activity through Launcher.launch() and checks row names, icon colours, stored
 * replies, the global links and what a tap starts. @Before builds a fresh server and map for every
 * test, so a test can remove or replace an entry before launching to make one fetch fail.
 */
package vintage.dream.hdvideoplayer.app.Splash_Exit;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import vintage.dream.hdvideoplayer.app.R;
import vintage.dream.hdvideoplayer.app.Splash_Exit.Global.Globals;

/** Fetching and showing the lists through SplashExitActivity, against the test's own server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashExitActivityTest {

    /**
     * The paths the two fetches request: the list kind followed by the app id, under strURL.
     */
    private static final String SPLASH = "/splash/" + Globals.APP_ID, EXIT = "/exit/" + Globals.APP_ID;
    /**
     * Maps request path to response body; a path missing here is answered with a 500 and no body.
     */
    private final Map<String, byte[]> served = new HashMap<>();
    private HttpServer server;
    private SplashExitActivity activity;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below; a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = served.get(exchange.getRequestURI().getPath());
            // A length of -1 tells HttpServer that no body follows.
            exchange.sendResponseHeaders(body == null ? 500 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // This must come before the replies below are built, because app() makes each icon link
        // from strURL.
        Globals.strURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        served.put("/red.png", png(Color.RED));
        served.put("/blue.png", png(Color.BLUE));
        // Both splash entries share the red icon and both exit entries the blue one, so each list
        // has a single colour to compare against. Each list mixes an https link with a market
        // link, so the tap tests can reach both outcomes.
        served.put(SPLASH, reply(app("One", "https://one.example/", "red") + "," + app("Two", "market://two", "red")));
        served.put(EXIT, reply(app("Three", "https://three.example/", "blue") + "," + app("Four", "market://four", "blue")));
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Glide is a process-wide singleton; tearing it down keeps its loads and cache from
        // reaching the next test.
        Glide.tearDown();
    }

    /**
     * Builds an 8×8 PNG filled with one colour, so every pixel, including the centre one that
     * iconColor reads, has that colour.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static String app(String name, String link, String icon) {
        // org.json accepts single quotes. Names and links are put in unescaped, so they must not
        // contain quotes.
        return "{'application_name':'" + name + "','application_link':'" + link + "','icon_link':'" + Globals.strURL + icon + ".png'}";
    }

    private static byte[] reply(String data) {
        // The reply shape the module reads: privacy_link and ac_link at the top level, and the
        // entries under data.
        return ("{'privacy_link':'https://privacy.example/','ac_link':'https://account.example/','data':[" + data + "]}").getBytes();
    }

    private ViewGroup list(int id) {
        return activity.findViewById(id);
    }

    private List<String> names(int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list(id).getChildCount(); i++) {
            names.add(((TextView) list(id).getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        }
        return names;
    }

    private int iconColor(int id, int row) {
        Bitmap icon = ((BitmapDrawable) Launcher.icon(list(id).getChildAt(row)).getDrawable()).getBitmap();
        // The centre pixel is read because scaling a one-colour 8×8 image keeps that colour there.
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    private void assertStored(String key, String path) throws Exception {
        // The served bytes are single-quoted, so the expected value is their JSONObject.toString()
        // form, and the stored reply must match that form exactly.
        assertEquals(new JSONObject(new String(served.get(path))).toString(),
                PreferenceManager.getDefaultSharedPreferences(activity).getString(key, null));
    }

    @Test
    public void fetchesTheSplashList() throws Exception {
        activity = Launcher.launch();
        assertEquals(asList("One", "Two"), names(R.id.rvFirstSplash));
        assertEquals(asList("One", "Two"), names(R.id.rvSplash));
        assertStored("splash_json", SPLASH);
        assertEquals("https://privacy.example/", Globals.privacyPolicy);
        assertEquals("https://account.example/", Globals.accountLink);
    }

    @Test
    public void fetchesTheExitList() throws Exception {
        activity = Launcher.launch();
        assertEquals(asList("Three", "Four"), names(R.id.lvExit));
        assertStored("exit_json", EXIT);
    }

    @Test
    public void aFailedFetchLeavesOnlyItsListEmpty() throws Exception {
        // With this path gone the server answers 500 for splash only, and the exit fetch still
        // gets its reply.
        byte[] splash = served.remove(SPLASH);
        activity = Launcher.launch();
        assertEquals(asList(), names(R.id.rvFirstSplash));
        assertEquals(asList(), names(R.id.rvSplash));
        assertEquals(asList("Three", "Four"), names(R.id.lvExit));

        served.put(SPLASH, splash);
        // A 200 reply with no data field: the exit list must stay empty even though the request
        // succeeded.
        served.put(EXIT, "{'privacy_link':'p','ac_link':'a'}".getBytes());
        // This second launch in the same test works because launch() clears the log before it
        // waits.
        activity = Launcher.launch();
        assertEquals(asList("One", "Two"), names(R.id.rvSplash));
        assertEquals(asList(), names(R.id.lvExit));
    }

    @Test
    public void firstSplashListShowsIconsAndOpensLinks() throws Exception {
        activity = Launcher.launch();
        assertEquals(Color.RED, iconColor(R.id.rvFirstSplash, 0));
        list(R.id.rvFirstSplash).getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://one.example/", opened.getDataString());

        // From here on, startActivity throws when nothing handles the Intent. No browser is
        // registered in this test, so even the https link now fails and a toast is shown instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list(R.id.rvFirstSplash).getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void splashListOpensTheTappedRowsLink() throws Exception {
        activity = Launcher.launch();
        list(R.id.rvSplash).getChildAt(1).performClick();
        // Row 1 is the second entry, whose market link is recorded as started because activity
        // checking is still off.
        assertEquals("market://two", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void exitListShowsEachRowsNameAndIcon() throws Exception {
        activity = Launcher.launch();
        assertEquals(asList("Three", "Four"), names(R.id.lvExit));
        assertEquals(Color.BLUE, iconColor(R.id.lvExit, 0));
        assertEquals(Color.BLUE, iconColor(R.id.lvExit, 1));
    }
}
