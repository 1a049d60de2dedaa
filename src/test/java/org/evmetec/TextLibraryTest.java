/*
 * Tests check that the bundled Quran text loads whole, that ArabicText normalizes Unicode input by
 * fixed rules, and that TokenSearch with diacritics removed returns the expected verse references.
 * The search helper builds one TokenSearch per query and may run a token search and then a
 * substring search on it. The tests expect both finds to merge into one results table, which the
 * helper reads back as "chapter:verse" strings.
 */
package org.evmetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.evmetec.analysis.AnalysisTable;
import org.evmetec.arabic.ArabicText;
import org.evmetec.arabic.encoding.EncodingType;
import org.evmetec.orthography.Chapter;
import org.evmetec.orthography.Document;
import org.evmetec.search.SearchOptions;
import org.evmetec.search.TokenSearch;
import org.junit.Test;

public class TextLibraryTest {

    @Test
    public void theQuranLoadsWhole() {
        int chapters = 0;
        int verses = 0;
        // Summing getVerseCount over every chapter catches a truncated chapter that a chapter
        // count alone would miss.
        for (Chapter chapter : Document.getChapters()) {
            chapters++;
            verses += chapter.getVerseCount();
        }
        assertEquals(114, chapters);
        assertEquals(6236, verses);
        assertEquals("البقرة", Document.getChapter(2).getName());
        assertEquals(286, Document.getChapter(2).getVerseCount());
    }

    @Test
    public void arabicTextRules() {
        // diacritics removed, alef wasla read as alef
        assertEquals("بسم الله", ArabicText.fromUnicode("بِسۡمِ ٱللَّهِ").removeDiacritics().toString());
        // alef wasla kept, the Uthmani sukun rendered as sukun
        assertEquals("ٱلْحَمْدُ", ArabicText.fromUnicode("ٱلۡحَمۡدُ").toString());
        // a dropped sign takes its space with it, a mark after a tatweel goes to the letter before
        assertEquals("ذَٰلِكَ قَالَ", ArabicText.fromUnicode("۞ ذَٰلِكَ ۖ قَالَ ۩").toString());
        // The tatweel rule in code points: lam, tatweel, superscript alef comes out as lam
        // followed directly by the superscript alef.
        assertEquals("\u0644\u0670", ArabicText.fromUnicode("\u0644\u0640\u0670").toString());
        String verse = Document.getVerse(2, 255).toUnicode();
        // Text that is already in output form must pass through unchanged, so the conversion is
        // idempotent on the document's own text.
        assertEquals(verse, ArabicText.fromUnicode(verse).toString());
    }

    @Test
    public void tokenSearchFindsWordsWithoutDiacritics() {
        List<String> exact = search("ٱلرَّحۡمَٰنِ", true, false);
        assertEquals(45, exact.size());
        assertEquals("1:1", exact.get(0));
        // the finds add up, a verse once, in the Quran's order
        List<String> both = search("الرحمن", true, true);
        assertEquals(48, both.size());
        assertTrue(both.containsAll(exact));
        assertEquals(both.size(), both.stream().distinct().count());
        assertEquals(List.of("1:1", "1:3", "2:163"), both.subList(0, 3));
        // Without its article the word is never a whole token, yet substring search finds it
        // inside longer words in 64 verses.
        assertEquals(0, search("رحمن", true, false).size());
        assertEquals(64, search("رحمن", false, true).size());
        assertEquals(0, search("كمبيوتر", true, true).size());
    }

    /**
     * The first two table columns are read as chapter and verse.
     */
    private static List<String> search(String query, boolean token, boolean substring) {
        TokenSearch search = new TokenSearch(EncodingType.Unicode, SearchOptions.RemoveDiacritics);
        if (token) {
            search.findToken(query);
        }
        if (substring) {
            search.findSubstring(query);
        }
        AnalysisTable table = search.getResults();
        List<String> verses = new ArrayList<String>();
        for (int row = 0; row < table.getRowCount(); row++) {
            verses.add(table.getString(row, 0) + ":" + table.getString(row, 1));
        }
        return verses;
    }
}
