package dev.gui.insight;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuListener;

public class InsightPopupFactory {
	
	//===================================
	// FACTORY METHODS
	//===================================
	public	static	InsightPopup	create(Window aWindow, Point  aPoint, 
			Dimension aDimension)
	{
		// 1 = choose the placement automatically
		return create(aWindow, aPoint, aDimension, 1);
	}
	
	/**
	 * creates an InsightPopup, automatically choosing whether the popup will be a 
	 * heavyweight or lightweight.
	 * if the window bounds contain the requested rectangle, a lightweight is
	 * created and added to the root pane's layered pane.
	 * 
	 *   
	 * @param aWindow - the parent window of this InsightPopup
	 * @param aPoint - location of the popup
	 * @param aDimension - dimension of this window
	 * @param aPlacement - placement mode (1 automatic, 2 lightweight, 3 heavyweight)
	 * @return the popup, or null for an unknown placement
	 */
	public	static	InsightPopup	create(Window aWindow, Point  aPoint, Dimension aDimension,int aPlacement)
	{
		InsightPopup	result = null;
		
		switch (resolvePlacement(aWindow, aPoint, aDimension, aPlacement))
		{
			case 3	:
			{
				result = new InsightPopupWindow(aWindow);
				break;
			}
			
			
			case 2		:
			{
				result = new InsightPopupPanel(aWindow);

				// Add window to layered pane.
				((RootPaneContainer) aWindow)
					.getLayeredPane()
					.add(	(InsightPopupPanel) result, 
								JLayeredPane.POPUP_LAYER);
				break;
			}
		}
		
		return (result);
	}
	
	
	public static void dispose(InsightPopup anInsightPopup) {
	}
	

	public static int resolvePlacement(Window aWindow,Point aPoint, Dimension aDimension, int aPlacement) {
		if (aPlacement==1)
			return (aWindow.getBounds().contains(new Rectangle(aPoint, aDimension))) ?
					2 : 3;
		return aPlacement;
	}
	
	
	
	/**
	 * Lightweight implementation 
	 * This popup extends JPanel. To use this popup, it must be
	 * added to the layered pane of the associated window.
	 */
	static class InsightPopupPanel extends JPanel implements InsightPopup
	{
				
		//-------------------------------
		// CONSTRUCTORS
		//-------------------------------
		public	InsightPopupPanel(Window anOwner) {
			//- initialize vars
			fOwner	=	anOwner;
			//- layout
			setLayout(new BorderLayout());
			enableEvents(AWTEvent.MOUSE_EVENT_MASK);
			
			setVisible(false);
		}

		//-------------------------------
		// POPUP METHODS
		//-------------------------------
		public	void	close() {
			cancel();
			setVisible(false);
		}
		public int getPlacement() {
			return (2);
		}

		public void dispose() {
			if (getParent() != null)
				getParent().remove(this);
		}
		
		private InsightFocusWatcher fInsightPopupSupport =new InsightFocusWatcher(this);
		private Window fOwner = null;

		public Window getOwner() {
			return fOwner;
		}

		@Override
		protected void processMouseEvent(MouseEvent mouseEvent) 
		{
			// Consume mouse events
			super.processMouseEvent(mouseEvent);
							
			if (!mouseEvent.isConsumed())
				mouseEvent.consume();
		}
		@Override
		public boolean isOpaque() {
			return false;
		}

		
		public InsightPopupContent getPane() {
			return fInsightPopupSupport.getView();
		}

		public void setPane(InsightPopupContent aComponent) {
			fInsightPopupSupport.setView(aComponent);
		}

		/**
		 * aListener  The PopupMenuListener to add
		 */
		public void addPopupMenuListener(PopupMenuListener aListener) {
			fInsightPopupSupport.addListener(aListener);
		}

		/**
		 * removes a PopupMenuListener from the popup.
		 *
		 * @param aListener The PopupMenuListener to remove
		 */
		public void removePopupMenuListener(PopupMenuListener aListener) {
			fInsightPopupSupport.removeListener(aListener);
		}

		public void cancel() {
			fInsightPopupSupport.firePopupMenuCanceled();
		}

		
		
		/**
		 * Shows or hides the popup, updating the listening when the visibility changes.
		 */
		@Override
		public void setVisible(boolean b) {
			boolean changing = b != isVisible(); // only want to add it to listen if
							// status is changed
			super.setVisible(b);
			if (changing) {
				fInsightPopupSupport.setListening(b);
			}
		}

		@Override
		public Point getLocationOnScreen() {
			Point point = getLocation();
			SwingUtilities.convertPointToScreen(point, getParent());
			return point;
		}

		public void setLocation2(Point point) {
			SwingUtilities.convertPointFromScreen(point, getParent());
			setLocation(point);
		}

		public Rectangle getBounds2() {
			Point point = getLocationOnScreen();
			return new Rectangle(point, getSize());
		}
		
	}
	
	/**
	 * Heavyweight implementation, a JWindow owned by the given window.
	 */
	static class InsightPopupWindow extends JWindow implements InsightPopup
	{
		
		//-------------------------------
		// CONSTRUCTORS
		//-------------------------------
		public	InsightPopupWindow(Window anOwner) {
			super(anOwner);

			setVisible(false);
		}

		/**
		 * Determine placement of the menu
		 */
		public int getPlacement() {
			return (3);
		}
		
		//-------------------------------
		// INSTANCE CONTENT
		//-------------------------------
		private InsightFocusWatcher fInsightPopupSupport = new InsightFocusWatcher(this);

    public InsightPopupContent getPane() {
			return fInsightPopupSupport.getView();
		}

		public void setPane(InsightPopupContent aComponent) {
			fInsightPopupSupport.setView(aComponent);
		}

		/**
		 * aListener  The PopupMenuListener to add
		 */
		public void addPopupMenuListener(PopupMenuListener aListener) {
			fInsightPopupSupport.addListener(aListener);
		}

		public void removePopupMenuListener(PopupMenuListener aListener) {
			fInsightPopupSupport.removeListener(aListener);
		}

		public void cancel() {
			fInsightPopupSupport.firePopupMenuCanceled();
		}

		@Override
		public void setVisible(boolean b) 
		{
			boolean changing = b != isVisible(); // only want to add it to listen if
				// status is changed
			super.setVisible(b);
			if (changing) {
				fInsightPopupSupport.setListening(b);
			}
		}
	
	
	
	@Override
	public Point getLocationOnScreen() {
			return getLocation();
		}
		
		public void setLocation2(Point point) {
			setLocation(point);
		}
		
		public Rectangle getBounds2() {
			return getBounds();
		}
		
		@Override
		public void setFocusable(boolean isFocusable) 
		{
			super.setFocusable(isFocusable);
			setFocusableWindowState(isFocusable);
		}
		static final long serialVersionUID = 733349614460422037L;

    public void close() {
      cancel();
      setVisible(false);
    }
  }
}
