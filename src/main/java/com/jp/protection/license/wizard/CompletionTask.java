/*
 * Runnable that calls the dialog's onFinish; WorkerThread queues it on the Swing event thread once
 * activation ends.
 */
package com.jp.protection.license.wizard;

import com.jp.protection.activation.dialogs.ActivationDialog;

class CompletionTask
    implements Runnable {
  final ActivationDialog dialog;
  final WorkerThread worker;
  CompletionTask(WorkerThread worker, ActivationDialog dialog) {
    this.worker = worker;
    this.dialog = dialog;

  }

  public void run() {
    dialog.onFinish();
  }
}
