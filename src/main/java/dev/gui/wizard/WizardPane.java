/*
 * Declares a TitlePanel subtype that adds no members of its own.
 */
package dev.gui.wizard;

import dev.gui.pane.TitlePanel;

public class WizardPane extends TitlePanel {
}
