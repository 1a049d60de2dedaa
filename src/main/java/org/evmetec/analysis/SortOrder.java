package org.evmetec.analysis;

/**
 * An enumeration that represents the sort order of a column.
 *
 */
public enum  SortOrder {
    /**
     * Represents an ascending order.
     */
    Ascending,
    /**
     * Represents a descending order.
     */
    Descending
}
