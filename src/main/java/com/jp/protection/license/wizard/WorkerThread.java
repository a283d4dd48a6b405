/*
 * Runs the dialog's activate away from the event thread, then queues CompletionTask so onFinish
 * runs on the Swing event thread.
 */
package com.jp.protection.license.wizard;

import com.jp.protection.activation.dialogs.ActivationDialog;

import javax.swing.SwingUtilities;

// Worker thread class for long operation
class WorkerThread extends Thread {
    final ProgressWizardPage owner;

    WorkerThread(ProgressWizardPage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ActivationDialog dialog=(ActivationDialog)owner.getDialog();
        try
        {
           dialog.activate();
        }
        finally
        {
            // Placed in finally so onFinish is still queued when activate throws.
            SwingUtilities.invokeLater(new CompletionTask(this,dialog));
        }
     }

}
