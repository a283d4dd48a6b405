package com.jp.app.protection.entmanager.gui;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;

/** Goes to the selected license, or to the license of the selected license action. */
public class GotoLicenseAction extends NavigationAction {

    public GotoLicenseAction(JComponent source) {
        super(source, MainFrame.LICENSES, "Go to License", KeyEvent.VK_L);
    }

    protected Object getEntity() {
        return fSource instanceof CustomerLicenseProvider ? ((CustomerLicenseProvider) fSource).getSelectedLicense()
                : ((NavigationSource) fSource).getSelectedLicense();
    }
}
