package com.solvoza.ptilovers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Typing, shift, delete, enter, pages and field types, as KeyboardView sends the keys. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTypingTest {

    @Test
    public void emptyFieldStartsShiftedSoTheFirstLetterIsUpperCase() {
        KeyboardHarness kb = KeyboardHarness.onTextField();
        kb.tap('h');
        kb.tap('i');
        assertEquals("Hi", kb.text());
    }
}
