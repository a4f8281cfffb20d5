/*
 * Base for the screen tests: one HTTP translation server per test class, the service address and a
 * paused AsyncTask executor set before each test, and helpers that build MainActivity and then
 * drain its work. Tasks wait in the executor until a test runs them, which lets a test stop
 * between sending a request and showing its result.
 */
package com.altefen.translator.ui;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import translation.TranslationService;

/** Launches MainActivity against the translation stand-in on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    static HttpServer server;
    final PausedExecutorService background = new PausedExecutorService();

    @BeforeClass
    public static void startService() throws Exception {
        // The port actually bound is read back from the server in url.
        server = TranslationService.start(0);
    }

    @AfterClass
    public static void stopService() {
        server.stop(0);
    }

    @Before
    public void useService() {
        // Reset before each test, because some tests point the property at other paths or at a
        // closed port.
        System.setProperty("translator.url", url("/translate"));
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    static String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    ActivityController<MainActivity> controller(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    MainActivity launch(Intent intent) {
        MainActivity activity = controller(intent).get();
        finishTasks();
        return activity;
    }

    MainActivity launch() {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    /** Runs the queued translations and what they post back to the screen. */
    void finishTasks() {
        // Background tasks run first, since finished AsyncTasks post their results to the main
        // looper, which idle then drains.
        background.runAll();
        shadowOf(getMainLooper()).idle();
    }

    void translate(MainActivity activity, String text) {
        activity.inputText.setText(text);
        activity.searchButton.performClick();
        finishTasks();
    }
}
