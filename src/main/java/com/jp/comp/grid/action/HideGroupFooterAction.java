/*
 * Hides the footer row of the single group the action was created for, through its grid, and shows
 * the label "Hide this footer".
 */
package com.jp.comp.grid.action;

import com.jp.comp.grid.JGrid;

import java.awt.event.ActionEvent;

/**
 * Hides the footer row of one group
 */
public class HideGroupFooterAction extends GridAction {

    protected JGrid.GroupRow fGroup;

    public HideGroupFooterAction(JGrid grid, JGrid.GroupRow group) {
        super(grid);
        fGroup = group;
        setLabel("Hide this footer");
    }

    public void actionPerformed(ActionEvent e) {
        fGrid.hideFooter(fGroup);
    }

    static final long serialVersionUID = 1L;
}
