/*
 * Extends the button field so that a press of its button, or the configured key stroke while the
 * focus is inside the field, shows a popup menu holding the popup component just below the field.
 * The key stroke is bound in the ancestor-of-focused input map to an action registered in the
 * constructor under a fixed name.
 */
package dev.gui.field;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

/**
 * A field with an editor and a button that drops a popup component below
 * the field; the popup key stroke opens it from the keyboard.
 */
public class PopupField extends ButtonField {

    private static final String POPUP_ACTION = "showPopup";

    protected JComponent fPopupComponent;
    protected JPopupMenu fPopup;
    protected KeyStroke fPopupKeyStroke;

    public PopupField() {
        getActionMap().put(POPUP_ACTION, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                showPopup();
            }
        });
    }

    public JComponent getEditor() {
        return fField;
    }

    public void setEditor(JComponent editor) {
        setComponent(editor);
    }

    public void setPopupPanel(JComponent popupComponent) {
        fPopupComponent = popupComponent;
    }

    public KeyStroke getPopupKeyStroke() {
        return fPopupKeyStroke;
    }

    public void setPopupKeyStroke(KeyStroke keyStroke) {
        // The old key stroke is unbound first, so replacing it leaves only one binding; null just
        // removes the old one.
        if (fPopupKeyStroke != null) {
            getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(fPopupKeyStroke);
        }
        fPopupKeyStroke = keyStroke;
        if (keyStroke != null) {
            getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keyStroke, POPUP_ACTION);
        }
    }

    /**
     * Sets the tooltip of the popup button.
     */
    public void setPopupText(String text) {
        fButton.setToolTipText(text);
    }

    public void setDisplayText(String text) {
        if (fField instanceof JTextComponent) {
            ((JTextComponent) fField).setText(text);
        }
    }

    /**
     * Called before the popup is shown.
     */
    protected void preparePopup() {
    }

    public void showPopup() {
        // Nothing opens until a popup component is set, or while the field is disabled. Otherwise
        // each call runs preparePopup, builds a new JPopupMenu and places it at the field's
        // lower-left corner.
        if (fPopupComponent == null || !isEnabled()) {
            return;
        }
        preparePopup();
        fPopup = new JPopupMenu();
        fPopup.add(fPopupComponent);
        fPopup.show(this, 0, getHeight());
    }

    public void hidePopup() {
        if (fPopup != null) {
            fPopup.setVisible(false);
            fPopup = null;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == fButton) {
            showPopup();
        }
        // The superclass still fires "buttonPressed" to the field's listeners, after the popup is
        // shown.
        super.actionPerformed(e);
    }

    static final long serialVersionUID = 1L;
}
