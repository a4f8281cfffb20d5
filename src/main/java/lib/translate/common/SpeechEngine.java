/*
 * Holds one TextToSpeech per application context: getInstance builds it, the platform later calls
 * onInit, which records success and opens a one-shot latch, and speak waits on that latch before
 * queueing text. A failed start, or a start slower than READY_SECONDS, makes every speak return
 * without speaking. Because the instance is shared, stop clears the queue for every caller.
 */
package lib.translate.common;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app's one text-to-speech engine. TextToSpeech starts asynchronously and speaks nothing
 * before it is ready, so speak() waits for it, a few seconds at most.
 */
public final class SpeechEngine implements TextToSpeech.OnInitListener {
	private static final long READY_SECONDS = 5;
	private static SpeechEngine instance;

	private final Context context;
	private final TextToSpeech textToSpeech;
	private final CountDownLatch ready = new CountDownLatch(1);
	private volatile boolean initialized;

	private SpeechEngine(Context context) {
		this.context = context;
		textToSpeech = new TextToSpeech(context, this);
	}

	/** Creates the engine on first use in this application. */
	public static synchronized SpeechEngine getInstance(Context context) {
		Context application = context.getApplicationContext();
		// A different application context replaces the cached engine, so a new TextToSpeech and a
		// new latch start from scratch.
		if (instance == null || instance.context != application) {
			instance = new SpeechEngine(application);
		}
		return instance;
	}

	@Override
	public void onInit(int status) {
		// Written before countDown, so a thread released from await sees the final value.
		initialized = status == TextToSpeech.SUCCESS;
		ready.countDown();
	}

	/** Queues the text after whatever is being spoken, in the language of the given code. */
	public void speak(String text, String languageCode) throws InterruptedException {
		if (!ready.await(READY_SECONDS, TimeUnit.SECONDS) || !initialized) {
			return;
		}
		textToSpeech.setLanguage(new Locale(languageCode));
		textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, null);
	}

	/** Silences what is being spoken and drops what is queued. */
	public void stop() {
		textToSpeech.stop();
	}
}
