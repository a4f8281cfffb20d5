/*
 * Checks MainActivity's translate, swap, paste, copy, share and incoming-text flows against
 * ScreenTest's local server. adCounter reads 6 right after launch and goes up as translations run,
 * so a count still at 6 proves that an empty input, clipboard or share started nothing. Tests
 * point the translator.url property at other paths, and ScreenTest resets it before each test.
 */
package com.altefen.translator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.altefen.rues.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

public class MainActivityTest extends ScreenTest {

    /**
     * All four result buttons share one visibility, which becomes visible once a translation is on
     * screen.
     */
    static void assertResultButtons(MainActivity activity, int visibility) {
        assertEquals(visibility, activity.copyButton.getVisibility());
        assertEquals(visibility, activity.shareButton.getVisibility());
        assertEquals(visibility, activity.speakInputButton.getVisibility());
        assertEquals(visibility, activity.speakOutputButton.getVisibility());
    }

    @Test
    public void translatesInputAndShowsResultButtons() {
        MainActivity activity = launch();
        activity.inputText.setText("Привет мир");
        assertEquals(View.VISIBLE, activity.searchButton.getVisibility());
        activity.searchButton.performClick();
        finishTasks();
        assertEquals("Hola mundo", activity.outputText.getText().toString());
        assertResultButtons(activity, View.VISIBLE);
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        activity.searchButton.performClick();
        background.runNext(); // sent its text, which the screen has not shown yet
        // Another click arrives while the earlier request's result is still pending; after both
        // finish, the output is still the single translation.
        activity.searchButton.performClick();
        finishTasks();
        assertEquals("Hola mundo", activity.outputText.getText().toString());
    }

    @Test
    public void swapFlipsStoredDirectionAndRetranslates() {
        MainActivity activity = launch();
        // With empty input the switcher only swaps the labels and stores the direction.
        activity.findViewById(R.id.llSwitcher).performClick();
        assertEquals("Spanish", activity.lang1Label.getText().toString());
        assertEquals("Russian", activity.lang2Label.getText().toString());
        assertEquals("empty input: nothing runs", 6, activity.adCounter);

        translate(activity, "Hola mundo");
        assertEquals("Привет мир", activity.outputText.getText().toString());
        // A second launch reads the stored direction, so Spanish still comes first.
        assertEquals("Spanish", launch().lang1Label.getText().toString());

        // With text on screen, the swap button also retranslates; adCounter goes to 7 after the
        // translation and to 8 after this one.
        activity.swapButton.performClick();
        finishTasks();
        assertEquals("Russian", activity.lang1Label.getText().toString());
        assertEquals("Hola mundo", activity.outputText.getText().toString());
        assertEquals(8, activity.adCounter);
    }

