/*
 * Orders grid tree nodes for sorting by comparing the GridItem that each node holds. The sort
 * direction arrives through columnSorted and the column read for group rows through
 * columnUnsorted, both as ColumnSortListener callbacks, and compare reads them on every call.
 * Group rows compare source-model values at their rows in that column. Leaf rows compare their own
 * column, first mapped through the column's converter when one is configured.
 */
package com.jp.comp.grid;

import com.jp.comp.grid.convert.base.ColumnKey;
import com.jp.comp.grid.sort.ColumnSortListener;

import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * @see JGrid
 */
public class RowComparator implements ColumnSortListener, Comparator
{
   protected JGrid  grid;
   protected int    sortMode; //1 = ascending, 2 = descending
   /**
    * Source-model column read for group rows; only columnUnsorted sets it.
    */
   protected int    sortColumn;
   private static final String rootText = "".intern();

   public RowComparator(JGrid grid)
   {
      this.grid = grid;
   }

   public int compare(Object o1, Object o2)
   {
      int i = 0;

      // Any other mode, including the initial 0, leaves every pair equal, so a stable sort keeps
      // the existing order.
      if(sortMode == 1 || sortMode == 2)
      {
         GridItem g1 = (GridItem)((DefaultMutableTreeNode)o1).getUserObject();
         GridItem g2 = (GridItem)((DefaultMutableTreeNode)o2).getUserObject();
         Object o1Val = null;
         Object o2Val = null;

         // Only the first item's kind is checked, so both nodes are expected to be of the same
         // kind.
         if(g1.isGroup())
         {
            o1Val = grid.getSourceModel().getValueAt(g1.getRow(), sortColumn);
            o2Val = grid.getSourceModel().getValueAt(g2.getRow(), sortColumn);
         }
         else
         {
            o1Val = grid.getSourceModel().getValueAt(g1.getRow(), g1.getColumn());

            // An empty converter key, the GridColumn default, means the raw model value is
            // compared. Otherwise toSortValue maps the value, given the row index the grid reports
            // for this item.
            if(!g1.getColumnConfig().getConverterKey().equals(rootText))
            {
               ColumnKey key = grid.getConverter(g1.getColumn(),
                                                g1.getColumnConfig().getConverterKey());
               int row = grid.getRowIndex(g1);

               if(key != null)
                  o1Val = key.toSortValue(o1Val, grid, row, g1.getColumn());
            }

            o2Val = grid.getSourceModel().getValueAt(g2.getRow(), g2.getColumn());

            if(!g2.getColumnConfig().getConverterKey().equals(rootText))
            {
               ColumnKey key = grid.getConverter(g2.getColumn(),
                                                g2.getColumnConfig().getConverterKey());
               int row = grid.getRowIndex(g2);

               if(key != null)
                  o2Val = key.toSortValue(o2Val, grid, row, g2.getColumn());
            }
         }

         if(o1Val instanceof Comparable && o2Val instanceof Comparable)
         {
            // Descending order swaps the operands instead of negating the result.
            return (sortMode == 1 ? ((Comparable)o1Val).compareTo(o2Val) : ((Comparable)o2Val).compareTo(o1Val));
         }

         if(o1Val instanceof Boolean && o2Val instanceof Boolean)
         {
            i = o1Val.hashCode() - o2Val.hashCode();

            if(sortMode == 2)
               i *= -1;

            return i;
         }

         // Example: in ascending order a null o1Val gives -1, which is flipped to 1, so nulls sort
         // after values; descending order keeps -1 and puts them first. Pairs of non-null values
         // that are not comparable stay at 0.
         if(o1Val == null || o2Val == null)
         {
            i = (o1Val == null ? -1 : 1);

            if(sortMode == 1)
               i *= -1;
         }
      }

      return i;
   }

   public boolean equals(Object o1)
   {
      return false;
   }

   public void columnSorted(int sortType)
   {
      sortMode = sortType;
   }

   public void columnUnsorted(int column)
   {
      sortColumn = column;
   }

}
