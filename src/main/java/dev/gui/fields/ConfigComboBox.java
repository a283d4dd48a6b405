package dev.gui.fields;

import dev.url.Config;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

/**
 * A combo box that holds a {@link Config} setting and, when editable, can
 * complete the typed text from its items.
 */
public class ConfigComboBox extends JComboBox {

    protected Config config;
    protected boolean autoComplete;

    public ConfigComboBox() {
        getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                if (autoComplete && e.getKeyChar() >= ' ' && e.getKeyChar() != KeyEvent.VK_DELETE) {
                    complete((JTextComponent) e.getComponent(), e);
                }
            }
        });
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public boolean isAutoComplete() {
        return autoComplete;
    }

    public void setAutoComplete(boolean autoComplete) {
        this.autoComplete = autoComplete;
    }

    /**
     * Puts the selected item into the editor.
     */
    public void prepareEditor() {
        configureEditor(getEditor(), getSelectedItem());
    }

    public void selectEditorText() {
        ((JTextComponent) getEditor().getEditorComponent()).selectAll();
    }

    /**
     * Completes the text with the typed character to the first item that starts
     * with it, selecting the completed part.
     */
    protected void complete(JTextComponent editor, KeyEvent e) {
        if (editor.getSelectionEnd() != editor.getDocument().getLength()) {
            return;
        }
        String typed = editor.getText().substring(0, editor.getSelectionStart()) + e.getKeyChar();
        for (int i = 0; i < getItemCount(); i++) {
            String item = String.valueOf(getItemAt(i));
            if (item.regionMatches(true, 0, typed, 0, typed.length())) {
                editor.setText(typed + item.substring(typed.length()));
                editor.select(typed.length(), item.length());
                e.consume();
                return;
            }
        }
    }

    static final long serialVersionUID = 1L;
}
