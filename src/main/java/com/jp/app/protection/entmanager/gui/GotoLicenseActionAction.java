package com.jp.app.protection.entmanager.gui;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;

/** Goes to the selected license action in the License actions screen. */
public class GotoLicenseActionAction extends NavigationAction {

    public GotoLicenseActionAction(JComponent source) {
        super(source, MainFrame.LICENSE_ACTIONS, "Go to License Action", KeyEvent.VK_A);
    }

    protected Object getEntity() {
        return ((LicenseActionProvider) fSource).getSelectedLicenseAction();
    }
}
