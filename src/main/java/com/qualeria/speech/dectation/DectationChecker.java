package com.qualeria.speech.dectation;

import java.util.ArrayList;
import java.util.List;

import org.evmetec.arabic.ArabicText;

/**
 * This class will be in charge to check the hafiz vs quran text
 * 
 */
public class DectationChecker {

    /**
     * This method will check hafizVerses vs reference verse
     * @param hafizVerses - the input to check
     * @param verses - the reference value for checking mistake 
     * @return list of errors with positions in the reference verses
     */
    public List<DectationError> checkVerseDectation(String hafizVerses, String verses) {

        // The comparison runs on the verse with its diacritics removed, and index i there is
        // mapped back through charPos to an offset in the original verses text, which is what the
        // highlighter uses.
        String versesWithoutDiacritics = ArabicText.fromUnicode(verses).removeDiacritics().toString();

        // getting position of the letter not the diacritics
        List<Integer> charPos = positionCharInVerse(verses);

        // save error in list
        List<DectationError> errorsList = new ArrayList<DectationError>();

        int startPosition = 0;
        int endPosition = 0;
        boolean isInError = false;

        // Shorter input is reported once as a span from the first kept character to the end of the
        // verse text, on top of any per-character errors below.
        if (hafizVerses.length() < versesWithoutDiacritics.length()) {
            errorsList.add(new DectationError(charPos.get(0), verses.length()));
        }
        // Longer input gives a zero-length error at the end of the reference text; addhighlight
        // widens equal positions by one.
        if (hafizVerses.length() > versesWithoutDiacritics.length()) {
            errorsList.add(new DectationError(verses.length(), verses.length()));
        }

        // Only the common prefix is compared character by character; a length difference is
        // reported only by the two checks above.
        int limit = Math.min(hafizVerses.length(), versesWithoutDiacritics.length());

        for (int i = 0; i < limit; i++) {
            if (hafizVerses.charAt(i) != versesWithoutDiacritics.charAt(i)) {
                // extend the current error or start a new one
                if (isInError) {
                    // The end reaches past the letter of each further mismatch, looked up in
                    // charPos, so the whole run is highlighted.
                    endPosition = charPos.get(i) + 1;
                } else {
                    // Start and end are set equal, so a single mismatched character gives an error
                    // whose two positions are the same.
                    startPosition = charPos.get(i);
                    endPosition = charPos.get(i);
                    isInError = true;
                }
            } else if (isInError) {
                // close the current error
                errorsList.add(new DectationError(startPosition, endPosition));
                isInError = false;
            }
        }
        // A run of mismatches that reaches the end of the compared range is closed here.
        if (isInError) {
            errorsList.add(new DectationError(startPosition, endPosition));
        }
        return errorsList;
    }

    /**
     * Private method: to get the pos of all char without any diacritics. list to store those char pos.
     * @param aya
     * @return 
     */
    private List<Integer> positionCharInVerse(String aya) {
        // save char pos
        List<Integer> charPos = new ArrayList<Integer>();
        // Only letters and spaces are counted, and every other character (U+0670 among the
        // diacritics) is skipped. For example, letter, mark, letter gives [0, 2].
        for (int i = 0; i < aya.length(); i++) {
            if (Character.isLetter(aya.charAt(i)) || aya.charAt(i) == ' ') {
                System.out.println(i + " " + (aya.charAt(i)));
                charPos.add(i);
            }
        }
        return charPos;
    }
}
