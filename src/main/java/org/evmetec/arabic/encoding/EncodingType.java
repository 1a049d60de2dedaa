package org.evmetec.arabic.encoding;

/**
 * An enumeration that represents the encoding of a text given to the library.
 */
public enum EncodingType {
    /**
     * Represents Unicode text.
     */
    Unicode
}
