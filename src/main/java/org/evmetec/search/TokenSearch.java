/*
 * Runs word searches over the whole Quran and accumulates the matching verses across calls. The
 * query and each verse pass through the same normalization, fromUnicode and, if the option is set,
 * removeDiacritics, before they are compared word by word. getResults can be called at any time,
 * and each find only adds to the results.
 */
package org.evmetec.search;

import java.util.Set;
import java.util.TreeSet;

import org.evmetec.analysis.AnalysisTable;
import org.evmetec.arabic.ArabicText;
import org.evmetec.arabic.encoding.EncodingType;
import org.evmetec.orthography.Chapter;
import org.evmetec.orthography.Document;

/**
 * Searches the words (tokens) of every verse of the Quran. Each find adds the verses it matches to
 * the results.
 */
public class TokenSearch {
    /**
     * Verse numbers stay below 1000 (the longest chapter has 286), so chapter 2 verse 255 is keyed
     * 2255 and splits back cleanly.
     */
    private static final int VERSES_PER_CHAPTER = 1000;

    private final SearchOptions options;
    /** Matching verses as chapter * 1000 + verse, so that they stay in the Quran's order. */
    private final Set<Integer> matches = new TreeSet<Integer>();

    /**
     * @param encoding the encoding of the queries; Unicode is the one there is
     * @param options RemoveDiacritics to compare without diacritics
     */
    public TokenSearch(EncodingType encoding, SearchOptions options) {
        this.options = options;
    }

    /**
     * Finds the tokens equal to the query.
     */
    public void findToken(String query) {
        find(query, true);
    }

    /**
     * Finds the tokens that contain the query.
     */
    public void findSubstring(String query) {
        find(query, false);
    }

    /**
     * Returns the matching verses, each once, in the Quran's order: column 0 the chapter number,
     * column 1 the verse number.
     */
    public AnalysisTable getResults() {
        AnalysisTable table = new AnalysisTable("Chapter", "Verse");
        for (int match : this.matches) {
            // Division and remainder undo the key, so 2255 gives chapter 2 and verse 255.
            table.addRow(Integer.toString(match / VERSES_PER_CHAPTER), Integer.toString(match % VERSES_PER_CHAPTER));
        }
        return table;
    }

    private void find(String query, boolean wholeToken) {
        String token = normalize(query);
        // A query without Arabic letters reads as empty, and no word holds it.
        if (token.isEmpty()) {
            return;
        }
        // Every call scans every verse of every chapter.
        for (Chapter chapter : Document.getChapters()) {
            for (int verse = 1; verse <= chapter.getVerseCount(); verse++) {
                // fromUnicode never leaves doubled, leading or trailing spaces, so splitting on
                // one space yields no empty words.
                for (String word : normalize(chapter.getVerse(verse).toUnicode()).split(" ")) {
                    // With RemoveDiacritics, a query typed without diacritics still equals a fully
                    // marked word, because both sides are stripped first.
                    if (wholeToken ? word.equals(token) : word.contains(token)) {
                        // The set ignores a verse that was already found, whether by an earlier
                        // word or by an earlier call.
                        this.matches.add(chapter.getChapterNumber() * VERSES_PER_CHAPTER + verse);
                    }
                }
            }
        }
    }

    private String normalize(String unicode) {
        ArabicText text = ArabicText.fromUnicode(unicode);
        // Without the option, the diacritics must match exactly as well.
        return (this.options == SearchOptions.RemoveDiacritics ? text.removeDiacritics() : text).toString();
    }
}
