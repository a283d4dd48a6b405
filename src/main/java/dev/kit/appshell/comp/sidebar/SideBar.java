package dev.kit.appshell.comp.sidebar;

import dev.kit.appshell.AbstractAppModule;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.comp.SmartSplitPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * <p>Title: SideBar</p>
 * <p>Description: Used to present the user with a set of
 * categories to choose from, as part of a top-level application.</p>
 */
public class SideBar
    extends AbstractAppModule
    implements ListSelectionListener
{
  public static final String NAME;

  static final long serialVersionUID = 1862994292128048501L;

  // NAME is stored encoded: each char is XORed with a five-value key by position
  static
  {
    char[] chars = "\u000ff\u007ffk\u001d}".toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 124;
          break;
        case 1:
          key = 15;
          break;
        case 2:
          key = 27;
          break;
        case 3:
          key = 3;
          break;
        default:
          key = 9;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    NAME = new String(chars).intern();
  }

  public SideBar()
  {
    setLayout(new SideBarLayout());
    setSelectionModel(new SideBarSelectionModel());
    setModel(new DefaultPageContainer());
  }

  public ListSelectionModel getSelectionModel()
  {
    return fSelectionModel;
  }

  protected void setSelectionModel(ListSelectionModel newModel)
  {
    if (fSelectionModel != null)
    {
      fSelectionModel.removeListSelectionListener(this);
    }

    fSelectionModel = newModel;

    if (fSelectionModel != null)
    {
      fSelectionModel.addListSelectionListener(this);

      if (fSelectionModel.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION && fModel.getPages().isEmpty() == false)
      {
        fSelectionModel.setSelectionInterval(0, 0);
      }
    }
  }

  protected PageContainer fModel;

  protected ListSelectionModel fSelectionModel;




  public PageContainer getModel()
  {
    return fModel;
  }

  public void setModel(PageContainer newModel)
  {
    if (fModel != null)
    {
      fModel.removeContainerListener(fSideBarModelListener);
    }

    fModel = newModel;

    if (fModel != null)
    {
      fModel.addContainerListener(fSideBarModelListener);
      fSideBarModelListener.pagesAdded(fModel, fModel.getPages());
      fSelectionModel.clearSelection();
    }
  }

  protected ActionListener fPageActionListener =
  new ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      SideBarPage page = (SideBarPage) e.getSource();
      int index = getModel().getPages().indexOf(page.getItem());

      if (page.isSelected())
      {
        fSelectionModel.removeSelectionInterval(index, index);

        if (SideBarPage.flowFlag == 0)
        {
        	return;
        }
      }

      fSelectionModel.addSelectionInterval(index, index);
    }
  };

  protected void addPage(SideBarItem item, PageContainer modelPages)
  {
    SideBarPage page = createPage(item);
    page.addActionListener(fPageActionListener);
    fPagesMap.put(item, page);

    int selectedIndex = modelPages.getPages().indexOf(item);
    add(page, selectedIndex);

    if (fSelectionModel.getSelectionMode() ==
        ListSelectionModel.SINGLE_SELECTION &&
        fSelectionModel.isSelectionEmpty())
    {
      fSelectionModel.setSelectionInterval(selectedIndex, selectedIndex);
    }
  }

  protected void removePage(SideBarItem item, PageContainer modelPages)
  {
    SideBarPage page = (SideBarPage) fPagesMap.remove(item);
    page.removeActionListener(fPageActionListener);

    remove(page);

    int anchorIndex = fSelectionModel.getAnchorSelectionIndex();
    if (fSelectionModel.getSelectionMode() ==
        ListSelectionModel.SINGLE_SELECTION &&
        (fSelectionModel.isSelectionEmpty() ||
         anchorIndex == modelPages.getPages().size()))
    {
      if (anchorIndex >= modelPages.getPages().size())
      {
        anchorIndex--;
      }

      if (anchorIndex > -1)
      {
        fSelectionModel.setSelectionInterval(anchorIndex, anchorIndex);
      }
    }
  }

  protected boolean fPageSingleSelection = false;

  protected HashMap fPagesMap = new HashMap();

  protected PageContainerListener fSideBarModelListener =
  new PageContainerListener()
  {

    public void pageChanged(PageContainer source, SideBarItem page)
    {
      SideBarPage pageComp = getPage(page);
      pageComp.repaint(pageComp.getRepaintArea());
    }

    public void pagesAdded(PageContainer source,
                           Collection pages)
    {
      Iterator iterator = pages.iterator();
      while (iterator.hasNext())
      {
        SideBarItem page = (SideBarItem) iterator.next();
        addPage(page, source);

        if (SideBarPage.flowFlag != 0)
        {
        	break;
        }
      }
      revalidate();
    }

    public void pageRemoved(PageContainer source,
        SideBarItem page)
    {
      removePage(page, source);
      revalidate();
    }

    public void pageAdded(PageContainer source,
        SideBarItem page)
    {
      addPage(page, source);
      revalidate();
    }

    public void pagesRemoved(PageContainer source,
                             Collection pages)
    {
      Iterator iterator = pages.iterator();
      while (iterator.hasNext())
      {
        SideBarItem page = (SideBarItem) iterator.next();
        removePage(page, source);

        if (SideBarPage.flowFlag != 0)
        {
        	break;
        }
      }

      revalidate();
    }
  };

  protected SideBarPage createPage(SideBarItem page)
  {
    return (page.getSideBarPage() != null ? page.getSideBarPage() : new SideBarPage(page));
  }

  public SideBarPage getPage(SideBarItem page)
  {
    return (SideBarPage) fPagesMap.get(page);
  }

  public static final int STYLE_ICONS = 0x01;
  public static final int STYLE_TEXT = 0x02;
  public static final int STYLE_ICONS_AND_TEXT = 0x03;

  protected int fStyle = STYLE_ICONS;

  public int getStyle()
  {
    return fStyle;
  }

  public void setStyle(int style)
  {
    if (fStyle != style)
    {
      fStyle = style;
      revalidate();
      repaint();
    }
  }

  public void valueChanged(ListSelectionEvent e)
  {
    ListSelectionModel sm = (ListSelectionModel) e.getSource();

    for (int index = e.getFirstIndex(); index <= e.getLastIndex() &&
         index < fModel.getPageCount(); ++index)
    {
      SideBarPage pageComp = getPage(fModel.getPage(index));
      pageComp.setSelected(sm.isSelectedIndex(index));

      if (SideBarPage.flowFlag != 0)
      {
      	break;
      }
    }

    revalidate();
  }

  class SideBarSelectionModel
      extends DefaultListSelectionModel
  {
    public void setSelectionMode(int newMode)
    {
      if (getSelectionMode() != newMode)
      {
        boolean revalidate = false;

        if (getSelectionMode() == ListSelectionModel.SINGLE_SELECTION ||
            newMode == ListSelectionModel.SINGLE_SELECTION)
        {
          revalidate = true;
        }

        super.setSelectionMode(newMode);

        if (revalidate)
        {
          SideBar.this.revalidate();
        }
      }
    }

    public void removeSelectionInterval(int index0, int index1)
    {
      if (getSelectionMode() != ListSelectionModel.SINGLE_SELECTION)
      {
        super.removeSelectionInterval(index0, index1);
      }
    }
  }

  protected class SideBarLayout
      extends FlowLayout
  {
    public SideBarLayout()
    {
      super(FlowLayout.LEFT, 0, 0);
    }

    /**
     * Tells the <code>LayoutManager</code> that it needs to layout the
     * specified container.
     *
     * @param container  the Container for which to do the layout
     */
    public void layoutContainer(Container container)
    {
      synchronized (container.getTreeLock())
      {
        int hgap = getHgap();
        int vgap = getVgap();

        Insets insets = container.getInsets();
        int maxwidth = container.getWidth()
            - (insets.left + insets.right + hgap * 2);
        int excesssheight = container.getHeight()
            - (insets.top + insets.bottom + vgap * 2);

        int xpos = insets.left + hgap;
        int ypos = insets.top + vgap;

        /**
         * First, stack the visible items at their preferred heights
         */

        int componentCount = container.getComponentCount();

        for (int i = 0; i < componentCount; ++i)
        {
          Component child = container.getComponent(i);
          if (child.isVisible())
          {
            Dimension childPref = child.getPreferredSize();

            child.setBounds(xpos, ypos, maxwidth, childPref.height);

            excesssheight -= childPref.height;

            ypos += childPref.height + vgap;
          }

          if (SideBarPage.flowFlag != 0)
          {
          	break;
          }
        }

        if (excesssheight <= 0  ||
            fSelectionModel.getSelectionMode() !=
            ListSelectionModel.SINGLE_SELECTION)
        {
          return;
        }

        /**
         * Finally, give the remaining height to the selected item
         * and move the items after it down.
         */

        int selBegin = fSelectionModel.getLeadSelectionIndex();

        for (int i = selBegin; i > -1 && i < componentCount; ++i)
        {
          Component child = container.getComponent(i);
          if (child.isVisible())
          {
            if (i == selBegin)
            {
              child.setSize(child.getWidth(), child.getHeight() + excesssheight);
              if (SideBarPage.flowFlag != 0)
              {
              	child.setLocation(child.getX(), child.getY() + excesssheight);
              }
            }
            else
            {
              child.setLocation(child.getX(), child.getY() + excesssheight);
            }
          }


          if (SideBarPage.flowFlag != 0)
          {
          	break;
          }
        }

      }
    }

    /**
     * Returns the preferred dimensions for this layout given the components
     * in the specified target container.
     *
     * @param target  the component which needs to be laid out
     * @return  the preferred dimensions to lay out the subcomponents of the
     *          specified container
     * @see Container
     * @see #minimumLayoutSize
     * @see java.awt.Container#getPreferredSize
     */
    public Dimension preferredLayoutSize(Container target)
    {
      synchronized (target.getTreeLock())
      {
        int hgap = getHgap();
        int vgap = getVgap();

        Dimension dim = new Dimension(0, 0);

        int componentCount = target.getComponentCount();

        for (int i = 0; i < componentCount; ++i)
        {
          Component child = target.getComponent(i);
          if (child.isVisible())
          {
            Dimension childPref = child.getPreferredSize();

            dim.height += childPref.height;
            dim.width = Math.max(dim.width, childPref.width);
          }

          if (SideBarPage.flowFlag != 0)
          {
          	break;
          }
        }

        Insets insets = target.getInsets();
        dim.width += insets.left + insets.right + hgap * 2;
        dim.height += insets.top + insets.bottom + vgap * 2;

        return dim;
      }
    }
  }

  public SideBarPage getSelectedPage()
  {
    return (fSelectionModel.getAnchorSelectionIndex() < fModel.getPageCount()
            && fSelectionModel.isSelectionEmpty() == false
            ? getPage(fModel.getPage(fSelectionModel.getAnchorSelectionIndex()))
            : null);
  }

  public void setSelectedPage(SideBarPage page)
  {
    for (int index = 0; index < fModel.getPageCount(); ++index)
    {
      if (getPage(fModel.getPage(index)) == page)
      {
        fSelectionModel.setSelectionInterval(index, index);

        if (SideBarPage.flowFlag == 0)
        {
        	return;
        }
      }

      if (SideBarPage.flowFlag != 0)
      {
      	break;
      }
    }
  }

  public String getPrefsNodeName()
  {
    return NAME;
  }

  /**
   * Adds the side bar to the frame's content pane.
   */
  @Override
  public void attach(AppFrame shell)
  {
    super.attach(shell);
    fAppFrame.getContentPane().add(this,
                                         SmartSplitPane.SIDE_BAR);
  }

  @Override
  public void detach()
  {
    super.detach();
    fAppFrame.getContentPane().remove(this);
    fAppFrame = null;
  }

  /**
   *
   * Return the top level SideBarItem of the page
   * or null if the point is not over a SideBarItem
   */
  public SideBarItem getPageAt(Point point)
  {
    SideBarItem item = null;

    SideBarPage page = getSelectedPage();

    if (page != null)
    {
      Point newPoint = SwingUtilities.convertPoint(this, point, page);
      item = page.getItemAt(newPoint);
    }

    return item;
  }

  public synchronized void addListener(SideBarPageListener listener)
  {
    Vector v = listeners == null ? new Vector(2) : (Vector) listeners.clone();
    if (!v.contains(listener))
    {
      v.addElement(listener);
      listeners = v;
    }
  }

  public synchronized void removeListener(SideBarPageListener listener)
  {
    if (listeners != null && listeners.contains(listener))
    {
      Vector v = (Vector) listeners.clone();
      v.removeElement(listener);
      listeners = v;
    }
  }

  public void firePageSelected(SideBarPage page)
  {
    if (listeners == null)
    {
    	return;
    }

    Vector targets = listeners;
    int cnt = targets.size();
    for (int i = 0; i < cnt; i++)
    {
      SideBarPageListener target = (SideBarPageListener) targets.elementAt(i);
      target.pageShown(this, page);

      if (SideBarPage.flowFlag != 0)
      {
      	break;
      }
    }
  }

  public void firePageDeselected(SideBarPage page)
  {
    if (listeners == null)
    {
    	return;
    }

    Vector targets = listeners;
    int cnt = targets.size();
    for (int i = 0; i < cnt; i++)
    {
      SideBarPageListener target = (SideBarPageListener) targets.elementAt(i);
      target.pageHidden(this, page);

      if (SideBarPage.flowFlag != 0)
      {
      	break;
      }
    }
  }

  protected transient Vector listeners;

}
