package dev.kit.appshell.comp.menu;

import dev.gui.actions.ActionSupport;
import dev.kit.appshell.comp.ActionHelpDisplay;

import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * <b>ActionMenuItem</b> provides support for the implementation of menu items
 * used in menu bars and popup menus. It binds the item to the action objects
 * provided as parameters through an ActionSupport object.
 */

public class ActionMenuItem extends JMenuItem
{
  protected ActionSupport actionListener = new ActionSupport(this);
  
  /**
   * Constructs an ActionMenuItem without an attached action.
   */
  public ActionMenuItem() {
  }
  
  /**
   * Constructs an ActionMenuItem and attaches it to the given Action object
   * @param action The action object linked to this component
   */
  public ActionMenuItem(Action action) {
    this();
    setAction(action);
  }
  
  /**
   * Sets the Action of this menu item
   * @param action Action to which the menu relates
   */
  public void setAction(Action action) {
    actionListener.updateAction(action, getAction());
    
    super.setAction(action);
    
    // we remove the tooltip property
    setToolTipText(null);
  }
  
  /**
   * Called when the component becomes the selection. It is overriden so that
   * the ActionHelpDisplay is notified of the event.
   * @param isIncluded boolean true if the component is selected; otherwise, false
   * @see dev.kit.appshell.comp.ActionHelpDisplay#showHelp(javax.swing.Action)
   */
  public void menuSelectionChanged(boolean isIncluded) {
    super.menuSelectionChanged(isIncluded);
    
    Action action = getAction();
    if (action != null) {
      ActionHelpDisplay.showHelp(isIncluded ? action : null);
    }
  }
}
