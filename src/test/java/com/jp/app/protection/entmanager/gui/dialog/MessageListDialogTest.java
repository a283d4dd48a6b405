/*
 * Drives the e-mail template list dialog through one scripted session, with a local HTTP
 * spam-check server wired in through the connection options. setUp starts the frame, the server
 * and a product, then enables ToggleableService before any dialog opens. tearDown stops the server
 * before closing the frame. The first script adds, edits, previews, spam-checks and views a
 * template, keeping the texts it sees in an array that is checked only after the script returns. A
 * second script deletes the template, and the service's own list confirms the deletion.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import static org.junit.Assert.*;

import com.jp.app.protection.entmanager.entity.EmailMessage;
import com.jp.app.protection.entmanager.entity.Product;
import com.jp.app.protection.entmanager.gui.Main;
import com.jp.app.protection.entmanager.gui.MainFrame;
import com.jp.app.protection.entmanager.service.ProductEmailService;
import com.jp.app.protection.entmanager.service.ToggleableService;
import com.jp.spam.standin.SpamCheckStandIn;

import com.sun.net.httpserver.HttpServer;

import java.util.List;

import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * E-mail templates: one added, edited, previewed and spam-checked (by the stand-in service), viewed rendered and
 * saved; then deleted.
 */
public class MessageListDialogTest {

    private MainFrame frame;
    private HttpServer spamCheck;
    private Product product;

    @Before
    public void setUp() throws Exception {
        frame = DialogScript.startFrame();
        spamCheck = SpamCheckStandIn.start(0);
        frame.getOptions().setConnectionName("localhost");
        // The port is read back from the server's bound address, so the options point at whatever
        // port start(0) gave it rather than at a fixed number.
        frame.getOptions().setConnectionPort(String.valueOf(spamCheck.getAddress().getPort()));
        Main main = (Main) frame.getApplication();
        // Templates are listed per product, so the template added below belongs to this product
        // and templates() lists it.
        product = DialogScript.createProduct(main);
        ((ToggleableService) main.getService(ToggleableService.class)).enable();
    }

    @After
    public void tearDown() throws Exception {
        spamCheck.stop(0);
        DialogScript.close(frame);
    }

    /**
     * Reads the stored templates from ProductEmailService instead of the dialog's table, so the
     * assertions see what was persisted.
     */
    private List templates() {
        return ((ProductEmailService) ((Main) frame.getApplication()).getService(ProductEmailService.class))
                .listEmailTemplates(product);
    }

    @Test
    public void aTemplateIsAddedEditedRenderedPreviewedSpamCheckedAndDeleted() throws Exception {
        // Slots: 0 is the preview subject, 1 the preview body, 2 the spam-check message and 3 the
        // rendered-view subject; they are filled inside the script and asserted after run returns.
        final String[] seen = new String[4];
        new DialogScript().then(MessageListDialog.class, d -> {
            assertTrue(d.spamCheckButton.isVisible());
            d.addEntry();
            assertEquals(1, d.tableModel.getRowCount());
            assertEquals("Any", d.tableModel.getValueAt(0, 0));
            d.editEntry();
            d.viewMessage();
            d.getOkButton().doClick();
        }).then(EmailMessageDialog.class, e -> {
            // The next editor pass asserts this subject first, showing that the text from this
            // pass came back when the template was reopened.
            e.subjectField.setText("FREE licence for ${customer.firstName}");
            e.bodyArea.setText("Dear ${customer.firstName}, click here: ${license.licenseNumber}");
            e.getOkButton().doClick();
        }).then(EmailMessageDialog.class, e -> {
            assertEquals("FREE licence for ${customer.firstName}", e.subjectField.getText());
            e.subjectField.setText("Your ${product.name} licence, ${customer.firstName}");
            e.compareTexts();
            e.runSpamCheck();
            e.getOkButton().doClick();
        }).then(javax.swing.JDialog.class,
                w -> DialogScript.find(w, MessagePreviewDialog.class) != null, w -> {
                    MessagePreviewDialog p = DialogScript.find(w, MessagePreviewDialog.class);
                    seen[0] = p.subjectField.getText();
                    seen[1] = p.bodyArea.getText();
                    w.setVisible(false);
                }).answer(JOptionPane.OK_OPTION, m -> seen[2] = m)
                .then(javax.swing.JDialog.class, w -> DialogScript.find(w, MessageViewDialog.class) != null, w -> {
                    seen[3] = DialogScript.find(w, MessageViewDialog.class).preview.subjectField.getText();
                    w.setVisible(false);
                }).run(() -> MessageListDialog.showDialog(frame));

        // Rendering must replace every placeholder: the product from setUp is named Product One,
        // and no "${" may remain.
        assertTrue(seen[0], seen[0].startsWith("Your Product One licence, ") && !seen[0].contains("${"));
        assertTrue(seen[1], seen[1].startsWith("Dear ") && seen[1].contains("click here: "));
        // The spam-check reply starts with a score and is expected to name CLICK_HERE for the
        // body's "click here" wording.
        assertTrue(seen[2], seen[2].startsWith("Score: ") && seen[2].contains("CLICK_HERE"));
        assertEquals(seen[0], seen[3]);
        // The stored subject still holds its placeholders; only the preview and the view show it
        // rendered.
        assertEquals("Your ${product.name} licence, ${customer.firstName}",
                ((EmailMessage) templates().get(0)).getSubject());

        new DialogScript().then(MessageListDialog.class, d -> {
            // deleteEntry asks for confirmation; the YES_OPTION answer lets the row go, and the
            // message text is checked as it is answered.
            d.deleteEntry();
            assertEquals(0, d.tableModel.getRowCount());
            d.getOkButton().doClick();
        }).answer(JOptionPane.YES_OPTION, m -> assertEquals("Delete the selected e-mail template?", m))
                .run(() -> MessageListDialog.showDialog(frame));
        assertTrue(templates().isEmpty());
    }
}
