/*
 * Tracks a drag over a ShortcutsSideBarPane. While the pointer is over an item, that item is
 * selected and rolled over; between items, a drop mark is drawn in the gap instead. Entering a
 * drag saves the pane's selected index and show-selection flag, and leaving or dropping restores
 * them. dragOver calls takeUp on the pane's drag-over performer each time the hovered item
 * changes, and exit and drop stop the performer if it is running.
 */
package dev.kit.appshell.comp.sidebar;

import dev.gui.ComponentDropListener;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;

import javax.swing.JComponent;

/** Drop listener of ShortcutsSideBarPane that highlights the hovered item or marks the gap where a drop would insert. */
class ShortcutsSideBarPaneDropListener extends ComponentDropListener {

    /**
     * Selection index saved on drag enter and put back on exit or drop; -1 until a drag enters.
     */
    protected int savedIndex = -1;
    protected boolean savedShowSelection = false;

    ShortcutsSideBarPaneDropListener(ShortcutsSideBarPane aOwner) {
        pane = aOwner;
    }

    final ShortcutsSideBarPane pane;

    @Override
    public void dragOver(DropTargetDragEvent aEvent) {
        super.dragOver(aEvent);

        // fDragOverIndex follows the item under the pointer and is -1 between items; takeUp fires
        // only when the pointer moves to a different item, so hovering on one item does not
        // retrigger it.
        int itemIndex = pane.itemIndexAt(aEvent.getLocation());
        if (itemIndex > -1) {
            if (pane.fDragOverIndex != itemIndex) {
                pane.fDragOverIndex = itemIndex;
                pane.fDragOverPerformer.takeUp();
            }
        } else {
            pane.fDragOverIndex = -1;
        }
        // Acceptance depends only on the offered data flavors, not on whether an item is hovered.
        if (pane.canAcceptFlavors((JComponent)aEvent.getDropTargetContext().getComponent(), aEvent.getCurrentDataFlavors())) {
            aEvent.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
        } else {
            aEvent.rejectDrag();
        }
        pane.updateHover(aEvent.getLocation());
    }

    @Override
    public void dragExit(DropTargetEvent aEvent) {
        if (pane.fDragOverPerformer.isRunning()) {
            pane.fDragOverPerformer.stop();
        }
        super.dragExit(aEvent);
    }

    @Override
    public void drop(DropTargetDropEvent aEvent) {
        if (pane.fDragOverPerformer.isRunning()) {
            pane.fDragOverPerformer.stop();
        }
        super.drop(aEvent);
    }

    @Override
    protected void componentDropped(JComponent aComponent) {
        // A drop clears the rollover, drop mark and selection exactly as leaving does.
        componentDragExited(aComponent);
    }

    @Override
    protected void componentDragExited(JComponent aComponent) {
        pane.fButtonModel.setRollover(false);
        pane.setShowSelection(savedShowSelection);
        // -2 means no drop mark; the old gap is repainted so its mark disappears.
        int old = pane.fDropMarkIndex;
        pane.fDropMarkIndex = -2;
        if (old > -2) {
            pane.repaint(pane.gapBounds(old));
        }
        pane.setSelectedIndex(savedIndex);
    }

    @Override
    protected void componentDragEntered(JComponent aComponent) {
        savedIndex = pane.getMinSelectedIndex();
        savedShowSelection = pane.fShowSelection;
    }

    @Override
    protected void componentDraggedOver(JComponent aComponent, Point aLocation) {
        // Forced on so the hovered item shows as selected during the drag; the saved value returns
        // on exit.
        pane.fShowSelection = true;
        int itemIndex = pane.itemIndexAt(aLocation);
        if (itemIndex > -1) {
            if (pane.fDropMarkIndex > -2) {
                pane.repaint(pane.gapBounds(pane.fDropMarkIndex));
            }
            pane.fDropMarkIndex = -2;
            pane.fButtonModel.setRollover(true);
            pane.setSelectedIndex(itemIndex);
        } else {
            // Between items, the hover state is reset first, which also erases any earlier mark;
            // then the gap from dropIndexAt is marked unless it is -2.
            componentDragExited(aComponent);
            int dropMarkIndex = pane.dropIndexAt(aLocation);
            if (dropMarkIndex > -2) {
                pane.fDropMarkIndex = dropMarkIndex;
                pane.repaint(pane.gapBounds(pane.fDropMarkIndex));
            }
        }
    }
}
