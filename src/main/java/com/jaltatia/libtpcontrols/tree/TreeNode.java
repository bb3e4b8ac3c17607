package com.jaltatia.libtpcontrols.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a TreeAdapter: a value, its depth (level 0 is a root), a key that identifies it across
 * refreshes, and the child rows shown while it is expanded.
 */
public class TreeNode<T> {
    private final T value;
    private final List<TreeNode> children = new ArrayList<>();
    private int level;
    private String key;
    private boolean expanded;

    public TreeNode(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public void addChildren(List<TreeNode> nodes) {
        children.addAll(nodes);
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }
}
