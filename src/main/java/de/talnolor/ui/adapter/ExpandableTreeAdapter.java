/*
 * Flattens a tree of nodes into the RecyclerView's rows with a depth-first walk that adds each
 * node and goes into its children only while it is expanded. Changes made through setRoot,
 * setChildren or setExpanded call refreshRows, which rebuilds the whole row list and has DiffUtil
 * turn the old and new lists into insert, remove, move and change notifications, using the
 * subclass's areNodesTheSame and areContentsTheSame. Counts, view types and binding all read the
 * same rows list, so positions match the last dispatched update.
 */
package de.talnolor.ui.adapter;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter over a tree of nodes: a node's children are rows only while the node is
 * expanded. Changing children or expanded state updates the rows through a diff, using the
 * subclass's node comparison.
 */
public abstract class ExpandableTreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A row of the tree: a view type, a payload and child nodes. */
    public class TreeNode {
        private final int type;
        private final Object payload;
        private TreeNode parent;
        private final List<TreeNode> children = new ArrayList<>();
        /**
         * Starts false, so a new node's children stay hidden until setExpanded(true).
         */
        private boolean expanded;

        public TreeNode(Object payload) {
            this(0, payload);
        }

        public TreeNode(int type, Object payload) {
            this.type = type;
            this.payload = payload;
        }

        public int getType() {
            return type;
        }

        public Object getPayload() {
            return payload;
        }

        public TreeNode getParent() {
            return parent;
        }

        public List<TreeNode> getChildren() {
            return Collections.unmodifiableList(children);
        }

        /**
         * Each given node gets this node as its parent. The rebuild also runs when this node is
         * collapsed or not shown; the diff then finds the same rows and reports no change.
         */
        public void setChildren(List<TreeNode> nodes) {
            children.clear();
            for (TreeNode node : nodes) {
                node.parent = this;
                children.add(node);
            }
            refreshRows();
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            // Setting the state it already has skips the rebuild and the diff.
            if (this.expanded != expanded) {
                this.expanded = expanded;
                refreshRows();
            }
        }
    }

    private TreeNode root;
    private boolean showRoot;
    private List<TreeNode> rows = new ArrayList<>();

    /**
     * Sets the tree; without showRoot the root's children are the top rows, whatever the root's
     * expanded state.
     */
    public void setRoot(TreeNode root, boolean showRoot) {
        this.root = root;
        this.showRoot = showRoot;
        refreshRows();
    }

    /**
     * Pre-order walk. For example, if A is expanded with children B and D, and B is expanded with
     * child C, the rows are A, B, C, D; with B collapsed they are A, B, D.
     */
    private void addRows(List<TreeNode> target, TreeNode node) {
        target.add(node);
        if (node.expanded) {
            for (TreeNode child : node.children) {
                addRows(target, child);
            }
        }
    }

    /** Recomputes the visible rows and tells the RecyclerView what changed. */
    protected void refreshRows() {
        // The old list is kept for the diff callback, which compares old and new positions after
        // rows has been replaced.
        final List<TreeNode> oldRows = rows;
        final List<TreeNode> newRows = new ArrayList<>();
        // A null root gives no rows, so setting it removes every row through the diff.
        if (root != null) {
            if (showRoot) {
                addRows(newRows, root);
            } else {
                for (TreeNode child : root.children) {
                    addRows(newRows, child);
                }
            }
        }
        // rows must hold the new list before dispatchUpdatesTo, because the RecyclerView reads
        // getItemCount and binds from rows while it applies the notifications.
        rows = newRows;
        // Runs synchronously on the calling thread, with move detection on, so its cost grows with
        // the number of rows.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldRows.size();
            }

            @Override
            public int getNewListSize() {
                return newRows.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return areNodesTheSame(oldRows.get(oldPosition), newRows.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return ExpandableTreeAdapter.this.areContentsTheSame(oldRows.get(oldPosition), newRows.get(newPosition));
            }
        }).dispatchUpdatesTo(this);
    }

    /**
     * The position counts only visible rows, and one outside 0 to getItemCount()-1 throws.
     */
    public TreeNode getNode(int position) {
        return rows.get(position);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindNode(holder, rows.get(position));
    }

    public abstract void onBindNode(RecyclerView.ViewHolder holder, TreeNode item);

    protected abstract boolean areNodesTheSame(TreeNode first, TreeNode second);

    protected abstract boolean areContentsTheSame(TreeNode first, TreeNode second);
}
