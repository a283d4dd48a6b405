package dev.kit.appshell.comp.sidebar;

import java.awt.Component;

import dev.gui.FlatScrollPane;

/**
 * The flat scroll pane of a shortcuts page; it scrolls by one icon row.
 */
public class SideBarScrollPane extends FlatScrollPane {

    public SideBarScrollPane(Component view) {
        setViewportView(view);
    }

    public void setScrollUnit(int unit) {
        setScrollIncrement(unit);
    }
}
