package dev.gui;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import dev.util.StringUtil;

/**
 * The content of a {@link TypeAheadPopup}: a caption and the text typed so far.
 */
public class TypeAheadPanel extends JPanel {

    protected TypeAheadPopup popup;
    protected JLabel captionLabel = new JLabel();
    protected JLabel textLabel = new JLabel(" ");
    protected StringBuffer typed = new StringBuffer();

    public TypeAheadPanel(TypeAheadPopup popup) {
        super(new BorderLayout(4, 0));
        this.popup = popup;
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(ButtonPaints.BORDER_COLOR),
                BorderFactory.createEmptyBorder(2, 4, 2, 4)));
        setBackground(UIManager.getColor("ToolTip.background"));
        add(captionLabel, BorderLayout.WEST);
        add(textLabel, BorderLayout.CENTER);
    }

    /** The caption shown before the typed text. */
    public void setText(String caption) {
        captionLabel.setText(caption);
    }

    /** The text typed so far. */
    public String getText() {
        return typed.toString();
    }

    /** The typed text as a pattern matching what starts with it ('*' and '?' are wildcards). */
    public String getPattern() {
        return StringUtil.wildcardToPattern(getText() + "*").pattern();
    }

    /** Replaces the typed text (null clears it). */
    public void setSelection(String text) {
        typed.setLength(0);
        if (text != null)
            typed.append(text);
        textLabel.setText(typed.length() > 0 ? typed.toString() : " ");
    }

    /** Adds a typed character, or removes the last one on Backspace, and tells the popup. */
    public void handleKey(KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_TYPED) {
            char ch = e.getKeyChar();
            if (ch == KeyEvent.CHAR_UNDEFINED || Character.isISOControl(ch))
                return;
            typed.append(ch);
        } else if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
            if (typed.length() == 0)
                return;
            typed.setLength(typed.length() - 1);
            e.consume();
        } else
            return;
        setSelection(getText());
        revalidate();
        if (popup.popupWindow != null)
            popup.popupWindow.pack();
        popup.notifyChanged();
    }
}
