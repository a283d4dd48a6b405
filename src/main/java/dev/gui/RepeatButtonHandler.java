package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *	A class to make it easier to implement a repeating button's capability.
 *	This class is used by passing in a button to the instance.  While the
 *	button's model is armed, its action listeners are fired repeatedly.
 */
public class RepeatButtonHandler
	implements ChangeListener, PropertyChangeListener,
		ActionListener
{
	/** Component for which to do repeats */
	protected JButton     button;
	/** State model for the button */
	protected ButtonModel model;

	/** Initial delay before the first repeat **/
	public static final int INITIAL_DELAY = 300;
	/** Subsequent delay before next repeats **/
	public static final int REPEAT_DELAY = 200;
	/** Fastest repeat interval **/
	public static final int FAST_DELAY = 25;
	/** how soon before going to fast mode **/
	public static final int ACCELERATE_THRESHOLD = 8;

	public RepeatButtonHandler(JButton c) {
		setButton(c);
	}

	public RepeatButtonHandler() {
	}

	public JButton getButton() {
		return button;
	}

	public void setButton(JButton c) {
		if (button != null) {
			button.removePropertyChangeListener(this);
			setModel((ButtonModel)null);
		}
		button = c;
		if (button != null)  {
			button.addPropertyChangeListener(this);
			setModel(button.getModel());
		}
	}

	public void setModel(ButtonModel m) {
		if (model != null)
			model.removeChangeListener(this);
		model = m;
		if (model != null)
			model.addChangeListener(this);
	}

	// instance values
	protected DelayedInvoker timer = new DelayedInvoker(INITIAL_DELAY, this);
	protected int pressCount = 0;
	private static final String propertyName;

	static {
		char[] chars = "\u001e\u001e|rm".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 115;
					break;
				case 1:
					key = 113;
					break;
				case 2:
					key = 24;
					break;
				case 3:
					key = 23;
					break;
				default:
					key = 1;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		propertyName = new String(chars).intern();
	}

	/**
	 *	Starts repeating when the button is armed, stops it otherwise
	 */
	public void stateChanged(ChangeEvent cev) {
		if (model.isArmed()) {
			pressCount = 0;
			timer.takeUp(INITIAL_DELAY);
		} else {
			timer.stop();
		}
	}

	public void propertyChange(PropertyChangeEvent pev) {
		if (pev.getSource() == button &&
			pev.getPropertyName().equals(propertyName)) {
			setModel((ButtonModel)pev.getNewValue());
		}
	}

	/**
	 *	Fires an action event, switching to fast repeats after a number of presses
	 */
	public void actionPerformed(ActionEvent aev) {
		fireAction();
		pressCount++;
		timer.takeUp(pressCount < ACCELERATE_THRESHOLD ?
			REPEAT_DELAY :
			FAST_DELAY);
	}

	protected void fireAction() {
		if (model instanceof DefaultButtonModel) {
			DefaultButtonModel dbm = (DefaultButtonModel)model;
			ActionListener[] listeners = dbm.getActionListeners();
			ActionEvent actionEvent = new ActionEvent(dbm, ActionEvent.ACTION_PERFORMED, dbm.getActionCommand());
			for (int i = 0, n = listeners.length; i < n; i++) {
				listeners[i].actionPerformed(actionEvent);
			}
		}
	}
}
