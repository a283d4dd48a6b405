/*
 * Side-bar page component: a header button at the top and an optional content component in the
 * centre, visible only while the page is selected. A click on the header is re-fired as a new
 * action event, with the page as its source, to the page's own action listeners. Subclasses
 * install content through setContent and may answer hit tests through getItemAt.
 */
package dev.kit.appshell.comp.sidebar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The component of a side-bar page: a header button that selects the page, and the
 * page content, shown while the page is selected.
 */
public class SideBarPage extends JPanel {

    public static int flowFlag;
    public static int flowCounter;

    protected SideBarItem fItem;
    protected boolean fSelected;
    protected Component fContent;
    /**
     * The header reads its text from the item on every getText call, so a label change on the item
     * shows without resetting the button. The null check covers calls made before the constructor
     * assigns fItem.
     */
    protected JButton fHeader = new JButton() {
        public String getText() {
            return fItem == null ? "" : fItem.getLabel();
        }
    };

    public SideBarPage(SideBarItem item) {
        super(new BorderLayout());
        fItem = item;
        fHeader.setIcon(item.getSmallIcon());
        fHeader.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Listeners get the page, not the header button, as the event source, with a null
                // action command.
                ActionEvent event = new ActionEvent(SideBarPage.this, ActionEvent.ACTION_PERFORMED, null);
                ActionListener[] listeners = listenerList.getListeners(ActionListener.class);
                for (int i = 0; i < listeners.length; i++)
                    listeners[i].actionPerformed(event);
            }
        });
        add(fHeader, BorderLayout.NORTH);
    }

    /**
     * Content visibility is set from fSelected on entry, so content added to a page that is
     * already selected shows at once.
     */
    protected void setContent(Component content) {
        fContent = content;
        content.setVisible(fSelected);
        add(content, BorderLayout.CENTER);
    }

    public SideBarItem getItem() {
        return fItem;
    }

    public void addActionListener(ActionListener l) {
        listenerList.add(ActionListener.class, l);
    }

    public void removeActionListener(ActionListener l) {
        listenerList.remove(ActionListener.class, l);
    }

    public boolean isSelected() {
        return fSelected;
    }

    /**
     * Revalidating lets the layout give space to the content or take it back when the content
     * appears or disappears.
     */
    public void setSelected(boolean selected) {
        fSelected = selected;
        if (fContent != null)
            fContent.setVisible(selected);
        revalidate();
        repaint();
    }

    /**
     * The shortcut at the point, if the page shows shortcuts.
     */
    public SideBarItem getItemAt(Point point) {
        return null;
    }

    /**
     * The area to repaint when the page's item changes.
     */
    public Rectangle getRepaintArea() {
        // The header is the part that shows the item's label, so its bounds are the area
        // repainted.
        return fHeader.getBounds();
    }
}
