/*
 * Wraps a text field and fires action events to listeners added by addSearchListener, with this
 * panel as the source. Enter in the field and expiry of a one-shot timer both reach
 * actionPerformed, which stops the timer and fires the search command. With incremental search on,
 * each document change restarts the timer, so the search runs only once typing pauses. The Down
 * key fires the focus command, and gaining the focus can select all the text.
 */
package dev.gui.field;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A search text field. It fires an action event with the search command when
 * Enter is pressed or, with incremental search on, when the text has not
 * changed for the search delay; the Down key fires {@link #FOCUS_COMMAND}
 * so that the listener can move the focus to the searched list.
 */
public class SearchField extends JPanel implements DocumentListener, ActionListener {

    public static final String SEARCH_COMMAND = "search";
    public static final String FOCUS_COMMAND = "focusResults";

    protected JTextField fTextField = new JTextField(15);
    /**
     * The 500 ms given here is the default delay; setSearchDelay replaces it.
     */
    protected Timer fTimer = new Timer(500, this);
    protected String fSearchCommand = SEARCH_COMMAND;
    protected boolean fIncrementalSearch;
    protected boolean fAutoSelect = true;

    public SearchField() {
        super(new BorderLayout());
        add(fTextField, BorderLayout.CENTER);
        fTimer.setRepeats(false);
        fTextField.getDocument().addDocumentListener(this);
        fTextField.addActionListener(this);
        fTextField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                // Only the Down key is handled, and the event is not consumed, so the text field
                // still processes it.
                if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    fireSearchEvent(FOCUS_COMMAND);
                }
            }
        });
        fTextField.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                if (fAutoSelect) {
                    fTextField.selectAll();
                }
            }
        });
    }

    public String getSearchText() {
        return fTextField.getText();
    }

    public void setSearchText(String text) {
        fTextField.setText(text);
    }

    public void setIncrementalSearch(boolean incremental) {
        fIncrementalSearch = incremental;
    }

    public void setSearchDelay(int delay) {
        // Only the initial delay matters: the timer does not repeat, and restart waits the initial
        // delay.
        fTimer.setInitialDelay(delay);
    }

    public void setAutoSelect(boolean autoSelect) {
        fAutoSelect = autoSelect;
    }

    public void setSearchCommand(String command) {
        fSearchCommand = command;
    }

    public void addSearchListener(ActionListener l) {
        listenerList.add(ActionListener.class, l);
    }

    public void removeSearchListener(ActionListener l) {
        listenerList.remove(ActionListener.class, l);
    }

    protected void fireSearchEvent(String command) {
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
        ActionListener[] listeners = listenerList.getListeners(ActionListener.class);
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].actionPerformed(event);
        }
    }

    /** Enter in the field, or the search delay has passed. */
    public void actionPerformed(ActionEvent e) {
        // Stopping the timer means that pressing Enter before the delay passes fires the search
        // once, not twice.
        fTimer.stop();
        fireSearchEvent(fSearchCommand);
    }

    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    /**
     * Each change restarts the wait: typing "abc" at 200 ms intervals with a 500 ms delay gives
     * one search, 500 ms after the "c".
     */
    public void changedUpdate(DocumentEvent e) {
        if (fIncrementalSearch) {
            fTimer.restart();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        fTextField.setEnabled(enabled);
    }

    @Override
    public void requestFocus() {
        // Focus requests on the panel go to the text field, where the typing happens.
        fTextField.requestFocus();
    }

    static final long serialVersionUID = 1L;
}
