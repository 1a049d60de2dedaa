package com.qualeria.speech.dectation;

import java.util.ArrayList;
import java.util.List;

import org.evmetec.orthography.Chapter;
import org.evmetec.orthography.Document;

/**
 * In this class we use JQuran library and some helper method for getting 
 * chapter and verses
 *  
 */
public class JQuranUtilities {

    /**
     * this method will return list of chapter name based on mushaf xml
     * @return
     */
    public static String[] getNumberOfChaptersInXml() {
        // Entries look like "1 :  name", numbered from 1 in document order. The frame turns a list
        // index back into a chapter number by adding 1.
        List<String> chaptersList = new ArrayList<String>();
        int i = 1;
        for (Chapter chapter : Document.getChapters()) {
            chaptersList.add(i + " :  " + chapter.getName());
            i++;
        }
        return chaptersList.toArray(new String[chaptersList.size()]);
    }

    /**
     * this method will return number of verses in the chapter
     * @param chapter
     * @return array of verses
     */
    public static String[] getNumberOfVersesInChapter(Chapter chapter) {
        // get number of verses
        int versesLength = chapter.getVerseCount();
        // The result is "1" to the chapter's verse count as strings.
        String[] numVerses = new String[versesLength];
        for (int idx = 0; idx < numVerses.length; ++idx) {
            numVerses[idx] = Integer.toString(idx + 1);
        }
        return numVerses;
    }

    /**
     * this method will return number of verses in the chapter according to verse pos. Ex:. if we want to continue recite from chapter
     * 67 verse 4 to 30. it get return 27 verse to the next method
     * @param chapter
     * @param numVerseStart
     * @return
     */
    public static String[] getRemainderNumberOfVersesInChapter(Chapter chapter, int numVerseStart) {

        // get number of remainder verses
        int versesRemainderLength = chapter.getVerseCount() - numVerseStart + 1;
        // The length is count - start + 1. For example, chapter 67 with 30 verses and start 4
        // gives 27 entries, "4" to "30". A start above count + 1 gives a negative size and throws
        // NegativeArraySizeException.
        String[] numVerseRemainder = new String[versesRemainderLength];
        for (int j = 0; j < numVerseRemainder.length; ++j) {
            numVerseRemainder[j] = Integer.toString(j + numVerseStart);
        }
        return numVerseRemainder;
    }

    /**
     * This method return string of verse with diacritics according to verse start and end position
     * @param chapter
     * @param verseStartNum
     * @param verseEndNum
     * @return
     */
    public static String getRangeVersesWithinDiacritics(Chapter chapter, int verseStartNum, int verseEndNum) {

        // Verses are joined by one space, and the trailing space is cut at the return. If start >
        // end the string stays empty and substring(0, -1) throws StringIndexOutOfBoundsException.
        String resultVersesSelected = "";
        while (verseStartNum <= verseEndNum) {
            resultVersesSelected += chapter.getVerse(verseStartNum).toUnicode() + " ";
            verseStartNum++;
        }
        System.out.println(resultVersesSelected);
        return resultVersesSelected.substring(0, resultVersesSelected.length() - 1);
    }
}
