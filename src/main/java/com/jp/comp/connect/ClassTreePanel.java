/*
 * Shows the .class entries of zip files as a tree under a hidden root. Each slash-separated part
 * of an entry name becomes a node, and package parts are shared between entries, so packages form
 * folders and the last part becomes a class leaf holding the entry's full resource path.
 * getSelectedPath maps a selection back to that path, and selectPath searches the tree for a path
 * to select and reveal it. setZipFiles rebuilds the whole tree and reloads the model.
 */
package com.jp.comp.connect;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * A tree of the classes in zip and jar files: packages as folders, classes as leaves
 */
public class ClassTreePanel extends JPanel {

  static final long serialVersionUID = 1L;

  protected DefaultMutableTreeNode root = new DefaultMutableTreeNode();
  protected JTree tree = new JTree(root);

  public ClassTreePanel() {
    super(new BorderLayout());
    tree.setRootVisible(false);
    // Root handles let top-level packages expand even though the root is hidden.
    tree.setShowsRootHandles(true);
    add(new JScrollPane(tree), BorderLayout.CENTER);
  }

  public JTree getTree() {
    return tree;
  }

  /** Shows the .class entries of the files */
  public void setZipFiles(ZipFile[] files) {
    // Earlier nodes are dropped, so each call shows only the files it is given.
    root.removeAllChildren();
    for (int i = 0; i < files.length; i++)
      for (Enumeration e = files[i].entries(); e.hasMoreElements();) {
        String name = ((ZipEntry) e.nextElement()).getName();
        if (!name.endsWith(".class"))
          continue;
        DefaultMutableTreeNode node = root;
        // E.g. "a/b/C.class" gives "a", "b" and "C.class"; only the last part receives the path
        // and becomes a leaf.
        String[] parts = name.split("/");
        for (int p = 0; p < parts.length; p++)
          node = child(node, parts[p], p == parts.length - 1 ? name : null);
      }
    ((DefaultTreeModel) tree.getModel()).reload();
  }

  /**
   * Returns the child whose Entry name matches by linear scan, or adds one. A null path makes a
   * package node that allows children, and a non-null path makes a class leaf that does not.
   */
  protected DefaultMutableTreeNode child(DefaultMutableTreeNode parent, String name, String path) {
    for (int i = 0; i < parent.getChildCount(); i++) {
      DefaultMutableTreeNode c = (DefaultMutableTreeNode) parent.getChildAt(i);
      if (((Entry) c.getUserObject()).name.equals(name))
        return c;
    }
    DefaultMutableTreeNode c = new DefaultMutableTreeNode(new Entry(name, path), path == null);
    parent.add(c);
    return c;
  }

  /** The resource path (a/b/C.class) of the selected class, or null */
  public String getSelectedPath() {
    TreePath selection = tree.getSelectionPath();
    // Also null when a package is selected, since packages have no path.
    return selection == null ? null : ((Entry) ((DefaultMutableTreeNode) selection.getLastPathComponent()).getUserObject()).path;
  }

  /** Selects and shows the class of the resource path */
  public void selectPath(String path) {
    // Depth-first over every node, and the first node with an equal path wins. The root is skipped
    // because it holds no Entry. With no match the selection is left as it was; path must not be
    // null.
    for (Enumeration e = root.depthFirstEnumeration(); e.hasMoreElements();) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
      if (node != root && path.equals(((Entry) node.getUserObject()).path)) {
        TreePath treePath = new TreePath(node.getPath());
        tree.setSelectionPath(treePath);
        tree.scrollPathToVisible(treePath);
        return;
      }
    }
  }

  /**
   * Focus goes to the tree, not to the panel.
   */
  public void requestFocus() {
    tree.requestFocus();
  }

  /** A package or class name; a class has its resource path */
  static class Entry {
    final String name;
    final String path;

    Entry(String name, String path) {
      // Classes drop the ".class" suffix for display, e.g. "C.class" shows as "C"; package parts
      // are kept as they are.
      this.name = path == null ? name : name.substring(0, name.length() - ".class".length());
      this.path = path;
    }

    public String toString() {
      return name;
    }
  }
}
