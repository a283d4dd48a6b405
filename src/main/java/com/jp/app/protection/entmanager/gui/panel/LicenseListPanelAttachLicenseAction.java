/*
 * Action bound to a LicenseListPanel: performing it calls attachSelectedLicense, and it is enabled
 * only while the panel is editable and getSelectedEntity() returns non-null.
 */
package com.jp.app.protection.entmanager.gui.panel;

import dev.kit.appshell.actions.UpdatableBasicAction;

class LicenseListPanelAttachLicenseAction extends UpdatableBasicAction {
  static final long serialVersionUID = -8604845732139465883L;

  LicenseListPanelAttachLicenseAction(LicenseListPanel licenseActionListPanel) {
    this.panel = licenseActionListPanel;
  }

  public void performAction(Object actionEvent, String str) {
    panel.attachSelectedLicense();
  }

  public void updateState(Object actionEvent) {
    setEnabled(this.panel.fEditable && this.panel.getSelectedEntity() != null);
  }

  private final LicenseListPanel panel;
}
