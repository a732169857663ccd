package com.solvoza.ptilovers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Runs the keyboard as Android does: the service is created, its input view made, bound to an
 * EditText through a real InputConnection, onStartInputView called with the field's EditorInfo.
 * The input view is then hosted in the activity's window so touches reach the keyboard view.
 */
final class KeyboardHarness {
    final Activity activity;
    final EditText field;
    final InputMethodIME ime;
    EditorInfo info;

    /** A field set up by the caller (input type, ime options) before the keyboard starts on it. */
    KeyboardHarness(EditText field) {
        this.field = field;
        this.activity = (Activity) field.getContext();
        ime = Robolectric.buildService(InputMethodIME.class).create().get();
        ime.onCreateInputView();
        start();
    }

    /** A multi-line text field (no enter action), as in a notes or message app. */
    static KeyboardHarness onTextField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        field.setSingleLine(false);
        return new KeyboardHarness(field);
    }

    /** (Re)starts input on the field, the way the framework does when the field gets focus. */
    void start() {
        info = new EditorInfo();
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        ime.onStartInputView(info, false);
        View input = AppSettings.cachedRootView;
        if (input.getParent() != null) {
            ((ViewGroup) input.getParent()).removeView(input);
        }
        activity.addContentView(input, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        idle();
    }

    Kpt_MyKeyboardControlView keyboardView() {
        return (Kpt_MyKeyboardControlView) view(R.id.keypt_keyboard);
    }

    View view(int id) {
        return AppSettings.cachedRootView.findViewById(id);
    }

    Keyboard keyboard() {
        return keyboardView().getKeyboard();
    }

    /** A key as KeyboardView sends it: press, key, release. */
    void press(int code) {
        ime.onPress(code);
        ime.onKey(code, new int[] {code});
        ime.onRelease(code);
        idle();
    }

    void type(String text) {
        for (char c : text.toCharArray()) {
            press(c);
        }
    }

    Keyboard.Key key(int code) {
        for (Keyboard.Key key : keyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key " + code + " on the keyboard");
    }

    /** Touches the key with this first code on the keyboard view, held for holdMs. */
    void tap(int code, long holdMs) {
        Keyboard.Key key = key(code);
        float x = key.x + key.width / 2f;
        float y = key.y + key.height / 2f;
        long now = SystemClock.uptimeMillis();
        keyboardView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(holdMs));
        keyboardView().dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    void tap(int code) {
        tap(code, 50);
    }

    /** The first code of every key, in order. */
    static List<Integer> codes(Keyboard keyboard) {
        List<Integer> codes = new ArrayList<>();
        for (Keyboard.Key key : keyboard.getKeys()) {
            codes.add(key.codes[0]);
        }
        return codes;
    }

    String text() {
        return field.getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
