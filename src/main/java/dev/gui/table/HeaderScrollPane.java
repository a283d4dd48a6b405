/*
 * Extends a Swing scroll pane with an extra header viewport that is added under a layout
 * constraint, sized by HeaderScrollPaneLayout and kept at the main viewport's horizontal offset.
 * The constructor installs that layout and registers the pane as a change listener on the main
 * viewport, so each scroll of the view reaches stateChanged, which copies the x position to the
 * header. setHeaderView creates the header viewport on first use. The string constants are built
 * by decode in a static block.
 */
package dev.gui.table;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** A scroll pane with an additional header viewport that is kept outside of
  * the main viewport and follows its horizontal position.
  */
public class HeaderScrollPane extends JScrollPane implements ChangeListener {
	/**
	 * Layout constraint passed to add when the header viewport is attached.
	 */
	public static final String VIEWPORT_CONSTRAINT;
	protected JViewport headerViewport;
	
	public HeaderScrollPane() {
		this(null, VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_AS_NEEDED);
	}
	
	public HeaderScrollPane(Component view) {
		this(view, VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_AS_NEEDED);
	}
	
	public HeaderScrollPane(int vsbPolicy, int hsbPolicy) {
		this(null, vsbPolicy, hsbPolicy);
	}
	
	public HeaderScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
		super(view, vsbPolicy, hsbPolicy);
		// Must run after super, which has already installed a default layout; replacing it lets
		// the header viewport be placed.
		setLayout(new HeaderScrollPaneLayout());
		getViewport().addChangeListener(this);
	}
	
	public void updateUI() {
		// JScrollPane's constructor and look-and-feel changes call this, so the pane always gets
		// the header-syncing UI instead of the look-and-feel's own.
		setUI(new HeaderSyncScrollPaneUI());
	}
	
	public JViewport getHeaderViewport() {
		return headerViewport;
	}
	
	private static final String headerProperty;
	static {
		headerProperty = decode("yT~bBcgvcPa^mr");
		VIEWPORT_CONSTRAINT = decode("YT~bBcgvcPa^mr");
	}

	/**
	 * XORs each character with a repeating five-value key and interns the result; the do-while
	 * indexes before testing the length, so the input must be non-empty.
	 */
	private static String decode( String s ) {
		char[] chars = s.toCharArray();
		int index = 0;
		do {
			chars[ index ] ^= (index % 5 == 0 ? 17
								: index % 5 == 1 ? 49
								: index % 5 == 2 ? 31
								: index % 5 == 3 ? 6
								: 39);
			index++;
		} while (index < chars.length);
		return (new String(chars)).intern();
	}

	public void setHeaderViewport( JViewport h ) {
		JViewport old = getHeaderViewport();
		headerViewport = h;

		if (headerViewport != null) {
			add( headerViewport, VIEWPORT_CONSTRAINT );
			if (!BeanTableModel.legacyMode) {
				firePropertyChange( headerProperty, old, headerViewport );

				// Display the new view.
				revalidate();
				repaint();
				return;
			}
		}

		if (old != null) remove( old );

		firePropertyChange( headerProperty, old, headerViewport );

		// Display the new view.
		revalidate();
		repaint();
	}
	
	public Rectangle getViewportBorderBounds() {
		Rectangle r = super.getViewportBorderBounds();

		JViewport h = getHeaderViewport();
		// An invisible header takes no space, so the border bounds are left unchanged.
		if (h != null && h.isVisible()) {
			int y = h.getHeight();
			r.y += y;
			r.height += -y;
		}

		return r;
	}
	
	public void setHeaderView( Component view ) {
		// The first call creates and attaches a viewport; later calls only swap its view.
		if (getHeaderViewport() == null) setHeaderViewport( createViewport() );
		getHeaderViewport().setView( view );
	}
	
	public void stateChanged( ChangeEvent changeEvent ) {
		// Keep the header viewport horizontally in sync with the main viewport.
		if (headerViewport != null) {
			Point vpos = getViewport().getViewPosition();
			Point hpos = headerViewport.getViewPosition();
			// Only x is copied and the header's own y is kept; skipping equal positions avoids
			// firing an extra change event from the header.
			if (hpos.x != vpos.x) {
				hpos.x = vpos.x;
				headerViewport.setViewPosition( hpos );
			}
		}
	}
}
