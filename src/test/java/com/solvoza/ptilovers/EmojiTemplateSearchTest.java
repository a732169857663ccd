/*
 * Drives the keyboard through KeyboardHarness on a text field. It opens and closes the emoji
 * panel, types from each tab and deletes with a held key, saves and picks templates, and uses the
 * search window. Touches go through the cached root view, and the main looper is advanced while a
 * finger is held, so delayed repeats run as they would in real time. The template filter reports
 * from another thread, so those checks poll with await.
 */
package com.solvoza.ptilovers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Emoji panel, templates and the search window, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class EmojiTemplateSearchTest {

    @Test
    public void emojiPanelShowsEachTabTypesCellsDeletesAndCloses() {
        KeyboardHarness kb = KeyboardHarness.onTextField();
        kb.view(R.id.keypt_btn_emoji).performClick();
        KeyboardHarness.idle();
        // The panel hides the key rows and shows the header strip.
        assertEquals(View.GONE, kb.keyboardView().getVisibility());
        assertEquals(View.VISIBLE, kb.view(R.id.keypt_rl_headertext).getVisibility());
        // The people grid is open first, and its cell 0 is typed before the other tabs are tried.
        touch(grid(kb).getChildAt(0), 50); // people grid
        int[] tabs = {R.id.keypt_emojis_tab_1_people, R.id.keypt_emojis_tab_1_flower, R.id.keypt_emojis_tab_1_bell,
                R.id.keypt_emojis_tab_1_car, R.id.keypt_emojis_tab_1_symbol};
        int[] pressed = {R.drawable.emoji_presedtheme0, R.drawable.ptiflower_presed0, R.drawable.bell_presed0,
                R.drawable.pticar_presed0, R.drawable.ptisign_presed0};
        String[][] emojis = {EmojiData.peopleEmojis, EmojiData.flowerEmojis, EmojiData.bellEmojis,
                EmojiData.carEmojis, EmojiData.symbolEmojis};
        int[] counts = {189, 116, 229, 98, 206};
        StringBuilder typed = new StringBuilder(EmojiData.peopleEmojis[0]);
        // Tabs 1 to 4 are each selected and checked, and their cell 3 is typed, so typed ends as
        // people cell 0 followed by cell 3 of flower, bell, car and symbol.
        for (int t = 1; t < 5; t++) {
            kb.view(tabs[t]).performClick();
            KeyboardHarness.idle();
            // Only the selected tab shows its pressed drawable.
            for (int other = 0; other < 5; other++) {
                assertEquals(other == t, shadowOf(kb.view(tabs[other]).getBackground()).getCreatedFromResId() == pressed[other]);
            }
            GridView grid = grid(kb);
            // Item counts per tab, e.g. 116 for flower, are checked against the grid's adapter.
            assertEquals(counts[t], grid.getAdapter().getCount());
            View cell = grid.getChildAt(3);
            assertEquals(emojis[t][3], ((TextView) cell.findViewById(R.id.keypt_imageView1)).getText().toString());
            touch(cell, 50);
            typed.append(emojis[t][3]);
        }
        assertEquals(typed.toString(), kb.text());

        View delete = kb.view(R.id.keypt_emojis_tab_1_delete);
        touch(delete, 550); // one at once, one after 400 ms, one at 500 ms
        // The three deletes remove the symbol, car and bell emojis, which leaves people cell 0 and
        // flower cell 3.
        assertEquals(EmojiData.peopleEmojis[0] + EmojiData.flowerEmojis[3], kb.text());
        // No more deletes come after the lift, so the text is the same 500 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(EmojiData.peopleEmojis[0] + EmojiData.flowerEmojis[3], kb.text());

        kb.view(R.id.keypt_btn_emoji).performClick();
        KeyboardHarness.idle();
        // Closing the panel removes the grid from the content and brings the key rows back.
        assertNull(grid(kb));
        assertEquals(View.VISIBLE, kb.keyboardView().getVisibility());
        assertEquals(View.GONE, kb.view(R.id.keypt_rl_headertext).getVisibility());
    }

    @Test
    public void templatesFilterSaveAcrossRestartsAndReplaceTheTypedText() throws Exception {
        // Templates are static and outlive each test, so the list starts empty.
        AppSettings.templates.clear();
        KeyboardHarness kb = KeyboardHarness.onTextField();
        kb.type("ok ");
        kb.view(R.id.keypt_btn_template).performClick();
        assertEquals(View.VISIBLE, kb.view(R.id.keypt_fl_template).getVisibility());
        kb.type("see you soon");
        View offerToSave = kb.view(R.id.keypt_templateLayout);
        // With no templates yet, nothing matches the typed words and the save row appears.
        await(() -> offerToSave.getVisibility() == View.VISIBLE); // none matches
        kb.view(R.id.keypt_addTemplate).performClick();
        // Adding the template writes the phrase to the default preferences as a string set.
        assertEquals(Collections.singleton("see you soon"), PreferenceManager
                .getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getStringSet("templates", null));

        AppSettings.templates.clear(); // a new start reads them back
        kb = KeyboardHarness.onTextField();
        // A new keyboard reads the saved set back.
        assertEquals(Arrays.asList("see you soon"), AppSettings.templates);
        kb.type("hi ");
        kb.view(R.id.keypt_btn_template).performClick();
        kb.type("sex");
        ListView list = (ListView) kb.view(R.id.keypt_list_view);
        // No template matches "sex", so the list empties; -5, the delete key code, cuts it to
        // "se", which matches the one template.
        await(() -> list.getAdapter().getCount() == 0);
        kb.press(-5);
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.urd_llItem).performClick();
        // Picking the item leaves "Hi see you soon " with the cursor at its end.
        assertEquals("Hi see you soon ", kb.text());
        assertEquals(kb.text().length(), kb.field.getSelectionStart());
        assertEquals(View.INVISIBLE, kb.view(R.id.keypt_fl_template).getVisibility());
    }

    @Test
    public void searchWindowSearchesTheWebAndClosesWithDoneOrBack() {
        Application app = RuntimeEnvironment.getApplication();
        KeyboardHarness kb = KeyboardHarness.onTextField();
        kb.view(R.id.keypt_btn_Search).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Kpt_GoogleFActivity.class.getName(), open.getComponent().getClassName());
        Kpt_GoogleFActivity search = Robolectric.buildActivity(Kpt_GoogleFActivity.class, open).setup().get();
        // The search window's gravity is TOP, and the flag marks that a browser search is under
        // way.
        assertEquals(Gravity.TOP, search.getWindow().getAttributes().gravity);
        assertTrue(AppSettings.browserSearch);

        KeyboardHarness onSearch = new KeyboardHarness((EditText) search.findViewById(R.id.keypt_editText1));
        onSearch.type("red cats");
        // -4, the done key code, opens a view intent whose q parameter is the typed text, and it
        // closes the search window.
        onSearch.press(-4);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("red cats", web.getData().getQueryParameter("q"));
        assertTrue(search.isFinishing());

        search = Robolectric.buildActivity(Kpt_GoogleFActivity.class, open).setup().get();
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Soft input visibility is read before Done so that the change can be checked.
        boolean shown = shadowOf(imm).isSoftInputVisible();
        search.findViewById(R.id.keypt_DoneBtn).performClick();
        assertTrue(search.isFinishing());
        assertFalse(AppSettings.browserSearch);
        assertEquals(!shown, shadowOf(imm).isSoftInputVisible()); // the keyboard is asked back

        search = Robolectric.buildActivity(Kpt_GoogleFActivity.class, open).setup().get();
        onSearch = new KeyboardHarness((EditText) search.findViewById(R.id.keypt_editText1));
        // Back, sent through the keyboard's onKeyUp, also closes the window and clears the flag.
        onSearch.ime.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(search.isFinishing());
        assertFalse(AppSettings.browserSearch);
    }

    private static GridView grid(KeyboardHarness kb) {
        // Returns the first GridView in the content area, or null when the emoji panel is closed.
        ViewGroup contents = (ViewGroup) kb.view(R.id.keypt_contents1);
        for (int i = 0; i < contents.getChildCount(); i++) {
            if (contents.getChildAt(i) instanceof GridView) {
                return (GridView) contents.getChildAt(i);
            }
        }
        return null;
    }

    /** A finger down on the middle of the view, through the keyboard's view tree, held, lifted. */
    private static void touch(View view, long holdMs) {
        View root = AppSettings.cachedRootView;
        int[] at = new int[2];
        int[] rootAt = new int[2];
        view.getLocationInWindow(at);
        root.getLocationInWindow(rootAt);
        // Events go to the root, so the point is the view's centre taken relative to the root's
        // position in the window.
        float x = at[0] - rootAt[0] + view.getWidth() / 2f;
        float y = at[1] - rootAt[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper while the finger is held lets delayed repeats posted by the press
        // run before the lift.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        KeyboardHarness.idle();
    }

    /** The template filter runs on its own thread: waits for its result to reach the list. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times at 10 ms, about 2 s in all, idling the main looper so posted
        // results reach the list; it fails if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            KeyboardHarness.idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
