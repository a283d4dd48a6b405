package dev.kit.appshell.comp.sidebar;

import dev.gui.DelayedInvoker;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.WindowStatus;
import dev.util.StringUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Renders shortcut items.
 */
public class ShortcutsSideBarPane extends JComponent implements 
	PageContainerListener, ChangeListener,
	ListSelectionListener, ListDataListener, ActionListener {
	
	/**
	 * Binding with data model
	 */
	protected PageContainer fSideBarModel;
	
	protected boolean fShowBigIcons=true;
	
	protected boolean fShowSelection = true;
	
	protected ButtonModel fButtonModel = new DefaultButtonModel();
	
	protected boolean fDragEnabled=false;
	
	protected boolean fDropEnabled = false;
	
	/**
	 * Renders items.
	 */
	protected PageComponentFactory fCellRenderer;
	
	protected ListModel fModel;
	
	/**
	 * Top spacing, vertical gap between items.
	 */
	protected int fVerticalGap=2;
	
	/**
	 * refer to the parent container.
	 * used to get preferences. 
	 */
	protected ShortcutsSideBar fShortcutsSideBar;
	
	public boolean isDropEnabled() {
		return fDropEnabled;
	}

	public void setDropEnabled(boolean dropEnabled) {
		fDropEnabled = dropEnabled;
	}
	
	public int getVerticalGap() {
		return fVerticalGap;
	}

	public void setVerticalGap(int verticalGap) {
		if (fVerticalGap!=verticalGap) {
			fVerticalGap = verticalGap;
			setNeedUpdatePreferredSize(true);
			refreshLayout();
		}
	}
	
	public ShortcutsSideBarPane(PageContainer model) {
		fSideBarModel = model;
		fSideBarModel.addContainerListener(this);
		fButtonModel.addChangeListener((ChangeListener)this);
		setModel(new ItemListModel());
		setSelectionModel(new DefaultListSelectionModel());
		setCellRenderer(SHARED_RENDERER);
		getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setToolTipText("");
		setFocusable(false);
		
		updateUI();
	}
	
	public ListModel getModel() {
		return fModel;
	}
	
	public void setModel(ListModel model) {
		if (fModel!=null) fModel.removeListDataListener(this);
		fModel = model;
		if (fModel!=null) fModel.addListDataListener(this);
	}
	
	public PageComponentFactory getCellRenderer() {
		return fCellRenderer;
	}
	
	public void setCellRenderer(PageComponentFactory cellRenderer) {
		fCellRenderer = cellRenderer;
	}
	
	public boolean isDragEnabled() {
		return fDragEnabled;
	}

	public void setDragEnabled(boolean dragEnabled) {
		fDragEnabled = dragEnabled;
	}

	public boolean isShowSelection() {
		return fShowSelection;
	}

	public void setShowSelection(boolean showSelection) {
		if (fShowSelection!=showSelection) {
			fShowSelection = showSelection;
			if (isShowing()) repaint();
		}
	}

	public ButtonModel getButtonModel() {
		return fButtonModel;
	}
	
	@Override
	public void addNotify() {
		super.addNotify();
		
		updateScrollUnit();
		
		// get the parent container.
	    Container c=getParent();
	    while (c!=null) 
	    	if (c instanceof ShortcutsSideBar) {
	    		fShortcutsSideBar = (ShortcutsSideBar)c;
	    		break;
	    	}
	    	else c = c.getParent();
	}
	
	@Override
	public void removeNotify() {	
		fShortcutsSideBar = null;
		
		if (fDragOverPerformer.isRunning()) fDragOverPerformer.stop();
		
		super.removeNotify();
	}
	
	protected Preferences getPreferences() {
		return fShortcutsSideBar!=null ? 
				fShortcutsSideBar.getPreferences().node(fSideBarModel.getOwner().getId()) :
					null;
	}

	/**
	 * TEXT_BOTTOM, TEXT_CENTER
	 */
	public int getTextPosition() {
		Preferences pref = getPreferences();
		
		return pref!=null ?
				pref.getInt(KEY_TEXT_POSITION, TEXT_CENTER) : fTextPosition;
	}

	/**
	 * TEXT_BOTTOM, TEXT_CENTER
	 */
	public void setTextPosition(int textPosition) {
		if (getTextPosition()!=textPosition) {
			fTextPosition = textPosition;
			((ItemListModel)getModel()).fireContentsChanged(new ListDataEvent(getModel(), 
					ListDataEvent.CONTENTS_CHANGED, 
					0, 
					getModel().getSize()));
		
			// must update the scroll step
		    updateScrollUnit();
			    
		    Preferences pref = getPreferences();
		    if (pref!=null) {
		    	pref.putInt(KEY_TEXT_POSITION, fTextPosition);
		    }
		}
	}

	protected int fTextPosition = TEXT_CENTER;
	
	public static final String KEY_TEXT_POSITION = decode("ExKs#^nZs\u001a^s", 49, 29, 51, 7, 115);
	public static final int TEXT_BOTTOM = 1;
	public static final int TEXT_CENTER = 2;
	public static final String KEY_SHOW_BIG_ICONS = decode("Bu\\p1Xzzd\u001c_n", 49, 29, 51, 7, 115);
	public static final int BIG_ICON_SIZE = 32;
	public static final int SMALL_ICON_SIZE = 16;
	
	static final ShortcutSideBarRenderer SHARED_RENDERER = new ShortcutSideBarRenderer();
	
	public boolean isShowBigIcons() {
		Preferences pref = getPreferences();
		
		return pref!=null ?
				pref.getBoolean(KEY_SHOW_BIG_ICONS, true) : fShowBigIcons;
	}

	public void setShowBigIcons(boolean showBigIcons) {
		if (isShowBigIcons()!=showBigIcons) {
			fShowBigIcons = showBigIcons;
			((ItemListModel)getModel()).fireContentsChanged(new ListDataEvent(getModel(), 
					ListDataEvent.CONTENTS_CHANGED, 
					0, 
					getModel().getSize()));
		
			// must update the scroll step
		    updateScrollUnit();
			    
		    Preferences pref = getPreferences();
		    if (pref!=null) {
		    	pref.putBoolean(KEY_SHOW_BIG_ICONS, fShowBigIcons);
		    }
		}
	}

	/*
	 * when switch between big-icon and small-icon model, we must change the scroll unit.
	 */
	protected void updateScrollUnit() {
		if (getParent()!=null && getParent().getParent() instanceof SideBarScrollPane)
			 ((SideBarScrollPane)getParent().getParent()).setScrollUnit( isShowBigIcons() ? BIG_ICON_SIZE : SMALL_ICON_SIZE );
	}
	
	public PageContainer getSideBarModel() {
		return fSideBarModel;
	}
	
	@Override
	public boolean isOpaque() {
		return false;
	}
	
	class ItemListModel implements ListModel {
		public int getSize() {
			return fSideBarModel.getPages().size();
		}
		
		public Object getElementAt(int index) {
			return fSideBarModel.getPage(index);
		}
		
		/**
		 * List of ListDataListeners.
		 */
		private transient Vector listeners;
		
		public synchronized void removeListDataListener(ListDataListener l) {
			if (listeners != null && listeners.contains(l)) {
				Vector v = (Vector)listeners.clone();
				v.removeElement(l);
				listeners = v;
			}
		}
		
		public synchronized void addListDataListener(ListDataListener l) {
			Vector v = listeners == null ? new Vector(2) : (Vector)listeners.clone();
			if (!v.contains(l)) {
				v.addElement(l);
				listeners = v;
			}
		}
		
		/**
		 * Forwards the given notification event to all
		 * <code>ListDataListeners</code> that registered
		 * themselves as listeners for this <code>ListModel</code>.
		 */
		protected void fireIntervalAdded(ListDataEvent e) {
			if (listeners != null) {
				Vector listeners = this.listeners;
				int count = listeners.size();
				for (int i = 0; i < count; i++) {
					((ListDataListener) listeners.elementAt(i)).intervalAdded(e);
				}
			}
		}
		
		/**
		 * Forwards the given notification event to all
		 * <code>ListDataListeners</code> that registered
		 * themselves as listeners for this <code>ListModel</code>.
		 */
		protected void fireIntervalRemoved(ListDataEvent e) {
			if (listeners != null) {
				Vector listeners = this.listeners;
				int count = listeners.size();
				for (int i = 0; i < count; i++) {
					((ListDataListener) listeners.elementAt(i)).intervalRemoved(e);
				}
			}
		}
		
		/**
		 * Forwards the given notification event to all
		 * <code>ListDataListeners</code> that registered
		 * themselves as listeners for this <code>ListModel</code>.
		 */
		protected void fireContentsChanged(ListDataEvent e) {
			if (listeners != null) {
				Vector listeners = this.listeners;
				int count = listeners.size();
				for (int i = 0; i < count; i++) {
					((ListDataListener) listeners.elementAt(i)).contentsChanged(e);
				}
			}
		}
	}
	
	public void pageChanged(PageContainer container, SideBarItem item) {
		int index = container.getPages().indexOf(item);
		((ItemListModel)getModel()).fireContentsChanged(new ListDataEvent(getModel(), 
				ListDataEvent.CONTENTS_CHANGED, 
				index, 
				index));
	}

	public void pageAdded(PageContainer container, SideBarItem item) {
		int index = container.getPages().indexOf(item);
		((ItemListModel)getModel()).fireIntervalAdded(new ListDataEvent(getModel(), 
				ListDataEvent.INTERVAL_ADDED, 
				index, 
				index));
	}

	public void pagesAdded(PageContainer container, Collection items) {
		((ItemListModel)getModel()).fireIntervalAdded(new ListDataEvent(getModel(), 
				ListDataEvent.INTERVAL_ADDED, 
				0, 
				getModel().getSize()));
	}

	public void pageRemoved(PageContainer container, SideBarItem item) {
		((ItemListModel)getModel()).fireIntervalRemoved(new ListDataEvent(getModel(), 
				ListDataEvent.INTERVAL_REMOVED, 
				0, 
				getModel().getSize()));
	}

	public void pagesRemoved(PageContainer container, Collection items) {
		((ItemListModel)getModel()).fireIntervalRemoved(new ListDataEvent(getModel(), 
				ListDataEvent.INTERVAL_REMOVED, 
				0, 
				getModel().getSize()));
	}

	
	public int indexAt(Point location) {
		int index = -1;
		
		Insets insets = getInsets();
        int viewWidth=getWidth()-insets.left-insets.right;
        int viewHeight=getHeight()-insets.top-insets.bottom;
        
        int x=insets.left;
        
        int y=insets.top+fVerticalGap;
        
        getCellRenderer();
        
        int col=fModel.getSize();

        for (int i=0;i<col;i++) {
    		Dimension d1= getItemComponent(i).getPreferredSize();
    		Rectangle bounds = new Rectangle(x,y,viewWidth,d1.height);
    		if (bounds.contains(location)) {
    			index= i;   			
    			break;
    		}
    		
    		// next item.
    		y+=(d1.height+fVerticalGap);
    	}
        	
		return index;
	}
	
	public int dropIndexAt(Point location) {
		int index = -2;
		
		Insets insets = getInsets();
        int viewWidth=getWidth()-insets.left-insets.right;
        int viewHeight=getHeight()-insets.top-insets.bottom;
        
        int x=insets.left;
        int y=insets.top;
        
        getCellRenderer();
        
        int col=fModel.getSize();
        
        if (col==0) 
        	// empty.
        	return -1;

        for (int i=0;i<col;i++) {
    		Dimension d1= getItemComponent(i).getPreferredSize();
    		
    		// gap above item i.
    		Rectangle bounds = new Rectangle(x,y, viewWidth, fVerticalGap);
    		
    		if (bounds.contains(location)) {
    			index= i-1;
    			
    			break;
    		}
    		
    		// next item.
    		y+=(d1.height+fVerticalGap);
    		
    		// for last item, if the location is below of it, add drag-over mark on it.
    		if (i==col-1) {
    			bounds = new Rectangle(x,y, viewWidth, fVerticalGap);

	    		if (bounds.contains(location) ||
	    			location.y>y+fVerticalGap) {
	    			index= i;
	    			
	    			break;
	    		}
    		}
    	}
        	
		return index;
	}
	
	public Rectangle dropBounds(Point location) {		
		return gapBounds(dropIndexAt(location));
	}
	
	public Rectangle gapBounds(int dropIndex) {	
		Rectangle r = null;
		if (dropIndex>-2) {
			Insets insets = getInsets();
	        int viewWidth=getWidth()-insets.left-insets.right;
	        int viewHeight=getHeight()-insets.top-insets.bottom;
	        
	        int x=insets.left;
	        int y=insets.top;
	        
	        getCellRenderer();
	        
	        if (dropIndex==-1) 
	        	return new Rectangle(x,y, viewWidth, fVerticalGap);
	        
	        int col=fModel.getSize();
	        	
	        for (int i=0;i<col;i++) {
	    		Dimension d1= getItemComponent(i).getPreferredSize();
	    		
	    		if (dropIndex==i) {
	    			r = new Rectangle(x,y+d1.height+fVerticalGap, viewWidth, fVerticalGap);
	    			break;
	    		}
	    			
	    		// next rect below of item i.
	    		y+=(d1.height+fVerticalGap);
	    	}
		}
		
		return r;
	}
	
	protected boolean fNeedUpdatePreferredSize=true;
	protected Dimension fPreferredSize = null;
	
	public boolean isNeedUpdatePreferredSize() {
		return fNeedUpdatePreferredSize;
	}

	public void setNeedUpdatePreferredSize(boolean needUpdatePreferredSize) {
		fNeedUpdatePreferredSize = needUpdatePreferredSize;
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension d = fPreferredSize;
		if (d==null || fNeedUpdatePreferredSize) {
			d = new Dimension();
			Insets insets = getInsets();
	        d.width+=insets.left+insets.right;
	        d.height+=insets.top+insets.bottom+fVerticalGap;
	        
	        getCellRenderer();
	        
	        for (int i=0, col=fModel.getSize();i<col;i++) {
	    		Dimension d1= getItemComponent(i).getPreferredSize();
	    		d.width=Math.max(d.width, d1.width+insets.left+insets.right);
	    		d.height+=(d1.height+fVerticalGap);
	    	}
	        
	        fNeedUpdatePreferredSize=false;	        
	        fPreferredSize = d;
		}
		
		return d;
	}
	
	public Rectangle cellBounds(int index) {
		if (index<0 || index>getModel().getSize()-1)
			throw new IndexOutOfBoundsException(LABELS[5]+index);
		
		Rectangle r = null;
		
		Insets insets = getInsets();
        int viewWidth=getWidth()-insets.left-insets.right;
        int viewHeight=getHeight()-insets.top-insets.bottom;
        
        int x=insets.left;
        int y=insets.top+fVerticalGap;
        
        getCellRenderer();
        
        int col=fModel.getSize();
        
        for (int i=0;i<col;i++) {
    		Dimension d1= getItemComponent(i).getPreferredSize();
    		
    		if (i==index) {
    			r = new Rectangle(x,y, viewWidth, d1.height);
    			break;
    		}
    			
    		// next rect.
    		y+=(d1.height+fVerticalGap);
    	}
		
		return r;
	}
	
	public Rectangle unionCellBounds(int index0, int index1) {
		Rectangle r = cellBounds(index0);
		r.add(cellBounds(index1));
		
		return r;
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		Insets insets = getInsets();
        int viewWidth=getWidth()-insets.left-insets.right;
        int viewHeight=getHeight()-insets.top-insets.bottom;
        
        int x=insets.left;
        int y=insets.top+fVerticalGap;
        
        getCellRenderer();
        
        Rectangle clip = g.getClipBounds();
        int col=fModel.getSize();
        
        // when empty.
        if (col==0) {
        	if (fDropMarkIndex>-2) {
        		Rectangle gapRect = new Rectangle(x,y-fVerticalGap, viewWidth, fVerticalGap);
        		
	        	if (gapRect.intersects(clip)) {
	        		// the mark spans the parent's inner width.
		        	if (getParent()!=null) {
		        		Insets parentInsets = getParent().getInsets();
			    		gapRect.width=getParent().getWidth()-parentInsets.left-parentInsets.right;
		        	}		
	        		paintDropMark(g, gapRect);
	        	}
        	}
	        
	        return;
        }
        
        for (int i=0;i<col;i++) {
    		SideBarItem page = (SideBarItem)fModel.getElementAt(i);
    		
    		Component item = getItemComponent(i);
    		Dimension d1= item.getPreferredSize();
    		
    		Rectangle bounds = new Rectangle(x,y,viewWidth,d1.height);
    		if (bounds.intersects(clip)) 
    			paintItem(g, page, item, bounds);
    		
    		// the first gap, or the gap below the marked item
    		if ((i==0 && fDropMarkIndex==-1) ||
        		(fDropMarkIndex!=-1 && fDropMarkIndex==i)) {
    			Rectangle gapRect = new Rectangle(x,
    					fDropMarkIndex==-1 ? y-fVerticalGap : y, viewWidth, fVerticalGap);
    			if (fDropMarkIndex>-1) gapRect.y+=d1.height;
    			
    			if (gapRect.intersects(clip)) {
    				// the mark spans the parent's inner width.
    	        	if (getParent()!=null) {
    	        		Insets parentInsets = getParent().getInsets();
    		    		gapRect.width=getParent().getWidth()-parentInsets.left-parentInsets.right;
    	        	}
	    			
	        		paintDropMark(g, gapRect);
    			}
    		}
    		
    		y+=(d1.height+fVerticalGap);
    	}
	}
	
	protected void paintDropMark(Graphics g, Rectangle dropMarkBounds) {
		g.translate(dropMarkBounds.x, dropMarkBounds.y);
		g.setColor(SystemColor.controlText);
		g.drawLine(1, dropMarkBounds.height/2, dropMarkBounds.width-2, dropMarkBounds.height/2);
		g.drawLine(1, 0, 1, dropMarkBounds.height-1);
		g.drawLine(dropMarkBounds.width-2, 0, dropMarkBounds.width-2, dropMarkBounds.height-1);
		g.translate(-dropMarkBounds.x, -dropMarkBounds.y);
	}
	
	protected void paintItem(Graphics g, SideBarItem item, Component cmp, Rectangle bounds) {
		g.translate(bounds.x, bounds.y);
		cmp.setBounds(0, 0, bounds.width, bounds.height);
		cmp.paint(g);
		cmp.setBounds(-1*bounds.width, -1*bounds.height, 0, 0);
		g.translate(-bounds.x, -bounds.y);
	}
	
	/*
	 * all painting of items is done by the component the cell renderer supplies.
	 */
	protected Component getItemComponent(int index) {
		return getCellRenderer().createPageComponent(this, 
				(SideBarItem)fModel.getElementAt(index), 
				fButtonModel.isPressed() && fCurrentIndex==index, 
				isIndexSelected(index), 
				false, 
				fButtonModel.isRollover() && fCurrentIndex==index);
	}
	
	public int itemIndexAt(Point location) {
		int index = indexAt(location);
		
		// check location is on the icon or text.
		if (index>-1) {
			Rectangle bounds = cellBounds(index);
			if (bounds.contains(location)) {
				Component item = getItemComponent(index);
				Dimension iconSize = item.getPreferredSize();
				Rectangle iconRect;

				if (getTextPosition()==TEXT_CENTER) {
		    		// the component may in ViewPort
		    		int viewWidth = (getParent() instanceof JViewport) ? getParent().getWidth() : bounds.width; 
		    		
			    	iconRect = new Rectangle(bounds.x+(viewWidth-iconSize.width)/2, 
			    		bounds.y+(bounds.height-iconSize.height)/2, iconSize.width, iconSize.height);
				}
				else 
					iconRect = new Rectangle(bounds.x, bounds.y, iconSize.width, iconSize.height);
				
				if (!iconRect.contains(location)) index=-1;
			}
			else index = -1;
		}
		
		return index;
	}
	
	protected int fCurrentIndex = -1;
	/**
	 * Location of mouse at pressing.
	 */
	protected Point fMousePressPoint;
	
	public void handleMousePressed(MouseEvent e) {
		fMousePressPoint = e.getPoint();
		
		if (isFocusable() && !hasFocus()) requestFocus();
		
    	int index=itemIndexAt(e.getPoint());
		if (index!=-1) {
	    	if (e.isControlDown() && getSelectionModel().getSelectionMode()!=ListSelectionModel.SINGLE_SELECTION) {
	    		if (isIndexSelected(index)) {
	    			removeSelection(index, index);
	    		}
	    		else addSelection(index, index);
	    	}
	    	
	    	fButtonModel.setPressed(true);
	    	fButtonModel.setArmed(true);
		}
	}
	
	public void handleMouseReleased(MouseEvent mouseevent) {
		fButtonModel.setPressed(false);
		fButtonModel.setArmed(false);
		
		int index=itemIndexAt(mouseevent.getPoint());
		
		if (index>-1) {
			if (index==fCurrentIndex) {
				if (mouseevent.isPopupTrigger() ||
					mouseevent.isControlDown() && getSelectionModel().getSelectionMode()!=ListSelectionModel.SINGLE_SELECTION) 
						return;
				
				setSelection(index, index);
				scrollRectToVisible(unionCellBounds(index, index));
				activateItem(fSideBarModel.getPage(index));
				return;
			}
			
			onMouseHover(mouseevent.getPoint());
			return;
		}
		
		if (index==-1) {	
			fButtonModel.setRollover(false);
			fCurrentIndex=-1;		
		}
	}
	
	protected void onMouseHover(Point location) {
		updateHover(location);
	}

	public void handleMouseEntered(MouseEvent mouseevent) {	
		onMouseHover(mouseevent.getPoint());
	}

	protected void clearPress() {
		if (fButtonModel.isArmed()) {
			fButtonModel.setPressed(false);
			fButtonModel.setRollover(false);
			return;
		}
		
		fButtonModel.setRollover(false);
		fCurrentIndex=-1;
	}
	
	public void handleMouseExited(MouseEvent mouseevent) {
		clearPress();
	}
	
	/**
	 * Distance the mouse must move before the drag of an item is started.
	 */
	public static final int DRAG_THRESHOLD = 3;
	
	public void handleMouseDragged(MouseEvent mouseevent) {	
		int index=itemIndexAt(mouseevent.getPoint());
		
		if (isDragEnabled()) {
			if (Math.abs(mouseevent.getPoint().x-fMousePressPoint.x)>DRAG_THRESHOLD ||
					Math.abs(mouseevent.getPoint().y-fMousePressPoint.y)>DRAG_THRESHOLD) {
				SideBarItem page = itemAt(mouseevent.getPoint());
				
				if (fDraggedSideBarItem==null && page!=null) {
					fButtonModel.setArmed(false);
					fButtonModel.setPressed(false);
					fDraggedSideBarItem = page;
					fTransferHandler.exportAsDrag(this, mouseevent, TransferHandler.MOVE);
				}
				
				return;
			}
		}

		fButtonModel.setPressed(fButtonModel.isArmed() && index==fCurrentIndex);
		fButtonModel.setRollover(fButtonModel.isPressed());
		
	}
	
	protected void updateHover(Point location) {
		int index=itemIndexAt(location);
		
		if (index!=-1 && !getSideBarModel().getPage(index).isEnabled()) return;
		
		if (fButtonModel.isArmed()) {
			fButtonModel.setRollover(index==fCurrentIndex);
			return;
		}
		
		if (index!=fCurrentIndex) {
			if (fCurrentIndex>-1) 
				fButtonModel.setRollover(false);
			
			fCurrentIndex=index;
						
			if (fCurrentIndex>-1) fButtonModel.setRollover(true);
		}
	}
	
	public void handleMouseMoved(MouseEvent mouseevent) {
		updateHover(mouseevent.getPoint());
	}

	@Override
	public String getToolTipText(MouseEvent e) {
		String tips=null;
		int index = itemIndexAt(e.getPoint());
		if (index>-1) {
			SideBarItem page=fSideBarModel.getPage(index);
			
			if (!page.isEnabled() && page.getDisabledToolTip()!=null) 
				tips=page.getDisabledToolTip();
			else 
				tips = page.getToolTip();
			
			// if contains \n, it is multiple row text.
			if (tips!=null && tips.indexOf('\n')!=-1)  {
				StringBuffer strBuff = new StringBuffer();
				strBuff.append(LABELS[1]);
				String[] rows = tips.split("\n");
				for (int i=0; i<rows.length; i++) {
					if (i>0) strBuff.append(LABELS[3]);
					strBuff.append(rows[i]);
				}
				strBuff.append(LABELS[2]);
				
				tips = strBuff.toString();
			}
		}
		
		return !StringUtil.isBlank(tips) ? tips : null;
	}

	public boolean isShowHyperlink() {
		return fShowHyperlink;
	}

	public void setShowHyperlink(boolean showHyperlink) {
		if (fShowHyperlink!=showHyperlink) {
			fShowHyperlink=showHyperlink;
			if (!fShowHyperlink && fSavedCursor!=null) {
				setCursor(fSavedCursor);fSavedCursor = null;
			}
		}
	}
	
	protected boolean fShowHyperlink = false;
	protected Cursor fSavedCursor;
	
	public void stateChanged(ChangeEvent e) {
		if (fCurrentIndex>-1) repaint(unionCellBounds(fCurrentIndex, fCurrentIndex));
		
		if (fShowHyperlink) {
			if (fButtonModel.isRollover()) {
				Cursor tmp = getCursor();
			    if (tmp!=Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)) {
			    	fSavedCursor = tmp;
			    	setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			    }									
			}
			else {
				if (getCursor()==Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)) {
					setCursor(fSavedCursor);fSavedCursor = null;
				}
			}
		}
	}
	
	@Override
	protected void processMouseMotionEvent(MouseEvent e) {
		if (isEnabled()) {
			if (e.getID()==MouseEvent.MOUSE_DRAGGED) {
				handleMouseDragged(e);
			}
			else if (e.getID()==MouseEvent.MOUSE_MOVED) {
				handleMouseMoved(e);
			}
		}
		super.processMouseMotionEvent(e);
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		if (isEnabled()) {
			if (e.getID()==MouseEvent.MOUSE_ENTERED) {
				handleMouseEntered(e);
			}
			else if (e.getID()==MouseEvent.MOUSE_EXITED) {
				handleMouseExited(e);
			}			
			else if (e.getID()==MouseEvent.MOUSE_PRESSED) {
				handleMousePressed(e);
			}
			else if (e.getID()==MouseEvent.MOUSE_RELEASED) {
				handleMouseReleased(e);
			}
		}
		super.processMouseEvent(e);
	}
	
	@Override
	public void updateUI() {
		super.updateUI();

		SwingUtilities.updateComponentTreeUI(SHARED_RENDERER);
		
		setTransferHandler(fTransferHandler);
		try {
			if (getDropTarget()!=null)
				getDropTarget().addDropTargetListener(getDropTargetListener());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ListSelectionModel getSelectionModel() {
		return fSelectionModel;
	}

	public void setSelectionModel(ListSelectionModel selectionModel) {
		if (fSelectionModel!=null) fSelectionModel.removeListSelectionListener(this);
		fSelectionModel = selectionModel;
		if (fSelectionModel!=null) fSelectionModel.addListSelectionListener(this);
	}
	
	protected ListSelectionModel fSelectionModel;
	
	protected void activateItem(SideBarItem page) {
		if (page.isEnabled()) page.actionPerformed(new ActionEvent(this, 
				ActionEvent.ACTION_PERFORMED, 
				LABELS[0]));
	}
	
	public void valueChanged(ListSelectionEvent event) {
		if (getModel().getSize()==0 || event.getFirstIndex()==-1 || event.getLastIndex()==-1) {
			repaint();
			return;
		}
		
		repaint(unionCellBounds(Math.min(getModel().getSize()-1, event.getFirstIndex()), 
				Math.min(getModel().getSize()-1, event.getLastIndex())));
	}
    
	public void removeSelection(int index0, int index1) {
    	if (fSelectionModel!=null) {
    		fSelectionModel.removeSelectionInterval(index0, index1);
    	}
    }
	
    public void addSelection(int index0, int index1) {
	    if (fSelectionModel!=null)
	    	fSelectionModel.addSelectionInterval(index0, index1);
    }
	 
    public void setSelection(int index0, int index1) {
	    if (fSelectionModel!=null)
	    	fSelectionModel.setSelectionInterval(index0, index1);
    }
    
    public int getMinSelectedIndex() {
    	return fSelectionModel!=null ? fSelectionModel.getMinSelectionIndex() : -1;
    }
    
    public void setSelectedIndex(int index) {
	    if (fSelectionModel!=null) {
	    	if (index>-1) 
	    		getSelectionModel().setSelectionInterval(index, index);
	    	else clearSelection();
	    }
    }
    
    public Object getSelectedValue() {
    	if (fSelectionModel!=null) {
    		int index = fSelectionModel.getMinSelectionIndex();
    		
    		return (index!=-1 && index<=getModel().getSize()-1) ? getModel().getElementAt(index) : null;
    	}
    	else return null;
    }
    
    public void setSelectedValue(Object anObject, boolean shouldScroll) {
    	if (anObject==null) {
    		clearSelection();
    		repaint();
    		return;
    	}
    	
    	if (!anObject.equals(getSelectedValue())) {
    		ListModel listmodel = getModel();
    		for(int i = 0, col=listmodel.getSize(); i < col; i++) {
    			if (anObject.equals(listmodel.getElementAt(i))) {
    				setSelection(i, i);
    				if (shouldScroll)  {
    					this.scrollToIndex(i);
    				}
    				repaint();
    				return;
    			}
    		}
    		
    		clearSelection();
    	}
    	repaint();
    }
   
    public void scrollToIndex(int index)
    {
        Rectangle visible = this.unionCellBounds(index, index);
        if (visible != null){
            this.scrollRectToVisible(visible);
        }
    }
    
    public void clearSelection() {
		if (fSelectionModel!=null) fSelectionModel.clearSelection();
	}
	
	public SideBarItem getSelectedItem() {
		return (SideBarItem)getSelectedValue();
	}
	
	/**
	 * Whether the item at the index is selected.
	 */
	public boolean isIndexSelected(int index) {
		return fSelectionModel!=null ?
				fSelectionModel.isSelectedIndex(index) : false;
	}
	
	public boolean isItemSelected(Object object) {
		int index = fSideBarModel.getPages().indexOf(object);
		
		return isIndexSelected(index);
	}

	/**
	 * Select the object, cancel all selected items if param object is null. 
	 */
	public boolean selectItem(SideBarItem object) {
		boolean ok = false;
		
		if (object==null) {
			clearSelection();
			return true;
		}
		
		if (fSideBarModel.getPages().contains(object)) {
			setSelectedValue(object, true);
			ok= true;
		}
		
		return ok;
	}
	
	/**
     * Return the item, located at specified location.
     */
    public SideBarItem itemAt(Point location) {
    	int index = itemIndexAt(location);
    	
        return index>-1 ? fSideBarModel.getPage(index) : null;
    }

	public boolean canAcceptFlavors(JComponent c, DataFlavor[] desiredFlavor) {
		boolean accept = false;
		
		if (fDragOverIndex>-1) 
			return getSideBarModel().getPage(fDragOverIndex).canImport(c, desiredFlavor);
		
		// can accept page only
		if (fDropEnabled && !fSideBarModel.isReadOnly()) { 
			for (int i = 0; i < desiredFlavor.length; i++) {
            	if (desiredFlavor[i].equals(PageTransferable.PAGE_FLAVOR)) {
            		accept = true;
            		break;
            	}
            }
		}
		
		return accept;
	}
	
	protected TransferHandler fTransferHandler = new TransferHandler() {
		@Override
		public boolean canImport(JComponent c, DataFlavor[] desiredFlavor) {
			return true;
		}
		
		protected void notifyWindow(JComponent c) {
			AppFrame window = (AppFrame)SwingUtilities.getWindowAncestor(c);
			if (window!=null) {
				WindowStatus data = (WindowStatus)window.getAttribute((Object)WINDOW_KEY);
				if (data!=null) data.setModified(true);
			}
		}
		
		@Override
		public boolean importData(JComponent c, Transferable data) {
			boolean imported = false;

			if (!fSideBarModel.isReadOnly() && fDropMarkIndex>-2) {
				try {
					SideBarItem page = (SideBarItem)data.getTransferData(PageTransferable.PAGE_FLAVOR);
					
					fSideBarModel.getPages().add(fDropMarkIndex+1, page);
					
					notifyWindow(c);
						
					imported = true;
				}
				catch (Exception e) {
	            	e.printStackTrace();
	            }
			}
			
			if (fDragOverIndex>-1) 
				imported = getSideBarModel().getPage(fDragOverIndex).importData(c, data);
			
			return imported;
		}
		
		@Override
		protected void exportDone(JComponent c, Transferable data, int action) {
			if (data!=null) {
				if (action!=TransferHandler.NONE) {
					if (action==TransferHandler.MOVE) {
						fSideBarModel.removePage(fDraggedSideBarItem);
						notifyWindow(c);
					}
				}
			}
			
			fDraggedSideBarItem  = null;
		}
		
		@Override
		public int getSourceActions(JComponent c) {
			return COPY_OR_MOVE;
		}
		
		@Override
		protected Transferable createTransferable(JComponent c) {
			return new PageTransferable(fDraggedSideBarItem);
		}
		
		private final String WINDOW_KEY = decode("{\u0011f\u0008w{+|\rly\u000b", 12, 120, 8, 108, 24);
	};
	/**
	 * Update layout for item model changed.
	 */
	protected void refreshLayout() {
		revalidate();
		repaint();
	}

	public void intervalAdded(ListDataEvent e) {
		setNeedUpdatePreferredSize(true);
		int firstIndex=Math.min(e.getIndex0(), e.getIndex1());
		int lastIndex=Math.max(e.getIndex0(), e.getIndex1());
    	ListSelectionModel selectionModel=getSelectionModel();
		if (selectionModel!=null) 
			selectionModel.insertIndexInterval(firstIndex, lastIndex-firstIndex+1, true); 
		
		refreshLayout();
	}

	public void intervalRemoved(ListDataEvent e) {
		setNeedUpdatePreferredSize(true);
		fCurrentIndex=-1; // the hovered item may be gone
    	ListSelectionModel selectionModel=getSelectionModel();
		if (selectionModel!=null) 
			selectionModel.removeIndexInterval(e.getIndex0(), e.getIndex1());

		refreshLayout();
	}

	public void contentsChanged(ListDataEvent e) {
		setNeedUpdatePreferredSize(true);
		refreshLayout();
	}
	
	public void actionPerformed(ActionEvent e) {
		if (e.getSource()==fDragOverPerformer && fDragOverIndex!=-1) {
			SideBarItem page = getSideBarModel().getPage(fDragOverIndex);
			if (page.isEnabled() && page.isActivateOnDragOver())
	    		page.actionPerformed(new ActionEvent(ShortcutsSideBarPane.this, 
	    				ActionEvent.ACTION_PERFORMED, 
	    				LABELS[4]));
	    }
	}
	
	protected DelayedInvoker fDragOverPerformer = new DelayedInvoker(700, this);
	
	protected int fDragOverIndex=-1;
	protected int fDropMarkIndex=-2;
	
	public DropTargetListener getDropTargetListener() {
		if (fDropTargetListener==null) {
			fDropTargetListener = new ShortcutsSideBarPaneDropListener(this);
		}
		
		return fDropTargetListener;
	}
	
	protected DropTargetListener fDropTargetListener;
	
	private SideBarItem fDraggedSideBarItem;
	
	static final long serialVersionUID = -4322588252310345338L;
	
	private static final String[] LABELS=new String[] {
		decode("P~Gn\u0005PiV", 49, 29, 51, 7, 115), 
	    decode("\ruGj\u001f\u000f", 49, 29, 51, 7, 115), 
	    decode("\r2[s\u001e]#", 49, 29, 51, 7, 115), 
	    decode("\r\u007fA9", 49, 29, 51, 7, 115), 
	    decode("UoR`<GxA", 49, 29, 51, 7, 115), 
	    decode("xsWb\u000b\u000b=", 49, 29, 51, 7, 115)};

	/**
	 * XORs every character with the key chosen by its position modulo 5.
	 */
	private static String decode(String encoded, int key0, int key1, int key2, int key3, int key4) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = key0;
					break;
				case 1:
					key = key1;
					break;
				case 2:
					key = key2;
					break;
				case 3:
					key = key3;
					break;
				default:
					key = key4;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
