package com.jp.comp.grid.action;

import com.jp.comp.grid.GridColumn;
import com.jp.comp.grid.JGrid;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

public class MoveGroupDownAction
extends GridAction {

    protected GridColumn fGroupColumn;

    static final long serialVersionUID = -8549748622226766467L;

    public MoveGroupDownAction(JGrid grid, GridColumn groupColumn) {
        super(grid);
        fGroupColumn = groupColumn;
        setLabel(constants[1]);
        setDescription(constants[0]);
    }

    public void actionPerformed(ActionEvent e) {
        Hashtable state = fGrid.saveState();
        int selectedRow = fGrid.getSelectedRow();
        fGrid.moveGroupDown(fGroupColumn);
        fGrid.refresh();
        fGrid.restoreState(state);
        if (selectedRow == -1)
            selectedRow = (flowFlag != 0) ? 0 + 1 : 0;
        else
            selectedRow = Math.min(selectedRow + 1, fGrid.getRowCount() - 1);
        fGrid.setRowSelectionInterval(selectedRow, selectedRow);
        fGrid.scrollRectToVisible(fGrid.getCellBounds(selectedRow,
            0,
            true));
    }

    private static final String[] constants = { decode(" BU\u0008/MYK\u0004/MJQ\u0002)\u001dDM\n|\u0001HU\u00080MBM\u0008|\u0001HU\u00080MIL\u001a2"), decode(" BU\u0008|\n_L\u0018,MIL\u001a2") };

    // Strings are stored XOR-encoded with a five-byte key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            char c = chars[i];
            switch (i % 5) {
            case 0:
                c ^= 109;
                break;
            case 1:
                c ^= 45;
                break;
            case 2:
                c ^= 35;
                break;
            case 3:
                c ^= 109;
                break;
            default:
                c ^= 92;
                break;
            }
            chars[i] = c;
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
