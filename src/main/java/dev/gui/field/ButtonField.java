/*
 * Places a replaceable field component in the centre of a panel and a "..." button at its east
 * side. The panel listens to its own button and re-fires each press as a new event to its own
 * listeners. Listeners added with addButtonListener hook onto the button directly and so see the
 * button as the source.
 */
package dev.gui.field;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A field component with a button at its end. Pressing the button fires an
 * action event, with this field as the source and the command "buttonPressed",
 * to the listeners added by {@link #addActionListener}.
 */
public class ButtonField extends JPanel implements ActionListener {

    protected JComponent fField;
    protected AbstractButton fButton = new JButton("...");

    public ButtonField() {
        this(new JTextField());
    }

    public ButtonField(JComponent field) {
        super(new BorderLayout());
        fButton.setMargin(new Insets(0, 2, 0, 2));
        fButton.addActionListener(this);
        add(fButton, BorderLayout.EAST);
        setComponent(field);
    }

    public JComponent getComponent() {
        return fField;
    }

    /**
     * The previous field is removed first so that the centre holds one component; null leaves the
     * centre empty, and revalidate and repaint make the swap show at once.
     */
    public void setComponent(JComponent component) {
        if (fField != null) {
            remove(fField);
        }
        fField = component;
        if (fField != null) {
            add(fField, BorderLayout.CENTER);
        }
        revalidate();
        repaint();
    }

    public AbstractButton getButton() {
        return fButton;
    }

    public void addButtonListener(ActionListener l) {
        fButton.addActionListener(l);
    }

    public void removeButtonListener(ActionListener l) {
        fButton.removeActionListener(l);
    }

    public void addActionListener(ActionListener l) {
        listenerList.add(ActionListener.class, l);
    }

    public void removeActionListener(ActionListener l) {
        listenerList.remove(ActionListener.class, l);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == fButton) {
            ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "buttonPressed",
                    e.getWhen(), e.getModifiers());
            // getListeners gives a fresh array before the loop, so listeners added or removed
            // during dispatch take effect from the next press.
            ActionListener[] listeners = listenerList.getListeners(ActionListener.class);
            for (int i = 0; i < listeners.length; i++) {
                listeners[i].actionPerformed(event);
            }
        }
    }

    /**
     * Disabling only the panel would leave its children usable, so the button and the field follow
     * it.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        fButton.setEnabled(enabled);
        if (fField != null) {
            fField.setEnabled(enabled);
        }
    }

    static final long serialVersionUID = 1L;
}