    @Test
    public void longTextComesBackWholeInSeveralRequests() {
        AtomicInteger requests = new AtomicInteger();
        // Each request to /counted is counted, then sent on to /translate by a 307 reply with the
        // same raw query; HttpURLConnection follows the redirect, so the result still comes back
        // while the count shows how many requests the split caused.
        server.createContext("/counted", exchange -> {
            requests.incrementAndGet();
            exchange.getResponseHeaders().set("Location", "/translate?" + exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(307, -1);
            exchange.close();
        });
        System.setProperty("translator.url", url("/counted"));
        MainActivity activity = launch();
        // 240 characters of the first sentence plus 190 of the second make 430, which arrive as
        // two requests.
        translate(activity, "Привет мир. ".repeat(20) + "Добрый день, друг! ".repeat(10));
        assertEquals("Hola mundo. " + "hola mundo. ".repeat(19) + "buen día, amigo! ".repeat(10),
                activity.outputText.getText().toString());
        assertEquals(2, requests.get());
        server.removeContext("/counted");
    }

    @Test
    public void serviceErrorsLeaveOutputEmpty() throws Exception {
        server.createContext("/broken", exchange -> {
            // A 400 reply makes Translator.translate throw before any body is read.
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
        });
        System.setProperty("translator.url", url("/broken"));
        MainActivity activity = launch();
        translate(activity, "Привет мир");
        assertEquals("", activity.outputText.getText().toString());
        assertResultButtons(activity, View.GONE);
        server.removeContext("/broken");

        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so the connection itself fails with an IOException.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        System.setProperty("translator.url", "http://127.0.0.1:" + closed.getLocalPort() + "/translate");
        translate(activity, "Привет мир");
        assertEquals("", activity.outputText.getText().toString());
        assertResultButtons(activity, View.GONE);
    }

    @Test
    public void enterKeyTranslatesAndIsConsumedWhenEmpty() {
        MainActivity activity = launch();
        KeyEvent enter = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        // Enter on empty input is still consumed, and adCounter staying at 6 shows that no
        // translation started.
        assertTrue(activity.inputText.dispatchKeyEvent(enter));
        assertEquals(6, activity.adCounter);
        activity.inputText.setText("Привет мир");
        assertTrue(activity.inputText.dispatchKeyEvent(enter));
        finishTasks();
        assertEquals("Hola mundo", activity.outputText.getText().toString());
    }

    @Test
    public void pasteTranslatesClipboardAndClearEmptiesBoth() {
        MainActivity activity = launch();
        activity.pasteButton.performClick();
        assertEquals("empty clipboard: nothing runs", 6, activity.adCounter);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Привет мир"));
        activity.pasteButton.performClick();
        finishTasks();
        assertEquals("Привет мир", activity.inputText.getText().toString());
        assertEquals("Hola mundo", activity.outputText.getText().toString());
        // With text present the button becomes a clear button, which the drawable's resource id
        // shows.
        assertEquals(R.drawable.ic_highlight_off_24dp, shadowOf(activity.pasteButton.getDrawable()).getCreatedFromResId());

        activity.pasteButton.performClick();
        assertEquals("", activity.inputText.getText().toString());
        assertEquals("", activity.outputText.getText().toString());
        assertResultButtons(activity, View.GONE);
        assertEquals(R.drawable.ic_content_paste_24dp, shadowOf(activity.pasteButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void copyAndShareTakeTheTranslation() {
        MainActivity activity = launch();
        translate(activity, "Привет мир");
        activity.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hola mundo", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copy), ShadowToast.getTextOfLatestToast());

        activity.shareButton.performClick();
        // Share goes through a chooser that wraps an ACTION_SEND Intent carrying the translation
        // as EXTRA_TEXT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Hola mundo", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sharedAndSelectedTextIsTranslated() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // launch runs finishTasks, so any translation the Intent started at creation has finished
        // before the asserts.
        MainActivity activity = launch(share);
        assertEquals("a share without text is ignored", 6, activity.adCounter);

        activity = launch(new Intent(share).putExtra(Intent.EXTRA_TEXT, "Привет мир"));
        assertEquals("Привет мир", activity.inputText.getText().toString());
        assertEquals("Hola mundo", activity.outputText.getText().toString());

        // ACTION_PROCESS_TEXT carries the selected text in EXTRA_PROCESS_TEXT rather than
        // EXTRA_TEXT.
        activity = launch(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .putExtra(Intent.EXTRA_PROCESS_TEXT, "Добрый день"));
        assertEquals("Добрый день", activity.inputText.getText().toString());
        assertEquals("Buen día", activity.outputText.getText().toString());
    }

    @Test
    public void recreationKeepsButtonVisibility() {
        // A controller is used instead of launch, so the same activity can be recreated as on a
        // configuration change.
        ActivityController<MainActivity> controller = controller(new Intent(Intent.ACTION_MAIN));
        translate(controller.get(), "Привет мир");
        // No tasks run after recreate, so these visibilities must be set during recreation itself.
        MainActivity activity = controller.recreate().get();
        assertResultButtons(activity, View.VISIBLE);
        assertEquals(View.GONE, activity.searchButton.getVisibility());
    }

    @Test
    public void startsWithStoredDirectionAndResultButtonsHidden() {
        MainActivity activity = launch();
        // The default direction 0 puts Russian first.
        assertEquals("Russian", activity.lang1Label.getText().toString());
        assertEquals("Spanish", activity.lang2Label.getText().toString());
        assertResultButtons(activity, View.GONE);
    }
}
