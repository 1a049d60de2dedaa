/*
 * Checks DectationChecker's error ranges against short reference texts. Each error is turned into
 * a first-last string, so that a whole result list compares in one assertion.
 */
package com.qualeria.speech.dectation;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DectationCheckerTest {
    /** Letters at 0, 2, 4, the space at 6, then 7, 8, 9 and 12; 14 characters in all. */
    private static final String VERSES = "بِسْمِ ٱللَّهِ";

    /**
     * Errors keep the order in which the checker returns them.
     */
    private static List<String> check(String input, String verses) {
        List<String> errors = new ArrayList<String>();
        for (DectationError error : new DectationChecker().checkVerseDectation(input, verses)) {
            errors.add(error.getFirstPosition() + "-" + error.getLastPosition());
        }
        return errors;
    }

    @Test
    public void shorterInputMarksTheWholeTextAndLongerInputItsEnd() {
        // One word of two gives one error covering the whole text, from 0 to its length of 14.
        assertEquals(List.of("0-14"), check("بسم", VERSES));
        // An extra letter past the end is reported at position 14, which is the text's length.
        assertEquals(List.of("14-14"), check("بسم اللهو", VERSES));
        // Input without diacritics matches the fully marked text.
        assertEquals(List.of(), check("بسم الله", VERSES));
    }

    @Test
    public void aRunOfWrongLettersReachesItsLastLetter() {
        assertEquals(List.of("8-10"), check("بسم اككه", VERSES));
    }

    @Test
    public void aMismatchAfterADaggerAlifMarksItsOwnLetter() {
        // the dagger alif at 9 is a diacritic: the sixth letter, noon, is at 10
        assertEquals(List.of("10-10"), check("الرحمب", "ٱلرَّحْمَٰنِ"));
    }
}
