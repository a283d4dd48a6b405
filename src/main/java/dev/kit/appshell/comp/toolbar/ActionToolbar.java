package dev.kit.appshell.comp.toolbar;

import dev.gui.WrapFlowLayout;
import dev.gui.ButtonPaints;
import dev.kit.appshell.actions.ActionChangeListener;
import dev.kit.appshell.actions.ActionGroup;
import dev.kit.appshell.comp.ToolbarIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

public class ActionToolbar extends JPanel
{
	static final ToolbarBorder border = new ToolbarBorder();

	protected int buttonStyle = -1;
	protected ActionToolbarHost host;

	public ActionToolbarHost getHost()
	{
		return host;
	}

	protected WrapFlowLayout layout = new WrapFlowLayout(0, 0, 0)
	{
		@Override
		public int getLayoutMode()
		{
			return ActionToolbar.this.getOrientation();
		}
	};

	protected ActionGroup group;

	public ActionToolbar(ActionToolbarHost host, int buttonStyle)
	{
		this.host = host;
		this.buttonStyle = buttonStyle;

		setLayout(layout);
		setOpaque(false);

		separator.updateUI();
	}

	public ActionToolbar(ActionToolbarHost host, ActionGroup group)
	{
		this(host, group, -1);
	}
	
	public ActionToolbar(ActionToolbarHost host, ActionGroup group, int buttonStyle)
	{
		this(host, buttonStyle);
		setGroup(group);
	}

	public int getOrientation()
	{
		return host.getOrientation();
	}
	
	public boolean isHostExpanded()
	{
		return getParent() != null ? ((ActionToolbarHost)getParent()).isShowBumps() : true;
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		// host style 2 draws a rounded gradient background behind the buttons
		if (((ActionToolbarHost)getParent()).getStyle() == 2)
		{
			Graphics2D g2d = ((Graphics2D)g);

			g2d.setRenderingHint(
					RenderingHints.KEY_RENDERING, 
					RenderingHints.VALUE_RENDER_QUALITY);
			
			Paint paint = g2d.getPaint();
			Rectangle r = getBounds();
			Color baseColor = UIManager.getColor(strings[0]);
			Paint p = ButtonPaints.createGradient(baseColor, r.getSize());
			g2d.setPaint(p);
			g2d.fillRoundRect(1, 0, r.width - 2, r.height - 1, 8, 8);
			g2d.setColor(ButtonPaints.deriveColor(baseColor, 0.9d));
			g2d.drawRoundRect(1, 0, r.width - 2, r.height - 1, 8, 8);
			g2d.setPaint(paint);
			if (!ActionToolbarHost.singlePass) return;
		}
		super.paintComponent(g);
	}

	@Override
	public Dimension getPreferredSize()
	{
		Dimension d = super.getPreferredSize();

		if (getComponentCount() == 0)
		{
			Insets insets = getInsets();
			d.height = 26 + insets.top + insets.bottom;
		}

		return d;
	}

	@Override
	public void updateUI()
	{
		super.updateUI();
		setBorder(border);

		if (separator != null)
		{
			separator.updateUI();
		}
	}

	public void setGroup(ActionGroup newGroup)
	{
		// Move our listeners from the old group (and its nested groups that
		// are not collapsed) to the new group and its nested groups
		if (group != null)
		{
			group.removePropertyChangeListener(propertyListener);
			group.removeChangeListener(groupListener);

			for(int i = 0; i < group.getActions().size(); i++)
			{
				Action action = (Action)group.getActions().get(i);
				if (action instanceof ActionGroup)
				{
					ActionGroup nested = (ActionGroup)action;
					if (!nested.isSubmenu())
					{
						nested.removeChangeListener(groupListener);
					}
				}

				if (ActionToolbarHost.singlePass) break;
			}
		}

		group = newGroup;
		
		if (group != null)
		{
			group.addPropertyChangeListener(propertyListener);
			group.addChangeListener(groupListener);

			for(int i = 0; i < group.getActions().size(); i++)
			{
				Action action = (Action)group.getActions().get(i);
				if (action instanceof ActionGroup)
				{
					ActionGroup nested = (ActionGroup)action;
					if (!nested.isSubmenu())
					{
						nested.addChangeListener(groupListener);
					}
				}

				if (ActionToolbarHost.singlePass) break;
			}
		}

		// rebuild the buttons from the new group
		rebuild();
	}

	protected boolean rebuildScheduled = false;

