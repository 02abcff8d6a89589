package de.talnolor.description;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import de.talnolor.app.ActivityResultHost;
import de.talnolor.data.TalnolorDateTime;

import java.util.PriorityQueue;

/**
 * Class to handle text-to-speech functionalities, with a stop() method and queueing behaviour
 * based on priorities.
 */
public class VoiceOutputManager implements TextToSpeech.OnUtteranceCompletedListener {

    private static VoiceOutputManager instance;

    private TextToSpeech tts;
    private boolean ttsReady = false;
    private boolean speaking = false;
    private boolean released = false;

    private PriorityQueue<QueuedUtterance> queue;
    private Context context;
    private QueuedUtterance currentUtterance;
    private boolean stopAfterQueue = false;

    // request code used in startActivityForResult() when checking TTS data
    static final int TTS_CHECK_REQUEST_CODE = "VoiceOutputManager".hashCode() & 0xFF;

    private VoiceOutputManager(Context context, ActivityResultHost ah) {
        this.context = context;
        this.queue = new PriorityQueue<>();
        this.checkTtsData(ah);
    }

    /**
     * The first call fixes the context and host; later calls return the same instance whatever
     * arguments they pass.
     */
    public static VoiceOutputManager getInstance(final Context context, final ActivityResultHost ah) {
        if(instance == null) {
            // Always pass the application context to avoid memory leak.
            instance = new VoiceOutputManager(context.getApplicationContext(), ah);
        }
        return instance;
    }

    /**
     * With afterQueue set and a non-empty queue, shutdown is deferred until playNext finds the
     * queue empty. Otherwise the queue is cleared and the singleton is dropped, so the next
     * getInstance builds a fresh manager.
     */
    public void stop(boolean afterQueue) {
        if (afterQueue && !queue.isEmpty()) {
            stopAfterQueue = true;
        } else {
            clearQueue();
            if(instance!=null) instance.released = true;
            instance = null;
            if(tts!=null) tts.shutdown();
        }
    }

    private void checkTtsData(ActivityResultHost ah) {
        if (ah == null) {
            initTts();
        } else {
            ah.addActivityResultListener(new TtsCheckResultListener(this, ah));
            Intent checkIntent = new Intent();
            checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            try {
                ah.startActivityForResult(checkIntent, TTS_CHECK_REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                // no activity available to check the TTS data
            }
        }
    }

    /**
     * Any earlier engine is shut down first, so only one TextToSpeech instance is alive at a time.
     */
    final void initTts() {
        if (tts != null) {
            tts.shutdown();
        }
        TtsInitListener listener = new TtsInitListener();
        this.tts = new TextToSpeech(context, listener);
        listener.setTts(tts);
    }

    /**
     * Launch an activity that enables the user to install TTS data.
     */
    final void installTtsData(ActivityResultHost ah) {
        Intent installIntent = new Intent();
        installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        try {
            ah.startActivityForResult(installIntent, 0);
        } catch (ActivityNotFoundException e) {
            // no activity available to install the TTS data
        }
    }


    @Override
    public void onUtteranceCompleted(String utteranceId) {
        if (currentUtterance != null) {
            currentUtterance.markCompleted(true);
        }
        playNext();
    }

    private void playNext() {
        if (stopAfterQueue && queue.isEmpty()) {
            stopAfterQueue = false;
            stop(false);
        } else if (!queue.isEmpty() && ttsReady) {
            this.speaking = true;
            QueuedUtterance u = queue.poll();
            // don't announce utterances that are too old or expired
            TalnolorDateTime now = new TalnolorDateTime();
            // An expiry of -1 means the utterance never expires. Anything older than 20 seconds is
            // skipped anyway, and the next item is tried recursively.
            if (u.getExpiry() != -1 && u.getExpiry() < now.getZonedMillis() ||
                    now.getZonedMillis() - u.getTime() > 20000L) {
                playNext();
                return;
            }
            currentUtterance = u;
            if (tts != null) {
                speakText(u.getText());
            }
        } else {
            this.speaking = false;
        }
    }

    private void speakText(String text) {
        // QUEUE_FLUSH drops whatever the engine is still saying, because ordering is handled by
        // this class's own priority queue.
        tts.speak(
                text,
                TextToSpeech.QUEUE_FLUSH,
                new UtteranceParams(this)
        );
    }

    /**
     * Queues a text for speaking. Lower priority values are spoken first; an idle manager starts at
     * once, otherwise the text follows when the current utterance completes.
     *
     * @param expiry wall-clock millis after which the text is dropped unspoken, or -1 for never
     */
    public void speak(String text, int priority, long expiry) {
        if (released || text == null || text.trim().length() == 0) {
            return;
        }
        queue.add(new QueuedUtterance(text, priority, expiry));
        if (!speaking) {
            playNext();
        }
    }

    public void clearQueue() {
        queue.clear();
        if (tts != null) {
            // Flushing with 500 ms of silence also cuts off the utterance that is currently
            // playing.
            tts.playSilence(500, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    private class TtsInitListener implements TextToSpeech.OnInitListener {

        TextToSpeech tts;

        @Override
        public void onInit(int status) {
            // If the manager's engine was cleared before init finished, the engine this listener
            // created is shut down instead of being used.
            if (VoiceOutputManager.this.tts == null) {
                if (tts != null) {
                    tts.shutdown();
                }
            } else if (status == TextToSpeech.ERROR) {
                VoiceOutputManager.this.tts = null;
                VoiceOutputManager.this.ttsReady = false;
            } else {
                // The completion listener is registered only after a successful init. Playback
                // then starts with anything queued while the engine was loading.
                VoiceOutputManager.this.ttsReady = true;
                VoiceOutputManager.this.tts.setOnUtteranceCompletedListener(VoiceOutputManager.this);
                VoiceOutputManager.this.playNext();
            }
        }

        public void setTts(TextToSpeech tts) {
            this.tts = tts;
        }
    }

}
