/*
 * Scroll pane that can drop the border its look and feel installs, with updateUI reapplying that
 * choice on every UI refresh.
 */
package dev.gui;

import java.awt.Component;

import javax.swing.JScrollPane;

public class JScrollPaneEx extends JScrollPane {

	public JScrollPaneEx(Component view, int vsbPolicy, int hsbPolicy) {
		super(view, vsbPolicy, hsbPolicy);
		// The super constructor's own updateUI runs before fRetainBorder is set to true, so the
		// border gets cleared there, and this call puts it back.
		updateUI();
	}

	public JScrollPaneEx(Component view) {
		super(view);
		updateUI();
	}

	public JScrollPaneEx(int vsbPolicy, int hsbPolicy) {
		super(vsbPolicy, hsbPolicy);
		updateUI();
	}

	public JScrollPaneEx() {
		super();
		updateUI();
	}

	protected boolean fRetainBorder = true;

	/**
	 * @return Returns the retainBorder.
	 */
	public boolean getRetainBorder() {
		return fRetainBorder;
	}

	/**
	 * @param retainBorder The retainBorder to set.
	 */
	public void setRetainBorder(boolean retainBorder) {
		if (fRetainBorder != retainBorder) {
			fRetainBorder = retainBorder;
			updateUI();
		}
	}

	static final long serialVersionUID = 8237175272989898554L;

	public void updateUI() {
		super.updateUI();
		if (!getRetainBorder()) {
			setBorder(null);
		}
	}
}
