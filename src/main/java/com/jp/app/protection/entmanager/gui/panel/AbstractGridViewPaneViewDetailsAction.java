/*
 * Action that opens the pane's details view for the selected entity, under a label built when the
 * class loads. Like the double-click listener, it is enabled only while an entity is selected.
 */
package com.jp.app.protection.entmanager.gui.panel;

import dev.kit.appshell.actions.UpdatableBasicAction;

class AbstractGridViewPaneViewDetailsAction extends UpdatableBasicAction {
	private final AbstractGridViewPane pane;
	static final long serialVersionUID = -1132041839676081732L;
	private static final String decodedText;
	// XOR-decodes the stored text
	static {
		final char[] command = "rGwM\n`Kf[CH]".toCharArray();
		// keyPos rises in step with j. Each character is therefore XORed with one of five keys,
		// picked by its index modulo 5, and the pattern repeats every five characters. The
		// interned result becomes the label in the constructor.
		int keyPos = 0;
		for (int n = command.length, j = 0; n > j; ++j) {
			final char[] array;
			char c = (array = command)[j];
			switch (keyPos % 5) {
			case 0:
				c = (char) (c ^ 36);
				break;
			case 1:
				c = (char) (c ^ 46);
				break;
			case 2:
				c = (char) (c ^ 18);
				break;
			case 3:
				c = (char) (c ^ 58);
				break;
			default:
				c = (char) (c ^ 42);
				break;
			}
			array[j] = c;
			keyPos++;
		}
		decodedText = new String(command).intern();
	}

	AbstractGridViewPaneViewDetailsAction(final AbstractGridViewPane pane) {
		this.pane = pane;
		this.setLabel(AbstractGridViewPaneViewDetailsAction.decodedText);
	}

	public void performAction(final Object sourceIn, final String name) {
		this.pane.viewEntityDetails();
	}

	public void updateEnabled(final Object attributes) {
		setEnabled(this.pane.getSelectedEntity() != null);
	}
}
