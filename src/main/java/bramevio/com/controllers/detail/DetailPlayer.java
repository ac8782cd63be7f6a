/*
 * Text-to-speech player that steps one sentence at a time. The constructor splits the text,
 * restores the stored position and starts the engine's asynchronous init; a play before init only
 * sets a flag, and onInit acts on it. Speaking queues every sentence from the position onward,
 * each finished utterance moves the position on, and pause and stop write the position back to the
 * cache.
 */
package bramevio.com.controllers.detail;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import bramevio.com.service.cache.BramevioDatabaseHelper;

/**
 * Reads a text aloud with the device's TextToSpeech, one sentence per utterance, so fast forward
 * and rewind move one sentence on or back. YaziDetailTTSService drives it from its notification.
 * The position is kept per item (its url) in the cache's TTS map: a reading starts where the last
 * pause or stop of the same item left it, for subscribers (getTtsValue gives 0 to others).
 */
public class DetailPlayer {

    private final TextToSpeech textToSpeech;
    private final String[] sentences;
    private final BramevioDatabaseHelper cache;
    private final Context context;
    private final String key;
    // Index of the sentence being read; an utterance's id is its sentence index.
    private int position = 0;
    private boolean ready = false;
    private boolean playing = false;

    public DetailPlayer(Context context, String text, String key) {
        // Splits after ".", "!" or "?" followed by whitespace and keeps the mark: "Hi. Go!" gives
        // ["Hi.", "Go!"]. Text with no such break stays one sentence.
        sentences = text.split("(?<=[.!?])\\s+");
        this.context = context;
        this.key = key;
        cache = BramevioDatabaseHelper.getInstance(context);
        // Clamped so that an index stored for a longer text still points at a sentence; with one
        // sentence, length 1, the cap is 0.
        position = Math.min(cache.getTtsValue(key), sentences.length - 1);
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                ready = status == TextToSpeech.SUCCESS;
                // A play that came before the engine was ready starts now.
                if (ready && playing)
                    speakFromPosition();
            }
        });
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // The id is the sentence index: finishing sentence 3 of 5 sets position 4, and
                // finishing the last sentence leaves position on the last index.
                position = Math.min(Integer.parseInt(utteranceId) + 1, sentences.length - 1);
            }

            @Override
            public void onError(String utteranceId) {
            }
        });
    }

    public void play() {
        playing = true;
        if (ready)
            speakFromPosition();
    }

    /** TextToSpeech cannot pause: speech stops and play starts again at the current sentence. */
    public void pause() {
        playing = false;
        textToSpeech.stop();
        keepPosition();
    }

    public void fastForward() {
        // While playing, speakFromPosition flushes the queue, so the current sentence is cut off
        // and reading restarts at the new index.
        position = Math.min(position + 1, sentences.length - 1);
        if (playing)
            speakFromPosition();
    }

    public void rewind() {
        position = Math.max(position - 1, 0);
        if (playing)
            speakFromPosition();
    }

    /** Ends the reading and releases the engine; a new reading needs a new player. */
    public void stop() {
        playing = false;
        textToSpeech.stop();
        textToSpeech.shutdown();
        keepPosition();
    }

    private void keepPosition() {
        // Stores the index of the sentence in progress or the next one, so a sentence that was cut
        // off is read again from its start.
        cache.putTtsValue(key, position);
        cache.saveTtsMap(context);
    }

    private void speakFromPosition() {
        for (int i = position; i < sentences.length; i++) {
            // The first call flushes whatever is queued and the rest append, so one pass queues
            // the whole remainder; null params leave the engine's defaults.
            textToSpeech.speak(sentences[i], i == position ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, String.valueOf(i));
        }
    }
}
