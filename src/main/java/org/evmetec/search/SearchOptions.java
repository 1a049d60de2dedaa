package org.evmetec.search;

/**
 * An enumeration that represents an option of a search.
 */
public enum SearchOptions {
    /**
     * Removes the diacritics from the query and from the text before they are compared.
     */
    RemoveDiacritics
}
