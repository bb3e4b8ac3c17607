/*
 * Keeps nodeList as the flattened view of the trees. setNodes rebuilds it with a depth-first walk
 * that adds a node's children only when the node is expanded. onNodeToggle edits the list in place
 * around one row and sends matching RecyclerView range notifications. Expansion state lives on the
 * TreeNode objects, and keys carry it over when new nodes replace the old ones. Holders come from
 * the subclass, with this adapter as their toggle listener.
 */
package com.jaltatia.libtpcontrols.tree;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows trees of TreeNodes as a flat list: each root, and below an expanded node its children. The
 * view type of a row is its node's level.
 */
public abstract class TreeAdapter extends RecyclerView.Adapter<TreeViewHolder> implements OnNodeToggleListener {
    /** The rows now shown, in order. */
    protected List<TreeNode> nodeList = new ArrayList<>();

    public TreeAdapter(List<TreeNode> nodes) {
        setNodes(nodes);
    }

    public abstract TreeViewHolder createTreeViewHolder(ViewGroup parent, int viewType, OnNodeToggleListener listener);

    /**
     * Replaces the trees. A new node stays expanded when the shown node with the same key was.
     */
    public void setNodes(List<TreeNode> roots) {
        // Collected from the old rows before nodeList is replaced. Only shown rows count, so an
        // expanded node hidden under a collapsed parent does not pass its state on.
        Set<String> expandedKeys = new HashSet<>();
        for (TreeNode node : nodeList) {
            if (node.isExpanded() && node.getKey() != null) {
                expandedKeys.add(node.getKey());
            }
        }
        List<TreeNode> rows = new ArrayList<>();
        if (roots != null) {
            for (TreeNode root : roots) {
                addVisible(root, expandedKeys, rows);
            }
        }
        nodeList = rows;
    }

    private void addVisible(TreeNode node, Set<String> expandedKeys, List<TreeNode> rows) {
        rows.add(node);
        // A key match can only turn expansion on; a new node already marked expanded stays
        // expanded even without a match.
        if (node.getKey() != null && expandedKeys.contains(node.getKey())) {
            node.setExpanded(true);
        }
        if (node.isExpanded()) {
            for (Object child : node.getChildren()) {
                addVisible((TreeNode) child, expandedKeys, rows);
            }
        }
    }

    public TreeNode getNode(int position) {
        return position >= 0 && position < nodeList.size() ? nodeList.get(position) : null;
    }

    @Override
    public boolean onNodeToggle(int position) {
        TreeNode node = getNode(position);
        if (node == null || node.isLeaf()) {
            return node != null && node.isExpanded();
        }
        if (node.isExpanded()) {
            // Removes every row below the node that is deeper than it.
            int end = position + 1;
            // Relies on children having a higher level than their parent, and stops at the first
            // row at the same or a shallower level. Collapsing a level-0 row at position 2 whose
            // next rows are levels 1, 2, 1, 0 gives end 6, so 3 rows are removed.
            while (end < nodeList.size() && nodeList.get(end).getLevel() > node.getLevel()) {
                end++;
            }
            nodeList.subList(position + 1, end).clear();
            node.setExpanded(false);
            notifyItemRangeRemoved(position + 1, end - position - 1);
        } else {
            node.setExpanded(true);
            List<TreeNode> rows = new ArrayList<>();
            for (Object child : node.getChildren()) {
                // With an empty key set, deeper rows show only where their own node is already
                // marked expanded.
                addVisible((TreeNode) child, new HashSet<>(), rows);
            }
            nodeList.addAll(position + 1, rows);
            notifyItemRangeInserted(position + 1, rows.size());
        }
        // Rebinds the toggled row so its holder can redraw its expand state.
        notifyItemChanged(position);
        return node.isExpanded();
    }

    @Override
    public int getItemViewType(int position) {
        return nodeList.get(position).getLevel();
    }

    @NonNull
    @Override
    public TreeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTreeViewHolder(parent, viewType, this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull TreeViewHolder holder, int position) {
        TreeNode node = nodeList.get(position);
        holder.bind(node);
        holder.bindExpandState(node);
    }

    @Override
    public int getItemCount() {
        return nodeList.size();
    }
}
