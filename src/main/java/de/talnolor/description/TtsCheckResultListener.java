/*
 * Handles the result of the TTS data check that VoiceOutputManager starts with
 * TTS_CHECK_REQUEST_CODE. It removes itself from the host before anything else, so it reacts to
 * only one result, even one with another request code. A passing check initializes speech; any
 * other result code starts the data install activity.
 */
package de.talnolor.description;

import android.content.Intent;
import android.speech.tts.TextToSpeech;

import de.talnolor.app.ActivityResultHost;
import de.talnolor.app.ActivityResultListener;

/**
 * Listener for text-to-speech data check results.
 */
class TtsCheckResultListener implements ActivityResultListener {
    final VoiceOutputManager manager;
    final ActivityResultHost activity;

    TtsCheckResultListener(VoiceOutputManager manager, ActivityResultHost activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activity.removeActivityResultListener(this);
        if (requestCode == VoiceOutputManager.TTS_CHECK_REQUEST_CODE) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                manager.initTts();
            } else {
                manager.installTtsData(activity);
            }
        }
    }
}
