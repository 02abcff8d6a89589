package de.talnolor.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.R;
import androidx.gridlayout.widget.GridLayout;

import de.talnolor.data.CellGrid;
import de.talnolor.data.GridCell;
import de.talnolor.utils.ViewHelper;

import java.util.HashMap;

/**
 * A view used to display data from a given datasource of type {@link de.talnolor.data.CellGrid}.
 * <p/>
 * Data can be applied to the view by using {@link #setDataGrid(de.talnolor.data.CellGrid)}
 * this will refresh the internal GridLayout.
 * <p/>
 * Layouts for columns can be set by using {@link #setLayoutForColumn(int, int)} layouts can be overridden
 * by setting a layout in the {@link de.talnolor.data.GridCell}.
 * </p>
 */
public class DynamicDataGridLayout extends GridLayout {

    private CellGrid dataGrid;
    /**
     * Maps a column index to the layout resource id used when a cell has no style of its own.
     */
    private HashMap<Integer, Integer> columnLayouts = new HashMap<Integer, Integer>();

    public DynamicDataGridLayout(Context context) {
        super(context);
    }

    public DynamicDataGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicDataGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets a column specific layout in this view.
     * The layout will be applied if the GridCell itself does not use a special style.
     *
     * @param column The column number (first column is 0 and so on).
     * @param layout The layout id used to create a view for this column.
     */
    public void setLayoutForColumn(int column, int layout) {
        columnLayouts.put(column, layout);
    }

    /**
     * Sets the datasource and refreshes the {@link View}.
     *
     * @param dataGrid The datasource providing the ui data.
     */
    public void setDataGrid(CellGrid dataGrid) {
        this.dataGrid = dataGrid;
        populateGrid();
    }

    /**
     * Creates all the views and a layout setting for the data.
     */
    private void populateGrid() {
        removeAllViews();

        if (dataGrid == null) {
            return;
        }

        setColumnCount(dataGrid.getRows());
        setRowCount(dataGrid.getColumns());

        for (int y = 0; y < dataGrid.getColumns(); y++) {
            for (int x = 0; x < dataGrid.getRows(); x++) {
                GridCell cell = dataGrid.getCell(x, y);
                if (cell != null) {
                    TextView row = createCell(x, cell);
                    ViewHelper.setTextOrHide(row, cell.getText());

                    // The value of getColumn() is used as a drawable resource shown above the
                    // text; 0 means no drawable.
                    int drawable = cell.getColumn();

                    if (drawable != 0) {
                        row.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
                    }

                    float width = cell.getWidth();
                    // The value of getRow() is used as the column span when the cell has no
                    // positive weight.
                    int span = cell.getRow();

                    GridLayout.LayoutParams layoutParams;
                    if (width > 0f) {
                        // A positive width is used as the column weight instead of a span.
                        layoutParams = new GridLayout.LayoutParams(spec(y), spec(x, width));
                    } else {
                        layoutParams = new GridLayout.LayoutParams(spec(y), spec(x, span));
                    }
                    layoutParams.setGravity(Gravity.FILL);

                    // cells spanning several columns and an unweighted last column get their width from the grid
                    if (span > 1 || (width <= 0 && x == dataGrid.getRows() - 1)) {
                        // A width of 0 lets the grid's spec decide the cell width, instead of the
                        // TextView's own content.
                        layoutParams.width = 0;
                    }
                    row.setLayoutParams(layoutParams);

                    addView(row);
                }
            }
        }
    }

    /**
     * A cell style takes priority over the column layout. The inflated view is used only when its
     * root is a TextView with the text id; otherwise a plain TextView replaces it.
     */
    private TextView createCell(int column, GridCell cell) {
        TextView tv = null;

        // inflate a columns or cells style layout if needed
        if (columnLayouts.containsKey(column) || cell.getStyle() != 0) {
            View layout = LayoutInflater.from(getContext()).inflate(cell.getStyle() != 0
                            ? cell.getStyle() : columnLayouts.get(column),
                    null, false);

            if (layout != null && layout instanceof TextView) {

                if (layout.getId() == R.id.text) {
                    tv = (TextView) layout;
                }
            }
        }

        // fallback to create a new view if no layout was given or construction failed.
        if (tv == null) {
            tv = new TextView(getContext());
            tv.setGravity(Gravity.TOP | Gravity.LEFT);
            float density = getContext().getResources().getDisplayMetrics().density;
            // Minimum width is 80 dp; at density 2.0 that is 160 px.
            tv.setMinWidth((int) (80 * density));
        }

        if (cell.getIcon() != null) {
            // A click handler is added only when the icon has a non-empty target.
            if (!TextUtils.isEmpty(cell.getIcon().getName())) {
                tv.setOnClickListener(new CarSharingClickListener(this, cell));
            }
        }

        return tv;
    }
}
