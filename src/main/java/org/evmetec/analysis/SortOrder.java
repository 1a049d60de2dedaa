package org.evmetec.analysis;

/**
 * An enumeration that represents the sort order of a column.
 *
 */
public enum  SortOrder {
    /// <summary>
    /// Represents an ascending order.
    /// </summary>
    Ascending,
    /// <summary>
    /// Represents a descending order.
    /// </summary>
    Descending
}
