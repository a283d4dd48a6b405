/*
 * Runs type-ahead search over a JGrid: the typed text becomes a case-insensitive regular
 * expression, and the first row whose cell text matches gets its cell selected and scrolled into
 * view. The search works in one of two modes held in grouped and groupColumn. Ungrouped mode scans
 * leaf rows and reads the model value, while grouped mode scans the group rows of one group column
 * and reads the item text. The column constructor or getDefaultColumn sets the mode, and
 * onDeselect and cellText read it, so the mode must be set before a search runs.
 */
package com.jp.comp.grid;

import dev.gui.TypeAheadPopup;
import dev.gui.table.TableTypeAhead;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * GridSearcher provides quick find capability for JGrid.  Without a given
 * column it searches the selected column, the first column, or the group
 * column of the selected group row.  This class extends
 * {@link TableTypeAhead}.
 *
 * <br/><br/>
 * <b>?</b><dd> Wildcard that will match any single character.<dd>
 *
 */
public class GridSearcher extends TableTypeAhead
{
   public static final char SINGLE_WILDCARD = '?';
   public static final char MULTI_WILDCARD = '*';
   protected static final char REGEX_ANY = '.';
   protected static final String MULTI_WILDCARD_REGEX = ".*".intern();

   protected boolean grouped = false;
   protected GridColumn groupColumn;

   /**
    * Creates new GridSearcher with specified {@link JGrid}.
    */
   public GridSearcher(JComponent comp)
   {
      super(comp);
   }

   /**
    * Creates new GridSearcher with specified {@link JGrid} and column.
    * @param comp {@link JGrid}
    * @param column the column to search
    */
   public GridSearcher(JComponent comp, int column)
   {
      super(comp, column);

      // With a fixed column, the search becomes grouped only when that column is found among the
      // grid's group columns.
      if(modelColumn != -1)
      {
         int index = ((JGrid)component).fGroups.indexOf(new Integer(modelColumn));

         if(index != -1)
         {
            grouped = true;
            groupColumn = (GridColumn)((JGrid)component).fGroups.get(index);
         }
      }
   }

   /**
    * {@inheritDoc}.
    */
   protected int getDefaultColumn()
   {
      JGrid grid = (JGrid)component;
      int column = modelColumn;

      // Without a fixed column the selection decides: a leaf selection searches its selected
      // column, or the first column in view order if none is selected, and a group selection
      // searches that group's column. With no fixed column and no selection the result stays -1.
      if(column == -1 && grid.getSelectedNode() != null)
      {
         if(grid.getSelectedNode().isLeaf())
         {
            grouped = false;
            groupColumn = null;

            if(grid.getSelectedColumn() != -1)
               column = grid.getColumnModel().getColumn(grid.getSelectedColumn()).getModelIndex();
            else
               if(grid.getColumnModel().getColumnCount() > 0)
                  column = ((TableColumn)grid.getColumnModel().getColumns().nextElement()).getModelIndex();
         }
         else
         {
            grouped = true;
            groupColumn = grid.getSelectedItem().getColumnConfig();
            column = groupColumn.getModelIndex();
         }
      }

      return column;
   }

   /**
    * Searches for the popup's text and selects the first matching cell.
    * @param ac the TypeAheadPopup instance
    */
   public void onDeselect(TypeAheadPopup ac)
   {
      //do nothing if no search column is defined
      if(searchColumn == -1) return;

      JGrid grid = (JGrid)component;
      TableModel model = grid.getModel();
      int rows = model.getRowCount();

      try
      {
         for(int i=0; i<rows; i++)
         {
            DefaultMutableTreeNode row = grid.getRowNode(i);

            if(row != null)
            {
               // Ungrouped mode searches only leaf rows. Grouped mode searches only group rows
               // built for the same column and converter key as groupColumn, so groups of other
               // columns are skipped.
               if((!grouped && row.isLeaf()) ||
                  (grouped && !row.isLeaf() &&
                   ((GridItem)row.getUserObject()).getColumn() == groupColumn.getModelIndex() &&
                   ((GridItem)row.getUserObject()).getColumnConfig().getConverterKey().equals(groupColumn.getConverterKey())))
               {
                  String t1 = cellText(model, row, i, searchColumn);

                  if(t1 != null)
                  {
                     // Example: typing A?c*d lowercases to a?c*d, ? becomes . and * becomes .*,
                     // giving a.c.*d, which is then anchored as ^a.c.*d. A pattern that starts
                     // with * stays unanchored and may match anywhere in the text.
                     char[] chars = ac.getText().toLowerCase().replace(SINGLE_WILDCARD, REGEX_ANY).toCharArray();
                     String word = "";

                     for(int j=0; j<chars.length; j++)
                     {
                        if(chars[j] == MULTI_WILDCARD) word += MULTI_WILDCARD_REGEX;
                        else
                        word += chars[j];
                     }

                     if(!word.startsWith(MULTI_WILDCARD_REGEX))
                     {
                        word = "^" + word;
                     }

                     Pattern p = Pattern.compile(word, 0);
                     // The cell text is lowercased too, so matching ignores case on both sides.
                     Matcher m = p.matcher(t1.toLowerCase());

                     if(m.find())
                     {
                        // Group rows are selected in view column 0, and leaf matches select the
                        // searched column at its current view position. The break leaves only the
                        // first matching row selected.
                        int column = (grouped ? 0 : grid.convertColumnIndexToView(searchColumn));
                        grid.setColumnSelectionInterval(column, column);
                        grid.getSelectionModel().setSelectionInterval(i, i);
                        grid.scrollRectToVisible(grid.getCellBounds(i, column, true));
                        break;
                     }
                  }
               }
            }
         }
      }
      catch(Exception x)
      {
         // Any exception stops the scan and is only printed.
         x.printStackTrace();
      }
   }

   /**
    * Returns the text to match: the group item's text in grouped mode, otherwise the model value
    * at the row and column. A null value yields null, which onDeselect skips.
    */
   protected String cellText(TableModel model, DefaultMutableTreeNode row, int rowIndex, int columnIndex)
   {
      String cellText = null;
      Object cellTextObj = null;

      if(grouped)
      {
         cellTextObj = ((GridItem)row.getUserObject()).getText();
      }
      else
         cellTextObj = model.getValueAt(rowIndex, columnIndex);

      if(cellTextObj != null)
         cellText = cellTextObj.toString();

      return cellText;
   }
}
