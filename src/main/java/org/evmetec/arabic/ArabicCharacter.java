/*
 * Views one 3-byte slot of an ArabicText buffer by reference and turns it back into Unicode, using
 * the flag layout and mark table of ArabicText.
 */
package org.evmetec.arabic;

/**
 * One character of an ArabicText buffer: the byte at offset is the character, the two bytes after
 * it are its diacritics as flags over DiacriticType.
 */
public class ArabicCharacter {
    private final byte[] buffer;
    private final int offset;

    ArabicCharacter(byte[] buffer, int offset) {
        this.buffer = buffer;
        this.offset = offset;
    }

    /**
     * Renders the character as Unicode: the letter or space, then its diacritics in DiacriticType
     * order. An alef with Hamzat Wasl is rendered as alef wasla.
     */
    @Override
    public String toString() {
        int flags = ArabicText.getFlags(this.buffer, this.offset);
        StringBuilder text = new StringBuilder();
        // Hamzat Wasl changes the base character itself, so it is tested first and replaces the
        // letter with alef wasla.
        text.append((flags & (1 << DiacriticType.HamzatWasl.ordinal())) != 0 ? ArabicText.ALEF_WASLA
                : ArabicText.toChar(this.buffer[this.offset]));
        for (DiacriticType type : DiacriticType.values) {
            // Hamzat Wasl is skipped here because it was already written as the base; every other
            // set bit adds the mark found at its ordinal in MARKS.
            if (type != DiacriticType.HamzatWasl && (flags & (1 << type.ordinal())) != 0) {
                text.append(ArabicText.MARKS.charAt(type.ordinal()));
            }
        }
        return text.toString();
    }
}
