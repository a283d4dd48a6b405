/*
 * Action that asks its panel to save the selected license action; it is enabled only in edit mode,
 * with a selected entity, and when fStoredLicenseHelper.canStore accepts
 * getSelectedLicenseAction().
 */
package com.jp.app.protection.entmanager.gui.panel;

import dev.kit.appshell.actions.UpdatableBasicAction;

class LicenseActionListPanelSaveLicenseAction extends UpdatableBasicAction {
  static final long serialVersionUID = -3364802657815300139L;

  LicenseActionListPanelSaveLicenseAction(LicenseActionListPanel licenseActionListPanel) {
    this.panel = licenseActionListPanel;
  }

  public void performAction(Object actionEvent, String str) {
    panel.saveLicense();
  }

  public void updateState(Object actionEvent) {
    // The && chain short-circuits, so canStore is not called while the panel is read-only or has
    // no selected entity.
    setEnabled(this.panel.fEditable && this.panel.getSelectedEntity() != null && this.panel.fStoredLicenseHelper.canStore(this.panel.getSelectedLicenseAction()));
  }

  private final LicenseActionListPanel panel;
}
