/*
 * Extends ScrollPaneLayout so that a scroll pane also sizes and places a header viewport. The
 * header is tracked either from the pane via syncWithScrollPane or from a component added under
 * the header keyword. Preferred and minimum sizes add the header's height. layoutContainer first
 * lets the superclass place everything, then takes the header's height off the bottom of the main
 * viewport and the vertical scrollbar.
 */
package dev.gui.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneLayout;

/** Scroll pane layout that also places the header viewport of a
  * {@link HeaderScrollPane}.
  */
public class HeaderScrollPaneLayout extends ScrollPaneLayout {
	protected JViewport headerViewport;
	private static final String headerKey;
	static {
		headerKey = decode("d~?AJ^M7@X\\t,Q");
	}

	/**
	 * XORs each character with a repeating five-value key and interns the result; the input must
	 * be non-empty.
	 */
	private static String decode( String s ) {
		char[] chars = s.toCharArray();
		int index = 0;
		do {
			chars[ index ] ^= (index % 5 == 0 ? 44
								: index % 5 == 1 ? 27
								: index % 5 == 2 ? 94
								: index % 5 == 3 ? 37
								: 47);
			index++;
		} while (index < chars.length);
		return (new String(chars)).intern();
	}
	
	public void syncWithScrollPane( JScrollPane sp ) {
		// Picks up the header viewport of a HeaderScrollPane; other panes keep whatever header was
		// registered before.
		super.syncWithScrollPane( sp );
		if (sp instanceof HeaderScrollPane) {
			headerViewport = ((HeaderScrollPane)sp).getHeaderViewport();
		}
	}
	
	public void addLayoutComponent( String keyword, Component component ) {
		try {
			// ScrollPaneLayout throws IllegalArgumentException for keywords it does not know, so
			// the header keyword is let through here and handled below.
			super.addLayoutComponent( keyword, component );
		} catch (IllegalArgumentException e) {
			// ignored
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (keyword.equals( headerKey )) {
			// addSingletonComponent removes a different previous header from the container and
			// returns the new one.
			headerViewport = (JViewport) addSingletonComponent( headerViewport, component );
		}
	}
	
	public void removeLayoutComponent( Component component ) {
		super.removeLayoutComponent( component );
		// Clears the header reference when that header is removed, so layout no longer reserves
		// space for it.
		if (component == headerViewport) {
			headerViewport = null;
		}
	}
	
	public JViewport getHeaderViewport() {
		return headerViewport;
	}
	
	public Dimension preferredLayoutSize( Container parent ) {
		Dimension preferredLayoutSize = super.preferredLayoutSize( parent );
		if (headerViewport != null && headerViewport.isVisible()) {
			preferredLayoutSize.height += headerViewport.getPreferredSize().height;
		}

		return preferredLayoutSize;
	}
	
	public Dimension minimumLayoutSize( Container parent ) {
		Dimension minimumLayoutSize;
		minimumLayoutSize = super.minimumLayoutSize( parent );
		if (headerViewport != null && headerViewport.isVisible()) {
			Dimension headerSize = headerViewport.getMinimumSize();

			// For example a 200×150 base with a 250×30 header gives 250×180.
			minimumLayoutSize.width = Math.max( minimumLayoutSize.width, headerSize.width );
			minimumLayoutSize.height += headerSize.height;
		}

		return minimumLayoutSize;
	}

	public void layoutContainer( Container parent ) {
		super.layoutContainer( parent );
		if (headerViewport != null && headerViewport.isVisible()) {
			// Need to carve out a space for the headerViewport.

			// "viewportBounds" are the bounds of the main viewport; its
			// height is reduced to leave room for the header viewport.
			Rectangle viewportBounds = new Rectangle( 0, 0, 0, 0 );
			if (viewport != null) viewportBounds = viewport.getBounds();

			// With a 300-pixel viewport and a 40-pixel preferred header, the viewport shrinks to
			// 260 and the header takes the last 40; a 20-pixel viewport gives the header all 20
			// and leaves the viewport 0.
			int newHeaderHeight = Math.min(
				viewportBounds.height,
				headerViewport.getPreferredSize().height );

			if (viewport != null) {
				viewportBounds.height -= newHeaderHeight;
				viewport.setBounds( viewportBounds );
			}

			// The scrollbar is shortened by the same amount so it stays level with the shrunk
			// viewport.
			if (vsb != null && vsb.isVisible()) {
				Rectangle vsBounds = vsb.getBounds();
				vsBounds.height -= newHeaderHeight;
				vsb.setBounds( vsBounds );
			}

			// "headerBounds" take the freed space directly below the
			// shrunk main viewport, with the same width.
			Rectangle headerBounds = new Rectangle( 0, 0, 0, 0 );
			headerBounds.x = viewportBounds.x;
			headerBounds.y = viewportBounds.y + viewportBounds.height;
			headerBounds.height = newHeaderHeight;
			headerBounds.width = viewportBounds.width;

			headerViewport.setBounds( headerBounds );
		}
	}
}
