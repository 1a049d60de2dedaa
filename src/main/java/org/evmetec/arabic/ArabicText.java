/*
 * Converts Unicode Arabic into a compact byte form and back, so that texts can be compared with or
 * without their diacritics. fromUnicode is the only way in. It fills a buffer sized for the worst
 * case and records how many 3-byte slots are used, and removeDiacritics and toString read only
 * those slots. getFlags and toChar are shared with ArabicCharacter, which renders a single slot.
 */
package org.evmetec.arabic;

/**
 * Arabic text held as a byte buffer of 3 bytes a character: the character (a space as 0x20, a
 * letter as its offset from U+0600), then two bytes of flags, one bit for each DiacriticType.
 */
public class ArabicText {
    /**
     * The Unicode mark of each DiacriticType, in DiacriticType.values order. Hamzat Wasl's slot
     * holds alef wasla, which is read as alef with that diacritic.
     */
    static final String MARKS = "\u064E\u064F\u0650\u064B\u064C\u064D\u0651\u0652\u0653\u0654\u0655\u0671\u0670";
    static final char ALEF_WASLA = '\u0671';
    private static final char ALEF = '\u0627';
    private static final char UTHMANI_SUKUN = '\u06E1';
    private static final byte SPACE = ' ';

    private final byte[] buffer;
    private final int characterCount;

    private ArabicText(byte[] buffer, int characterCount) {
        this.buffer = buffer;
        this.characterCount = characterCount;
    }

    /**
     * Reads Unicode text. Arabic letters and spaces are kept, the marks listed in MARKS (and the
     * Uthmani sukun) become diacritics of the character before them, and every other character is
     * dropped, together with a space that it would leave doubled or at either end.
     */
    public static ArabicText fromUnicode(String text) {
        // Each input char adds at most one slot, so length * 3 bytes always suffices.
        byte[] buffer = new byte[text.length() * 3];
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            // The Uthmani sukun is treated as the ordinary sukun mark from MARKS.
            char ch = text.charAt(i) == UTHMANI_SUKUN ? MARKS.charAt(DiacriticType.Sukun.ordinal()) : text.charAt(i);
            if (Character.isSpaceChar(ch) || Character.isWhitespace(ch)) {
                // A space is written only after a non-space slot, so leading whitespace is dropped
                // and a run of whitespace becomes one space.
                if (count > 0 && buffer[(count - 1) * 3] != SPACE) {
                    buffer[count++ * 3] = SPACE;
                }
                continue;
            }
            // U+0621 to U+064A, less U+0640, are stored as offsets 0x21 to 0x4A. These are always
            // positive as a byte and never equal SPACE's 0x20. Alef wasla is stored as a plain
            // alef.
            if ((ch >= '\u0621' && ch <= '\u064A' && ch != '\u0640') || ch == ALEF_WASLA) {
                buffer[count++ * 3] = (byte) ((ch == ALEF_WASLA ? ALEF : ch) - 0x600);
            }
            // Alef wasla is also in MARKS, so the same char both adds an alef slot above and sets
            // that slot's HamzatWasl bit here.
            int mark = MARKS.indexOf(ch);
            // A mark at the very start has no slot to attach to and is dropped.
            if (mark >= 0 && count > 0) {
                int flags = getFlags(buffer, (count - 1) * 3) | (1 << mark);
                // The flags span 13 bits, so they are split into a low byte and a high byte.
                buffer[(count - 1) * 3 + 1] = (byte) flags;
                buffer[(count - 1) * 3 + 2] = (byte) (flags >> 8);
            }
        }
        // The space rule above allows at most one trailing space, so a single decrement trims it.
        if (count > 0 && buffer[(count - 1) * 3] == SPACE) {
            count--;
        }
        return new ArabicText(buffer, count);
    }

    /**
     * Returns the same text without diacritics; alef wasla becomes a plain alef.
     */
    public ArabicText removeDiacritics() {
        // Only the used slots are copied and the flag bytes stay zero, which also drops the spare
        // capacity of the source buffer.
        byte[] letters = new byte[this.characterCount * 3];
        for (int offset = 0; offset < letters.length; offset += 3) {
            letters[offset] = this.buffer[offset];
        }
        return new ArabicText(letters, this.characterCount);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        CharacterIterator characters = new CharacterIterator(this.buffer, 0, this.characterCount);
        while (characters.hasNext()) {
            text.append(characters.next());
        }
        return text.toString();
    }

    static int getFlags(byte[] buffer, int offset) {
        // Masking with 0xFF undoes byte sign extension; bytes 0x01 and 0x10 give flags 0x1001.
        return (buffer[offset + 1] & 0xFF) | (buffer[offset + 2] & 0xFF) << 8;
    }

    static char toChar(byte character) {
        return character == SPACE ? ' ' : (char) (character + 0x600);
    }
}
