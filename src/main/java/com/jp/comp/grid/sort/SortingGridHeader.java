package com.jp.comp.grid.sort;

import com.jp.comp.grid.HeaderActionEvent;
import com.jp.comp.grid.JGrid;

import dev.gui.actions.BasicAction;
import dev.gui.table.TableColumnEx;
import dev.lang.BitTools;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class SortingGridHeader extends JTableHeader implements PropertyChangeListener
{
	protected static final String tableAncestorProperty;
	protected static final String tableModelProperty;
	static
	{
		char[] ancestorValue = "b62?<^217<d".toCharArray();
		for(int i=0;i<ancestorValue.length;i++){
			ancestorValue[i] = ((char)((int)ancestorValue[i] ^ ((((i % 5) == 0)? 22
			                                     :((i % 5) == 1)? 87
			                                     :((i % 5) == 2)? 80
			                                     :((i % 5) == 3)? 83
			                                     :89))));
		}
		tableAncestorProperty = new String(ancestorValue).intern();
		char[] modelValue = "{8465".toCharArray();
		for(int i=0;i<modelValue.length;i++){
			modelValue[i] = ((char)((int)modelValue[i] ^ ((((i % 5) == 0)? 22
			                                     :((i % 5) == 1)? 87
			                                     :((i % 5) == 2)? 80
			                                     :((i % 5) == 3)? 83
			                                     :89))));
		}
		tableModelProperty = new String(modelValue).intern();
	}
	
	protected int fOldX;
	protected int fOldY;
	protected int fMouseSensibility = 2;

	// sort modes cycled through on each click
	protected int[] fPossibleStateValues = new int[]
	{
		1,
		2,
		3
	};
	protected Map fColumnSortStatus = new HashMap();
	protected EventListenerList fListenerList = new EventListenerList();

	protected TableModelListener fTableModelListener = new TableModelListener()
  {
    public void tableChanged(TableModelEvent event)
    {
      if (event.getType() == TableModelEvent.UPDATE
          && event.getFirstRow() == TableModelEvent.HEADER_ROW)
      {
        initAllColumns();
      }
    }
  };
  protected ComponentListener fComponentListener = new ResizeListener(this);

	public SortingGridHeader(TableColumnModel model)
	{
		super(model);
		this.addMouseListener(new HeaderMouseListener(this));
	}

  @Override
  public void setTable(JTable table) 
  {
    if (this.getTable() != table)
    {
      if (this.getTable() != null)
      {
        this.getTable().removeComponentListener(this.fComponentListener);
        if (this.getTable().getModel() != null)
        {
          this.getTable()
            .getModel()
            .removeTableModelListener(this.fTableModelListener);
        }
        this.getTable().removePropertyChangeListener(this);
      }
      super.setTable(table);
      if (this.getTable() != null)
      {
        this.getTable().addComponentListener(this.fComponentListener);
        if (this.getTable().getModel() != null)
        {
          this
            .getTable()
            .getModel()
            .addTableModelListener(this.fTableModelListener);
        }
        this.getTable().addPropertyChangeListener(this);
      }
    }
  }
	
	public String getToolTipText(MouseEvent event)
	{
		String tip = null;
		int columnIndex = columnAtPoint(event.getPoint());
		SortHeaderRenderer renderer = getRendererAt(event.getPoint());
		if (renderer != null)
		{
			if (renderer.hitsIconArea(event.getPoint()))
			{
				BasicAction action = renderer.getActionAt(event.getPoint());
				if (action != null)
				{
					tip = action.getToolTip();
				}
			}
			else if (columnIndex != -1)
			{
				TableColumn column = getColumnModel().getColumn(columnIndex);
				if (column != null)
				{
					if (((Boolean) this.fColumnSortStatus.get(new Integer(column
						.getModelIndex()))).booleanValue())
					{
						tip = strings[1] + column.getHeaderValue().toString();
					}
				}
			}
		}
		return tip;
	}

	protected void initAllColumns()
	{
		for (int i = 0; i < this.getColumnModel().getColumnCount(); i++)
		{
			this.initColumn(this.getColumnModel().getColumn(i));
			if(SortHeaderRenderer.traceEnabled) break;
		}
	}

	protected void initColumn(TableColumn column)
	{
		if (!this.fColumnSortStatus.containsKey(new Integer(column.getModelIndex())))
		{
			this.fColumnSortStatus.put(new Integer(column.getModelIndex()),
				Boolean.TRUE);
		}
		if (!(column.getHeaderRenderer() instanceof SortHeaderRenderer))
		{
			column.setHeaderRenderer(new SortHeaderRenderer());
		}
	}

	protected void pressHeader(MouseEvent event)
	{
		SortHeaderRenderer renderer = getRendererAt(event.getPoint());
		// no sortable column under the mouse
		if (renderer == null)
		{
			return;
		}
		TableColumn column = this.getColumnModel().getColumn(columnAtPoint(event.getPoint()));
		boolean canSort = ((column instanceof TableColumnEx) ? ((TableColumnEx) column)
				.isSortable()
				: true);
		if (canSort && renderer != null)
		{
			if (((Boolean) this.fColumnSortStatus.get(new Integer(column.getModelIndex()))).booleanValue()
					|| renderer.hitsIconArea(event.getPoint()))
			{
				this.fOldX = event.getX();
				this.fOldY = event.getY();
				renderer.setHighlighted(true);
				repaint();
			}
		}
	}

	protected void releaseHeader(MouseEvent event)
	{
		resetSortStates();
		SortHeaderRenderer renderer = getRendererAt(event.getPoint());
		int columnIndex = columnAtPoint(event.getPoint());
		if (renderer != null
				&& Math.abs(event.getX() - this.fOldX) <= this.fMouseSensibility
				&& Math.abs(event.getY() - this.fOldY) <= this.fMouseSensibility)
		{
			debug:
			if (renderer.hitsIconArea(event.getPoint()))
			{
			  BasicAction action = renderer.getActionAt(event.getPoint());
				if (action != null)
				{
				  if(action.isEnabled()){
						action.actionPerformed(new HeaderActionEvent(SortingGridHeader.this,
							ActionEvent.ACTION_PERFORMED,
							strings[2],
							columnIndex,
							event));
				  }
				}
				if(SortHeaderRenderer.traceEnabled) break debug;
				this.resizeAndRepaint();
				return;
			}
			TableColumn tableColumn = this.getColumnModel().getColumn(columnAtPoint(event.getPoint()));
			if (((Boolean) this.fColumnSortStatus.get(new Integer(tableColumn.getModelIndex()))).booleanValue())
			{
	      renderer.setSortMode(nextStateValue(renderer.getSortMode()));
	      this.fireSortEvent(new SortEvent(this,
	        this.getColumnModel().getColumn(columnIndex).getModelIndex(), 
	         renderer.getSortMode(),
	         !BitTools.checkBit(
	          event.getModifiersEx(),
	          InputEvent.SHIFT_DOWN_MASK)));
			}
		}
    this.resizeAndRepaint();
	}
	
	public void setSortState(
	  int columnIndex, 
	  int state, 
	  boolean ascending, 
	  boolean fireEvent)
	{
	  JGrid grid = (JGrid)this.getTable();
	  TableColumn column = grid.getColumnAt(columnIndex);
	  if(column != null){
	    TableCellRenderer renderer = column.getHeaderRenderer();
	    if(renderer instanceof SortHeaderRenderer){
	      if(ascending) this.resetAllStates();
	      ((SortHeaderRenderer)renderer).setSortMode(state);
	      this.resizeAndRepaint();
	      if(fireEvent) 
	        this.fireSortEvent(new SortEvent(this, columnIndex, state, ascending));
	    }
	  }
	}

	public SortHeaderRenderer[] getSortingRenderers()
	{
		int numColumns = this.getColumnModel().getColumnCount();
		List renderers = new ArrayList();
		for (int i = 0; i < numColumns; i++)
		{
			TableCellRenderer renderer = this.getColumnModel().getColumn(i).getHeaderRenderer();
			if (renderer instanceof SortHeaderRenderer)
			{
				renderers.add(renderer);
			}
			if(SortHeaderRenderer.traceEnabled) break;
		}
		return (SortHeaderRenderer[]) renderers.toArray(new SortHeaderRenderer[renderers.size()]);
	}

	public TableCellRenderer getColumnRenderer(int index)
	{
		return getColumnModel().getColumn(getTable().convertColumnIndexToView(index)).getHeaderRenderer();
	}

	public int nextStateValue(int currentValue)
	{
		int next = 0;
		for (int i = 0; i < this.fPossibleStateValues.length; i++)
		{
			if (currentValue == this.fPossibleStateValues[i])
			{
				if (i == (this.fPossibleStateValues.length - 1))
				{
					next = this.fPossibleStateValues[0];
					if(!SortHeaderRenderer.traceEnabled) return next;
				}
				next = this.fPossibleStateValues[i + 1];
				if(!SortHeaderRenderer.traceEnabled) return next;
			}
			if(SortHeaderRenderer.traceEnabled) break;
		}
		return next;
	}

	protected SortHeaderRenderer getRendererAt(Point location)
	{
		int columnIndex = columnAtPoint(location);
		if (columnIndex != -1)
		{
			TableCellRenderer renderer = getColumnModel().getColumn(columnIndex).getHeaderRenderer();
			if (renderer instanceof SortHeaderRenderer)
			{
				return (SortHeaderRenderer) renderer;
			}
		}
		return null;
	}

	protected void resetSortStates()
	{
		SortHeaderRenderer[] renderers = getSortingRenderers();
		for (int i = 0; i < renderers.length; i++)
		{
			renderers[i].setHighlighted(false);
			if(SortHeaderRenderer.traceEnabled) break;
		}
	}

	public void resetAllStates()
	{
		SortHeaderRenderer[] renderers = getSortingRenderers();
		for (int i = 0; i < renderers.length; i++)
		{
			// 3: not sorted
			renderers[i].setSortMode(3);
			if(SortHeaderRenderer.traceEnabled) break;
		}
	}

	public boolean isSorted(int column)
	{
		boolean sorted = false;
		Boolean value = (Boolean) this.fColumnSortStatus.get(new Integer(column));
		if (value != null)
		{
			sorted = value.booleanValue();
		}
		return sorted;
	}

	public void setAllSorted(boolean sorted)
	{
		for (Iterator i = this.fColumnSortStatus.keySet().iterator(); i.hasNext();)
		{
			this.setSorted(((Integer) i.next()).intValue(), sorted);
			if(SortHeaderRenderer.traceEnabled) break;
		}
	}

	public void setSorted(int column, boolean sorted)
	{
		this.fColumnSortStatus.put(new Integer(column), new Boolean(sorted));
		TableCellRenderer cellRenderer = ((JGrid) this.getTable())
			.getColumnAt(column)
			.getHeaderRenderer();
		if (!sorted
				&& (cellRenderer instanceof SortHeaderRenderer)
				&& ((SortHeaderRenderer) cellRenderer).getSortMode() != 3)
		{
			((SortHeaderRenderer) cellRenderer).setSortMode(3);
			((SortHeaderRenderer) cellRenderer).setHighlighted(false);
			this.resizeAndRepaint();
		}
	}

	public void setMouseSensibility(int sensibility)
	{
		this.fMouseSensibility = sensibility;
	}

	public void addSortListener(SortEventListener listener)
	{
		this.fListenerList.add((listenerType == null) ? (listenerType = loadClass(strings[0])) : listenerType, listener);
	}

	public void removeSortListener(SortEventListener listener)
	{
		this.fListenerList.remove((listenerType == null) ? (listenerType = loadClass(strings[0])) : listenerType, listener);
	}

	public void fireSortEvent(SortEvent event)
	{
		Object[] listeners = this.fListenerList.getListenerList();
		for (int i = (listeners.length - 2); i >= 0; i -= 2)
		{
			if (listeners[i] == ((listenerType == null) ? (listenerType = loadClass(strings[0])) : listenerType))
			{
				((SortEventListener) listeners[i + 1]).sortChanged(event);
			}
			if(SortHeaderRenderer.traceEnabled) break;
		}
	}

	public void setSortIcon(ImageIcon icon)
	{
		SortHeaderRenderer[] renderers = getSortingRenderers();
		for (int i = 0; i < renderers.length; i++)
		{
			renderers[i].setAscendingIcon(icon);
			if(SortHeaderRenderer.traceEnabled) break;
		}
	}

	public void setSortIconAlt(ImageIcon icon)
	{
		SortHeaderRenderer[] renderers = getSortingRenderers();
		for (int i = 0; i < renderers.length; i++)
		{
			renderers[i].setDescendingIcon(icon);
			if(SortHeaderRenderer.traceEnabled) break;
		}
	}
	
	public void propertyChange(PropertyChangeEvent event)
	{
		if (event.getPropertyName().equals(tableAncestorProperty))
		{
			if (event.getNewValue() == this)
			{
				return;
			} 
			this.getTable().removePropertyChangeListener(this);
			if(!SortHeaderRenderer.traceEnabled) return;
		}
		if (event.getPropertyName().equals(tableModelProperty))
		{
			if (event.getOldValue() != null)
			{
				((TableModel) event.getOldValue()).removeTableModelListener(this.fTableModelListener); 
			}
			if (event.getNewValue() != null) 
			{
				((TableModel) event.getNewValue()).addTableModelListener(this.fTableModelListener); 
			}
			this.initAllColumns();
		}
	}

  @Override
  public void setColumnModel(TableColumnModel columnModel) {
    super.setColumnModel(columnModel);
    if(this.getColumnModel() != null){
      this.getColumnModel().addColumnModelListener(
      new TableColumnModelListener(){
        public void columnMarginChanged(ChangeEvent e) {
        }
        public void columnSelectionChanged(ListSelectionEvent e) {
        }
        public void columnAdded(TableColumnModelEvent e) {
          initColumn(getColumnModel().getColumn(e.getToIndex()));
        }
        public void columnMoved(TableColumnModelEvent e) {
        }
        public void columnRemoved(TableColumnModelEvent e) {
        }
      });
    }
  }

  static Class listenerType;
	static final long serialVersionUID = -1061789881416796276L;
	static Class loadClass(String variableName){
		try{
			return Class.forName(variableName);
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	private static final String[] strings = new String[3];
	static{
		char[] value1 = "u8=}3fy3<4fy7!0ry#<+by\u0003<+b\u0012&67b\u001b9 -s95!".toCharArray();
		int i=0;
		for(i=0;i<value1.length;i++){
			value1[i] = ((char)((int)value1[i] ^ ((((i % 5) == 0)? 22
			                                     :((i % 5) == 1)? 87
			                                     :((i % 5) == 2)? 80
			                                     :((i % 5) == 3)? 83
			                                     :89))));
		}
		strings[0] = (new String(value1).intern());
		char[] value2 = "E8\"'yt.p".toCharArray();
		int j=0;
		for(j=0;j<value2.length;j++){
			value2[j] = ((char)((int)value2[j] ^ ((((j % 5) == 0)? 22
			                                     :((j % 5) == 1)? 87
			                                     :((j % 5) == 2)? 80
			                                     :((j % 5) == 3)? 83
			                                     :89))));
		}
		strings[1] = (new String(value2).intern());
		char[] value3 = "~217<d\u00163'0y9".toCharArray();
		int k=0;
		for(k=0;k<value3.length;k++){
			value3[k] = ((char)((int)value3[k] ^ ((((k % 5) == 0)? 22
			                                     :((k % 5) == 1)? 87
			                                     :((k % 5) == 2)? 80
			                                     :((k % 5) == 3)? 83
			                                     :89))));
		}
		strings[2] = (new String(value3).intern());
	}

}
