/*
 * Drives the shared voice output manager through Robolectric's text-to-speech shadow. Texts queued
 * before the engine reports success are held back, then spoken one at a time, lowest priority
 * value first, each time an utterance completes. Blank texts and texts whose expiry has already
 * passed are not spoken.
 */
package de.talnolor.description;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import de.talnolor.data.TalnolorDateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class VoiceOutputQueueTest {

    @Test
    public void queuedTextsAreSpokenOnceTheEngineIsReadyByPriority() {
        // The test relies on this call creating the engine, so the shadow's last instance is the
        // one the manager speaks through.
        VoiceOutputManager manager = VoiceOutputManager.getInstance(RuntimeEnvironment.getApplication(), null);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();

        // Texts queued while the engine is still starting wait for it.
        manager.speak("Change at Central Station", 1, -1);
        manager.speak("Walk to platform 3", 0, -1);
        // A whitespace-only text goes into the queue too, yet never reaches the engine in the
        // checks below.
        manager.speak("   ", 0, -1);
        assertNull(shadowOf(tts).getLastSpokenText());

        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The lower priority value goes first, the other follows when it completes.
        assertEquals("Walk to platform 3", shadowOf(tts).getLastSpokenText());
        // Completing utterance "1" frees the engine for the next queued text; the ids are assumed
        // to be handed out from 1 in speaking order.
        manager.onUtteranceCompleted("1");
        assertEquals("Change at Central Station", shadowOf(tts).getLastSpokenText());

        // An expired text is dropped unspoken.
        manager.onUtteranceCompleted("2");
        shadowOf(tts).clearLastSpokenText();
        // The third argument is an expiry in zoned milliseconds, with -1 above for none; one
        // second in the past makes the text stale before it is queued.
        manager.speak("Too late", 0, new TalnolorDateTime().getZonedMillis() - 1000L);
        assertNull(shadowOf(tts).getLastSpokenText());

        // Stops the shared manager after the checks.
        manager.stop(false);
    }
}
