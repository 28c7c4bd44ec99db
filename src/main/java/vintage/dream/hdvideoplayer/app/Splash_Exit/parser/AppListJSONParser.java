/*
 * Fetches an app list as JSON over HTTP with Volley, caches the raw reply in preferences, and
 * hands parsed AppList items back to the calling context. SelectAllApps builds the URL and queues
 * a GET. On reply it stores the text under a key chosen by isExit, copies two links into Globals,
 * and parses the "data" array with SetAppListPropertiesFromJSONArray. Success and failure paths
 * both end in OnAppListReceived on the context, which must implement AppListListener; a null list
 * signals failure. Volley delivers these callbacks on the main thread.
 */
package vintage.dream.hdvideoplayer.app.Splash_Exit.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import vintage.dream.hdvideoplayer.app.Splash_Exit.Global.Globals;
import vintage.dream.hdvideoplayer.app.Splash_Exit.modal.AppList;

public class AppListJSONParser {

    /**
     * Reassigned from the context in each callback rather than set once.
     */
    AppListListener objAppListListener;
    // Shared by every call: each queue starts dispatcher threads that are never stopped.
    private static RequestQueue queue;

    /**
     * Maps each array element to an AppList from its "application_name", "application_link" and
     * "icon_link" strings, keeping array order. A missing key or a non-object entry aborts the
     * whole pass and returns null, not a partial list, while an empty array gives an empty list.
     * Example: with two entries where the second lacks "icon_link", the first is built but null is
     * returned.
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray response) {
        ArrayList<AppList> appLists = new ArrayList<>();
        try {

            for (int i = 0; i < response.length(); i++) {
                AppList objAppList = new AppList();
                objAppList.setAppName(response.getJSONObject(i).getString("application_name"));
                objAppList.setAppUrl(response.getJSONObject(i).getString("application_link"));
                objAppList.setAppImage(response.getJSONObject(i).getString("icon_link"));
                appLists.add(objAppList);
            }

        } catch (Exception e) {
            return null;
        }

        return appLists;
    }

    public void SelectAllApps(Context context, String urlGetData, boolean isExit) {
        try {
            // Created once from the application context, so the queue does not hold on to the
            // calling activity.
            if (queue == null) {
                queue = Volley.newRequestQueue(context.getApplicationContext());
            }
            // The path is urlGetData, a slash and the app id, appended directly to the base URL;
            // for example "apps" gives base + "apps/" + id.
            String url = Globals.strURL + urlGetData + "/" + Globals.APP_ID;

            // A GET with an empty JSON body; the reply must parse as a JSON object, or Volley
            // routes it to the error listener.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(),
                    new com.android.volley.Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("reponse v splash", response.toString());
                                if (response!=null)
                                {
                                    // The raw reply is cached before its fields are read, so it is
                                    // stored even when later keys are missing.
                                    if (isExit) {
                                        Globals.setPrefString(context, "exit_json", response.toString());
                                    }else
                                        Globals.setPrefString(context, "splash_json", response.toString());

                                    // getString throws if either link is absent, which sends
                                    // control to the catch and a null list to the listener.
                                    Globals.privacyPolicy = response.getString("privacy_link");
                                    Globals.accountLink = response.getString("ac_link");
                                    JSONArray posts = response.getJSONArray("data");
                                    if (posts != null) {
                                        objAppListListener = (AppListListener) context;
                                        objAppListListener.OnAppListReceived(SetAppListPropertiesFromJSONArray(posts), isExit);
                                    }

                                }else
                                {
                                    objAppListListener = (AppListListener) context;
                                    objAppListListener.OnAppListReceived(null, isExit);
                                }

                            } catch (Exception e) {
                                // Any JSON or parsing failure after caching reports null, so the
                                // caller still hears back.
                                e.printStackTrace();
                                objAppListListener = (AppListListener) context;
                                objAppListListener.OnAppListReceived(null, isExit);
                            }
                        }


                    },

                    new com.android.volley.Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network failures, timeouts and HTTP error statuses arrive here and
                            // are reported as a null list.
                            Log.e("Error", "Error: " + error.getMessage());
                            objAppListListener = (AppListListener) context;
                            objAppListListener.OnAppListReceived(null, isExit);

                        }
                    });

            queue.add(jsonObjReq);

        } catch (Exception e) {
            // Covers failures while building or queueing the request, which are also reported as
            // null.
            e.printStackTrace();
            objAppListListener = (AppListListener) context;
            objAppListListener.OnAppListReceived(null, isExit);
        }
    }

    /**
     * The passed context must implement this callback. appLists is null on failure and may be
     * empty, and isExit repeats the flag given to SelectAllApps.
     */
    public interface AppListListener {
        public void OnAppListReceived(ArrayList<AppList> appLists, boolean isExit);
    }
}
