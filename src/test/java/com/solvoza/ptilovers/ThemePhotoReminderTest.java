/*
 * Tests the theme list, the photo background flow from picker to crop, the daily reminder
 * notification and the start after boot. Most tests build real screens with Robolectric, act on
 * them with clicks, dialog buttons or multi-touch events, then check the saved PNG files in the
 * files directory, the stored preferences and the alarms set on AlarmManager. AppSettings holds
 * static state shared between screens and the keyboard, so setUp reloads it before each test.
 * Several tests then build a keyboard through KeyboardHarness to check that it picks up what the
 * screens saved. Helpers at the end build screens, synthesise touches and write test PNGs.
 */
package com.solvoza.ptilovers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Theme screen, photo background (image and crop screens), reminder notification, boot start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ThemePhotoReminderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Portrait keyboard background that the screens write and the keyboard reads; imageLand is its
     * landscape twin.
     */
    private final File image = new File(app.getFilesDir(), "keyboard_image.png");
    private final File imageLand = new File(app.getFilesDir(), "keyboard_image_land.png");
    /**
     * A shadow in Robolectric, so alarms set by the code can be listed and cancelled by the tests.
     */
    private final AlarmManager alarms = app.getSystemService(AlarmManager.class);

    @Before
    public void setUp() {
        // AppSettings is static, so reloading it from preferences and clearing the dictionary
        // keeps one test's theme, photo flag or words from leaking into the next.
        AppSettings.loadSettings(app);
        AppSettings.screenWidth = 720; // as the home screen stores them
        AppSettings.screenHeight = 1280;
        AppSettings.wordList.clear();
        AppSettings.dictionaryLoaded = false;
        // Background tasks run inline, and their results are posted to the main looper, which the
        // tests idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void themeScreenListsMarksAndAppliesTheTappedThemeAndTheKeyboardUsesIt() throws IOException {
        Kpt_SelectThemeActivity screen = themeScreen();
        ListView list = screen.findViewById(R.id.keypt_listView1);
        // One row per theme, seven in all.
        assertEquals(7, list.getAdapter().getCount());
        ImageView first = (ImageView) row(list, 0).getChildAt(0);
        // Thumbnails arrive asynchronously, so this polls up to 200 times at 20 ms (about 4 s),
        // idling the looper, until the first row has its image.
        for (int i = 0; i < 200 && first.getDrawable() == null; i++) {
            idle();
            SystemClock.sleep(20);
        }
        // The first thumbnail has the full width of theme 0's asset.
        assertEquals(asset(0).getWidth(), ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
        Screens.save(screen.getWindow().getDecorView(), 720, "themes.png");
        assertEquals(3, row(list, 0).getChildCount()); // overlay and mark on the current theme
        assertEquals(1, row(list, 1).getChildCount());

        // Clicking row 1 selects theme 1 with no photo set, so no dialog is shown.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(1, prefs.getInt("theme_no", 0));
        // Theme 1's asset is copied into both background files; its pixel at (9, 9) is compared.
        assertEquals(asset(1).getPixel(9, 9), pixel(image));
        assertEquals(asset(1).getPixel(9, 9), pixel(imageLand));
        // The result intent carries the chosen position under "selected", and the screen finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("selected", -1));
        assertTrue(screen.isFinishing());

        // A keyboard built afterwards uses theme 1: the space icon tint from themeColors[1], the
        // key label colour from keyboardTextColors[1] and the background from the asset.
        KeyboardHarness kb = KeyboardHarness.onTextField();
        assertEquals(1, AppSettings.themeIndex);
        int tint = Color.parseColor(AppSettings.themeColors[1]);
        assertEquals(tint, ((PorterDuffColorFilter) kb.ime.spaceIcon.getColorFilter()).getColor());
        assertEquals(Color.parseColor(AppSettings.keyboardTextColors[1]), kb.keyboardView().labelPaint.getColor());
        assertEquals(asset(1).getPixel(9, 9), background(kb).getPixel(9, 9));
    }

    @Test
    public void withAPhotoSetTheThemeScreenAsksNoKeepsThePhotoYesReplacesIt() throws IOException {
        // A red 20x20 PNG serves as the user's photo, with isPhotoSet stored and loaded into
        // AppSettings.
        writePng(image, 20, 20, Color.RED, Color.RED);
        prefs.edit().putBoolean("isPhotoSet", true).commit();
        AppSettings.loadSettings(app);

        Kpt_SelectThemeActivity screen = themeScreen();
        ListView list = screen.findViewById(R.id.keypt_listView1);
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Choosing a theme while a photo is set asks first with the Alert_string message.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.Alert_string), shadowOf(ask).getMessage().toString());
        // The negative button still saves the theme number but keeps the red photo file and the
        // isPhotoSet flag.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, prefs.getInt("theme_no", 0));
        assertEquals(Color.RED, pixel(image));
        assertTrue(prefs.getBoolean("isPhotoSet", false));
        assertTrue(screen.isFinishing());

        screen = themeScreen();
        list = screen.findViewById(R.id.keypt_listView1);
        // On a fresh screen, the positive button overwrites the photo with theme 0's asset and
        // clears isPhotoSet.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, prefs.getInt("theme_no", 1));
        assertEquals(asset(0).getPixel(9, 9), pixel(image));
        assertFalse(prefs.getBoolean("isPhotoSet", true));
    }

    @Test
    public void imageScreenShowsTheBackgroundAndOpensTheCropScreenFromGalleryAndCamera() throws IOException {
        // Writes theme 0's background so the preview has an image to show.
        AppSettings.createKeyboardImage(app, 0);
        Kpt_SelectImageActivity screen = imageScreen().get();
        ImageView preview = screen.findViewById(R.id.keypt_iv_image);
        assertEquals(asset(0).getPixel(9, 9), ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(9, 9));
        // The landscape button sets the preview height to the land_keyboard_height dimension.
        screen.findViewById(R.id.keypt_landscapeButton).performClick();
        assertEquals((int) app.getResources().getDimension(R.dimen.land_keyboard_height),
                screen.findViewById(R.id.keypt_keyboardPreview).getLayoutParams().height);

        // Row 1 of the source dialog picks from the gallery and row 0 takes a camera photo.
        Intent pick = choosePhotoSource(screen, 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(app.getCacheDir(), "picked.png");
        writePng(picked, 400, 300, Color.BLUE, Color.BLUE);
        // The pick result is fed back as if the gallery had returned a file Uri; the screen then
        // starts the crop screen.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(Kpt_PhotoActivity.class.getName(), crop.getComponent().getClassName());
        // flg is true because landscape was chosen above, which matches cropScreen using flg for
        // landscape.
        assertTrue(crop.getBooleanExtra("flg", false));
        // Robolectric's MediaStore.Images.Media.getBitmap gives a blank 100x100 image for any Uri.
        assertEquals(100, BitmapFactory.decodeFile(Kpt_SelectImageActivity.tempPhotoFile.getPath()).getWidth());

        Intent camera = choosePhotoSource(screen, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is asked to write straight into tempPhotoFile. The test writes a 200x100
        // green PNG there and returns null data, and the file keeps that width.
        assertEquals(Uri.fromFile(Kpt_SelectImageActivity.tempPhotoFile), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        writePng(Kpt_SelectImageActivity.tempPhotoFile, 200, 100, Color.GREEN, Color.GREEN);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(Kpt_PhotoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(200, BitmapFactory.decodeFile(Kpt_SelectImageActivity.tempPhotoFile.getPath()).getWidth());
    }

    @Test
    public void cropScreenMovesZoomsRotatesAndSavesThePhotoTheKeyboardThenShows() throws IOException {
        // tempPhotoFile is a static field the crop screen reads from; the photo is 720x1280, red
        // on top and blue on its lower half.
        File photo = Kpt_SelectImageActivity.tempPhotoFile = new File(app.getFilesDir(), "temp_photo.jpeg");
        writePng(photo, 720, 1280, Color.RED, Color.BLUE);
        Kpt_PhotoActivity moved = cropScreen(false);
        ImageView view = moved.findViewById(R.id.keypt_imageView1);
        // A one-finger drag by (50, 30) moves the image's translation x by 50.
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 150, 130);
        touch(view, MotionEvent.ACTION_UP, 150, 130);
        assertEquals(50f, matrix(view)[Matrix.MTRANS_X], 0.01f);
        touch(view, MotionEvent.ACTION_DOWN, 200, 400);
        // POINTER_DOWN for pointer index 1, shifted into the action's index bits; the second
        // finger lands 100 px right of the first.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 400, 300, 400);
        touch(view, MotionEvent.ACTION_MOVE, 200, 400, 400, 400); // fingers twice as far apart
        // The finger distance goes from 100 to 200 px, which gives scale 2.
        assertEquals(2f, matrix(view)[Matrix.MSCALE_X], 0.01f);
        touch(view, MotionEvent.ACTION_MOVE, 200, 400, 200, 500); // turned by a quarter
        float[] turned = matrix(view);
        // The angle is read from the matrix as atan2(MSKEW_Y, MSCALE_X). The finger vector went
        // from (100, 0) to (0, 100), which is 90 degrees.
        assertEquals(90.0, Math.toDegrees(Math.atan2(turned[Matrix.MSKEW_Y], turned[Matrix.MSCALE_X])), 0.1);
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 400, 200, 500);
        // After the second finger lifts, the first one moves 10 px right; rotation stays put and
        // translation x grows by 10.
        touch(view, MotionEvent.ACTION_MOVE, 210, 400); // the finger left down drags on
        float[] dragged = matrix(view);
        assertEquals(turned[Matrix.MSKEW_Y], dragged[Matrix.MSKEW_Y], 0.01f);
        assertEquals(turned[Matrix.MTRANS_X] + 10, dragged[Matrix.MTRANS_X], 0.01f);
        // Cancel finishes the screen without writing a background file.
        moved.findViewById(R.id.keypt_cancle_btn).performClick();
        assertTrue(moved.isFinishing());
        assertFalse(image.exists());

        Kpt_PhotoActivity crop = cropScreen(false);
        crop.findViewById(R.id.keypt_save_btn).performClick();
        idle();
        Bitmap saved = BitmapFactory.decodeFile(image.getPath());
        // Width 720 is AppSettings.screenWidth as set in setUp.
        assertEquals(720, saved.getWidth());
        assertEquals(500 - 36, saved.getHeight()); // the 250 dp band less 18 dp
        // The saved band holds both halves of the photo: red near the top and blue further down.
        assertEquals(Color.RED, saved.getPixel(10, 10));
        assertEquals(Color.BLUE, saved.getPixel(10, 400));
        // The landscape file is written too, 1280 wide, which is AppSettings.screenHeight.
        assertEquals(1280, BitmapFactory.decodeFile(imageLand.getPath()).getWidth());
        assertTrue(prefs.getBoolean("isPhotoSet", false));
        // Saving a photo schedules the one daily reminder.
        assertDailyReminder();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());

        KeyboardHarness kb = KeyboardHarness.onTextField();
        Screens.save(AppSettings.cachedRootView, 720, "keyboard_photo.png");
        // The keyboard's background is the saved 464 px image.
        assertEquals(464, background(kb).getHeight());
        assertEquals(Color.BLUE, background(kb).getPixel(10, 400));

        writePng(photo, 720, 1280, Color.RED, Color.BLUE); // landscape: only the landscape file
        cropScreen(true).findViewById(R.id.keypt_save_btn).performClick();
        idle();
        // Only the landscape file is rewritten, 324 px high; the portrait file keeps its 464.
        assertEquals(360 - 36, BitmapFactory.decodeFile(imageLand.getPath()).getHeight());
        assertEquals(464, BitmapFactory.decodeFile(image.getPath()).getHeight());
    }

    @Test
    public void reminderIsPostedForTheDefaultKeyboardOpensTheImageScreenWhichReschedules() {
        ShowSendNotification service = Robolectric.buildService(ShowSendNotification.class).create().get();
        service.timerTask.cancel(); // called directly below instead
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // This keyboard is not yet the default input method, so nothing is posted.
        service.showNotification();
        assertEquals(0, shadowOf(nm).getAllNotifications().size());

        // Registers this keyboard as an enabled input method and makes it the default.
        InputMethodInfo info = new InputMethodInfo(app.getPackageName(), InputMethodIME.class.getName(), "Photo Keyboard", null);
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(Collections.singletonList(info));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, info.getId());
        service.showNotification();
        // The notification's tap intent opens the image screen with NotificationFlg true.
        Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(Kpt_SelectImageActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("NotificationFlg", false));
        ScheduledAlarm next = assertDailyReminder();
        // The next reminder is about one day away, with a minute of slack for time spent in the
        // test.
        assertTrue(next.triggerAtTime > System.currentTimeMillis() + AlarmManager.INTERVAL_DAY - 60000);
        assertTrue(prefs.getBoolean("fiveMinNoti", false));

        // Cancelled so that assertDailyReminder sees only the alarm the next step sets.
        alarms.cancel(next.operation);
        // Opening the image screen from the notification reschedules the reminder at
        // notificationHour and clears fiveMinNoti.
        assertEquals(AppSettings.notificationHour, reminderHourSetOnAnEvening(() -> Robolectric.buildActivity(Kpt_SelectImageActivity.class, tap).setup().destroy()));
        assertFalse(prefs.getBoolean("fiveMinNoti", true));
        alarms.cancel(next.operation);
        imageScreen().destroy(); // opened from the home screen: no reminder
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void reminderServiceStopsItsTimerWhenDestroyed() throws InterruptedException {
        // The threads from before are noted so the one the service starts can be found.
        // java.util.Timer names its thread "Timer-" followed by a number.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ServiceController<ShowSendNotification> service = Robolectric.buildService(ShowSendNotification.class).create();
        Thread timer = Thread.getAllStackTraces().keySet().stream().filter(t -> !before.contains(t) && t.getName().startsWith("Timer")).findFirst().get();
        service.destroy();
        // Waits up to 1 s for the timer thread to end before checking it.
        timer.join(1000);
        assertFalse(timer.isAlive());
    }

    @Test
    public void bootStartsTheBootingScreenWhichLoadsSettingsSchedulesTheReminderAndLoadsTheDictionary() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)); // to the manifest's receiver
        idle();
        Intent boot = shadowOf(app).getNextStartedActivity();
        assertEquals(Kpt_StartAppBootingActivity.class.getName(), boot.getComponent().getClassName());
        assertTrue(boot.getBooleanExtra("boot", false));

        // create alone is enough, since the booting screen finishes during onCreate.
        assertTrue(Robolectric.buildActivity(Kpt_StartAppBootingActivity.class, boot).create().get().isFinishing());
        idle();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size()); // no photo, no reminder
        // Booting also loads the dictionary from the assets.
        assertTrue(AppSettings.dictionaryLoaded);
        assertTrue(AppSettings.wordList.contains("hello"));

        // With the photo flag stored, the same boot screen schedules the reminder and loads
        // isPhotoSet into AppSettings.
        prefs.edit().putBoolean("isPhotoSet", true).commit();
        assertEquals(AppSettings.notificationHour, reminderHourSetOnAnEvening(() -> Robolectric.buildActivity(Kpt_StartAppBootingActivity.class, boot).create()));
        assertTrue(AppSettings.isPhotoSet);
    }

    /**
     * setup runs the full start of the screen through to visible, with flgbool false.
     */
    private Kpt_SelectThemeActivity themeScreen() {
        return Robolectric.buildActivity(Kpt_SelectThemeActivity.class,
                new Intent(app, Kpt_SelectThemeActivity.class).putExtra("flgbool", false)).setup().get();
    }

    /**
     * Returns the controller rather than the activity so callers can destroy the screen.
     */
    private ActivityController<Kpt_SelectImageActivity> imageScreen() {
        return Robolectric.buildActivity(Kpt_SelectImageActivity.class,
                new Intent(app, Kpt_SelectImageActivity.class).putExtra("NotificationFlg", false)).setup();
    }

    /**
     * flg selects the landscape crop, as the tests use it.
     */
    private Kpt_PhotoActivity cropScreen(boolean landscape) {
        return Robolectric.buildActivity(Kpt_PhotoActivity.class,
                new Intent(app, Kpt_PhotoActivity.class).putExtra("flg", landscape)).setup().get();
    }

    /**
     * Each list row wraps a ViewGroup whose first child is the thumbnail; the current theme's row
     * has two more views.
     */
    private static ViewGroup row(ListView list, int position) {
        return (ViewGroup) ((ViewGroup) list.getChildAt(position)).getChildAt(0);
    }

    /** Taps a row of the photo source dialog; returns the intent it started. */
    private static Intent choosePhotoSource(Activity screen, int which) {
        screen.findViewById(R.id.keypt_choose_image).performClick();
        // The source list is the second child of the first child in the dialog's content. It is
        // clicked by position with a null view.
        ViewGroup root = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.content);
        ((ListView) ((ViewGroup) root.getChildAt(0)).getChildAt(1)).performItemClick(null, which, which);
        // Read as a started-for-result intent, so the test can feed a result back with
        // receiveResult.
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    /** A touch event with one pointer per x, y pair. */
    private static void touch(View view, int action, float... xy) {
        // One pointer per x, y pair with ids 0..n-1; e.g. touch(v, MOVE, 200, 400, 400, 400) gives
        // two pointers.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time equals event time; meta, button, device, edge, source and flag values are 0
        // and precisions are 1.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static float[] matrix(ImageView view) {
        // The nine values are the 3x3 matrix in row order, indexed by the Matrix.M constants.
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    /** The one reminder alarm: the notification service, daily. */
    private ScheduledAlarm assertDailyReminder() {
        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        // A repeating alarm, once per day.
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.get(0).interval);
        Intent target = shadowOf(scheduled.get(0).operation).getSavedIntent();
        assertEquals(ShowSendNotification.class.getName(), target.getComponent().getClassName());
        return scheduled.get(0);
    }

    /** Runs step with the reminder's day moved to tomorrow evening; the hour of day of the reminder it sets. */
    private int reminderHourSetOnAnEvening(Runnable step) {
        // The delay is chosen so that now plus the delay lands tomorrow during the 20:00 hour;
        // e.g. at 10:00 today it is about 34 h.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_YEAR, 1);
        at.set(Calendar.HOUR_OF_DAY, 20);
        AppSettings.notificationDelay = at.getTimeInMillis() - System.currentTimeMillis();
        step.run();
        // Restored so later steps schedule with the usual one-day delay.
        AppSettings.notificationDelay = AlarmManager.INTERVAL_DAY;
        // Callers expect notificationHour here, so a step that kept the plain now + delay time
        // would report 20 instead.
        at.setTimeInMillis(assertDailyReminder().triggerAtTime);
        return at.get(Calendar.HOUR_OF_DAY);
    }

    private static Bitmap background(KeyboardHarness kb) {
        // The keyboard's background bitmap, taken from the keypt_contents view.
        return ((BitmapDrawable) kb.view(R.id.keypt_contents).getBackground()).getBitmap();
    }

    private Bitmap asset(int theme) throws IOException {
        // Theme N's full-size background from the ur_themes assets.
        return BitmapFactory.decodeStream(app.getAssets().open("ur_themes/theme" + theme + ".png"));
    }

    private static int pixel(File png) {
        // Every check on a file compares its pixel at (9, 9).
        return BitmapFactory.decodeFile(png.getPath()).getPixel(9, 9);
    }

    /** A PNG in colour top, its lower half in colour bottom. */
    private static void writePng(File file, int width, int height, int top, int bottom) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(top);
        // Clips to rows height/2 through height so the second fill covers only the lower half;
        // e.g. height 1280 gives blue from row 640.
        canvas.clipRect(0, height / 2, width, height);
        canvas.drawColor(bottom);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect and the colours read back
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Runs everything posted to the paused main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
