/*
 * Tests word suggestions and shake-to-undo through KeyboardHarness, which types into a text field
 * and idles the main looper after each key. The hint strip's contents are read back from the
 * HorizontalListView adapter and tapped with real touch events, so both what is offered and what a
 * tap does to the text are checked. Contacts and the user dictionary come from a stub provider.
 * The accelerometer is a shadow sensor fed with hand-built events whose timestamps advance on one
 * shared clock.
 */
package com.solvoza.ptilovers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.UserDictionary;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/** Dictionary, hint strip and shake to undo, typed as KeyboardView sends the keys. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {

    /**
     * AppSettings.wordList is static and shared by every test in the process, so clearing it here
     * keeps words added by one test out of the next.
     */
    @Before
    public void setUp() {
        // DictionaryLoadTask and WordSuggestTask run their background part at once; their results
        // are posted to the main looper, which the harness idles after every key.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppSettings.wordList.clear(); // so the keyboard loads the dictionary itself
    }

    @Test
    public void typedWordShowsListWordsShortestFirstAndATapReplacesIt() {
        KeyboardHarness kb = KeyboardHarness.onTextField();
        assertTrue(AppSettings.wordList.contains("hello")); // from assets/wordlist.txt
        kb.type("hi hel");
        // The first entry is the typed prefix in quotes, and list words follow by length, e.g.
        // held (4), hello (5), helmet (6), helicopter (10). The earlier "hi" shows up below as
        // "Hi", because it was the first word.
        assertEquals(Arrays.asList("\"hel\"", "held", "hell", "help", "hello", "helps", "helmet", "helped",
                "helpful", "helping", "helpless", "helicopter"), hints(kb));
        assertEquals(View.VISIBLE, kb.view(R.id.keypt_hintword).getVisibility());
        // Only the partial word "hel" is replaced by "help". The strip then goes INVISIBLE, so it
        // keeps its space in the layout.
        tapHint(kb, "help");
        assertEquals("Hi help", kb.text());
        assertEquals(View.INVISIBLE, kb.view(R.id.keypt_hintword).getVisibility());
        kb.field.append(",\n"); // only the typed word is replaced, whatever stands before it
        kb.type("hel");
        tapHint(kb, "help");
        assertEquals("Hi help,\nhelp", kb.text());
    }

    @Test
    public void unknownWordIsOfferedAndOnceAddedIsSuggested() {
        KeyboardHarness kb = KeyboardHarness.onTextField();
        kb.type("zork");
        // An unknown first word is offered capitalised as "Zork", followed by an entry that adds
        // it.
        assertEquals(Arrays.asList("Zork", "Touch to add"), hints(kb));
        // Tapping the add entry commits the word with a trailing space, as the final text "Zork
        // blorp zor " shows.
        tapHint(kb, "Touch to add");
        kb.type("blorp");
        assertEquals(Arrays.asList("blorp", "Touch to add"), hints(kb));
        tapHint(kb, "blorp"); // the word itself adds it too
        kb.type("zor");
        // "zork" is now a list word for the prefix "zor", behind the quoted typed text.
        assertEquals(Arrays.asList("\"zor\"", "zork"), hints(kb));
        // Tapping the quoted typed text keeps it as typed and adds a space.
        tapHint(kb, "\"zor\"");
        assertEquals("Zork blorp zor ", kb.text());
        kb.type("blo");
        assertTrue(hints(kb).contains("blorp"));
        kb.type(" zo");
        // "zor" now appears as a list word too, so tapping its quoted form also added it to the
        // dictionary.
        assertEquals(Arrays.asList("\"zo\"", "zoo", "zor", "zone", "zork", "zones"), hints(kb));
    }

    @Test
    public void contactNamesAndUserDictionaryWordsAreSuggested() {
        // Both authorities resolve to the Rows stub and are registered before the harness builds
        // the keyboard.
        Robolectric.buildContentProvider(Rows.class).create(ContactsContract.AUTHORITY);
        Robolectric.buildContentProvider(Rows.class).create(UserDictionary.AUTHORITY);
        KeyboardHarness kb = KeyboardHarness.onTextField();
        kb.type("zeb");
        // The contact "Zebediah Quaxley" yields each name separately, with its own capitals:
        // Zebediah here, Quaxley below.
        assertEquals(Arrays.asList("\"Zeb\"", "Zebediah"), hints(kb));
        kb.type(" quax");
        assertEquals(Arrays.asList("\"quax\"", "Quaxley"), hints(kb));
        kb.type(" quok");
        // "quokkaz" comes from the user dictionary row, in lower case as stored.
        assertEquals(Arrays.asList("\"quok\"", "quokkaz"), hints(kb));
    }

    /** Contacts and the user dictionary, one row each. */
    public static class Rows extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Both column names are in the cursor, so one class serves both lookups, and each row
            // leaves the other lookup's column null. E.g. a user dictionary query gets WORD
            // "quokkaz" with DISPLAY_NAME null.
            MatrixCursor rows = new MatrixCursor(new String[] {ContactsContract.Contacts.DISPLAY_NAME, UserDictionary.Words.WORD});
            rows.addRow(uri.getAuthority().equals(UserDictionary.AUTHORITY)
                    ? new Object[] {null, "quokkaz"} : new Object[] {"Zebediah Quaxley", null});
            return rows;
        }

        /**
         * Returning true marks the provider as started; the write methods do nothing because the
         * tests only query.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void noStripWithSuggestionsOffOrInAPasswordField() {
        Context app = RuntimeEnvironment.getApplication();
        // The setting is stored before the harness builds the keyboard that reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("suggestionEnable", false).commit();
        KeyboardHarness kb = KeyboardHarness.onTextField();
        kb.type("hel");
        assertEquals(View.INVISIBLE, kb.view(R.id.keypt_hintword).getVisibility());
        // hints returns an empty list when the strip has no adapter, so this holds whether the
        // strip was never filled or was emptied.
        assertEquals(0, hints(kb).size());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("suggestionEnable", true).commit();
        // A bare EditText alone in a plain activity, so its input type is the only thing that
        // differs from the usual field.
        EditText password = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
        ((Activity) password.getContext()).setContentView(password);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        kb = new KeyboardHarness(password);
        kb.type("hel");
        // Keys still type normally in the password field; only the hints are withheld.
        assertEquals("hel", kb.text());
        assertEquals(View.INVISIBLE, kb.view(R.id.keypt_hintword).getVisibility());
        assertEquals(0, hints(kb).size());
    }

    @Test
    public void shakingUndoesATappedSuggestionAndARunOfDeletes() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Registers an accelerometer so the keyboard finds one when it checks for shake support.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ReflectionHelpers.setStaticField(PromoHelper.class, "hasSensor", null); // it keeps its first answer
        KeyboardHarness kb = KeyboardHarness.onTextField();
        kb.type("hi hel");
        tapHint(kb, "help");
        assertEquals("Hi help", kb.text());
        // One shake restores the partial word that the tapped suggestion replaced.
        shake(sensors, accelerometer);
        assertEquals("Hi hel", kb.text());

        kb.type(" there");
        // Key code -5 deletes one character per press: "Hi hel there" becomes "Hi hel th".
        kb.press(-5);
        kb.press(-5);
        kb.press(-5);
        assertEquals("Hi hel th", kb.text());
        // The whole run of three deletes is undone by a single shake.
        shake(sensors, accelerometer);
        assertEquals("Hi hel there", kb.text());
        kb.field.append(",\n");
        kb.type("hel");
        tapHint(kb, "help");
        // The undo restores only "hel" and leaves the text appended before it.
        shake(sensors, accelerometer);
        assertEquals("Hi hel there,\nhel", kb.text());

        // Shakes closer together than 200 ms count once (sensor timestamps are nanoseconds).
        int[] shakes = {0};
        // Starts the detector directly, with a listener that only counts shakes.
        PromoHelper.start(new SwipeListener() {
            @Override public void onShake(float force) { shakes[0]++; }
            @Override public void onValuesChanged(float x, float y, float z) {}
        });
        // Moves the clock 300 ms past the last shake() event, so the first event here is not
        // within 200 ms of it.
        sensorClock += 300_000_000L;
        // Four events 5 ms apart, with x alternating 0 and 30, give two jolts 10 ms apart; they
        // are expected to count once.
        for (float x : new float[] {0, 30, 0, 30}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[] {x, 0, 0}).setTimestamp(sensorClock += 5_000_000L).build());
        }
        assertEquals(1, shakes[0]);
    }

    /** Sensor event time in nanoseconds; each shake event comes 300 ms after the one before. */
    private static long sensorClock = System.nanoTime();

    /**
     * Two events 300 ms apart, with x going from 0 to 30 and y, z at 0, form what the tests treat
     * as one shake. The idle lets posted undo work run before the caller reads the text.
     */
    private static void shake(SensorManager sensors, Sensor accelerometer) {
        for (float x : new float[] {0, 30}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[] {x, 0, 0}).setTimestamp(sensorClock += 300_000_000L).build());
        }
        KeyboardHarness.idle();
    }

    /**
     * Reads the strip's adapter items in display order; a null adapter gives an empty list.
     */
    private static List<String> hints(KeyboardHarness kb) {
        ListAdapter adapter = ((HorizontalListView) kb.view(R.id.keypt_horizontalListView1)).getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.add((String) adapter.getItem(i));
        }
        return items;
    }

    /** A finger tap on the strip item showing this text. */
    private static void tapHint(KeyboardHarness kb, String text) {
        HorizontalListView strip = (HorizontalListView) kb.view(R.id.keypt_horizontalListView1);
        // The tapped view is the strip child at the item's adapter position.
        View item = strip.getChildAt(hints(kb).indexOf(text));
        // Only an item lying wholly within the strip's width counts as on screen; one scrolled
        // past the right edge fails here.
        assertTrue(text + " is on screen", item.getRight() <= strip.getWidth());
        // Taps at the centre of the item, in the strip's own coordinates.
        float x = (item.getLeft() + item.getRight()) / 2f;
        float y = (item.getTop() + item.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN and then UP at the same point 50 ms later, well under the long-press timeout, so
        // the strip sees a plain tap.
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the tap's posted work run before the caller checks the text or the strip.
        KeyboardHarness.idle();
    }
}
