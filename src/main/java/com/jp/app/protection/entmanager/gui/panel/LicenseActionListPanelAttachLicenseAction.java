/*
 * Menu or toolbar action that calls attachLicense on its LicenseActionListPanel and enables itself
 * only while that panel is editable and has a selected entity.
 */
package com.jp.app.protection.entmanager.gui.panel;

import dev.kit.appshell.actions.UpdatableBasicAction;

class LicenseActionListPanelAttachLicenseAction extends UpdatableBasicAction {
  static final long serialVersionUID = -5252413687116209279L;

  LicenseActionListPanelAttachLicenseAction(LicenseActionListPanel licenseActionListPanel) {
    this.panel = licenseActionListPanel;
  }

  public void performAction(Object actionEvent, String str) {
    panel.attachLicense();
  }

  public void updateState(Object actionEvent) {
    // A null selection disables the action even while the panel is in edit mode.
    setEnabled(this.panel.fEditable && this.panel.getSelectedEntity() != null);
  }

  private final LicenseActionListPanel panel;
}
