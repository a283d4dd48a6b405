/*
 * Date field for a QuickSearchFilterPanel that takes its preferred height from DateField but pins
 * the preferred width at 80 pixels, matching the other quick search date field.
 */
package com.jp.app.protection.entmanager.gui.panel;

import com.jp.comp.calendar.DateField;

import java.awt.Dimension;

class QuickSearchFilterPanelToDateField extends DateField
{

    static final long serialVersionUID = 2121338552157823692L;

    private final QuickSearchFilterPanel panel;

    public Dimension getPreferredSize()
    {
        Dimension dimension = super.getPreferredSize();
        dimension.width = 80;
        return dimension;
    }

    QuickSearchFilterPanelToDateField(QuickSearchFilterPanel quicksearchfilterpanel)
    {
        super();
        panel = quicksearchfilterpanel;
    }
}
