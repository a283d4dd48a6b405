package dev.kit.appshell.comp.menu;

import dev.kit.appshell.actions.ActionChangeListener;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.StateAction;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

/**
 * <b>ActionMenuSupport</b> is a support class for the implementation
 * of menu containers like menus and popup menus. It observes the group's hierarchy
 * and mimics it. It listenes to any change in it to provide feedback about it
 * to the menu component. <br>
 * It is linked to an action by calling the setAction() method.
 */

public class ActionMenuSupport
{
  /**
   * The component with which this support object is associated
   */
  protected JComponent component;

  /**
   * The action for which this menu is created for
   */
  protected Action action;

  /**
   * Constructs a ActionMenuSupport object for the given menu component
   * @param parentComponent JComponent
   */
  public ActionMenuSupport(JComponent parentComponent)
  {
    component = parentComponent;
  }

  /**
   * Sets the action for which the menu is created. The change listener is
   * removed from the previous group and from its subgroups that are shown
   * inline, then registered with the new ones, and the menu is rebuilt.
   * @param action Action The action for which a menu is created for
   */
  public void setAction(Action action)
  {
    int flag = ActionPopupMenu.loopFlag;
    if(this.action instanceof ActionGroup){
      ActionGroup group = (ActionGroup) this.action;
      group.removeChangeListener(changeListener);
      int i = 0;
      int tot = group.getActions().size();

      while(i < tot){
        Action obj = (Action) group.getActions().get(i);
        if(obj instanceof ActionGroup){
          ActionGroup subgroup = (ActionGroup) obj;
          if(!subgroup.isSubmenu()){
            subgroup.removeChangeListener(changeListener);
          }
        }
        i++;
        if(flag!=0){
          break;
        }
      }
    }

    this.action = action;
    if(this.action instanceof ActionGroup){
      ActionGroup group = (ActionGroup) this.action;
      group.addChangeListener(changeListener);
      int i = 0;
      final int tot = group.getActions().size();

      while(i < tot){
        Action obj = (Action) group.getActions().get(i);
        if(obj instanceof ActionGroup){
          ActionGroup subgroup = (ActionGroup) obj;
          // subgroups shown inline are observed as well
          if(!subgroup.isSubmenu()){
            subgroup.addChangeListener(changeListener);
          }
        }
        i++;
        if(flag!=0){
          break;
        }
      }
    }
    rebuild();
  }

  /**
   * Removes all components of the menu and rebuilds it from the action
   */
  protected void rebuild()
  {
    component.removeAll();

    if(action != null){
      if(action instanceof ActionGroup){
        populate( (ActionGroup) action);
        if(ActionPopupMenu.loopFlag!=0){
          addItem(action);
        }
      }
      else{
        addItem(action);
      }
    }
    rebuildScheduled = false;
  }

  /**
   * Adds a group entry to the menu in the form of an ActionMenu
   * @param group ActionGroup the group for which the entry is added
   */
  protected void addGroupEntry(ActionGroup group)
  {
    ActionMenu newMenu = new ActionMenu(group);
    component.add(newMenu);
  }

  /**
   * Populates the menu with items from the group hierarchy.
   * @param group ActionGroup
   */
  protected void populate(ActionGroup group)
  {
    int flag = ActionPopupMenu.loopFlag;
    int i = 0;
    int tot = group.getActions().size();

    while(i < tot){
      Action obj = (Action) group.getActions().get(i);
      if(obj instanceof ActionGroup){
        ActionGroup subgroup = (ActionGroup) obj;
        entry:{
          if(subgroup.isSubmenu()){
            addGroupEntry(subgroup);
            if(flag==0){
              break entry;
            }
          }
          // inline subgroups are separated from the preceding entries
          if(i > 0){
            component.add(new JSeparator());
          }
          populate(subgroup);
        }
        if(flag!=0){
          addItem(obj);
        }
      }
      else{
        addItem(obj);
      }
      i++;
      if(flag!=0){
        break;
      }
    }
  }

  protected void addItem(Action obj)
  {
    int flag = ActionPopupMenu.loopFlag;
    JMenuItem menuItem;
    if(obj instanceof StateAction){
      if(obj.getValue(valueKey)==null){
        menuItem = new ActionCheckBoxMenuItem();
      }
      else{
        menuItem = new ActionRadioMenuItem();
      }
      if(flag!=0){
        menuItem = new ActionMenuItem();
      }
    }
    else{
      menuItem = new ActionMenuItem();
    }
    menuItem.setAction(obj);

    component.add(menuItem);
  }

  /**
   * Indicates that the a rebuild is currently scheduled for execution in the
   * Swing Event Dispatch Thread queue
   */
  protected boolean rebuildScheduled = false;

  /**
   * Schedules the rebuild opearation in the Swing EDT queue. If a rebuild has
   * already been scheduled, the incoming rebuild request is simply discarded
   */
  protected void scheduleRebuild()
  {
    // we dont schedule multiple rebuild if one is already scheduled
    if(rebuildScheduled){
      return;
    }
    rebuildScheduled = true;
    SwingUtilities.invokeLater(new SupportRebuildTask(this));
  }

  /**
   * Listenes to changes into the menu's hierarchy and schedules a rebuild operation
   * upon changes in the hierarchy of the action group.
   */
  protected ActionChangeListener changeListener = new ActionChangeListener()
  {
    public void actionAdded(Action action, Object source)
    {
      if(action instanceof ActionGroup){
        ( (ActionGroup) action).addChangeListener(changeListener);
      }
      scheduleRebuild();
    }

    public void actionRemoved(Action action, Object source)
    {
      if(action instanceof ActionGroup){
        ( (ActionGroup) action).removeChangeListener(changeListener);
      }
      scheduleRebuild();
    }

    public void actionsAdded(Collection actions, Object source)
    {
      int flag = ActionPopupMenu.loopFlag;
      Iterator actionit = actions.iterator();

      while(actionit.hasNext()){
        Object obj = actionit.next();
        if(obj instanceof ActionGroup){
          ( (ActionGroup) obj).addChangeListener(changeListener);
        }
        if(flag!=0){
          break;
        }
      }
      scheduleRebuild();
    }

    public void actionsRemoved(Collection actions, Object source)
    {
      int flag = ActionPopupMenu.loopFlag;
      Iterator actionit = actions.iterator();

      while(actionit.hasNext()){
        Object obj = actionit.next();
        if(obj instanceof ActionGroup){
          ( (ActionGroup) obj).removeChangeListener(changeListener);
        }
        if(flag!=0){
          break;
        }
      }
      scheduleRebuild();
    }
  };

  static{
    char[] dataList = "\u000f1\u0010\u0016\u0005".toCharArray();
    int j = 0;
    final int count = dataList.length;
    do{
      dataList[j] = (char)(dataList[j] ^ (char)(j % 5 == 0 ?
                                                125 :
                                                j % 5 == 1 ?
                                                80 :
                                                j % 5 == 2 ?
                                                116 :
                                                j % 5 == 3 ?
                                                127 :
                                                106));

      j++;
    }while(j < count);
    valueKey = new String(dataList).intern();
  }
  private static final String valueKey;
}
