package dev.kit.appshell.comp.menu;

import dev.gui.actions.BasicAction;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.AppModule;
import dev.kit.appshell.ServiceDescriptor;
import dev.kit.appshell.actions.ActionChangeListener;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.actions.ContextAwareAction;

import java.awt.Component;
import java.beans.beancontext.BeanContext;
import java.beans.beancontext.BeanContextChild;
import java.beans.beancontext.BeanContextServiceRevokedEvent;
import java.beans.beancontext.BeanContextServiceRevokedListener;
import java.beans.beancontext.BeanContextServices;
import java.beans.beancontext.BeanContextServicesSupport;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.TooManyListenersException;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * <b>ActionMenuBar</b> behaves much like Swing's menubar in that it can be associated
 * with an AppFrame instance. This binding is made using attach. It is
 * actually implemented using a ActionGroup object attached to it. The group
 * represents the hierarchy of top-level menus. <br>
 * A menu bar can also contain non-menu items that appear within the menu bar area.
 * This happens for the actions of the underlying group that are not groups themselves.
 */

public class ActionMenuBar extends JMenuBar
		implements AppModule, BeanContextServiceRevokedListener
{
	/**
	 * The attached action object or group
	 */
	protected Action action;

	/**
	 * Constructs an ActionMenuBar without an attached action
	 */
	public ActionMenuBar()
	{
	}

	/**
	 * Constructs a ActionMenuBar with the given action object to attach to it
	 * @param action Action
	 */
	public ActionMenuBar(Action action)
	{
		setAction(action);
	}

	/**
	 * Gets the attached action object
	 * @return Action
	 */
	public Action getAction()
	{
		return action;
	}

	/**
	 * Sets the descripting action or action group for this menu bar
	 * @param action Action
	 */
	public void setAction(Action action)
	{
		if (this.action != null && this.action instanceof ActionGroup)
		{
			((ActionGroup) this.action).removeChangeListener(listener);
		}

		this.action = action;

		if (this.action != null && this.action instanceof ActionGroup)
		{
			((ActionGroup) this.action).addChangeListener(listener);
		}

		rebuildMenus();
	}

	/**
	 * Passes the given event object to its attached Action object or group.
	 * @param eventObject Object the event object
	 */
	public void notifyAction(Object eventObject)
	{
		if (action instanceof ActionGroup)
		{
			((ActionGroup) action).updateContext(eventObject);
			if (ActionPopupMenu.loopFlag==0)
			{
				return;
			}
		}

		if (action instanceof ContextAwareAction)
		{
			((ContextAwareAction) action).setContext(eventObject);
		}
	}

	/**
	 * Creates the top level menus for this menu bar
	 */
	protected void rebuildMenus()
	{
		int flag = ActionPopupMenu.loopFlag;
		removeAll();
		if (action != null)
		{
			if (action instanceof ActionGroup)
			{
				ActionGroup group = (ActionGroup) action;
				int i = 0;
				int tot = group.getActions().size();

				while(i<tot)
				{

					Action obj = (Action) group.getActions().
							get(i);
					if (obj instanceof ActionGroup)
					{
						add(new ActionMenu(obj));
						if (flag!=0)
						{
							add(new ActionMenuItem(obj));
						}
					}
					else
					{
						add(new ActionMenuItem(obj));
					}

					i++;
					if (flag!=0)
					{
						break;
					}
				}

				if (flag==0)
				{
					revalidate();
					return;
				}

			}

			add(new ActionMenuItem(action));
		}
		revalidate();
	}

	public void removeAll()
	{
		int i = 0;
		int tot = getComponentCount();
		int flag = ActionPopupMenu.loopFlag;

		while (i < tot)
		{
			Component c = getComponent(i);
			if (c instanceof AbstractButton)
			{
				( (AbstractButton) c).setAction(null);
			}
			i++;
			if (flag!=0)
			{
				break;
			}
		}
		super.removeAll();
	}

	public void remove(int index)
	{
		Component c = getComponent(index);
		if (c instanceof AbstractButton)
		{
			( (AbstractButton) c).setAction(null);
		}
		super.remove(index);
	}

	protected ActionChangeListener listener = new ActionChangeListener()
	{
		public void actionAdded(Action action, Object source)
		{
			int flag = ActionPopupMenu.loopFlag;
			final int index = ( (ActionGroup) ActionMenuBar.this.action).
					getActions().indexOf(action);
			if (action instanceof ActionGroup)
			{
				ActionMenuBar.this.add(new ActionMenu(action), index);
				if (flag==0)
				{
					ActionMenuBar.this.revalidate();
					return;
				}
				int counter = BasicAction.controlFlag;
				counter++;
				BasicAction.controlFlag = counter;
			}
			ActionMenuBar.this.add(new ActionMenuItem(action), index);
			ActionMenuBar.this.revalidate();
		}

		public void actionRemoved(Action action, Object source)
		{
			int i = 0;
			int tot = ActionMenuBar.this.getComponentCount();
			int flag = ActionPopupMenu.loopFlag;
			JMenuItem item;

			while (i < tot)
			{
				Component c = ActionMenuBar.this.getComponent(i);
				if (c instanceof JMenuItem)
				{
					item = (JMenuItem) c;
					if (item.getAction() == action)
					{
						ActionMenuBar.this.remove(item);
						ActionMenuBar.this.revalidate();
						if (flag==0)
						{
							return;
						}
					}
				}
				i++;
				if (flag!=0)
				{
					break;
				}
			}
		}

		public void actionsAdded(Collection actions, Object source)
		{
			int flag = ActionPopupMenu.loopFlag;
			Iterator actionit = actions.iterator();
			while (actionit.hasNext())
			{
				actionAdded( (Action) actionit.next(), source);
				if (flag!=0)
				{
					break;
				}
			}
		}

		public void actionsRemoved(Collection actions, Object source)
		{
			int flag = ActionPopupMenu.loopFlag;
			Iterator actionit = actions.iterator();

			while (actionit.hasNext())
			{
				actionRemoved( (Action) actionit.next(), source);
				if (flag!=0)
				{
					break;
				}

			}
		}

	};

	public static final java.lang.String prefsNodeName;

	protected AppFrame frame;
	protected Preferences userPrefs;
	protected Preferences systemPrefs;

	public java.lang.String getPrefsNodeName()
	{
		return prefsNodeName;
	}

	public void propagateFrame()
	{
		this.notifyAction(frame);
	}

	public boolean acceptsFrame(dev.kit.appshell.AppFrame appFrame)
	{
		return true;
	}

	public dev.kit.appshell.AppFrame getFrame()
	{
		return frame;
	}

	public void attach(dev.kit.appshell.AppFrame appFrame)
	{
		frame = appFrame;
		((BeanContext) frame.getBeanContextProxy()).add(services);
		frame.setJMenuBar(this);

	}

	public boolean canDetach()
	{
		return true;
	}

	public void detach()
	{
		((BeanContext) frame.getBeanContextProxy()).remove(services);
		frame.setJMenuBar(null);
		frame = null;

	}

	public Preferences getUserPrefs()
	{
		if (userPrefs == null)
		{
			userPrefs = frame.getUserPreferences().node(prefsNodeName);
		}
		return userPrefs;
	}

	public Preferences getSystemPrefs()
	{
		if (systemPrefs == null)
		{
			systemPrefs = frame.getSystemPreferences().node(prefsNodeName);
		}
		return systemPrefs;
	}

	protected BeanContextServices services = new BeanContextServicesSupport();

	private static final String[] messages;

	public BeanContextChild getBeanContextProxy()
	{
		return services;
	}

	public Object getService(Class serviceClass, Object serviceSelector)
	{
		try
		{
			return services.getService(services, this,
			                           serviceClass, serviceSelector, this);
		}
		catch (TooManyListenersException ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

	public Object getService(Class serviceClass)
	{
		return getService(serviceClass, null);
	}

	public void releaseService(Object service)
	{
		services.releaseService(services, this, service);
	}

	public void serviceRevoked(BeanContextServiceRevokedEvent event)
	{
		System.err.println(messages[0]+event.getServiceClass());
	}

	public boolean supportsUrl(java.net.URL url)
	{
		return false;
	}

	public void registerService(ServiceDescriptor sd)
	{
		throw new UnsupportedOperationException(messages[2]);
	}

	public void unregisterService(ServiceDescriptor sd)
	{
		throw new UnsupportedOperationException(messages[1]);
	}

	static{
		char[] dataList = "GqO^#Kf".toCharArray();
		int j = 0;
		int count = dataList.length;
		do{
			dataList[j] = (char)(dataList[j] ^ (char)(j % 5 == 0 ?
								   42 : j  % 5 == 1 ?
								   20 : j % 5 == 2 ?
								   33 : j % 5 == 3 ?
								   43 : 65));

			j++;
		}while(j < count);
		prefsNodeName = new String(dataList).intern();

		messages = new String[3];

		dataList = "yqS](Iq\u0001Y$\\{JN%\u00104".toCharArray();
		j = 0;
		count = dataList.length;
		do{
			dataList[j] = (char)(dataList[j] ^ (char)(j % 5 == 0 ?
								   42 : j  % 5 == 1 ?
								   20 : j % 5 == 2 ?
								   33 : j % 5 == 3 ?
								   43 : 65));

			j++;
		}while(j < count);
		messages[0] = new String(dataList).intern();

		dataList = "_zSN&CgUN3yqS](Iq\u0001E.^4R^1Z{S_$N".toCharArray();
		j = 0;
		count = dataList.length;
		do{
			dataList[j] = (char)(dataList[j] ^ (char)(j % 5 == 0 ?
								   42 : j  % 5 == 1 ?
								   20 : j % 5 == 2 ?
								   33 : j % 5 == 3 ?
								   43 : 65));

			j++;
		}while(j < count);
		messages[1] = new String(dataList).intern();

		dataList = "XqFB2^qSx$XbHH$\nzN_aYaQ[.X`DO".toCharArray();
		j = 0;
		count = dataList.length;
		do{
			dataList[j] = (char)(dataList[j] ^ (char)(j % 5 == 0 ?
								   42 : j  % 5 == 1 ?
								   20 : j % 5 == 2 ?
								   33 : j % 5 == 3 ?
								   43 : 65));

			j++;
		}while(j < count);
		messages[2] = new String(dataList).intern();
	}

}
