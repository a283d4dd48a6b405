package com.jp.comp.grid;

import com.jp.comp.grid.icons.GridActionIds;

import dev.kit.appshell.actions.StateAction;

/**
 * This action toggles a mode of the grid view pane
 */
class GridViewPaneAdvancedModeAction	extends StateAction
{
    /** Serialisation Id */
    static final long serialVersionUID	= -504860271461430980L;

    /** Protected texts used by this action */
    private static final String[]	TEXTS;

    static
    {
        String[]	texts	= new String[3];
        texts[0]	= decode("(P$=<5l$%\u00199Y9");
        texts[1]	= decode("\u001a\\=+\u001b8]/j\u00184\\.");
        texts[2]	= decode("\u001aH;&\u001c>Kk>\u001d>\u0018-#\u0019/]9j\u001a=\u0018?\"\u0010{N\"/\u0002");
        TEXTS	= texts;
    }

    /** Associated grid view pane */
    private final GridViewPane	pane;

    /**
     * Action constructor
     * 
     * @param pane	The grid view pane
     */
    GridViewPaneAdvancedModeAction(GridViewPane pane)
    {
        super();
        this.pane	= pane;
        setLabel(TEXTS[1]);
        setDescription(TEXTS[2]);
        putValue (TEXTS[0], Boolean.TRUE);
        setIconKey(GridActionIds.GRID_ADVANCED_MODE);
        setGroupKey(GridActionIds.GROUP_VIEW_MODE);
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
                    key	= 91;
                    break;
                case 1:
                    key	= 56;
                    break;
                case 2:
                    key	= 75;
                    break;
                case 3:
                    key	= 74;
                    break;
                default:
                    key	= 117;
                    break;
            }
            chars[i]	= (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Returns the current mode state of the pane
     */
    //	--------------------------------------------------------------------------------------------
    public boolean isSelected(Object obj)
    //	--------------------------------------------------------------------------------------------
    {
        return pane.isModeEnabled();
    }

    /**
     * Applies the new state to the pane
     */
    //	--------------------------------------------------------------------------------------------
    public void onStateChanged(Object obj, boolean pValue)
    //	--------------------------------------------------------------------------------------------
    {
        pane.setModeEnabled(pValue);
    }

    /**
     * Action enabled if there is a view in the pane
     */
    //	--------------------------------------------------------------------------------------------
    public void updateState(Object obj)
    //	--------------------------------------------------------------------------------------------
    {
        super.updateState(obj);
        setEnabled(pane.getCurrentView() != null);
    }
}
