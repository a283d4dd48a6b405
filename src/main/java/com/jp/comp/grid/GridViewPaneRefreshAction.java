package com.jp.comp.grid;

import com.jp.comp.grid.icons.GridActionIds;

import dev.kit.appshell.actions.UpdatableBasicAction;

/**
 * Action for refreshing current grid view
 */
class GridViewPaneRefreshAction	extends UpdatableBasicAction
{
    /** Serialisation Id */
    static final long	serialVersionUID	= 6302773463934695767L;

    /** Protected texts used by this action */
    private static final String[]	TEXTS;

    static
    {
        String[]	texts	= new String[3];
        texts[0]	= decode("i=-m\u0017H0");
        texts[1]	= decode("H0$h;U\u000c$p\u001eY99");
        texts[2]	= decode("i=-m\u0017H0.lRO0.?\u0011N*9z\u001cOx=v\u0017L");
        TEXTS	= texts;
    }

    private final GridViewPane	pane;

    /**
     * Action constructor
     * 
     * @param pane	The grid view pane
     */
    //	--------------------------------------------------------------------------------------------
    GridViewPaneRefreshAction(GridViewPane pane)
    //	--------------------------------------------------------------------------------------------
    {
        super();
        this.pane	= pane;
        setLabel(TEXTS[0]);
        setDescription(TEXTS[2]);
        putValue(TEXTS[1], Boolean.TRUE);
        setIconKey(GridActionIds.AUIMG_GRID_REFRESH);
        setGroupKey(GridActionIds.GROUP_VIEW);
    }

    /**
     * Decodes a protected text
     * 
     * @param text	The encoded text
     * @return the decoded text
     */
    //	--------------------------------------------------------------------------------------------
    private static String decode(String text)
    //	--------------------------------------------------------------------------------------------
    {
        char[]	chars	= text.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int	key;
            switch (i % 5)
            {
                case 0:
                    key	= 59;
                    break;
                case 1:
                    key	= 88;
                    break;
                case 2:
                    key	= 75;
                    break;
                case 3:
                    key	= 31;
                    break;
                default:
                    key	= 114;
                    break;
            }
            chars[i]	= (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Refresh the grid view
     */
    //	--------------------------------------------------------------------------------------------
    public void performAction(Object source, String command)
    //	--------------------------------------------------------------------------------------------
    {
        pane.refresh();
    }
    /**
     * Action enabled if there is a view in the pane
     */
    //	--------------------------------------------------------------------------------------------
    public void updateEnabled(Object source)
    //	--------------------------------------------------------------------------------------------
    {
        setEnabled(pane.getCurrentView() != null);
    }
}
