package dev.gui;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

public class CaretPositionLabel extends JLabelEx implements CaretListener {

	static final long serialVersionUID = -3518051277355495535L;
	protected JTextComponent 	fTextComponent;
	private static final String[] decodedStrings;

    static {
    	String[] strings = new String[2];
		strings[0] = decode("\u000bJz");
		strings[1] = decode("\u0000");
		decodedStrings = strings;
    }

	// XOR-decodes an embedded string with a repeating five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int num1 = 0; num1 < chars.length; num1++) {
			chars[num1] = (char) (chars[num1] ^ (num1 % 5 == 3 ? 66 : (num1 % 5 == 2 ? 75 : (num1 % 5 != 1 ? (num1 % 5 == 0 ? 58 : 30) : 112))));
		}
		return new String(chars).intern();
	}


	public CaretPositionLabel() {
	}

	public CaretPositionLabel(JTextComponent textComponent) {
		super();
		setTextComponent(textComponent);
	}
	
	public JTextComponent getTextComponent() {
		return fTextComponent;
	}

	public void setTextComponent(JTextComponent textComponent) {
		if (fTextComponent != null) {
			fTextComponent.removeCaretListener(this);
		}
		fTextComponent = textComponent;
		if (fTextComponent != null) {
			fTextComponent.addCaretListener(this);
		}
		setText(decodedStrings[0]);
	}

	// character position in the line
	public int getColumn(int pos) {
		Element root = fTextComponent.getDocument().getDefaultRootElement();
		int line = root.getElementIndex(pos);
		Element elem = root.getElement(line);
		return pos - elem.getStartOffset() + 1;
	}

	// line
	public int getLine(int pos) {
		Element root = fTextComponent.getDocument().getDefaultRootElement();
		return root.getElementIndex(pos) + 1;
	}

	/*
	 * Updates text to reflect current caret position.
	 */
	public void caretUpdate(CaretEvent e) {
		int pos = e.getDot();
		setText(getLine(pos) + decodedStrings[1] + getColumn(pos));
	}
	
}
