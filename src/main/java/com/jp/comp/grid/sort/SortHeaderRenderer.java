package com.jp.comp.grid.sort;

import com.jp.comp.grid.JGrid;

import dev.gui.actions.BasicAction;
import dev.gui.table.TableColumnEx;
import dev.gui.ButtonPaints;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
	Grid column header renderer with support for symbols that indicate if
	the column is sortable and what sort order is currently applied.
 */
public class SortHeaderRenderer extends JPanel implements TableCellRenderer
{
	// ============ BEGIN CONSTANTS ===================================
	
	/** Default ascending sort icon. */
	public static final Icon defaultAscendingIcon;

	/** Default descending sort icon. */
	public static final Icon defaultDescendingIcon;

	/** Size of a single icon in pixels. */
	public static final int iconSize = 12;

	/** Width of a single icon in pixels. */
	public static final int iconWidth = iconSize;
	
	private static final String[] classNames;
	
	public void setAscendingIcon(Icon ascIcon) {
		ascendingIcon = ascIcon;
	}
	
	public void setDescendingIcon(Icon descIcon) {
		descendingIcon = descIcon;
	}
	
	/**
	 * @param headerForeground the headerForeground to set
	 */
	public void setHeaderForeground(Color headerForeground) {
		this.headerForeground = headerForeground;
	}

    protected void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
    

	/**
	 * @return the sortMode
	 */
    public int getSortMode() {
		return sortMode;
	}

	/**
	 * @param sortMode the sortMode to set
	 */
    public void setSortMode(int sortMode) {
		this.sortMode = sortMode;
	}

	/**
	 * @return the customIcon
	 */
	public Icon getCustomIcon() {
		return customIcon;
	}

	/**
	 * @param customIcon the customIcon to set
	 */
	public void setCustomIcon(Icon customIcon) {
		this.customIcon = customIcon;
	}

	// ============ BEGIN PRIVATE STATE ===============================
	
	/** Reference to my grid, set during {@link #getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int) }. */
	protected JGrid grid;

	/** Symbol for sort ascending mode. */
	protected Icon ascendingIcon = defaultAscendingIcon;

	/** Symbol for sort descending mode. */
	protected Icon descendingIcon = defaultDescendingIcon;

	/** Foreground color. Set to table header foreground if {@code null} . */
	protected Color headerForeground;

	/** The actions installed on the column. */
	@SuppressWarnings("unchecked")
	protected List actions = Collections.EMPTY_LIST;

	/** The current icon bounds. */
	protected Rectangle iconBounds = new Rectangle();

	/** Current sort mode: 1 ascending, 2 descending, otherwise no sort icon. */
	protected int sortMode = 3;

    /** Flag, indicating if the column is currently highlighted. */
    protected boolean highlighted = false;

    /** Indicates a custom icon, optional. */
    protected Icon customIcon;

	// ============ BEGIN TRACING ====================================
	
    public static boolean traceEnabled = false;

    // ============ BEGIN METHODS ====================================