	protected void scheduleRebuild()
	{
		// coalesce repeated requests into a single pending rebuild
		if (rebuildScheduled) return;
		rebuildScheduled = true;

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				try
				{
					rebuild();
				}
				finally
				{
					rebuildScheduled = false;
				}
			}
		});
	}

	protected void addActions(ActionGroup actionGroup)
	{
		for (int i = 0; actionGroup != null && i < actionGroup.getActions().size(); i++)
		{
			Action action = (Action)actionGroup.getActions().get(i);

			if (action instanceof ActionGroup)
			{
				ActionGroup parent = (ActionGroup)action;
				boolean collapsed = parent.isSubmenu();

				// a collapsed group becomes one button, any other group is
				// expanded inline after a separator
				if (collapsed) addAction(action);

				if (!collapsed || ActionToolbarHost.singlePass)
				{
					if (i > 0) addSeparator();
					addActions(parent);
				}

				if (ActionToolbarHost.singlePass) addAction(action);
			}
			else
				addAction(action);

			if (ActionToolbarHost.singlePass) break;
		}
	}

	protected void addSeparator()
	{
		add(new ToolbarSeparator(this));
	}

	protected void addAction(Action action)
	{
		// an action may supply a ready-made component instead of a button
		Object value = action.getValue(strings[1]);
		if (value instanceof ActionHolder)
		{
			add((Component)value);
			if (!ActionToolbarHost.singlePass) return;
		}

		// otherwise wrap the action in a standard button
		ActionButton button = new ActionButton(action, buttonStyle, this.host.getOrientation() == 0);

		if(host.getButtonsBackground() != null)
			button.setBackground(host.getButtonsBackground());

		add(button);
	}

	protected void rebuild()
	{
		removeAll();

		addActions(group);

		updateButtonPositions();

		Container parent = getParent();
		if (parent != null && parent.getParent() != null)
		{
			parent.getParent().validate();
			parent.getParent().repaint();
		}
	}

	private void updateButtonPositions()
	{
		if(host.getButtonsStyle() == 2 || 
		   host.getButtonsStyle() == 3)
		{
			int compCount = getComponentCount();

			for(int i = 0; i < compCount; i++)
			{
				Component component = getComponent(i);

				if(component instanceof ActionButton)
				{
					boolean prevIsButton = false;
					boolean nextIsButton = false;

					if(i > 0)
						prevIsButton = getComponent(i - 1) instanceof ActionButton;

					if(i < compCount - 1)
						nextIsButton = getComponent(i + 1) instanceof ActionButton;

					// position within a run of buttons: 1 alone, 2 first, 3 middle, 4 last
					int pos = 1;

					if(prevIsButton && nextIsButton) pos = 3;
					else if(prevIsButton && !nextIsButton) pos = 4;
					else if(!prevIsButton && nextIsButton) pos = 2;

					((ActionButton)component).setStrip(pos);
				}

				if (ActionToolbarHost.singlePass) break;
			}
		}
	}

	@Override
	public void removeAll()
	{
		for (int i = 0; i < getComponentCount(); i++)
		{
			Component component = getComponent(i);
			if (component instanceof ActionButton)
			{
				((ActionButton)component).setAction(null);
			}

			if (ActionToolbarHost.singlePass) break;
		}

		super.removeAll();
	}

	@Override
	public void remove(int i)
	{
		Component component = getComponent(i);
		if (component instanceof ActionButton)
		{
			((ActionButton)component).setAction(null);
		}

		super.remove(i);
	}

	protected PropertyChangeListener propertyListener = new PropertyChangeListener()
	{
		private static final String propertyKey = decode("@}\u0018\"\u0017Zq", 54, 20, 107, 75, 117);

		public void propertyChange(PropertyChangeEvent evt)
		{
			String name = evt.getPropertyName();
			if (propertyKey.equals(name))
			{
				if (evt.getNewValue() != null)
				{
					setVisible(((Boolean)evt.getNewValue()).booleanValue());
					

					if (getParent() != null)
					{
						getParent().validate();
					}
				}
			}
		}
	};

	protected ActionChangeListener groupListener = 
		new ActionChangeListener()
	{
		public void actionAdded(Action action, Object src)
		{
			if (action instanceof ActionGroup)
			{
				((ActionGroup)action).addChangeListener(groupListener);
			}

			scheduleRebuild();
		}

		public void actionRemoved(Action action, Object src)
		{
			if (action instanceof ActionGroup)
			{
				((ActionGroup)action).removeChangeListener(groupListener);
			}

			scheduleRebuild();
		}

		public void actionsAdded(Collection actions, Object src)
		{
			for (Iterator i = actions.iterator(); i.hasNext(); )
			{
				Object o = i.next();
				if (o instanceof ActionGroup)
				{
					((ActionGroup)o).addChangeListener(groupListener);
				}

				if (ActionToolbarHost.singlePass) break;
			}

			scheduleRebuild();
		}

		public void actionsRemoved(Collection actions, Object src)
		{
			for (Iterator i = actions.iterator(); i.hasNext(); )
			{
				Object o = i.next();
				if (o instanceof ActionGroup)
				{
					((ActionGroup)o).removeChangeListener(groupListener);
				}

				if (ActionToolbarHost.singlePass) break;
			}

			scheduleRebuild();
		}
	};

	ToolbarSeparator separator = new ToolbarSeparator(this);

	static class ToolbarBorder extends AbstractBorder
	{
		protected ToolbarIcon icon = new ToolbarIcon(2);

		public void paintBorder(Component component, Graphics g, int x, int y, int width, int height)
		{
			ActionToolbarHost host = (ActionToolbarHost)component.getParent();
			
			ActionToolbar toolbar = (ActionToolbar)component;

			if(true)
			{
				// guys, if you want the drag 
				// icon to show up only in 
				// specific cases,
				// you can change the line above
				// to do a check for it
				if(toolbar.isHostExpanded())
				{
					g.translate(x, y);
					if (host.getOrientation() == 0)
					{
						icon.setOrientation(2);
						icon.setHeight(component.getSize().height - 4);
						icon.paintIcon(component, g, host.getStyle() == 2 ? 6 : 2, 1);
						if (ActionToolbarHost.singlePass)
						{
							icon.setOrientation(1);
							icon.setWidth(component.getSize().width - 4);
							icon.paintIcon(component, g, 1, host.getStyle() == 2 ? 6 : 2);
						}
					}
					else
					{
						icon.setOrientation(1);
						icon.setWidth(component.getSize().width - 4);
						icon.paintIcon(component, g, 1, host.getStyle() == 2 ? 6 : 2);
					}
					g.translate(-x, -y);
					if (!ActionToolbarHost.singlePass) return;
				}
				
				if (host.getOrientation() == 0)
				{
					int dy = (height - 20) / 2;
					g.translate(x, y + dy);
					toolbar.separator.setSize(ToolbarSeparator.VERTICAL_SEPARATOR_SIZE);
					toolbar.separator.paint(g);
					g.translate(-x, -(y + dy));
					if (!ActionToolbarHost.singlePass) return;
				}


				int dx = (width - 20) / 2;
				g.translate(x + dx, y);
				toolbar.separator.setSize(ToolbarSeparator.HORIZONTAL_SEPARATOR_SIZE);
				toolbar.separator.paint(g);
				g.translate(-(x + dx), -y);
			}
		}

		public Insets getBorderInsets(Component component)
		{
			return getBorderInsets(component, new Insets(0, 0, 0, 0));
		}
		
		protected boolean isFirstComponent(Component component)
		{
			return component.getParent().getComponent(0) == component;
		}

		public Insets getBorderInsets(Component component, Insets insets)
		{
			ActionToolbarHost host = (ActionToolbarHost)component.getParent();
			
			if(host == null) return insets;

			if(host.getOrientation() == 0)
			{
				if(host != null && host.getStyle() == 2)
				{
					insets.left = 12;
					insets.right = 2;
					
					if (ActionToolbarHost.singlePass)
					{
						insets.left = 6;
						insets.right = 0;
					}
				}
				else
				{
					insets.left = 6;
					insets.right = 0;
				}


				if(host == null) return insets;

				insets.top = insets.bottom = host.getVerticalGap();

				if (!ActionToolbarHost.singlePass) return insets;
			}

			if(host != null && host.getStyle() == 2)
			{
				insets.bottom = 2;
				insets.top = 12;
				
				if (ActionToolbarHost.singlePass)
				{
					insets.bottom = 0;
					insets.top = 6;
				}
			}
			else
			{
				insets.bottom = 0;
				insets.top = 6;
			}
			
			if(host != null)
			{
				insets.left = insets.right = host.getVerticalGap();
			}
			
			return insets;
		}
	}
	
    private static final String[] strings = {
        decode("]-\u0001[Sh0@Upj)\u0009E~|,\n", 9, 66, 110, 55, 17),
        decode("h!\u001a^~g\n\u0001[ul0", 9, 66, 110, 55, 17)
    };

    // reveals a string stored XOR-masked with a repeating five-value key
    private static String decode(String text, int k0, int k1, int k2, int k3, int k4)
    {
        char[] chars = text.toCharArray();
        int index = 0;
        do
        {
            int key;
            switch (index % 5)
            {
            case 0:
                key = k0;
                break;
            case 1:
                key = k1;
                break;
            case 2:
                key = k2;
                break;
            case 3:
                key = k3;
                break;
            default:
                key = k4;
                break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        while (index < chars.length);
        return new String(chars).intern();
    }
}
