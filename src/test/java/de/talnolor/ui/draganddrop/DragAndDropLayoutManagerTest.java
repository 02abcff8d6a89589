/*
 * Lays out a RecyclerView with a DragAndDropLayoutManager in a fixed 200 by 300 px box and checks
 * two things. Cells reaching below the list's bottom are set to GONE instead of being laid out.
 * Vertical scrolling is allowed only once drag is enabled. layOut builds, measures and lays out
 * the list synchronously and hands back the manager through a one-slot array, because each test
 * needs both the list and the manager.
 */
package de.talnolor.ui.draganddrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DragAndDropLayoutManagerTest {

    /**
     * Always has ten plain cells, each 120 px tall and as wide as the list, so the positions of
     * the rows follow from the item count alone.
     */
    private static class FixedHeightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View cell = new View(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 10;
        }
    }

    /**
     * Calling measure and then layout directly makes the manager place its children at once,
     * without a window or a looper turn.
     */
    private static RecyclerView layOut(DragAndDropLayoutManager[] managerOut) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        DragAndDropLayoutManager manager = new DragAndDropLayoutManager(RuntimeEnvironment.getApplication(), list, 2);
        list.setLayoutManager(manager);
        list.setAdapter(new FixedHeightAdapter());
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 300);
        // The one-slot array lets the method return the list and still hand back the manager it
        // created.
        managerOut[0] = manager;
        return list;
    }

    @Test
    public void cellsReachingBelowTheListAreHidden() {
        DragAndDropLayoutManager[] manager = new DragAndDropLayoutManager[1];
        RecyclerView list = layOut(manager);
        // rows of 120px in a 300px list: the third row ends at 360 and is hidden
        assertEquals(View.VISIBLE, list.getChildAt(0).getVisibility());
        // The assertions match two cells per row. Children 2 and 3 fill the second row, 120 to 240
        // px, which fits in the list. Children 4 and 5 fill the third row, 240 to 360 px, which
        // runs past 300.
        assertEquals(View.VISIBLE, list.getChildAt(3).getVisibility());
        assertEquals(View.GONE, list.getChildAt(4).getVisibility());
    }

    @Test
    public void listScrollsOnlyWhileDragIsEnabled() {
        DragAndDropLayoutManager[] manager = new DragAndDropLayoutManager[1];
        layOut(manager);
        // A new manager reports no vertical scrolling until setDragEnabled(true) is called.
        assertFalse(manager[0].canScrollVertically());
        manager[0].setDragEnabled(true);
        assertTrue(manager[0].canScrollVertically());
    }
}
