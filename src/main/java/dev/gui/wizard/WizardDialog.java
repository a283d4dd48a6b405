package dev.gui.wizard;

import dev.gui.CenteredFrame;
import dev.gui.DividerLabel;
import dev.gui.IconLoader;
import dev.gui.OkCancelHelpDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** A dialog box that shows the steps of a wizard in a card layout panel,
  * with "Back" and "Next" buttons to move between them.
  *
  * @see #addStep
  * @see #removeStep
  * @see #getStepCount
  * @see #getStep
  * @see #indexOfStep
  * @see #getCurrentStep
  * @see WizardPanel
  */
public class WizardDialog extends OkCancelHelpDialog {
	public static final String titleKey;
	
	protected JButton backButton = new JButton();
	protected JButton nextButton = new JButton();
	protected JPanel bodyPanel = new JPanel();
	protected DividerLabel dividerLabel = new DividerLabel();
	protected JLabel iconLabel = new JLabel();
	/** Holds the card panel with the {@link WizardPanel}s of the contained
	  * steps of this wizard.
	  */
	JPanel cardPanel = new JPanel();
	/** The layout used by the card panel. */
	CardLayout cardLayout = new CardLayout();
	
	private static final String[] messages;
	/** Icon for the wizard, shown by the icon label of the dialog. */
	public static final ImageIcon wizardIcon;
	public static final String noStepName;
	
