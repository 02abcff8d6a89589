/*
 * Holds a fixed grid of GridCell objects keyed by row and column. The constructor makes one empty
 * inner SparseArray per row. setCell fills positions from a GridCell.Builder, and getCell reads
 * them back.
 */
package de.talnolor.data;

import android.util.SparseArray;

public class CellGrid {
    private String name;
    private String title;
    private int rows;
    private int columns;
    private SparseArray<SparseArray<GridCell>> cells;

    public CellGrid(
            String name, String title, int rows, int columns
    ) {
        this.name = name;
        this.title = title;
        this.rows = rows;
        this.columns = columns;
        cells = new SparseArray<>(rows);
        for (int i = 0; i < rows; i++) {
            cells.put(i, new SparseArray<>(columns));
        }
    }

    public boolean setCell(GridCell.Builder cell) {
        int x = cell.getRow();
        int y = cell.getColumn();
        if (x < rows && y < columns && x >= 0 && y >= 0) {
            // A cell already at this position is reused, so repeated calls append text to it;
            // otherwise the builder's own cell is stored.
            GridCell gridCell = cells.get(x).get(y, cell.getCell());
            boolean result = gridCell.addText(cell.getText());
            cells.get(x).put(y, gridCell);
            return result;
        }
        return false;
    }

    public String getName() {
        return name;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public GridCell getCell(int x, int y) {
        return cells.get(x).get(y);
    }
}
