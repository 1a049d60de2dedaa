/*
 * Carries one dictation mistake as two positions in the reference text, set once by the
 * constructor and only read afterwards; the checker returns a sequence of these.
 */
package com.qualeria.speech.dectation;

/**
 * A mistake in a dictation: its first and last positions in the reference verses text.
 */
public class DectationError {

    private final int firstPosition;
    private final int lastPosition;

    public DectationError(int firstPosition, int lastPosition) {
        this.firstPosition = firstPosition;
        this.lastPosition = lastPosition;
    }

    public int getFirstPosition() {
        return firstPosition;
    }

    public int getLastPosition() {
        return lastPosition;
    }
}
