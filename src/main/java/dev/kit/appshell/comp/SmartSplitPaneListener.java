/*
 * Callbacks a listener receives when a button of a SmartSplitPane is pressed, released or rolled
 * over, each naming the pane and the button.
 */
package dev.kit.appshell.comp;

import java.awt.Component;
import java.util.EventListener;

/**
 * Told about the buttons of a SmartSplitPane.
 */
public interface SmartSplitPaneListener extends EventListener {

    public void buttonPressed(SmartSplitPane smartSplit, Component button);

    public void buttonReleased(SmartSplitPane smartSplit, Component button);

    public void buttonRolledOver(SmartSplitPane smartSplit, Component button);
}
