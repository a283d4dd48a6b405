package com.jp.protection.license.wizard;

import dev.gui.wizard.OptionalStep;

import javax.swing.SwingUtilities;

/**
 * A progress page that runs its work in a worker thread when it is entered; cancelling the wizard interrupts it.
 */
public abstract class WorkerPage extends OptionalStep {
	protected Thread worker;

	/** Runs the work in a worker thread, then, unless the wizard was cancelled, the follow-up on the event thread. */
	protected void startWorker(final Runnable work, final Runnable then) {
		worker = new Thread(() -> {
			try {
				work.run();
			} finally {
				if (!Thread.currentThread().isInterrupted())
					SwingUtilities.invokeLater(then);
			}
		});
		worker.start();
	}

	@Override
	public boolean onCancel() {
		if (worker != null)
			worker.interrupt();
		return true;
	}

	@Override
	protected String getHelpText() {
		return null;
	}
}
