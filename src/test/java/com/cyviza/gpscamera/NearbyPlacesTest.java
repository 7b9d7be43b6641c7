/*
 * Tests the nearby places screen against a fake Google Maps install: each category button and the
 * GO button start a VIEW intent carrying a geo: search URI, aimed at the Maps package. setUp
 * registers an activity with a geo filter and turns on activity checking, so a start that nothing
 * can handle throws instead of passing silently. The tests reach the GO button and the button list
 * by their child position under the search field's parent.
 */
package com.cyviza.gpscamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.*;
import com.cyviza.gpscamera.cyviza_location_camera.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NearbyPlacesTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Only the package of this component is checked; the class name only needs to be registered
     * with the package manager.
     */
    ComponentName maps = new ComponentName("com.google.android.apps.maps", "Maps");
    Location_Camera_Nearby_Places a;
    ViewGroup screen;

    @Before
    public void setUp() {
        // Google Maps is installed (it takes geo views); an unresolvable intent throws, as on a device
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, geo);
        shadowOf(app).checkActivities(true);
        a = Robolectric.buildActivity(Location_Camera_Nearby_Places.class).setup().get();
        // Child 1 of this container is the GO button, and child 2 holds the category buttons.
        screen = (ViewGroup) a.searchField.getParent();
    }

    // each category button searches its label, encoded, in Google Maps once
    @Test
    public void categoryButtonsSearchMaps() {
        ViewGroup buttons = (ViewGroup) ((ViewGroup) screen.getChildAt(2)).getChildAt(0);
        assertEquals(27, buttons.getChildCount());
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button b = (Button) buttons.getChildAt(i);
            String label = b.getText().toString();
            b.performClick();
            Intent view = shadowOf(a).getNextStartedActivity();
            assertEquals("com.google.android.apps.maps", view.getPackage());
            // Only Airport is searched with a leading space, so its expected query is %20Airport;
            // letter case is ignored in the comparison.
            assertTrue(view.getDataString().equalsIgnoreCase("geo:?z=10&q=" + Uri.encode((label.equals("Airport") ? " " : "") + label)));
            // A second read returning null proves that one click starts only one activity; the
            // label names the failing button.
            assertNull(label, shadowOf(a).getNextStartedActivity());
        }
    }

    // the field suggests the categories; GO searches what is typed, or the empty query
    @Test
    public void searchFieldSuggestsAndSearches() throws Exception {
        String[] places = a.getResources().getStringArray(R.array.places);
        a.searchField.setText("Ba");
        ListAdapter suggestions = a.searchField.getAdapter();
        // Filtering runs off the main thread, so this polls for up to 500 × 10 ms = 5 s until the
        // count drops below the full list, idling the looper to deliver the result.
        for (int i = 0; i < 500 && suggestions.getCount() == places.length; i++) {
            Thread.sleep(10);
            idleMainLooper();
        }
        assertEquals(List.of("Bakery", "Bar", "Bank"),
                List.of(suggestions.getItem(0), suggestions.getItem(1), suggestions.getItem(2)));
        screen.getChildAt(1).performClick();
        // GO sends the typed text as the query, and an empty field gives an empty q.
        assertEquals("geo:?z=10&q=Ba", shadowOf(a).getNextStartedActivity().getDataString());
        a.searchField.setText("");
        screen.getChildAt(1).performClick();
        assertEquals("geo:?z=10&q=", shadowOf(a).getNextStartedActivity().getDataString());
    }

    // without Google Maps nothing starts and nothing fails
    @Test
    public void withoutMapsNothingHappens() {
        // With Maps gone and activity checking on, an attempt to start would throw, so the click
        // must neither start an activity nor fail.
        shadowOf(app.getPackageManager()).removeActivity(maps);
        screen.getChildAt(1).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    // Up does nothing; Back shows and closes the progress, asks; Yes opens the start screen
    @Test
    public void upStaysBackAsksAndLeaves() {
        // Up reports that it was handled, yet it neither finishes the screen nor shows a dialog.
        assertTrue(a.onSupportNavigateUp());
        idleMainLooper();
        assertFalse(a.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        a.onBackPressed();
        idleMainLooper();
        // Once the looper has idled, the first dialog shown, the progress, has already been closed
        // again.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing()); // the progress
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to close this Ads ?", shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertEquals(Location_Camera_StartActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