    /**
     * Returns the component used for drawing the cell.  This method is
     * used to configure the renderer appropriately before drawing.
     *
     * @param table the <code>JTable</code> that is asking the
     *      renderer to draw; can be <code>null</code>
     * @param value the value of the cell to be rendered.  It is
     *      up to the specific renderer to interpret
     *      and draw the value.  For example, if
     *      <code>value</code>
     *      is the string "true", it could be rendered as a
     *      string or it could be rendered as a check
     *      box that is checked.  <code>null</code> is a
     *      valid value
     * @param isSelected true if the cell is to be rendered with the
     *      selection highlighted; otherwise false
     * @param hasFocus if true, render cell appropriately.  For
     *      example, put a special border on the cell, if
     *      the cell can be edited, render in the color used
     *      to indicate editing
     * @param row the row index of the cell being drawn. When
     *      drawing the header, the value of
     *      <code>row</code> is -1
     * @param column the column index of the cell being drawn
     */
	@SuppressWarnings("unchecked")
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
	{
		boolean fDebug = traceEnabled;

		// Determine header actions
		if (grid == null  && table instanceof JGrid) 
			grid = (JGrid) table;

		if (grid != null) {
			Enumeration<?> actionDecorators = grid.getColumnActions(grid.convertColumnIndexToModel(column));
			if (actionDecorators == null) {
				actions = Collections.EMPTY_LIST;
				
				if (fDebug) {
					BasicAction.counter++;
					actions = Collections.list(actionDecorators);
				}
			}
			else {
				// Wrap enumeration
				actions = Collections.list(actionDecorators);
			}
		}

		// Retrieve standard system header renderer and modify
		JTableHeader tableHeader 		= table.getTableHeader();
		TableColumnModel columnModel 	= table.getColumnModel();
		TableCellRenderer dtcr 			= tableHeader.getDefaultRenderer();
		TableColumn column2 			= columnModel.getColumn(column);

		JLabel c 	= (JLabel)dtcr.getTableCellRendererComponent(table, 
				value, isSelected, hasFocus, row, column);

		c.setIcon(customIcon);
		c.setForeground(headerForeground != null ? headerForeground : tableHeader.getForeground());

		if (highlighted) {
			c.setBackground(tableHeader.getBackground().darker());
			if (fDebug)
				c.setBackground(tableHeader.getBackground());
		}
		else
			c.setBackground(tableHeader.getBackground());

		// Determine alignment for header
		int align = SwingConstants.LEFT;
		if (column2 instanceof TableColumnEx) {
			// Retrieve column alignment
			switch(((TableColumnEx)column2).getAlign()) {
			case 1:
				align = SwingConstants.LEFT;
				if (!fDebug) break;
			case 2:
				align = SwingConstants.CENTER;
				if (!fDebug) break;
			case 3:
				align = SwingConstants.RIGHT;
				if (!fDebug) break;
			default:
				// Use alignment from class type
				Class type = ((TableColumnEx)column2).getColumnClass();
				if (type != null) {

					if (numericClass == null)
						numericClass = loadClass(classNames[1]);

					if (numericClass.isAssignableFrom(type)) {
						align = SwingConstants.RIGHT;
						if (!fDebug) break;
					}

					if (textClass == null)
						textClass = loadClass(classNames[0]);

					if (textClass.isAssignableFrom(type)) {
						align = SwingConstants.CENTER;
					}
				}

				break;
			}
		}

		if (!(column2 instanceof TableColumnEx) || fDebug) {
			// -- Retrieve alignment from model
			Class type = table.getModel().getColumnClass(table.convertColumnIndexToModel(column));

			if (numericClass == null)
				numericClass = loadClass(classNames[1]);

			boolean numeric = numericClass.isAssignableFrom(type);
			if (numeric) {
				align = SwingConstants.RIGHT;
			}
			
			if (!numeric || fDebug) {
				if (textClass == null)
					textClass = loadClass(classNames[0]);

				if (textClass.isAssignableFrom(type)) {
					align = SwingConstants.CENTER;
				}
			}
		}

		c.setHorizontalAlignment(align);

		Border cb = c.getBorder();
		if ( !cb.getClass().getName().endsWith(classNames[2]) ) {
			if ( !(cb instanceof SortBorder) )
				c.setBorder(new SortBorder(cb));

			((SortBorder)c.getBorder()).setIconMode(sortMode);
		}

		return c;
	}

	/**
	 * Check if a position is within the region where action icons are
	 * displayed.
	 * @param p 	The position to check.
	 * @return 		{@code true} if the position is located in the action icon
	 * 				region, {@code false} otherwise.
	 */
	public boolean hitsIconArea(Point p) {
		return iconBounds.contains(p);
	}

	/**
	 * Retrieve the {@link BasicAction} whose icon was painted at the given
	 * position during the last rendering pass.
	 * @param p 		The current mouse position.
	 * @return 			A {@code BasicAction} instance or {@code null}, if the
	 * 					resolved action was invalid or not available.
	 */
	public BasicAction getActionAt(Point p) {
		BasicAction action = null;
		if (hitsIconArea(p)) {
			// Calculate action
			int position = Math.abs(iconBounds.x - p.x),
				index    = position / SortHeaderRenderer.iconSize;

			if (index >= 0 && actions.size() > index)
				action = (BasicAction)actions.get(index);
		}

		return action;
	}

    // ============ BEGIN PROTECTED CLASSES ==========================
	
    /**
     * Simple border decorator that flips in a sort icon.
     */
    protected class SortBorder implements Border, UIResource {

    	/** My parent border. */
        protected Border innerBorder;

        /** The 'real' insets this border needs. */
        protected Insets cachedInsets;

        /** My icon mode. */
        protected int iconMode;

        /**
         * Create a new sort border.
         * @param inner The border to decorate. In most cases will be a regular
         * 					etched or lowered border.
         */
        public SortBorder(Border inner) {
            innerBorder = inner;
        }

        /**
		 * @return the iconMode
		 */
        public int getIconMode() {
			return iconMode;
		}

