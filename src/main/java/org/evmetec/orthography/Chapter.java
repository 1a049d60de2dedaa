/*
 * Holds one chapter's number, its name and its verses, kept in the order addVerse received them.
 * The package-private constructor and addVerse are used while the text loads, and readers then
 * fetch verses by a number that starts at 1.
 */
package org.evmetec.orthography;

import java.util.ArrayList;
import java.util.List;

/**
 * A chapter of the Quran; its verses are numbered from 1.
 */
public class Chapter {
    private final int chapterNumber;
    private final String name;
    private final List<Verse> verses = new ArrayList<Verse>();

    Chapter(int chapterNumber, String name) {
        this.chapterNumber = chapterNumber;
        this.name = name;
    }

    void addVerse(Verse verse) {
        this.verses.add(verse);
    }

    public int getChapterNumber() {
        return this.chapterNumber;
    }

    /**
     * Returns the chapter's Arabic name.
     */
    public String getName() {
        return this.name;
    }

    public int getVerseCount() {
        return this.verses.size();
    }

    public Verse getVerse(int verseNumber) {
        // Verse 1 is list index 0; a number below 1 or above getVerseCount() throws
        // IndexOutOfBoundsException.
        return this.verses.get(verseNumber - 1);
    }
}
