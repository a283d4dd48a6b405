package dev.gui.wizard.form;

import java.awt.Container;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * The panel a form's fields are laid out on; it resolves the fields' resource
 * keys through its bundle.
 */
public class WizardPanel extends JPanel {
    public static boolean flag;
    protected ResourceBundle bundle;

    public WizardPanel(ResourceBundle bundle) {
        super(new GridBagLayout());
        this.bundle = bundle;
    }

    /** Returns the text for the key, or the key itself when the bundle has none. */
    public String resolve(String key) {
        if (key != null && bundle != null && bundle.containsKey(key)) {
            return bundle.getString(key);
        }
        return key;
    }

    public String[] resolveAll(String[] keys) {
        String[] texts = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            texts[i] = resolve(keys[i]);
        }
        return texts;
    }

    public Container getContainer() {
        return this;
    }
}