		/**
		 * @param iconMode the iconMode to set
		 */
        public void setIconMode(int iconMode) {
			if (this.iconMode != iconMode) {
				// Uncache insets.
				this.iconMode  = iconMode;
				cachedInsets   = null;
			}
		}

		/**
         * Calculates and returns the dimensions for this border.
         * @param c       The <code>Component</code> whose border
         *                         dimensions to calculate.
         * @return the inset values required to represent the border of
         *         this object
         */
        public Insets getBorderInsets (Component c) {
            if ( cachedInsets == null ) {
            	// Calculate my (and my inner border's) insets
                cachedInsets = (Insets)innerBorder.getBorderInsets(c).clone();
                if ( cachedInsets.left < 4 )
                    cachedInsets.left = 4;

                if ( cachedInsets.right < 4 )
                    cachedInsets.right = 4;

                // reserve room for the action icons
                cachedInsets.right += countActiveActions() * iconWidth;
                
                switch (iconMode) {
                case 1:
                    cachedInsets.right += ascendingIcon.getIconWidth();
                    if (traceEnabled)
                        cachedInsets.right += descendingIcon.getIconWidth();
                break;

                case 2:
                    cachedInsets.right += descendingIcon.getIconWidth();
                break;

                default:
                break;
            }
            } // if

            return cachedInsets;
        }


        /**
         * Whether or not the border fully encloses every pixel.
         * @return boolean indicating whether or not the border fully
         *         encloses every pixel
         */
        public boolean isBorderOpaque() {
            return innerBorder.isBorderOpaque();
        }


        /**
         * Paints the border's outside edge. (Border interface)
         * @param width The width (in pixels) of the border to be drawn
         * @param height The height (in pixels) of the border to be drawn
         */
        public void paintBorder(
            Component c, Graphics g, int x, int y, int width, int height) {
        	
            boolean fDebug = traceEnabled;

            innerBorder.paintBorder(c, g, x, y, width, height);

            Icon icon = null;
            switch (iconMode) {
                case 1:
                    icon = ascendingIcon;
                break;

                case 2:
                    icon = descendingIcon;
                break;

                default:
                break;
            }

            // -- determine my + action icon sizes
            int bx = x + width - getBorderInsets(c).right,
                by = y + (height - iconSize) / 2;
            
            // -- determine icon area and number of visible action icons
            int nact = countActiveActions();
            
            // -- as a convenience, store my exact coverage
            iconBounds.setRect(
            		c.getLocation().x + width - getBorderInsets(c).right,
            		c.getLocation().y + (height - iconSize) / 2,
            		nact * iconSize,
            		iconSize);

            // -- draw action icons (if available)
            for (int i = 0; i < actions.size(); i++) {
            	BasicAction a = (BasicAction)actions.get(i);
            	if (a.isVisible()) {
            		a.getIcon().paintIcon(c, g, bx, by);
            		bx += iconSize;
            	}
            	
            	// -- if tracing is enabled, paint only one icon
            	if (fDebug) 
            		break;
            }
            
            // -- the sort icon follows the action icons
            if (icon != null) {
            	icon.paintIcon( c, g, bx, by);
            }

            if (BasicAction.counter != 0)
            	traceEnabled = !fDebug;
        }

    } // end of SortHeaderRenderer.SortBorder

    
    /**
	 * Internal helper method to dynamically create classes from class names. 
	 * 
	 * @param name		The class name.
	 */
	static Class loadClass(String name)
	{
		try {
			Class result = Class.forName(name);
			return result;
		}
		catch (ClassNotFoundException classNotFound) {
			throw new NoClassDefFoundError(classNotFound.getMessage());
		}

	}

	// ============ BEGIN PRIVATE METHODS ============================

	/**
	 * Determine the actual number of action icons that paint (enumerate icons).
	 * @return 			The number of action icons to paint.
	 */
	protected int countActiveActions() {
		boolean fDebug = traceEnabled;
		int count = 0;

		for (int i = 0; i < actions.size(); i++) {
			BasicAction a = (BasicAction)actions.get(i);
			if (a.isVisible())
				count++;

			// -- if tracing is enabled, then only count 1 icon
			if (fDebug)
				break;
		}

		return count;
	}

