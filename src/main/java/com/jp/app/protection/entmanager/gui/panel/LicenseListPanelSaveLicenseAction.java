/*
 * Action that calls storeSelectedLicense on its LicenseListPanel; it is enabled only in edit mode,
 * with a selected entity, and when fStoredLicenseHelper.canStore accepts the selected license,
 * checked in that order with short-circuit.
 */
package com.jp.app.protection.entmanager.gui.panel;

import dev.kit.appshell.actions.UpdatableBasicAction;

class LicenseListPanelSaveLicenseAction extends UpdatableBasicAction {
  static final long serialVersionUID = -3457822920490989312L;

  LicenseListPanelSaveLicenseAction(LicenseListPanel licenseActionListPanel) {
    this.panel = licenseActionListPanel;
  }

  public void performAction(Object actionEvent, String str) {
    panel.storeSelectedLicense();
  }

  public void updateState(Object actionEvent) {
    setEnabled(this.panel.fEditable && this.panel.getSelectedEntity() != null && this.panel.fStoredLicenseHelper.canStore(this.panel.getSelectedLicense()));
  }

  private final LicenseListPanel panel;
}
