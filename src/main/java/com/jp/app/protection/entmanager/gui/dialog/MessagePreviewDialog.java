/*
 * A panel that shows a subject line in a read-only field above a scrolling, read-only, monospaced
 * body. showPreview wraps it in an OkCancelHelpDialog, and MessageViewDialog embeds it and writes
 * new text straight into its two fields.
 */
package com.jp.app.protection.entmanager.gui.dialog;

import dev.gui.OkCancelHelpDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Shows an e-mail as the customer gets it: the rendered subject and body of a template.
 */
public class MessagePreviewDialog extends JPanel {

    JTextField subjectField = new JTextField();
    JTextArea bodyArea = new JTextArea();

    public MessagePreviewDialog(String subject, String body) {
        super(new BorderLayout(0, 5));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
        subjectField.setEditable(false);
        subjectField.setText(subject);
        bodyArea.setEditable(false);
        bodyArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
        bodyArea.setText(body);
        // Moves the caret to the start so the scroll pane opens at the top of the body rather than
        // at its end.
        bodyArea.setCaretPosition(0);
        JScrollPane scroll = new JScrollPane(bodyArea);
        // Fixes the body's preferred size at 550 by 350, which sets the size of the dialog around
        // it.
        scroll.setPreferredSize(new Dimension(550, 350));
        add(subjectField, BorderLayout.NORTH);
        add(scroll, BorderLayout.CENTER);
    }

    public static void showPreview(Component parent, String subject, String body) {
        OkCancelHelpDialog.showDialog(parent, "Preview", new MessagePreviewDialog(subject, body));
    }
}
