// Plain stand-in for the voice-input helper, backed by the system speech recognizer: it tells
// whether an activity for RecognizerIntent.ACTION_RECOGNIZE_SPEECH is installed, reports changes
// of that to its listener, and starts that activity. The recognised text is not delivered back to
// the keyboard (the recognizer is started as a plain activity, not for a result).
// Used by InputMethodIME: onCreate (constructor, register), onStartInputView, updateVoiceState
// (isInstalled, isEnabled), the menu's mic button keypt_imageButton6 (startVoiceRecognition) and
// onDestroy (unregister).
package com.google.android.voiceime;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.inputmethodservice.InputMethodService;
import android.speech.RecognizerIntent;

import java.util.List;

public class VoiceRecognitionTrigger {

    /**
     * Told when the availability of voice input has changed.
     */
    public interface Listener {
        void onVoiceImeEnabledStatusChange();
    }

    private final InputMethodService service;
    private Listener listener;
    // The availability last remembered by isEnabled() or seen by onStartInputView().
    private boolean available;

    public VoiceRecognitionTrigger(InputMethodService service) {
        this.service = service;
    }

    /** Sets the listener told about availability changes. */
    public void register(Listener listener) {
        this.listener = listener;
    }

    /** True when an activity that handles ACTION_RECOGNIZE_SPEECH is installed. */
    public boolean isInstalled() {
        PackageManager pm = service.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        return activities != null && activities.size() > 0;
    }

    /** Remembers the current availability and returns it. */
    public boolean isEnabled() {
        available = isInstalled();
        return available;
    }

    /**
     * Called at each input start: checks availability again and tells the listener when it has
     * changed since it was last remembered.
     */
    public void onStartInputView() {
        boolean now = isInstalled();
        if (now != available) {
            available = now;
            if (listener != null) {
                listener.onVoiceImeEnabledStatusChange();
            }
        }
    }

    /**
     * Starts the speech recognizer for the given language (a tag such as "en-US") from the
     * service; throws ActivityNotFoundException when none is installed.
     */
    public void startVoiceRecognition(String language) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        service.startActivity(intent);
    }

    /**
     * Called when the service is destroyed: drops the listener so it is no longer told anything.
     * The context is the service being destroyed; nothing else is held that needs releasing.
     */
    public void unregister(Context context) {
        listener = null;
    }
}
