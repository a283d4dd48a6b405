package com.jp.comp.grid.action;

import com.jp.comp.grid.GridColumn;
import com.jp.comp.grid.JGrid;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

public class MoveGroupUpAction
extends GridAction {

    protected GridColumn fGroupColumn;

    static final long serialVersionUID = 4808867584609737498L;

    public MoveGroupUpAction(JGrid grid, GridColumn groupColumn) {
        super(grid);
        fGroupColumn = groupColumn;
        setLabel(constants[0]);
        setDescription(constants[1]);
    }

    public void actionPerformed(ActionEvent e) {
        Hashtable state = fGrid.saveState();
        int selectedRow = fGrid.getSelectedRow();
        fGrid.moveGroupUp(fGroupColumn);
        fGrid.refresh();
        fGrid.restoreState(state);
        if (selectedRow == -1)
            selectedRow = (flowFlag != 0) ? 0 - 1 : 0;
        else
            selectedRow = Math.max(selectedRow - 1, 0);
        fGrid.setRowSelectionInterval(selectedRow, selectedRow);
        fGrid.scrollRectToVisible(fGrid.getCellBounds(selectedRow,
            0,
            true));
    }

    private static final String[] constants = { decode("\u0006*jGI,7sW\u0019k0l"), decode("\u0006*jG\u001ak1tK\u001ak\"nM\u001c;,rEI' jG\u0005k*rGI' jG\u0005k0l") };

    // Strings are stored XOR-encoded with a five-byte key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            char c = chars[i];
            switch (i % 5) {
            case 0:
                c ^= 75;
                break;
            case 1:
                c ^= 69;
                break;
            case 2:
                c ^= 28;
                break;
            case 3:
                c ^= 34;
                break;
            default:
                c ^= 105;
                break;
            }
            chars[i] = c;
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
