/*
 * Describes one row of a grouped grid: either a group row, identified by its key or else by its
 * row and column, or a leaf holding a cell value in text. Each item is attached to a
 * JGrid.GroupRow tree node through setNode. equals reads the parent of that node when it compares
 * leaves that have text, so nodes must be set before such leaves are compared. hashCode follows
 * the same three cases as equals, so items can serve as hash keys.
 */
package com.jp.comp.grid;

import javax.swing.tree.DefaultMutableTreeNode;

public class GridItem
{
   protected int row;
   protected int column;
   protected int depth;
   protected boolean group;
   protected GridColumn columnConfig;
   protected JGrid.GroupRow node;
   protected Object text;
   protected Object key;
   protected int index;
   /**
    * User object that marks a parent as not being a group; hasGroupParent compares against it with
    * equals.
    */
   private static final String rootText = "".intern();

   GridItem() { }
   GridItem(int row)
   {
      // Builds a group item for the row with no column (-1), depth 0 and no column configuration.
      this(row, -1, 0, true, null);
   }
   GridItem(int row, int column, int depth, boolean group, GridColumn columnConfig)
   {
      this(row, column, depth, group, columnConfig, null);
   }
   GridItem(int row, int column, int depth, boolean group, GridColumn columnConfig, Object text)
   {
      this.row = row;
      this.column = column;
      this.depth = depth;
      this.group = group;
      this.columnConfig = columnConfig;
      this.text = text;
   }

   public int getColumn()
   {
      return column;
   }

   public int getRow()
   {
      return row;
   }

   public int getDepth()
   {
      return depth;
   }

   public boolean isGroup()
   {
      return group;
   }

   public JGrid.GroupRow getNode()
   {
      return node;
   }
   void setNode(JGrid.GroupRow node)
   {
      this.node = node;
   }

   int getIndex()
   {
      return index;
   }
   void setIndex(int index)
   {
      this.index = index;
   }
   
   public GridColumn getColumnConfig()
   {
      return columnConfig;
   }

   Object getText()
   {
      return text;
   }

   public Object getKey()
   {
      return key;
   }

   void setKey(Object key)
   {
      this.key = key;
   }

   public int hashCode()
   {
      //as equals: a group by its key, else by column and row; a leaf by column and text
      int r = isGroup() ? (key != null ? 1 : row + column + 1) : column;

      // Example: a group with key "A" hashes to 1 + "A".hashCode(); a keyless group at row 3,
      // column 2 hashes to 6; a leaf in column 2 with null text hashes to 2.
      if(key != null)
         r += key.hashCode();
      else if(!isGroup() && text != null)
         r += text.hashCode();

      return r;
   }

   public boolean equals(Object obj)
   {
      boolean eq = false;

      if(obj != null && obj instanceof GridItem)
      {
         // The cast variable is named group but may be a leaf; each branch checks isGroup on both
         // items.
         GridItem group = (GridItem)obj;

         //equal if same key
         if(group.isGroup() && isGroup() && group.getKey() != null)
            eq = group.getKey().equals(key);
         else
            //equal if same column and row
            if(group.isGroup() && isGroup() &&  
               group.getColumn() == getColumn() &&
               group.getRow() == getRow())
               eq = true;
         else
            //equal if leaf and same column and text; leaves with text also need the same parent
            if(!group.isGroup() && !isGroup() && 
               group.getColumn() == getColumn() && 
               (group.getText() == null && getText() == null || 
                group.getText() != null && getText() != null && 
                group.getText().equals(getText()) &&
                (!hasGroupParent(group) && 
                 !hasGroupParent(this)  || 
                 hasGroupParent(group) && 
                 hasGroupParent(this) &&
                 (((DefaultMutableTreeNode)group.getNode().getParent()).getUserObject()).equals(
                  ((DefaultMutableTreeNode)getNode().getParent()).getUserObject()))))
               eq = true;
      }
      // A group and a leaf never match; they fall through every branch with eq still false.
      return eq;
   }

  /**
   * Group rows print their key and leaves their cell value; String.valueOf turns a null into the
   * text null.
   */
  public String toString() { return isGroup() ? String.valueOf(key) : String.valueOf(text); }

  /**
   * Reports whether the item's tree node has a parent whose user object differs from rootText; a
   * node with no parent counts as having none. The item's node must have been set, since a null
   * node throws NullPointerException here.
   */
  protected boolean hasGroupParent(GridItem g)
  {
     boolean hasGroupParent = false;

     if(g.getNode().getParent() != null)
     {
        Object userObject = ((DefaultMutableTreeNode)g.getNode().getParent()).getUserObject();
        hasGroupParent = !userObject.equals(rootText);
     }

     return hasGroupParent;
  }

}
