/*
 * Checks speaking of the input and output and checks voice input. Speech happens on
 * TranslationThread and waits on SpeechEngine's latch, so the test fires the shadow's init
 * listener by hand and then polls the shadow for the last spoken text. Voice input is checked
 * through the recognizer Intent the activity starts and a result fed back to it.
 */
package com.altefen.translator.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;

import com.altefen.rues.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class SpeechAndVoiceTest extends ScreenTest {

    static void assertSpoken(String text, String language) throws InterruptedException {
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Polls up to 100 times at 50 ms, about five seconds, because speaking happens on another
        // thread.
        for (int i = 0; i < 100 && !text.equals(speech.getLastSpokenText()); i++) {
            Thread.sleep(50);
        }
        assertEquals(text, speech.getLastSpokenText());
        assertEquals(new Locale(language), speech.getCurrentLanguage());
    }

    @Test
    public void speakButtonsSpeakInputAndOutputInTheirLanguages() throws Exception {
        MainActivity activity = launch();
        translate(activity, "Привет мир");
        activity.speakInputButton.performClick();
        // Calling the listener with SUCCESS opens SpeechEngine's latch, so this speak call and the
        // later ones in the test go ahead.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertSpoken("Привет мир", "ru");
        activity.speakOutputButton.performClick();
        assertSpoken("Hola mundo", "es");

        activity.swapButton.performClick();
        finishTasks();
        activity.speakInputButton.performClick();
        // After the swap, the same input text is spoken with es, the new source code.
        assertSpoken("Привет мир", "es");
    }

    @Test
    public void voiceInputAsksInSourceLanguageAndTranslatesResult() {
        MainActivity activity = launch();
        activity.swapButton.performClick();
        activity.voiceSearchButton.performClick();
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        // After one swap the source index is 1, whose recognizer tag is es-ES.
        assertEquals("es-ES", request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("Hola mundo", "ola mundo")));
        // Only the first candidate becomes the input, and it is translated from Spanish.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        finishTasks();
        assertEquals("Hola mundo", activity.inputText.getText().toString());
        assertEquals("Привет мир", activity.outputText.getText().toString());

        // With the check on, no activity resolves the recognizer Intent, and the activity answers
        // with a toast asking the user to install the search app.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.voiceSearchButton.performClick();
        assertEquals(activity.getString(R.string.install_google_search), ShadowToast.getTextOfLatestToast());
    }
}
