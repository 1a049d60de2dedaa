/*
 * Iterates over characters packed three bytes each in a shared buffer, building an ArabicCharacter
 * at each offset. For example, offset 6 and count 2 give maxOffset 12, which yields characters at
 * offsets 6 and 9.
 */
package org.evmetec.arabic;

import org.evmetec.core.collections.ImmutableIteratorBase;

class CharacterIterator extends ImmutableIteratorBase<ArabicCharacter> {
    private final byte[] buffer;
    private int offset;
    private final int maxOffset;

    public CharacterIterator(byte[] buffer, int offset, int characterCount) {
        this.buffer = buffer;
        this.offset = offset;
        // Each character occupies 3 bytes in the buffer.
        this.maxOffset = offset + (characterCount * 3);
    }

    @Override
    public boolean hasNext() {
        return this.offset < this.maxOffset;
    }

    @Override
    public ArabicCharacter next() {
        ArabicCharacter character = new ArabicCharacter(this.buffer, this.offset);
        this.offset += 3;
        return character;
    }
}
