package dev.gui;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

/**
 * Mouse listener capable of tracking (de-)activation of mouse hits
 * in List or Tables represented by AbstractButton renderers.
 * AbstractButton components must be explicitly registered by the caller.
 */
public class RolloverListener implements MouseListener, MouseMotionListener, ComponentListener {
  /** The component whose elements represent the rollovers */
  protected JComponent view;

  /** The container representing the renderer component */
  protected JComponent pane;

  /** Set of components that may be activated */
  protected Set components = new HashSet();

  /** The last point hit in the rollover (coordinates relative to the rollover component) */
  protected Point hitPoint;

  /** The last (de-)activated rollover component */
  protected JComponent rolloverComponent;

  /** The bounds of the last rollover event */
  protected Rectangle rolloverBounds;

  /**
   * Create a rollover listener wrapping a list.
   *
   * @param view the component whose elements represent the rollovers
   * @param pane the container representing the renderer component
   */
  public RolloverListener(JList view, JComponent pane) {
    this.view = view;
    this.pane = pane;
    this.view.addMouseListener(this);
    this.view.addMouseMotionListener(this);
    this.view.addComponentListener(this);
  } //constructor

  /**
   * Create a rollover listener wrapping a table.
   *
   * @param view the component whose elements represent the rollovers
   * @param pane the container representing the renderer component
   */
  public RolloverListener(JTable view, JComponent pane) {
    this.view = view;
    this.pane = pane;
    this.view.addMouseListener(this);
    this.view.addMouseMotionListener(this);
    this.view.addComponentListener(this);
  } //constructor

  /** Register a component to may be activated */
  public void addComponent(Component component) {
    components.add(component);
  } //addComponent

  /** Unregister a component to may be activated */
  public void removeComponent(Component component) {
    components.remove(component);
  }//removeComponent

  /* Reset the renderer as inactive */
  public void reset() {
    pane.setToolTipText(null);
    for (Iterator i=components.iterator(); i.hasNext(); ) {
      Component component=(Component)i.next();
      if (component instanceof AbstractButton) {
        clearButton((AbstractButton)component);
      }
      else {
        clearComponent(component);
      } //else
    } //for
  } //reset

  protected void clearComponent(Component component) {}

  /** Clear button model state */
  protected void clearButton(AbstractButton button) {
    ButtonModel model=button.getModel();
    model.setRollover(false);
    model.setPressed(false);
    model.setArmed(false);
    } //clearButton

  /** Reactivate the last active component */
  public void activate(int index) {
    if (rolloverComponent != null &&
        rolloverComponent.isEnabled() &&
        index == rolloverIndex) {
        pane.setToolTipText(rolloverComponent.getToolTipText());
        if (rolloverComponent instanceof AbstractButton) {
          enterButton((AbstractButton)rolloverComponent);
          }
        else {
          activateComponent(rolloverComponent);
        } //else
      } //if
  } //activate

  protected void activateComponent(Component component) {}

  /** (Re)activate the last active button */
  protected void enterButton(AbstractButton button) {
    ButtonModel model=button.getModel();
    model.setRollover(true);
    if (armed) {
      model.setPressed(true);
      model.setArmed(true);
    } //if
  } //enterButton

  /** Return the wrapped list or table */
  public JComponent getView() {
    return view;
  } //getView

  public Rectangle getRolloverBounds() {
    return rolloverBounds;
  } //getRolloverBounds

  /** Return the last active component */
  public JComponent getRolloverComponent() {
    return rolloverComponent;
  } //getRolloverComponent

  /** Return the location of the last mouse event */
  public Point getHitPoint() {
    return hitPoint;
  } //getHitPoint

  /** Return whether the last rollover was armed */
  public boolean isArmed() {
    return armed;
  } //isArmed

  /** Set the active component, invoking (de-)activation methods */
  protected void setRolloverComponent(Component component) {
    if (rolloverComponent != null) {
      exitComponent(rolloverComponent);
      }
    rolloverComponent=(JComponent)component;
    if (rolloverComponent != null) {
      enterComponent(rolloverComponent);
      }
  } //setRolloverComponent

