package com.jp.app.protection.entmanager.gui;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;

/** Goes to the customer of the selected license action. */
public class GotoCustomerAction extends NavigationAction {

    public GotoCustomerAction(JComponent source) {
        super(source, MainFrame.CUSTOMERS, "Go to Customer", KeyEvent.VK_C);
    }

    protected Object getEntity() {
        return ((CustomerLicenseProvider) fSource).getSelectedCustomer();
    }
}
