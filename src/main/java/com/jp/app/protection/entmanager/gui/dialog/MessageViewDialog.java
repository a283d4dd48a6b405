/*
 * A panel for browsing a list of EmailMessage templates. A combo box lists them, and choosing one
 * runs the subject and body through EmailMessageDialog.translateText for the product and writes
 * the results into an embedded MessagePreviewDialog. showViewDialog shows the panel inside an
 * OkCancelHelpDialog.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import com.jp.app.protection.entmanager.entity.EmailMessage;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.service.ProductEditionService;
import com.jp.app.protection.entmanager.util.ComponentUtils;

import dev.gui.OkCancelHelpDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Shows the e-mail templates of a product rendered for a sample customer and license, one at a time.
 */
public class MessageViewDialog extends JPanel implements ActionListener {

    JComboBox messageCombo = new JComboBox();
    MessagePreviewDialog preview = new MessagePreviewDialog("", "");
    protected Product product;

    public MessageViewDialog(Product product, List messages) {
        super(new BorderLayout(0, 5));
        this.product = product;
        Vector items = new Vector();
        for (int i = 0; i < messages.size(); i++)
            items.add(new MessageItem((EmailMessage) messages.get(i)));
        messageCombo.setModel(new javax.swing.DefaultComboBoxModel(items));
        messageCombo.addActionListener(this);
        add(messageCombo, BorderLayout.NORTH);
        add(preview, BorderLayout.CENTER);
        // The model already selects the first item, but the listener was added after the model was
        // set, so the first render is triggered directly; with an empty list there is no selection
        // and the preview stays blank.
        if (items.size() > 0)
            actionPerformed(null);
    }

    /** Renders the chosen template; a template error is shown in place of the text. */
    public void actionPerformed(ActionEvent e) {
        // The event is ignored, which is why the constructor may pass null.
        EmailMessage message = ((MessageItem) messageCombo.getSelectedItem()).message;
        try {
            preview.subjectField.setText(EmailMessageDialog.translateText(product, message.getSubject()));
            preview.bodyArea.setText(EmailMessageDialog.translateText(product, message.getBody()));
        } catch (RuntimeException ex) {
            preview.bodyArea.setText(ex.getMessage());
        }
        preview.bodyArea.setCaretPosition(0);
    }

    public static void showViewDialog(Component parent, String title, Product product, List messages,
            ProductEditionService editionService) {
        OkCancelHelpDialog.showDialog(parent, title, new MessageViewDialog(product, messages));
    }

    /**
     * Wraps a template so the combo box label comes from toString, which builds a line such as
     * "<action>, any license, any edition, version 2: <subject>". A license type of 0, or one with
     * no name, reads "any license"; a null edition reads "any edition"; a major version of -1
     * reads "any version".
     */
    static class MessageItem {
        final EmailMessage message;

        MessageItem(EmailMessage message) {
            this.message = message;
        }

        public String toString() {
            String type = ComponentUtils.getLicenseTypeName(message.getLicenseType());
            return ComponentUtils.actionTypeToString(message.getActionType()) + ", "
                    + (message.getLicenseType() == 0 || type == null ? "any license" : type) + ", "
                    + (message.getEdition() == null ? "any edition" : message.getEdition().getDescription()) + ", "
                    + (message.getProductMajorVersion() == -1 ? "any version" : "version " + message.getProductMajorVersion())
                    + ": " + message.getSubject();
        }
    }
}
