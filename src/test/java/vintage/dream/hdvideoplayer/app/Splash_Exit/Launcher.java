/*
 * Runs the real activity under Robolectric as a command-line run and prints what a user would see
 * and what each tap does. launch() and icon() are also used by SplashExitActivityTest, so both
 * rely on the same rule for when loading has settled.
 */
package vintage.dream.hdvideoplayer.app.Splash_Exit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import vintage.dream.hdvideoplayer.app.R;
import vintage.dream.hdvideoplayer.app.Splash_Exit.Global.Globals;

/**
 * The host for the README's start command, not one of the tests: starts SplashExitActivity on a
 * device with a web browser and no app store, prints what the three lists show, taps each row of the
 * two RecyclerView lists and saves the screen to target/screen.png. -DstrURL=... sets the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * The three row containers in the layout; launch() waits on icons in all three, while the tap
     * loop in start() leaves out lvExit.
     */
    static final int[] LISTS = {R.id.rvFirstSplash, R.id.rvSplash, R.id.lvExit};

    /**
     * Starts the Activity as Android would and runs the main looper until the parser has reported
     * both lists (it logs each reply or error before it reports) and every shown icon has loaded or
     * failed, for 20 s at most.
     */
    static SplashExitActivity launch() throws InterruptedException {
        // Clearing the log makes the count below start at zero; without it, a second launch in the
        // same test would still see the previous run's two entries and return at once.
        ShadowLog.clear();
        SplashExitActivity activity = Robolectric.buildActivity(SplashExitActivity.class).setup().get();
        // Sleeping between idles lets the background fetch and image threads make progress. After
        // 20000 ms the loop returns anyway, so callers may then see empty or partly loaded lists.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Two entries across both tags means both fetches have reported, whether each one
            // succeeded or failed: for example, one reply log plus one error log is 2.
            boolean settled = ShadowLog.getLogsForTag("reponse v splash").size()
                    + ShadowLog.getLogsForTag("Error").size() == 2;
            for (int list : LISTS) {
                ViewGroup rows = activity.findViewById(list);
                for (int i = 0; i < rows.getChildCount(); i++) {
                    // The ImageView's tag is read as its image Request; a row with no request yet
                    // counts as settled, and so does one whose load has either finished or failed.
                    Request icon = (Request) icon(rows.getChildAt(i)).getTag();
                    settled &= icon == null || icon.isComplete() || icon.isFailed();
                }
            }
            if (settled) {
                break;
            }
        }
        return activity;
    }

    static ImageView icon(View row) {
        // Expects the icon ImageView to be the first child of every row layout in all three lists;
        // any other first child makes this cast throw ClassCastException.
        return (ImageView) ((ViewGroup) row).getChildAt(0);
    }

    @Test
    public void start() throws Exception {
        // A -DstrURL system property replaces the server address; like the default, it must end in
        // "/".
        Globals.strURL = System.getProperty("strURL", Globals.strURL);
        Application app = RuntimeEnvironment.getApplication();
        // Registers a made-up activity that takes VIEW intents for http and https, so those links
        // resolve while market links find no handler.
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        // With checking on, startActivity throws for an Intent that nothing handles instead of
        // recording it, so a market tap starts nothing and the loop below reports the toast
        // instead.
        shadowOf(app).checkActivities(true);

        SplashExitActivity activity = launch();
        for (int list : LISTS) {
            ViewGroup rows = activity.findViewById(list);
            System.out.println(activity.getResources().getResourceEntryName(list) + ": " + rows.getChildCount() + " rows");
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                System.out.println("  " + ((TextView) row.findViewById(R.id.txtName)).getText() + ", icon "
                        + (((Request) icon(row).getTag()).isComplete() ? "arrived" : "not arrived"));
            }
        }

        View screen = activity.getWindow().getDecorView();
        // The window has already been laid out by setup(), so the decor view has a size; a zero
        // width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which must already contain a target
        // folder.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/screen.png");

        for (int list : new int[] {R.id.rvFirstSplash, R.id.rvSplash}) {
            ViewGroup rows = activity.findViewById(list);
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Reset before each tap so that the latest toast text belongs to this row and not
                // to an earlier one.
                ShadowToast.reset();
                rows.getChildAt(i).performClick();
                // Takes the next recorded Intent; null means this tap started nothing, and then
                // the toast is printed instead.
                Intent opened = shadowOf(activity).getNextStartedActivity();
                System.out.println("tap " + activity.getResources().getResourceEntryName(list) + " row " + (i + 1) + ": "
                        + (opened != null ? "opened " + opened.getData() : "toast \"" + ShadowToast.getTextOfLatestToast() + "\""));
            }
        }
    }
}
