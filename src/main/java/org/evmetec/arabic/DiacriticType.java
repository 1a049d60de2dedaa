package org.evmetec.arabic;

/**
 * An enumeration that represents a type of Arabic diacritical mark.
 */
public enum DiacriticType {
    /**
     * Represents a Fatha.
     */
    Fatha,
    /**
     * Represents a Damma.
     */
    Damma,
    /**
     * Represents a Kasra.
     */
    Kasra,
    /**
     * Represents a Fathatan.
     */
    Fathatan,
    /**
     * Represents a Dammatan.
     */
    Dammatan,
    /**
     * Represents a Kasratan.
     */
    Kasratan,
    /**
     * Represents a Shadda.
     */
    Shadda,
    /**
     * Represents a Sukun.
     */
    Sukun,
    /**
     * Represents a Maddah.
     */
    Maddah,
    /**
     * Represents a Hamza above.
     */
    HamzaAbove,
    /**
     * Represents a Hamza below.
     */
    HamzaBelow,
    /**
     * Represents a Hamzat Wasl.
     */
    HamzatWasl,
    /**
     * Represents an Alif Khanjareeya.
     */
    AlifKhanjareeya;

    /**
     * Holds all the diacritic types in an array.
     */
    public static DiacriticType[] values = new DiacriticType[] {
            Fatha,
            Damma,
            Kasra,
            Fathatan,
            Dammatan,
            Kasratan,
            Shadda,
            Sukun,
            Maddah,
            HamzaAbove,
            HamzaBelow,
            HamzatWasl,
            AlifKhanjareeya };
}