  protected void enterComponent(Component component) {}

  protected void exitComponent(Component component) {}

  /** Return the row in a table or index in a list that is hit */
  public int getRolloverIndex() {
    return rolloverIndex;
  } //getRolloverIndex

  /** Return the column in a table that is hit */
  public int getRolloverColumn() {
    return rolloverColumn;
  } //getRolloverColumn

  protected int rolloverIndex=-1;
  protected int rolloverColumn=-1;
  protected boolean armed=false;

  protected int indexAt(Point point) {
    int row=-1;
    if (view instanceof JList) {
      row=((JList)view).locationToIndex(point);
    } //if
    if (view instanceof JTable) {
      row=((JTable)view).rowAtPoint(point);
    } //if
    return row;
  } //indexAt

  protected int columnAt(Point point) {
    int column=0;
    if (view instanceof JTable) {
      column=((JTable)view).columnAtPoint(point);
    } //if
    return column;
  } //columnAt

  protected Rectangle cellBounds(int row, int column) {
    Rectangle rectangle=null;
    if (view instanceof JList) {
      rectangle=((JList)view).getCellBounds(row, row);
    } //if
    else if (view instanceof JTable) {
      rectangle=((JTable)view).getCellRect(row, column, false);
    } //else if
    return rectangle;
  } //cellBounds

  public void handleMouse(MouseEvent event) {
    JComponent rolloverComponent = null;
    Rectangle rolloverBounds = null;
    int rolloverIndex = -1;
    int rolloverColumn = -1;
    boolean armed = false;

    int row = indexAt(event.getPoint());
    int column = columnAt(event.getPoint());
    if (row != -1 && column != -1) {
      Rectangle bounds = cellBounds(row, column);
      if (bounds.contains(event.getPoint())) {
        prepareRenderer(row, column, bounds);
        Point hitPoint = (pane.getParent() != null )
          ? SwingUtilities.convertPoint(view, event.getPoint(), pane)
          : new Point(event.getX() - pane.getX(), event.getY() - pane.getY());

        JComponent component = (JComponent)SwingUtilities.getDeepestComponentAt(pane, hitPoint.x, hitPoint.y);
        if (!components.contains(component)) {
          component = null;
          }

        if (component != null) {
          armed = (event.getID() == MouseEvent.MOUSE_PRESSED) ||
                  ((event.getID() != MouseEvent.MOUSE_RELEASED) &&
                   (this.armed && component == this.rolloverComponent));
          armed = armed && SwingUtilities.isLeftMouseButton(event) && !event.isPopupTrigger();
          } //if
        else {
          armed = false;
        } //else

        rolloverComponent = component;
        rolloverBounds = bounds;
        rolloverIndex = row;
        rolloverColumn = column;
      } //if
    } //if
    applyRollover(event, rolloverIndex, rolloverColumn, rolloverBounds, rolloverComponent, armed);
  } //handleMouse

  protected void prepareRenderer(int row, int column, Rectangle bounds) {
    if (view instanceof JList) {
      JList list = (JList)view;
      ((ListCellRenderer)pane).getListCellRendererComponent(list, list.getModel().getElementAt(row), row, true, list.hasFocus());
      }
    else if (view instanceof JTable) {
      JTable table = (JTable)view;
      ((TableCellRenderer)pane).getTableCellRendererComponent(table, table.getValueAt(row, column), true, table.hasFocus(), row, column);
      } //else if

    pane.setBounds(bounds);
    pane.validate();
  } //prepareRenderer

