/*
 * Keeps an ordered list of SideBarItem pages for an owner item and relays changes to
 * PageContainerListeners. The backing BoundList reports adds and removes to the inner
 * containerListener. That listener sets or clears each page's parent, subscribes or unsubscribes
 * this container to the page's property changes, and then notifies listeners. A property change on
 * a held page comes back through propertyChange and is reported as pageChanged. Listeners are kept
 * in a copy-on-write Vector, so each fire loop walks a stable snapshot.
 */
package dev.kit.appshell.comp.sidebar;

import dev.util.collections.BoundList;
import dev.util.collections.ContainerListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class DefaultPageContainer implements PageContainer, PropertyChangeListener
{
    /**
     * 所有者组件
     */
    protected SideBarItem owner;
    
    /**
     * 子页面列表
     */
    protected BoundList pages = new BoundList(new ArrayList());
    
    /**
     * 监听子页面列表的增加与删除
     */
    protected ContainerListener containerListener = new ContainerListener(){

		public void elementAdded(Object element, Object source)
		{
            SideBarItem sb = (SideBarItem)element;

            // getOwner() is read when the event arrives, so with the no-argument constructor pages
            // get a null parent.
            sb.setParent(getOwner());
            sb.addPropertyChangeListener(DefaultPageContainer.this);
            // Through this call, listeners receive pageAdded(this, sb) for the single added page.
            firePageRemoved(sb);
		}

		public void elementRemoved(Object element, Object source)
		{
            SideBarItem sb = (SideBarItem)element;

            sb.setParent((SideBarItem)null);
            sb.removePropertyChangeListener(DefaultPageContainer.this);
            // Through this call, listeners receive pageRemoved(this, sb) for the single removed
            // page.
            firePageChanged(sb);
		}
    	
        /**
         * 增加一组子组件
         * @param elements
         */
		public void elementsAdded(Collection elements, Object source)
		{
			Iterator it = elements.iterator();
			
			while(it.hasNext())
			{
				SideBarItem sb = (SideBarItem) it.next();
				sb.setParent(getOwner());
				sb.addPropertyChangeListener(DefaultPageContainer.this);
			}
			// One pagesAdded event covers the whole batch and is sent after every page has its
			// parent and property listener. No per-page pageAdded is sent.
			firePagesAdded(elements);
		}

        /**
         * 删除一组子组件
         * @param elements
         */
		public void elementsRemoved(Collection elements, Object source)
		{
			Iterator it = elements.iterator();
			
			while(it.hasNext())
			{
				SideBarItem sb = (SideBarItem) it.next();
				sb.removePropertyChangeListener(DefaultPageContainer.this);
				sb.setParent((SideBarItem)null);
			}
			// One pagesRemoved event covers the batch and is sent after every page is detached.
			firePagesRemoved(elements);
		}
    };

    public DefaultPageContainer()
    {
    	// Without this registration, added pages would get no parent and this container would hear
    	// none of their property changes.
    	pages.addContainerListener(containerListener);
    }
    
    public DefaultPageContainer(SideBarItem owner)
    {
        this();
        // The owner is set after this() has attached the listener, but the list is still empty, so
        // no page misses its owner.
        this.owner = owner;
    }

    public SideBarItem getOwner()
    {
        return owner;
    }

    public void addPage(SideBarItem page)
    {
    	pages.add(page);
    }

    public void addPage(SideBarItem page, int index)
    {
    	pages.add(index, page);
    }

    public List getPages()
    {
        // Returns the backing list itself, not a copy.
        return pages;
    }

    public boolean removePage(SideBarItem page)
    {
    	return pages.remove(page);
    }

    public void clearPages()
    {
    	pages.clear();
    }

    public SideBarItem removePageAt(int index)
    {
    	return (SideBarItem)pages.remove(index);
    }

    public SideBarItem getPage(int index)
    {
        return (SideBarItem)pages.get(index);
    }

    public synchronized void addContainerListener(PageContainerListener listener)
    {
        // The Vector is cloned and swapped in rather than changed in place, so a fire loop already
        // walking the old Vector is unaffected. A listener already present is not added twice, and
        // the first registration creates a Vector of capacity 2.
        Vector v = listeners == null ? new Vector(2) : (Vector)listeners.clone();
        
        if(!v.contains(listener))
        {
            v.addElement(listener);
            listeners = v;
        }
    }

    public synchronized void removeContainerListener(PageContainerListener listener)
    {
        // Nothing happens when no listener was ever added or this one is absent.
        if(listeners == null || !listeners.contains(listener))
            return;
        
        Vector v = (Vector)listeners.clone();
        
        v.removeElement(listener);
        listeners = v;
    }

    protected void firePageAdded(SideBarItem page)
    {
        if(listeners != null)
        {
            // The field is copied to a local first, and add or remove replaces the field rather
            // than this Vector, so size stays valid through the loop. Listeners receive
            // pageChanged here.
            Vector listeners = this.listeners;
            int size = listeners.size();
            
            for(int i = 0; i < size; i++)
            {
                PageContainerListener l = (PageContainerListener)listeners.elementAt(i);
                
                l.pageChanged(this, page);
            }
        }
    }

    protected void firePageRemoved(SideBarItem page)
    {
        if(listeners != null)
        {
            Vector listeners = this.listeners;
            int size = listeners.size();
            
            for(int i = 0; i < size; i++)
            {
                PageContainerListener l = (PageContainerListener)listeners.elementAt(i);
                
                l.pageAdded(this, page);
            }
        }
    }

    protected void firePagesAdded(Collection pages)
    {
        if(listeners != null)
        {
            Vector listeners = this.listeners;
            int size = listeners.size();
            
            for(int i = 0; i < size; i++)
            {
                PageContainerListener l = (PageContainerListener)listeners.elementAt(i);
                
                l.pagesAdded(this, pages);
            }
        }
    }

    protected void firePageChanged(SideBarItem page)
    {
        if(listeners != null)
        {
            Vector listeners = this.listeners;
            int size = listeners.size();
            
            for(int i = 0; i < size; i++)
            {
                PageContainerListener l = (PageContainerListener)listeners.elementAt(i);
                
                l.pageRemoved(this, page);
            }
        }
    }

    protected void firePagesRemoved(Collection pages)
    {
        if(listeners != null)
        {
            Vector listeners = this.listeners;
            int size = listeners.size();
            
            for(int i = 0; i < size; i++)
            {
                PageContainerListener l = (PageContainerListener)listeners.elementAt(i);
                
                l.pagesRemoved(this, pages);
            }
        }
    }
    
    /**
     * Null until the first addContainerListener call, which is why each fire method checks it.
     */
    private transient Vector listeners;

	public int getPageCount()
	{
		return pages.size();
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
		// Any property change on a held page reaches listeners as pageChanged for the page that is
		// the event source.
		firePageAdded((SideBarItem)evt.getSource());
	}

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
    
    /**
     * A container starts disabled until setEnabled(true) is called.
     */
    protected boolean enabled = false;

    public boolean isReadOnly()
    {
        // This always returns false, so the container never reports itself read-only.
        return false;
    }

    public int indexOfPage(SideBarItem page)
    {
        return pages.indexOf(page);
    }

}
