/*
 * Robolectric tests cover the voice GPS screen and the voice map screen: the launcher entry, the
 * speech recognizer round trip, the Google Maps intents and Up navigation. setUp clears the static
 * recognizedText, through which the voice screen hands recognized words to the map screen. It also
 * turns on checkActivities, so a startActivity call whose Intent resolves to no activity throws.
 * Each test therefore adds a ResolveInfo for an intent before it expects that intent to start.
 */
package com.cyviza.gpscamera;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.widget.EditText;

import com.cyviza.gpscamera.cyviza_location_camera.Location_Camera_VoiceGps;
import com.cyviza.gpscamera.cyviza_location_camera.Location_Camera_VoiceMapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    private static final String MAPS = "com.google.android.apps.maps";
    private Application app;

    @Before
    public void setUp() {
        Location_Camera_VoiceGps.recognizedText = null;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
    }

    // Voice GPS is a launcher entry; voice asks the recognizer (request 1); its first match is toasted, kept and opens the voice map
    @Test
    public void voice() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Queries every MAIN/LAUNCHER activity in the app's package and picks the voice screen, so
        // the manifest must list that screen as its own launcher entry labelled Voice GPS.
        ResolveInfo entry = app.getPackageManager().queryIntentActivities(main, 0).stream()
                .filter(r -> r.activityInfo.name.equals(Location_Camera_VoiceGps.class.getName())).findFirst().get();
        assertEquals("Voice GPS", entry.loadLabel(app.getPackageManager()).toString());
        Location_Camera_VoiceGps gps = Robolectric.buildActivity(Location_Camera_VoiceGps.class).setup().get();
        // No activity resolves ACTION_RECOGNIZE_SPEECH yet, so this click only toasts. After the
        // ResolveInfo is added, the next click starts the recognizer for a result with request
        // code 1.
        gps.voiceButton.performClick();
        assertEquals("Oops! Your device doesn't support Speech to Text", ShadowToast.getTextOfLatestToast());
        Intent speech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(speech, new ResolveInfo());
        gps.voiceButton.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(gps).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        assertEquals(1, asked.requestCode);
        // The recognizer Intent also sits in the plain started queue; clearing it keeps it from
        // being read below as a start caused by the results.
        shadowOf(gps).clearNextStartedActivities();
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(List.of("Paris", "Lyon")));
        // A cancelled result is ignored even though it carries matches: nothing is kept and
        // nothing starts.
        shadowOf(gps).receiveResult(asked.intent, Activity.RESULT_CANCELED, result);
        assertNull(Location_Camera_VoiceGps.recognizedText);
        assertNull(shadowOf(gps).getNextStartedActivity());
        // With RESULT_OK only the first match, Paris, is used, and Lyon is dropped.
        shadowOf(gps).receiveResult(asked.intent, Activity.RESULT_OK, result);
        assertEquals("Paris", ShadowToast.getTextOfLatestToast());
        assertEquals("Paris", Location_Camera_VoiceGps.recognizedText);
        Intent map = shadowOf(gps).getNextStartedActivity();
        assertEquals(Location_Camera_VoiceMapActivity.class.getName(), map.getComponent().getClassName());
    }

    // button2 opens Google Maps on geo:?z=10&q=; without Maps nothing happens
    @Test
    public void openMaps() {
        Location_Camera_VoiceGps gps = Robolectric.buildActivity(Location_Camera_VoiceGps.class).setup().get();
        // Without Maps the click starts nothing, and it raises nothing either, although unresolved
        // starts would throw under checkActivities.
        gps.routeButton.performClick();
        assertNull(shadowOf(gps).getNextStartedActivity());
        // The geo URI has zoom 10 and an empty query. The Intent, including its Maps package, must
        // equal what the button builds, or the start stays unresolved.
        Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:?z=10&q=")).setPackage(MAPS);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(geo, new ResolveInfo());
        gps.routeButton.performClick();
        Intent intent = shadowOf(gps).getNextStartedActivity();
        assertEquals("geo:?z=10&q=", intent.getDataString());
        assertEquals(MAPS, intent.getPackage());
    }

    // the voice map shows the recognized text; navigation starts on the field's text, then says so
    @Test
    public void navigate() {
        // Set before the map activity is built, because the field is filled from it during
        // setup().
        Location_Camera_VoiceGps.recognizedText = "Paris";
        Location_Camera_VoiceMapActivity map = Robolectric.buildActivity(Location_Camera_VoiceMapActivity.class).setup().get();
        EditText field = map.findViewById(R.id.latlongLocation);
        assertEquals("Paris", field.getText().toString());
        // Navigation uses the field's current text, Berlin, not the recognizedText the field was
        // filled from.
        field.setText("Berlin");
        map.navigationButton.performClick();
        // The toast comes only with a successful start, so none is shown while Maps is missing.
        assertNull(ShadowToast.getTextOfLatestToast()); // without Maps nothing starts
        assertNull(shadowOf(map).getNextStartedActivity());
        Intent nav = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=Berlin")).setPackage(MAPS);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(nav, new ResolveInfo());
        map.navigationButton.performClick();
        Intent intent = shadowOf(map).getNextStartedActivity();
        assertEquals("google.navigation:q=Berlin", intent.getDataString());
        assertEquals(MAPS, intent.getPackage());
        assertEquals("Berlin Navigation Started", ShadowToast.getTextOfLatestToast());
    }

    // Up on both screens goes back
    @Test
    public void up() {
        Location_Camera_VoiceGps gps = Robolectric.buildActivity(Location_Camera_VoiceGps.class).setup().get();
        Location_Camera_VoiceMapActivity map = Robolectric.buildActivity(Location_Camera_VoiceMapActivity.class).setup().get();
        // Both screens return true from onSupportNavigateUp. The looper is idled before
        // isFinishing is read, so any work posted by the Up handling has run.
        assertTrue(gps.onSupportNavigateUp() && map.onSupportNavigateUp());
        ShadowLooper.idleMainLooper();
        assertTrue(gps.isFinishing() && map.isFinishing());
    }
}
