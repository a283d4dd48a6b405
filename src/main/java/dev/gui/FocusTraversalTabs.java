package dev.gui;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Window;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Override JTabbedPane to force focus in new tabs.
 */
public class FocusTraversalTabs extends JTabbedPane implements ChangeListener {
  /**
   * Default constructor.
   */
  public FocusTraversalTabs() {
    super();

    initListener();
  }

  /**
   * Constructor by tab placement.
   */
  public FocusTraversalTabs(int tabPlacement) {
    super( tabPlacement );

    initListener();
  }
  /**
   * Constructor by placement and layout strategy.
   */
  public FocusTraversalTabs(int tabPlacement, int tabLayoutPolicy) {
    super( tabPlacement, tabLayoutPolicy );

    initListener();
  }

  /**
   * Hook ChangeListener to self.
   */
  protected void initListener() {
    addChangeListener( this );
  }

  /**
   * Switch focus to a candidate Component in the selected Container.
   */
  public void stateChanged( ChangeEvent event ) {
    // unless we are getting focus or are not in a window yet, switch focus to a contained Component
    if (!hasFocus() && getSelectedIndex() >= 0 && SwingUtilities.getWindowAncestor(this) != null) {
      // get the Container we are switching to
      Container container = (Container)getComponentAt( getSelectedIndex() );

      // see if we can find a Component to focus
      List focusCandidates = new ArrayList();
      synchronized (getTreeLock()) {
        focusOrder.setOrientation( getComponentOrientation() );
        collectFocusCandidates( container, focusCandidates );
        Collections.sort( focusCandidates, focusOrder );

        // if we found something, focus to it
        if (!focusCandidates.isEmpty()) focusComponent( (Component)focusCandidates.get( 0 ) );
      }
    }
  }

  /**
   * Focus the chosen candidate.  Override this method to focus differently.
   */
  protected void focusComponent( Component focusCandidate ) {
    focusCandidate.requestFocus();
  }

  /**
   * Sorts focus candidates by their position.
   */
  protected OrientationComparator focusOrder = new OrientationComparator();

  /**
   * Answer if we want to try focus on a Container.  Override this method to reduce the candidate set.
   */
  protected boolean isFocusCandidate( Container aComponent ) {
    return
        aComponent.isEnabled() &&
        aComponent.isVisible() &&
        aComponent.isFocusable() &&
        !(aComponent instanceof JPanel) &&
        !(aComponent instanceof JLabel) &&
        !(aComponent instanceof JScrollPane) &&
        !(aComponent instanceof JViewport);
  }

  /**
   * Collect components we can focus on.
   */
  protected void collectFocusCandidates( Container root, List accum ) {
    if (isFocusCandidate( root )) accum.add( root );

    for (int inx = 0; inx < root.getComponentCount(); inx++) {
      Component child = root.getComponent( inx );
      if (child instanceof Container) collectFocusCandidates( (Container)child, accum );
    }
  }

  /**
   * Provide default traversal order for cycling focus by orientation.
   */
  static class OrientationComparator implements Comparator, Serializable {
    private boolean horizontal = true;
    private boolean leftToRight = true;
    private static final int ROW_TOLERANCE = 10;

    void setOrientation(ComponentOrientation orientation) {
      horizontal = orientation.isHorizontal();
      leftToRight = orientation.isLeftToRight();
    }

    public int compare(Object a, Object b) {

      Component source = (Component)a;
      Component target = (Component)b;

      if (source == target) {
        return 0;
      }

      // Verify that the 2 components are in the same hierarchy.
      // Find closest common container.
      if (source.getParent() != target.getParent()) {
        List sourceAncestory = new LinkedList();
        while (source != null) {
          sourceAncestory.add(source);
          if (source instanceof Window) {
            // Don't go past a Window ancestor in case they are in different
            // windows.
            break;
          }
          source = source.getParent();
        }
        if (source == null) {
          throw new ClassCastException(
              a.toString());
        }
        List targetAncestory = new LinkedList();
        while (target != null) {
          targetAncestory.add(target);
          if (target instanceof Window) {
            // Don't go past a Window ancestor in case they are in different
            // windows.
            break;
          }
          target = target.getParent();
        }
        if (target == null) {
          throw new ClassCastException(
              b.toString());
        }
        // walk both ancestries down from the top to where they differ
        ListIterator li = sourceAncestory.listIterator(
            sourceAncestory.size());
        ListIterator ti = targetAncestory.listIterator(
            targetAncestory.size());
        while (true) {
          if (!li.hasPrevious()) {
            // The target is a descendant of the source.
            return -1;
          }
          source = (Component)li.previous();
          if (!ti.hasPrevious()) {
            // The source is a descendant of the target.
            return 1;
          }
          target = (Component)ti.previous();
          if (source != target) {
            // Found common parent.  Compare positions within parent.
            break;
          }
        }
      }

      // Source & Target have a common parent, compare locations
      int sourceX = source.getX();
      int sourceY = source.getY();
      int targetX = target.getX();
      int targetY = target.getY();
      if (horizontal) {
        if (leftToRight) {
          if (Math.abs(sourceY - targetY) < ROW_TOLERANCE) {
            return sourceX < targetX ? -1 : 1;
          } else {
            return sourceY < targetY ? -1 : 1;
          }
        } else { // rightToLeft
          if (Math.abs(sourceY - targetY) < ROW_TOLERANCE) {
            return sourceX > targetX ? -1 : 1;
          } else {
            return sourceY < targetY ? -1 : 1;
          }
        }
      } else { // vertical
        if (leftToRight) {
          if (Math.abs(sourceX - targetX) < ROW_TOLERANCE) {
            return sourceY < targetY ? -1 : 1;
          } else {
            return sourceX < targetX ? -1 : 1;
          }
        } else { // rightToLeft
          if (Math.abs(sourceX - targetX) < ROW_TOLERANCE) {
            return sourceY < targetY ? -1 : 1;
          } else {
            return sourceX > targetX ? -1 : 1;
          }
        }
      }
    }
  }
}