	/**
	 * Reverses the character masking applied to the string constants.
	 * @param masked	The masked string.
	 * @return			The plain, interned string.
	 */
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 125;
				break;
			case 1:
				mask = 110;
				break;
			case 2:
				mask = 82;
				break;
			case 3:
				mask = 63;
				break;
			default:
				mask = 73;
				break;
			}
			chars[i] ^= mask;
		}
		return new String(chars).intern();
	}


	// ============ BEGIN STATIC BLOCK ===============================
	
    static Class textClass;
    static Class numericClass;
    
    static {
        /* Initialize constants. */
        classNames = new String[] {
            unmask("\u0017\u000f$^g\u0011\u000f<Xg?\u0001=S,\u001c\u0000"),
            unmask("\u0017\u000f$^g\u0011\u000f<Xg3\u001b?],\u000f"),
            unmask("<\u001f'^\u001d\u001c\u000c>Z\u0001\u0018\u000f6Z;?\u0001 [,\u000f"),
        };

        // Icons
        defaultAscendingIcon = new ArrowIcon(true);
        defaultDescendingIcon = new ArrowIcon(false);
        
    }

    // ====================== BEGIN STATIC CLASSES =============================
    
    /**
     * Icon used for header rendering.
     */
    protected static class ArrowIcon implements Icon {
    
        // =============== BEGIN PRIVATE STATE =============================== 
    	
        /** Polygon of the arrow for a sort in ascending order. */
        protected Polygon      ascendingShape;

    	/** Polygon of the arrow for a sort in descending order. */
        protected Polygon      descendingShape;

        /** Symbol type: ascending if {@code true}. */
        protected boolean      ascending;
        
        // =============== BEGIN LINKS =====================================
        
        private static final String colorKey;
        
        // =============== BEGIN CONSTRUCTORS ==============================

    	/**
         * Create a new symbol icon.
         * @param ascendingIcon Ascending sort icon, descending otherwise.
         */
        public ArrowIcon(boolean ascendingIcon) {
            ascendingShape = new Polygon(new int[]{ 0, 3, 6 }, new int[]{ 3, 0, 3 }, 3);
            descendingShape = new Polygon(new int[]{ 0, 3, 6 }, new int[]{ 0, 3, 0 }, 3);

            ascending = ascendingIcon;
        }


        // =============== BEGIN METHODS ===================================

        /** 
         * <p>Return the height of this tile, in pixels.</p>
         *
         * @returns The height of this tile, in pixels.
         */
        public int getIconHeight() {
            return iconSize;
        }


        /** 
         * <p>Return the width of this tile, in pixels.</p>
         *
         * @returns The width of this tile, in pixels.
         */
        public int getIconWidth() {
            return iconWidth;
        }


        /** 
         * Render the tile in the given location on the given graphics context.
         *
         * @param g The graphics context upon which to draw the tile.
         * @param x The x-coordinate at which to draw the tile.
         * @param y The y-coordinate at which to draw the tile.
         */
        public void paintIcon(Component c, Graphics g, int x, int y) {
            Graphics2D  g2 = (Graphics2D)g;
            
            // Store reusable attributes
            Object      oldRenderHint = 
                g2.getRenderingHint(RenderingHints.KEY_RENDERING);

            Object      oldAntialiasHint = 
                g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);

            g2.setRenderingHint( RenderingHints.KEY_RENDERING, 
                RenderingHints.VALUE_RENDER_QUALITY );

            g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, 
                RenderingHints.VALUE_ANTIALIAS_ON );

            // Translate symbol to given coordinates
            g.translate(x + 2, y + 4);

            // Update symbol, render it, translate back
            Color       finalColor = UIManager.getColor(colorKey);
            Polygon     icon = 
                (ascending ? ascendingShape : descendingShape);

            g.setColor((finalColor != null ? 
                ButtonPaints.deriveColor(finalColor, 0.5) : Color.DARK_GRAY));

            g.drawPolyline(icon.xpoints, icon.ypoints, 3);
            g.translate(-x - 2, -y - 4);

            // Cleanup
            g2.setRenderingHint( RenderingHints.KEY_RENDERING, oldRenderHint );
            g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, oldAntialiasHint );
        }

        // =============== BEGIN INITIALIZATION ============================
        
        static {
            char[] keyArray = "\\D)7+@@*?+z\u000b-4<mB94;fA".toCharArray();
            
            for (int i = 0; i < keyArray.length; i++) {
                int mask;
                switch (i % 5) {
                case 0:
                    mask = 8;
                    break;
                case 1:
                    mask = 37;
                    break;
                case 2:
                    mask = 75;
                    break;
                case 3:
                    mask = 91;
                    break;
                default:
                    mask = 78;
                    break;
                }
                keyArray[i] ^= mask;
            }
            
            colorKey = new String(keyArray).intern();
        }
        
    } // end of SortHeaderRenderer.ArrowIcon
    
}
