package dev.gui.wizard;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A wizard page that runs its work when it is entered and shows the progress
 * of the work as a list of steps.
 */
public abstract class OptionalStep extends WizardPanel {
	protected WizardPane header = new WizardPane();
	protected JPanel stepPanel = new JPanel(new GridBagLayout());

	public OptionalStep() {
		super(new GridBagLayout());
		add(header, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		add(stepPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 5), 0, 0));
	}

	/** The page is shown: it is entered. */
	@Override
	public void updateDescription(String description) {
		super.updateDescription(description);
		onEnter();
	}

	/** Called when the page is shown; sets all steps back to idle. */
	public boolean onEnter() {
		for (Component c : stepPanel.getComponents()) {
			((StepLabel) c).setState(1);
		}
		return true;
	}

	/** Called when the wizard is cancelled on this page; {@code false} vetoes. */
	public boolean onCancel() {
		return true;
	}

	/** Whether the wizard may be left (cancelled) on this page. */
	public boolean isOptional() {
		return onCancel();
	}

	protected abstract String getHelpText();

	/** Sets the page to return to. */
	public void setPageName(String pageName) {
		setDescription(pageName);
	}

	/** Adds a step row to the page. */
	public void setWorker(StepLabel step) {
		stepPanel.add(step, new GridBagConstraints(0, stepPanel.getComponentCount(), 1, 1, 1.0, 0.0,
			GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
	}

	@Override
	public boolean canFinish() {
		return false;
	}

	@Override
	public int getOutcome() {
		return 0;
	}

	/**
	 * One step of the work: its title, marked by its state (1 idle,
	 * 2 running, 3 done, 4 failed), with a detail shown while it runs or
	 * when it failed.
	 */
	public static class StepLabel extends JLabel {
		private static final String[] marks = {"", "\u25cb ", "\u25b6 ", "\u2713 ", "\u2717 "};
		protected String title;
		protected String detail;
		protected int state = 1;

		public StepLabel(String title, String detail) {
			this.title = title;
			this.detail = detail;
			setState(1);
		}

		public void setState(int state) {
			this.state = state;
			setEnabled(state != 1);
			setForeground(state == 4 ? Color.red : null);
			setText(marks[state] + title + (state == 2 || state == 4 ? " - " + detail : ""));
		}

		public void setActive(boolean active) {
			setVisible(active);
		}

		public void setDetail(String detail) {
			this.detail = detail;
			setState(state);
		}
	}
}
