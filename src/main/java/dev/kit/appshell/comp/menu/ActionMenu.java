/*
 * A JMenu whose entries come from an Action. ActionSupport follows the swap of the menu's own
 * action, and ActionMenuSupport builds the child items from it. When the menu opens, it passes the
 * AppFrame's current context to that action. remove(int) clears a button child's action before
 * taking the child out.
 */
package dev.kit.appshell.comp.menu;

import dev.gui.actions.ActionSupport;
import dev.gui.actions.BasicAction;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.ContextAwareAction;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class ActionMenu extends JMenu implements MenuListener
{
  protected ActionSupport menuActionListener = new ActionSupport(this);
  protected ActionMenuSupport popupSupport = new ActionMenuSupport(this);

  public ActionMenu()
  {
    super();
    int flag = ActionPopupMenu.loopFlag;
    // Registering itself is what makes menuSelected run each time the menu opens.
    addMenuListener(this);
    if(BasicAction.controlFlag!=0){
      flag+=1;
      ActionPopupMenu.loopFlag = flag;
    }

  }

  public ActionMenu(Action action)
  {
    this();
    setAction(action);
  }

  public void setAction(Action action)
  {
    // Called before super.setAction so that getAction() still yields the old action to unbind.
    menuActionListener.updateAction(action, getAction());

    super.setAction(action);

    // Rebuilds the child entries for the new action, including null.
    popupSupport.setAction(action);
  }

  public void removeAll()
  {
    int flag = ActionPopupMenu.loopFlag;
    for(int i = 0, tot = getMenuComponentCount(); i < tot; i++){
      Component c = getMenuComponent(i);
      if(c instanceof AbstractButton){
        ( (AbstractButton) c).setAction(null);
      }
      if(flag!=0){
        break;
      }
    }
    super.removeAll();
  }

  public void remove(int index)
  {
    // The child is fetched before super.remove so that its action can still be cleared.
    Component c = getMenuComponent(index);
    if(c instanceof AbstractButton){
      ( (AbstractButton) c).setAction(null);
    }
    super.remove(index);
  }

  protected void addSubmenu(ActionGroup group)
  {
    add(new ActionMenu(group));
  }


  public void menuSelected(MenuEvent e)
  {
    Action action = getAction();
    // A group gets updateContext; with loopFlag at its default of zero the method returns here, so
    // a group that is also a ContextAwareAction never gets setContext.
    if(action instanceof ActionGroup){
      ( (ActionGroup) action).updateContext(AppFrame.getCurrentContext());
      if(ActionPopupMenu.loopFlag==0){
        return;
      }
    }
    if(action instanceof ContextAwareAction){
      ( (ContextAwareAction) action).setContext(AppFrame.getCurrentContext());
    }
  }

  public void menuDeselected(MenuEvent e){
    // this body intentionally left blank
  }

  public void menuCanceled(MenuEvent e)
  {
    // this body intentionally left blank
  }
}
