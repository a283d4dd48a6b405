/*
 * Toolbar combo box that lists grid views and switches the pane's current view when one is picked.
 * addGridItem and removeGridItem set fFreezeListener around each combo change, so action events
 * those edits fire do not call setCurrentView.
 */
package com.jp.comp.grid.panel;

import com.jp.comp.grid.GridView;
import com.jp.comp.grid.GridViewPane;

import dev.kit.appshell.actions.ToolbarSelectorAction;

import java.awt.event.ActionEvent;

public class GridViewToolbarSelectorAction extends ToolbarSelectorAction
{
  private static final String title;

  
  
  protected GridViewPane fGridViewPane = null;
  /**
   * Set only while addGridItem or removeGridItem is editing the combo contents; actionPerformed
   * ignores events meanwhile.
   */
  protected boolean fFreezeListener = false;

  public GridViewToolbarSelectorAction(GridViewPane gridPanel)
  {
    super();
    fGridViewPane = gridPanel;
    this.getLabel().setText(title);
  }

  public GridView getSelectedGridItem()
  {
    // The cast holds while every item was added through addGridItem.
    return (GridView)this.getComboBox().getSelectedItem();
  }

  public void setSelectedGridItem(GridView item)
  {
    // Not guarded by the freeze flag, so any action event this causes reaches actionPerformed and
    // switches the view.
    this.getComboBox().setSelectedItem(item);
  }

  public void actionPerformed(ActionEvent event)
  {
    if(!fFreezeListener)
      fGridViewPane.setCurrentView(getSelectedGridItem(), true);
  }

  public void addGridItem(GridView item)
  {
    fFreezeListener = true;
    try
    {
      this.getComboBox().addItem(item);
    }
    finally
    {
      // Cleared in finally so a failed combo edit does not leave later selections ignored.
      fFreezeListener = false;
    }
  }

  public void removeGridItem(GridView item)
  {
    fFreezeListener = true;
    try
    {
      this.getComboBox().removeItem(item);
    }
    finally
    {
      fFreezeListener = false;
    }
  }

  static final long serialVersionUID = 5897842574907264036L;
  static
  {
    char chars[] = "##\u001emo".toCharArray();
    for(int i = 0; i < chars.length; i++)
    {
      char c = chars[i];
      switch(i % 5)
      {
      case 0:
        c = (char)(c ^ 0x75);
        break;

      case 1:
        c = (char)(c ^ 0x4a);
        break;

      case 2:
        c = (char)(c ^ 0x7b);
        break;

      case 3:
        c = (char)(c ^ 0x1a);
        break;

      default:
        c = (char)(c ^ 0x55);
        break;
      }
      chars[i] = c;
    }
    title = (new String(chars)).intern();
  }
}