  protected void applyRollover(MouseEvent event, int newRolloverIndex, int newRolloverColumn, Rectangle newRolloverBounds,
                             JComponent newRolloverComponent, boolean newArmed) {
    int rolloverIndex = this.rolloverIndex;
    int rolloverColumn = this.rolloverColumn;
    Rectangle rolloverBounds = this.rolloverBounds;
    JComponent rolloverComponent = this.rolloverComponent;
    boolean armed = this.armed;

    this.rolloverIndex = newRolloverIndex;
    this.rolloverColumn = newRolloverColumn;
    this.rolloverBounds = newRolloverBounds;
    setRolloverComponent(newRolloverComponent);
    this.armed = newArmed;
    if (event != null && event.getID() == MouseEvent.MOUSE_RELEASED && armed && rolloverComponent == newRolloverComponent) {
      fireRollover(newRolloverComponent);
      }

    if (newRolloverComponent != null) {
      hitPoint = (event != null) ? SwingUtilities.convertPoint(view, event.getPoint(), newRolloverComponent) : null;
      if ((newRolloverComponent != rolloverComponent) ||
          (armed != newArmed) ||
          (newRolloverIndex != rolloverIndex) ||
          (newRolloverColumn != rolloverColumn)) {
        if (rolloverComponent != null) {
          repaintArea(view, rolloverBounds.union(newRolloverBounds));
          }
        else {
          repaintArea(view, newRolloverBounds);
        } //else
        } //if
      } //if
    else {
      hitPoint = null;
      if (rolloverComponent != null) {
        repaintArea(view, rolloverBounds);
      } //if
    } //else
  } //applyRollover

  protected void repaintArea(JComponent view, Rectangle bounds) {
    view.repaint(bounds);
    }

  public void mouseClicked(MouseEvent event) {
    handleMouse(event);
  } //mouseClicked

  public void mousePressed(MouseEvent event) {
    handleMouse(event);
  } //mousePressed

  public void mouseReleased(MouseEvent event) {
    handleMouse(event);
  } //mouseReleased

  public void mouseEntered(MouseEvent event) {
    handleMouse(event);
  } //mouseEntered

  public void mouseExited(MouseEvent event) {
    handleMouse(event);
  } //mouseExited

  public void mouseDragged(MouseEvent event) {
    handleMouse(event);
  } //mouseDragged

  public void mouseMoved(MouseEvent event) {
    handleMouse(event);
  } //mouseMoved

  public void componentResized(ComponentEvent event) {}

  public void componentMoved(ComponentEvent event) {
    applyRollover(null, -1, -1, null, null, false);
  } //componentMoved

  public void componentShown(ComponentEvent event) {}

  public void componentHidden(ComponentEvent event) {}

  // ******************************************
  // ******  Help event listening support *****

  transient Vector listeners;

  /**
   * Add the rollover listener.  The listener must implement the
   * <b>HelpEventListener</b> interface.  Does nothing if the listener
   * is already registered.
   *
   * @param  listener the object which wants rollover notification after
   *         event activation
   */
  public synchronized void addRolloverListener(HelpEventListener listener) {
    Vector targets = (listeners == null) ? new Vector(2) : (Vector) listeners.clone();
    if (!targets.contains(listener)) {
      targets.addElement(listener);
      listeners = targets;
      }
  } //addRolloverListener

  /**
   * Remove the rollover listener.  The listener must implement the
   * HelpEventListener interface.  Does nothing if the listener is not currently
   * registered.
   * @param  listener the listener you no longer support
   */

  public synchronized void removeRolloverListener(HelpEventListener listener) {
    if (listeners != null && listeners.contains(listener)) {
        Vector v = (Vector) listeners.clone();
        v.removeElement(listener);
        listeners = v;
      }
  } //removeRolloverListener

  protected void fireRollover(JComponent component) {
    if (listeners != null) {
      Vector targets = listeners;
      int index=0, count=targets.size();

      for ( ; index < count; index++) {
        HelpEventListener target = (HelpEventListener)targets.elementAt(index);
        target.onHelpRequested(this, component);
        } //for
      } //if
  } //fireRollover
  //******  Help event listening support *****
  // ******************************************
} //RolloverListener
