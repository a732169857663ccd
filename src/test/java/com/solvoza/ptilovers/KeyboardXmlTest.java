/*
 * Loads every XML in R.xml except "method" as a keyboard and fingerprints it by its keys, then for
 * each of the five layout types walks breadth-first from the letters page over the page-switch
 * keys, recording each other page the first time it is reached together with the key path to it.
 * Every recorded page must have a back key that leads to that type's letters page, and the set of
 * pages reached must match a fixed list. Pages are told apart only by their signatures, so XMLs
 * with identical keys share one joined name.
 */
package com.solvoza.ptilovers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.inputmethodservice.Keyboard;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The keyboard XMLs: each loads, and every page the code switches to is reached and left by its keys. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardXmlTest {
    /** The codes onKey handles by loading another page (-2830/-2831 back to the letters). */
    private static final List<Integer> PAGE_CODES = Arrays.asList(-978901, -978902, -9789001, -9789020,
            -97890, -97255, -972550, -99255, -1762, -6002, -6003, -1763, -2830, -2831);
    /**
     * The letters XML for each layout type 0 to 4; a caps_ or capson_ prefix is stripped before
     * comparing.
     */
    private static final String[] LETTERS = { "eng_default_querty0", "eng_default_querty3key0",
            "eng_gap_default_querty", "eng_right_default_querty", "eng_left_default_querty" };
    /**
     * The number page base name for each type; type 1 has none, so its expected pages leave the
     * number pages out.
     */
    private static final String[] NUMBERS = { "numeric", "", "layout3_numeric", "right_numeric", "left_numeric" };
    /**
     * Signature to XML name, filled by the first loop; name() depends on it.
     */
    private final Map<String, String> names = new HashMap<>();

    @Test
    public void everyPageOpensFromTheLettersByItsKeysAndLeadsBackForEachLayoutType() throws Exception {
        for (Field f : R.xml.class.getFields()) {
            if (f.getName().equals("method")) {
                continue;
            }
            // Built at 400 px; the assert expects the rows scaled to exactly that height.
            Keyboard kb = new KeyboardLayout(RuntimeEnvironment.getApplication(), f.getInt(null), 400, 0);
            assertEquals(f.getName() + " rows fill the height", 400, kb.getHeight());
            // Letter pages, with or without a caps_ or capson_ prefix, must carry their shift
            // code, -5, space (32) and -4; caps_ pages use -978903 as shift.
            if (f.getName().matches("(caps_|capson_)?(eng|urdu|pashto)_.*")) {
                int shift = f.getName().startsWith("caps_") ? -978903 : -1;
                assertTrue(f.getName(), KeyboardHarness.codes(kb).containsAll(Arrays.asList(shift, -5, 32, -4)));
            }
            // Names sharing a signature are joined with "|", so such a merged name never equals a
            // single entry of LETTERS.
            names.merge(signature(kb), f.getName(), (a, b) -> a + "|" + b);
        }
        // The layout is stored before the harness is built, so the keyboard starts in that type.
        for (int type = 0; type <= 4; type++) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .edit().putInt("layout", type).commit();
            KeyboardHarness kb = KeyboardHarness.onTextField();
            Map<String, List<Integer>> pages = new TreeMap<>();
            Deque<List<Integer>> queue = new ArrayDeque<>();
            // The walk starts from the empty path, meaning the letters page itself.
            queue.add(new ArrayList<>());
            while (!queue.isEmpty()) {
                List<Integer> path = queue.poll();
                // The keyboard holds only its current page, so each path is replayed from the
                // letters by go() before its page keys are tried.
                for (int code : pageCodes(go(kb, path))) {
                    List<Integer> next = new ArrayList<>(path);
                    next.add(code);
                    String page = name(go(kb, next));
                    // The letters page is never recorded, and a page already seen keeps its first,
                    // shortest path, so the walk ends.
                    if (!isLetters(page, type) && !pages.containsKey(page)) {
                        pages.put(page, next);
                        queue.add(next);
                    }
                }
            }
            for (Map.Entry<String, List<Integer>> page : pages.entrySet()) {
                Keyboard on = go(kb, page.getValue());
                // -2830 is used when the page has it, else -2831.
                int back = KeyboardHarness.codes(on).contains(-2830) ? -2830 : -2831;
                assertTrue(page.getKey() + " has a way back", KeyboardHarness.codes(on).contains(back));
                kb.press(back);
                assertTrue(page.getKey() + " leads back to letters", isLetters(name(kb.keyboard()), type));
            }
            List<String> expected = new ArrayList<>(Arrays.asList(
                    "num_querty", "sym_querty", "sym_querty1", "sym_querty2", "sym_querty3"));
            if (type != 1) {
                expected.add(NUMBERS[type] + "_querty");
                expected.add(NUMBERS[type] + "_shift_querty");
            }
            // pages is a TreeMap, so its keys come back sorted and the expected list must be
            // sorted too.
            expected.sort(null);
            assertEquals("pages of layout type " + type, expected, new ArrayList<>(pages.keySet()));
        }
    }

    /** Back to the letters (-2830 works from any page), then the page keys of the path. */
    private Keyboard go(KeyboardHarness kb, List<Integer> path) {
        kb.press(-2830);
        for (int code : path) {
            assertTrue("key " + code + " is on the keyboard", KeyboardHarness.codes(kb.keyboard()).contains(code));
            kb.press(code);
        }
        return kb.keyboard();
    }

    private boolean isLetters(String name, int type) {
        // Removes one leading caps_ or capson_, so "capson_eng_default_querty0" counts as the type
        // 0 letters page.
        return name.replaceFirst("^caps(on)?_", "").equals(LETTERS[type]);
    }

    private String name(Keyboard kb) {
        String name = names.get(signature(kb));
        assertTrue("the keyboard shown is one of the XMLs", name != null);
        return name;
    }

    private static List<Integer> pageCodes(Keyboard kb) {
        List<Integer> found = new ArrayList<>(KeyboardHarness.codes(kb));
        // Keeps only page codes, in key order and with duplicates, so a code on two keys is tried
        // twice.
        found.retainAll(PAGE_CODES);
        return found;
    }

    private static String signature(Keyboard kb) {
        StringBuilder s = new StringBuilder();
        for (Keyboard.Key key : kb.getKeys()) {
            // The x position is part of it, so keys with the same codes and labels at different
            // places give different signatures.
            s.append(Arrays.toString(key.codes)).append(key.label).append(key.x).append(';');
        }
        return s.toString();
    }
}
