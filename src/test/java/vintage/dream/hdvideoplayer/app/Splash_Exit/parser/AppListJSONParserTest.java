/*
 * Calls the parser's array conversion directly, with no activity or server. Entries come back in
 * array order with each field copied, an empty array gives an empty list, and an entry missing
 * icon_link makes the whole result null.
 */
package vintage.dream.hdvideoplayer.app.Splash_Exit.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Test;

import vintage.dream.hdvideoplayer.app.Splash_Exit.modal.AppList;

public class AppListJSONParserTest {

    /**
     * SetAppListPropertiesFromJSONArray is given only the array, so a bare instance with no
     * listener or context is enough.
     */
    private final AppListJSONParser parser = new AppListJSONParser();

    @Test
    public void parsesEachElementInOrder() throws Exception {
        ArrayList<AppList> apps = parser.SetAppListPropertiesFromJSONArray(new JSONArray(
                "[{application_name:'A',application_link:'https://a',icon_link:'http://i/a.png'},"
                        + "{application_name:'B',application_link:'market://b',icon_link:'http://i/b.png'}]"));
        assertEquals(2, apps.size());
        assertEquals("A", apps.get(0).getAppName());
        assertEquals("https://a", apps.get(0).getAppUrl());
        assertEquals("http://i/a.png", apps.get(0).getAppImage());
        assertEquals("B", apps.get(1).getAppName());
        assertEquals("market://b", apps.get(1).getAppUrl());
        assertEquals("http://i/b.png", apps.get(1).getAppImage());

        assertTrue(parser.SetAppListPropertiesFromJSONArray(new JSONArray()).isEmpty());
        // The whole result is null rather than a shorter list: one entry missing a field discards
        // every entry.
        assertNull(parser.SetAppListPropertiesFromJSONArray(new JSONArray(
                "[{application_name:'A',application_link:'https://a'}]")));
    }
}
