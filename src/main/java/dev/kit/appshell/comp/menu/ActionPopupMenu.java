package dev.kit.appshell.comp.menu;

import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.ContextAwareAction;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class ActionPopupMenu extends JPopupMenu implements PopupMenuListener
{
  protected ActionMenuSupport fActionMenuSupport = new ActionMenuSupport(this);
  protected Action fAction;

  public ActionPopupMenu()
  {
    addPopupMenuListener(this);
  }

  public ActionPopupMenu(Action action)
  {
    this();
    setAction(action);
  }

  public void refresh()
  {
    fActionMenuSupport.rebuild();
  }

  /**
   * Gets the action attached to this menu
   * @return Action
   */
  public Action getAction()
  {
    return fAction;
  }

  public void setAction(Action action)
  {
    fAction = action;
    fActionMenuSupport.setAction(fAction);
  }

  public void removeAll()
  {
    int flag = loopFlag;
    for(int i = 0, tot = getComponentCount(); i < tot; i++){
      Component c = getComponent(i);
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
    Component c = getComponent(index);
    if(c instanceof AbstractButton){
      ( (AbstractButton) c).setAction(null);
    }
    super.remove(index);
  }

  /**
   * Adds a submenu for the given group to this popup menu.
   * <br><br>
   * This method may be overriden to customize this process and eventually do
   * some post-processing on objects added
   * @param group ActionGroup
   */
  public void addSubmenu(ActionGroup group)
  {
    add(new ActionMenu(group));
  }

  /**
   * Not used
   * @param e PopupMenuEvent the event object
   */
  public void popupMenuCanceled(PopupMenuEvent e){}

  /**
   * Not used
   * @param e PopupMenuEvent the event object
   */
  public void popupMenuWillBecomeInvisible(PopupMenuEvent e){}

  /**
   * The popup will become visible. If the attached Action is an ActionGroup or
   * a ContextAwareAction, it is given this popup menu as its context just
   * before the popup is opened.
   * @param e PopupMenuEvent the event object
   */
  public void popupMenuWillBecomeVisible(PopupMenuEvent e)
  {
    Action action = getAction();
    if(action instanceof ActionGroup){
      ( (ActionGroup) action).updateContext(this);
      if(loopFlag==0){
        return;
      }
    }

    if(action instanceof ContextAwareAction){
      ( (ContextAwareAction) action).setContext(this);
    }
  }

  /**
   * Control flag shared by the menu classes, zero by default
   */
  public static int loopFlag = 0;

  /**
   * Serial version UID
   */
  static final long serialVersionUID=-567215264295047332L;
}
