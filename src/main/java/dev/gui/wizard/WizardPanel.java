package dev.gui.wizard;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * <p>An panel designed for use by a wizard</p>
 */
public abstract class WizardPanel extends JPanel
implements PropertyChangeListener {
	public static final String label = decode("");
	protected WizardDialog wizard;
	protected String description;
	protected String nextTarget;
	public static boolean resetRequested = false;
	/**
	 * Default dialog title when not in a dialog.
	 */
	private static final String defaultTitle = decode("R?Y7Oa");

	/**
	 * Create a panel using the specified {@link LayoutManager}
	 * and the given buffering strategy.
	 * 
	 * @param layout The layout manager to use
	 * @param isDoubleBuffered A flag to indicate that the
	 * 	panel should use double-buffering
	 * 
	 * @see java.awt.LayoutManager
	 * @see javax.swing.JPanel#JPanel(LayoutManager, boolean)
	 */
	public WizardPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * Create a panel using the specified {@link LayoutManager}.
	 * 
	 * @param layout The layout manager to use
	 * 
	 * @see java.awt.LayoutManager
	 */
	public WizardPanel(LayoutManager layout) {
		super(layout);
	}

	/**
	 * Create a panel with the specified buffer strategy.
	 *
	 * @param isDoubleBuffered A flag to indicate that the
	 * 	panel should use double-buffering
	 * 
	 * @see javax.swing.JPanel#JPanel(boolean)
	 */
	public WizardPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/**
	 * Create a panel with a flow layout and double-buffering.
	 */
	public WizardPanel() {
	}

	/**
	 * @return The wizard
	 */
	public WizardDialog getDialog() {
		return wizard;
	}

	/**
	 * Store the associated wizard
	 * @param wizard The wizard to set
	 */
	public void setWizard(WizardDialog wizard) {
		this.wizard = wizard;
	}

	/**
	 * Instruct the wizard to recompute what buttons
	 * to display
	 */
	public void refresh() {
		if (wizard != null) {
			wizard.updateButtons();
		}
	}

	/**
	 * @return The description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Set the description
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Set the description if it is not {@code null}
	 * @param description The new description string
	 */
	public void updateDescription(String description) {
		if (description != null)
			this.description = description;
	}

	/**
	 * Indicates if the user may skip past this page.
	 * 
	 * @return {@code true} if skipping is allowed on this page.
	 * 
	 * @see #getNextStep()
	 */
	public boolean isSkipAllowed() {
		return true;
	}

	/**
	 * Gets the {@link String}-identified next action to take.  If
	 * {@code null} is returned, the default behavior is used to
	 * determine the next action.
	 * 
	 * @return The next step, or {@code null} for the default behavior
	 * 
	 * @see #isSkipAllowed()
	 */
	public String getNextStep() {
		return null;
	}

	/**
	 * Indicates if the user may cancel the wizard session on this page.
	 * 
	 * @return {@code true} if cancelling is allowed on this page.
	 * 
	 * @see #getNextStep()
	 */
	public boolean isCancelAllowed() {
		return true;
	}

	/**
	 * Check to see if the page configuration is valid.
	 * 
	 * @return {@code true} if the page configuration is valid; {@code false}
	 * otherwise.
	 */
	public abstract boolean canFinish();

	/**
	 * @return The display text
	 */
	public String getDisplayText() {
		return description;
	}

	/**
	 * Handle {@link PropertyChangeEvent}s.  The default implementation
	 * does nothing.
	 * 
	 * @param event The related {@link PropertyChangeEvent}
	 */
	public void propertyChange(PropertyChangeEvent event) {

	}

	/**
	 * Fetches a value indicating the outcome of this page
	 * @return The outcome
	 */
	public abstract int getOutcome();

	/**
	 * Fetches the title of the enclosing {@link Dialog}.
	 * 
	 * @return The enclosing dialog title, or a default title
	 */
	protected String getDialogTitle() {
		Component p = getParent();
		boolean b = resetRequested;
		String title = defaultTitle;
		while (p != null) {
			if (p instanceof Dialog) {
				title = ((Dialog) p).getTitle();
				if (!b) {
					break;
				}
			}
			p = p.getParent();
			if (b) {
				break;
			}
		}
		return title;
	}

	/**
	 * Display an error message dialog
	 * @param message The error message
	 */
	protected void showError(String message) {
		JOptionPane.showMessageDialog(
			this,
			message,
			getDialogTitle(),
			JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * @return The nextTarget
	 */
	public String getNextTarget() {
		return nextTarget;
	}

	/**
	 * @param nextTarget the nextTarget to set
	 */
	public void setNextTarget(String nextTarget) {
		this.nextTarget = nextTarget;
	}

	private static String decode(String text) {
		char[] buffer = text.toCharArray();
		for (int i = 0; i < buffer.length; i++) {
			buffer[i] ^= (new int[] {5, 86, 35, 86, 61})[i % 5];
		}
		return new String(buffer).intern();
	}
}