	public WizardDialog() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public WizardDialog(Frame owner) {
		super(owner, true);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public WizardDialog(Frame owner, String title) {
		super(owner, title, true);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public WizardDialog(Dialog owner) {
		super(owner, true);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public WizardDialog(Dialog owner, String title) {
		super(owner, title, true);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Returns the icon for the wizard dialog. */
	public Icon getIcon() {
		return iconLabel.getIcon();
	}
	
	/** Sets the icon for the wizard dialog. */
	public void setIcon(Icon i) {
		iconLabel.setIcon(i);
	}
	
	/** Returns whether the icon label is set to be visible. */
	public boolean isIconVisible() {
		return iconLabel.isVisible();
	}
	
	/** Sets whether the icon should be displayed. */
	public void setIconVisible(boolean visible) {
		iconLabel.setVisible(visible);
	}
	
	private void jbInit() throws Exception {
		iconLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
		iconLabel.setIcon(wizardIcon);
		iconLabel.setVerticalAlignment(JLabel.TOP);
		bodyPanel.setLayout(new BorderLayout());
		backButton.setMnemonic(bundle3.getString(messages[6]).charAt(0));
		backButton.setText(bundle3.getString(messages[3]));
		backButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onBack(e);
			}
		});
		nextButton.setMnemonic(bundle3.getString(messages[2]).charAt(0));
		nextButton.setText(bundle3.getString(messages[0]));
		nextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onNext(e);
			}
		});
		btnOk.setText(bundle3.getString(messages[1]));
		btnOk.setMnemonic(bundle3.getString(messages[5]).charAt(0));
		bodyPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
		cardPanel.setLayout(cardLayout);
		pnlButtons.add(backButton, new GridBagConstraints(9, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
		pnlButtons.add(nextButton, new GridBagConstraints(10, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		this.getContentPane().add(bodyPanel, messages[8]);
		bodyPanel.add(dividerLabel,  messages[7]);
		bodyPanel.add(iconLabel,  messages[4]);
		bodyPanel.add(cardPanel, messages[8]);
	}

	/** Shows an empty wizard dialog. */
	public static void main(String[] args) {
		(new WizardDialog()).showDialog();
	}
	
	/** This event handler is invoked when the user clicks on the "Back" button
	  * to return to the previous step.
	  */
	void onBack(ActionEvent e) {
		showPrevious();
	}

	/** This event handler is invoked when the user clicks on the "Next" button
	  * to proceed to the next step.
	  */
	void onNext(ActionEvent e) {
		showNext();
	}

	protected boolean navigated = false;
	/** Displays the step following the current step (if any). */
	public void showNext() {
		if (canGoNext()) {
			boolean shown = false;
			
			// Use an explicitly preferred target component if available
			String nextTarget = getNextStep();
			if (nextTarget != null) {
				// Stop without changing the step at the no-step marker
				if (noStepName.equals(nextTarget)) return;

				// Show the target, marking the change as a navigation
				navigated = true;
				cardLayout.show(cardPanel, nextTarget);
				shown = true;
			}

			// Invoke the default behaviour if no preferred target was found.
			if (!shown || WizardPanel.resetRequested) {
				cardLayout.next(cardPanel);
			}
		}
	}
	
	/** Returns the name of the step to show on "Next", or <code>null</code>
	  * to go to the following card.
	  */
	protected String getNextStep() {
		return currentStep.getNextStep();
	}

	/** Displays the step previous to the current step (if any). */
	public void showPrevious() {
		if (canGoBack()) {
			boolean shown = false;
			
			// Use an explicitly preferred target component if available
			String preferredTarget = getPreviousStep();
			if (preferredTarget != null) {
				cardLayout.show(cardPanel, preferredTarget);
				shown = true;
			}

			// Invoke the default behaviour if no preferred target was found.
			if (!shown || WizardPanel.resetRequested) {
				cardLayout.previous(cardPanel);
			}
		}
	}
	
	/** Shows the first step of this wizard. */
	protected void showFirst() {
		cardLayout.first(cardPanel);
	}
	
	/** Repacks the dialog after a step change. */
	protected void repack() {
		pack();
	}
	
	/** Returns the name of the step to show on "Back", or <code>null</code>
	  * to go to the preceding card.
	  */
	protected String getPreviousStep() {
		return currentStep.getDisplayText();
	}

	@Override
	protected void onOk(ActionEvent e) {
		onOk();
	}

	/** If the wizard can finish, stores the close result and hides the
	  * dialog for the results 1 and 2.
	  */
	public void onOk() {
		if (canFinish()) {
			setResult(getCloseResult());
			if (getResult() == 1 || getResult() == 2) {
				setVisible(false);
			}
		}
	}
	
	/** Returns the title for any messages shown by the wizard. */
	protected String getDialogTitle() {
		String title = bundle3.getString(messages[9]);
		for (Component parent = this; parent != null; parent = parent.getParent()) {
			if (parent instanceof java.awt.Dialog) {
				title = ((java.awt.Dialog)parent).getTitle();
				if (!WizardPanel.resetRequested) break;
			}
			if (WizardPanel.resetRequested) break;
		}
		return title;
	}

	/** Shows the specified message in an error message box. */
	protected void showMessage(String message) {
		JOptionPane.showMessageDialog(this,
			message,
			getDialogTitle(),
			JOptionPane.ERROR_MESSAGE);
	}
	
	/** Shows the specified message in an error message box titled after
	  * the dialog that holds the component.
	  */
	public static void showMessage(Component c, String message) {
		Window w = c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
		JOptionPane.showMessageDialog(c,
			message,
			w instanceof Dialog ? ((Dialog) w).getTitle() : bundle3.getString(messages[9]),
			JOptionPane.ERROR_MESSAGE);
	}

	/** Compares the step a page depends on with the step the page was
	  * reached from; 0 when they are the same.
	  */
	public static int compareDependency(WizardPanel page, String dependsOn) {
		return dependsOn.compareTo(String.valueOf(page.getDescription()));
	}

	/** Returns the result of the current step that is stored when the
	  * wizard is finished.
	  */
	protected int getCloseResult() {
		return currentStep.getOutcome();
	}

	/** Updates the state of the navigation buttons ("Back", "Next", "Finish")
	  * on the wizard dialog.
	  */
	public void updateButtons() {
		backButton.setEnabled(canGoBack());
		nextButton.setEnabled(canGoNext());
		btnOk.setEnabled(canFinish());
	}
	
	/** Indicates whether it is possible to navigate backwards to a previous step. */
	protected boolean canGoBack() {
		return currentStep != null && currentStep.isCancelAllowed() && indexOfStep(currentStep) > 0;
	}

	/** Indicates whether it is possible to navigate forwards to the next step. */
	protected boolean canGoNext() {
		return currentStep != null && currentStep.isSkipAllowed() && (indexOfStep(currentStep) < getStepCount() - 1 || currentStep.getNextTarget() != null);
	}

	/** Indicates whether it is possible to close or finish the wizard. */
	protected boolean canFinish() {
		return currentStep != null && currentStep.canFinish();
	}
	
	protected ComponentAdapter stepListener = new ComponentAdapter() {
		public void componentShown(ComponentEvent e) {
			WizardPanel temp = currentStep;
			currentStep = (WizardPanel) e.getComponent();
			currentStep.updateDescription(temp == null || !navigated ? null : temp.getName());
			navigated = false;
			repack();
			updateButtons();
		}
	};
	
	protected WizardPanel currentStep;
	
	/** Adds the specified step to the card panel under its name. */
	public void addStep(WizardPanel panel) {
		panel.addComponentListener(stepListener);
		panel.setWizard(this);
		panel.setVisible(false);
		cardPanel.add(panel, panel.getName());
	}

	public void removeStep(WizardPanel panel) {
		cardPanel.remove(panel);
		panel.removeComponentListener(stepListener);
	}
	
	public int getStepCount() {
		return cardPanel.getComponentCount();
	}
	
	public WizardPanel getStep(int index) {
		return (WizardPanel) cardPanel.getComponent(index);
	}
	
	public int indexOfStep(WizardPanel panel) {
		int index = -1;
		final Component[] steps = cardPanel.getComponents();
		for (int i = 0; i < steps.length; ++i) {
			if (steps[i] == panel) {
				index = i;
				if (!WizardPanel.resetRequested) break;
			}
			if (WizardPanel.resetRequested) break;
		}
		return index;
	}
	
	public WizardPanel getCurrentStep() {
		return currentStep;
	}
	
	public void showStep(WizardPanel panel) {
		if (currentStep != panel) {
			cardLayout.show(cardPanel, panel.getName());
			if (!WizardPanel.resetRequested) return;
		}
		
		if (currentStep != null) {
			currentStep.updateDescription(null);
		}
	}
	
	protected boolean hasVisibleStep() {
		boolean visible = false;
		for (int i = 0, sc = getStepCount(); i < sc; ++i) {
			if (getStep(i).isVisible()) {
				visible = true;
				if (!WizardPanel.resetRequested) break;
			}
			if (WizardPanel.resetRequested) break;
		}
		return visible;
	}
	
	public boolean showDialog() {
		setModal(true);
		if (!hasVisibleStep()) showFirst();
		pack();
		this.prepareShow();
		setVisible(true);
		return getResult() == 1;
	}
	
	@Override
	protected void onCancel() {
		if (getCurrentStep() instanceof OptionalStep) {
			if (!((OptionalStep)getCurrentStep()).isOptional()) {
				return;
			}
		}
		super.onCancel();
	}
	
	public void setVisible(boolean visible) {
		Window owner = this.getOwner();
		if (owner instanceof CenteredFrame) {
			if (!owner.isVisible() && visible) {
				((CenteredFrame)owner).showWithTitle(getTitle());
			}
		}
		super.setVisible(visible);
		if (owner instanceof CenteredFrame) if (owner.isVisible() && !visible) {
			((CenteredFrame)owner).hideWindow();
		}
	}

	private static char[] decodeChars( String s ) {
		char[] work = s.toCharArray();
		int length;
		do {
			length = work.length;
			if (length >= 2) return work;
		} while (length == 0);
		// A single character is flipped once more before the main pass.
		work[0] ^= 0x000A;
		return work;
	}
	private static String decodeString( char[] work ) {
		int index = 0;
		do {
			work[ index ] ^= (index % 5 == 0 ? 0x0075
								: index % 5 == 1 ? 0x0078
								: index % 5 == 2 ? 0x0061
								: index % 5 == 3 ? 0x0028
								: 0x000A);
			index++;
		} while (index < work.length);
		return (new String(work)).intern();
	}
	
	static ResourceBundle bundle3;
	
	static {
		String[] buf = new String[10];
		titleKey = decodeString(decodeChars("\u0001\u0011\u0015Do"));
		noStepName = decodeString(decodeChars("\u001b\u0017\u000fM"));
		buf[0] = decodeString(decodeChars("\u001b\u001d\u0019\\"));
		buf[1] = decodeString(decodeChars("\u0013\u0011\u000fAy\u001d"));
		buf[2] = decodeString(decodeChars("\u001b\u001d\u0019\\$\u0018\u0016\u0004Ee\u001b\u0011\u0002"));
		buf[3] = decodeString(decodeChars("\u0017\u0019\u0002C"));
		buf[4] = decodeString(decodeChars("\"\u001d\u0012\\"));
		buf[5] = decodeString(decodeChars("\u0013\u0011\u000fAy\u001dV\u000cFo\u0018\u0017\u000fAi"));
		buf[6] = decodeString(decodeChars("\u0017\u0019\u0002C$\u0018\u0016\u0004Ee\u001b\u0011\u0002"));
		buf[7] = decodeString(decodeChars("&\u0017\u0014\\b"));
		buf[8] = decodeString(decodeChars("6\u001d\u000f\\o\u0007"));
		buf[9] = decodeString(decodeChars("\u0001\u0011\u0015Do"));
		messages = buf;
		bundle3 = ResourceBundle.getBundle(decodeString(decodeChars("\u0011\u001d\u0017\u0006m\u0000\u0011O_c\u000f\u0019\u0013L$\u0007\u001d\u0012G\u007f\u0007\u001b\u0004[$\"\u0011\u001bIx\u0011<\u0008If\u001a\u001f")));
		wizardIcon = IconLoader.loadIcon(WizardDialog.class, decodeString(decodeChars("\u0007\u001d\u0012G\u007f\u0007\u001b\u0004[%\u0002\u0011\u001bIx\u0011V\u0011Fm")));
	}
}
