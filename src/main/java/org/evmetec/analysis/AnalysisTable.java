/*
 * Collects results as rows of strings under fixed column names, which are read back by index or
 * printed as tab-separated text.
 */
package org.evmetec.analysis;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of results: named columns and rows of strings.
 */
public class AnalysisTable {
    private final String[] columns;
    private final List<String[]> rows = new ArrayList<String[]>();

    public AnalysisTable(String... columns) {
        // The varargs arrays are stored as passed, and rows are never checked against the column
        // count.
        this.columns = columns;
    }

    public void addRow(String... values) {
        this.rows.add(values);
    }

    public int getRowCount() {
        return this.rows.size();
    }

    public String getString(int row, int column) {
        // Row, then column, both zero-based; an index out of range throws from the list or from
        // the array.
        return this.rows.get(row)[column];
    }

    /**
     * Prints the table as text: the column names, then a line a row, with tabs between columns.
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(String.join("\t", this.columns));
        for (String[] row : this.rows) {
            // Columns Chapter and Verse with one row of 2 and 255 print as Chapter, tab, Verse,
            // newline, 2, tab, 255.
            text.append('\n').append(String.join("\t", row));
        }
        return text.toString();
    }
}
