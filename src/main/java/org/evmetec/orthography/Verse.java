/*
 * Wraps a verse's parsed ArabicText; toUnicode renders it back, diacritics included, through
 * ArabicText.toString.
 */
package org.evmetec.orthography;

import org.evmetec.arabic.ArabicText;

/**
 * A verse of the Quran.
 */
public class Verse {
    private final ArabicText text;

    Verse(ArabicText text) {
        this.text = text;
    }

    /**
     * Returns the verse's text in Unicode.
     */
    public String toUnicode() {
        return this.text.toString();
    }
}
