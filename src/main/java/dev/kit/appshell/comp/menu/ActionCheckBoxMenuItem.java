/*
 * A check-box menu item bound to a Swing Action: a ButtonSelectionAction binder is told of each
 * action swap, and while the item is highlighted in a menu its action goes to ActionHelpDisplay,
 * then null when the highlight leaves.
 */
package dev.kit.appshell.comp.menu;

import dev.kit.appshell.comp.ActionHelpDisplay;
import dev.kit.appshell.comp.ButtonSelectionAction;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

public class ActionCheckBoxMenuItem extends JCheckBoxMenuItem
{
  protected ButtonSelectionAction binder = new ButtonSelectionAction(this);

  public ActionCheckBoxMenuItem()
  {
  }

  public ActionCheckBoxMenuItem(Action action)
  {
    setAction(action);
  }

  public void setAction(final Action action)
  {
    // Runs before super.setAction so that getAction() still returns the previous action, letting
    // the binder move from the old action to the new one.
    binder.updateAction(action, getAction());

    // Swing copies the action's short description into the tooltip here, so the clearing step must
    // come after this call.
    super.setAction(action);

    // we remove the tooltip property
    setToolTipText(null);
  }

  public void menuSelectionChanged(boolean isIncluded)
  {
    super.menuSelectionChanged(isIncluded);
    Action action = getAction();
    if(action != null){
      ActionHelpDisplay.showHelp(isIncluded ? action : null);
    }
  }
}
