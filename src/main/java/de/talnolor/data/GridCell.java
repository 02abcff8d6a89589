/*
 * Models a table cell that holds one or more text entries plus a row, span, column, width, icon
 * and style. Its Builder carries a target row, column and text next to a ready-made default cell.
 * CellGrid.setCell places that cell and appends the text to it.
 */
package de.talnolor.data;

import de.talnolor.data.request.NameHolder;
import java.util.LinkedList;
import java.util.List;

public class GridCell {
    private List<String> texts;
    private int row;
    private int span;
    private int column;
    private float width;
    private NameHolder icon;
    private int style;

    private GridCell() {
        // Defaults are row 1, span 1, column 0, zero width, no icon and style 0.
        this(1, 1, 0, 0.0f, null, 0);
    }

    public GridCell(
            int row,
            int span,
            int column,
            float width,
            NameHolder icon,
            int style
    ) {
        texts = new LinkedList<>();
        this.row = row;
        this.span = span;
        this.column = column;
        this.width = width;
        this.icon = icon;
        this.style = style;
    }

    public boolean addText(String text) {
        return texts.add(text);
    }

    public int getRow() {
        return row;
    }

    /**
     * Returns only the first text added; with no text, the LinkedList throws
     * IndexOutOfBoundsException.
     */
    public String getText() {
        return texts.get(0);
    }

    public int getColumn() {
        return column;
    }

    public float getWidth() {
        return width;
    }

    public NameHolder getIcon() {
        return icon;
    }

    public int getStyle() {
        return style;
    }

    public static class Builder {
        private int row;
        private int column;
        private String text;
        private GridCell cell;

        public Builder() {
            // The cell is created once per builder, so each getCell call returns the same object.
            // Using one builder for two positions therefore shares one cell between them.
            cell = new GridCell();
        }

        public Builder setRow(int row) {
            this.row = row;
            return this;
        }

        public int getRow() {
            return row;
        }

        public Builder setColumn(int column) {
            this.column = column;
            return this;
        }

        public int getColumn() {
            return column;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public String getText() {
            return text;
        }

        public GridCell getCell() {
            return cell;
        }
    }
}
