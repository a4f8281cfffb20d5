/*
 * Started with pieces that are already split and one language code, it hands each piece in turn to
 * the shared SpeechEngine, whose speak may block while the engine starts.
 */
package com.altefen.translator.ui;

import android.content.Context;

import java.util.ArrayList;

import lib.translate.common.SpeechEngine;

/**
 * Speaks each piece of texts, in order, in one language, off the main thread, since the engine
 * may still be starting.
 */
class TranslationThread extends Thread {
    final SpeechEngine engine;
    final ArrayList<String> texts;
    final String lang;

    TranslationThread(Context context, ArrayList<String> texts, String lang) {
        this.engine = SpeechEngine.getInstance(context);
        this.texts = texts;
        this.lang = lang;
    }

    @Override
    public void run() {
        try {
            for (String text : texts) {
                engine.speak(text, lang);
            }
        } catch (InterruptedException e) {
            // Reached when an interrupt comes during a wait; the loop is left, so pieces not yet
            // queued are never spoken.
            e.printStackTrace();
        }
    }
}
