/*
 * Starts two independent fetches when created and fills the views as each one reports back. The
 * splash reply feeds both RecyclerViews with the same list, and the exit reply feeds the ListView.
 * Each fetch reports through OnAppListReceived with the flag it was started with, so the order in
 * which the replies arrive does not matter.
 */
package vintage.dream.hdvideoplayer.app.Splash_Exit;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import java.util.ArrayList;

import vintage.dream.hdvideoplayer.app.R;
import vintage.dream.hdvideoplayer.app.Splash_Exit.adapter.AppListAdapterFirstSplash;
import vintage.dream.hdvideoplayer.app.Splash_Exit.adapter.ExitAdapter;
import vintage.dream.hdvideoplayer.app.Splash_Exit.adapter.SplashAdapter;
import vintage.dream.hdvideoplayer.app.Splash_Exit.modal.AppList;
import vintage.dream.hdvideoplayer.app.Splash_Exit.parser.AppListJSONParser;

/**
 * The module's start: asks the server for the splash list and the exit list and shows them with the
 * three adapters. A failed fetch leaves its list empty.
 */
public class SplashExitActivity extends Activity implements AppListJSONParser.AppListListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_exit);
        // The boolean passed here comes back as isExit in the callback, and it alone routes the
        // result to the views; the type string only chooses what is fetched.
        new AppListJSONParser().SelectAllApps(this, "splash", false);
        new AppListJSONParser().SelectAllApps(this, "exit", true);
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appLists, boolean isExit) {
        // A null list means the fetch or its parsing failed; returning sets no adapter, so that
        // view shows no rows while the other list is still filled when its own reply arrives.
        if (appLists == null) {
            return;
        }
        if (isExit) {
            ((ListView) findViewById(R.id.lvExit)).setAdapter(new ExitAdapter(this, appLists, false, true));
        } else {
            ((RecyclerView) findViewById(R.id.rvFirstSplash)).setAdapter(new AppListAdapterFirstSplash(this, appLists));
            ((RecyclerView) findViewById(R.id.rvSplash)).setAdapter(new SplashAdapter(this, appLists));
        }
    }
}
