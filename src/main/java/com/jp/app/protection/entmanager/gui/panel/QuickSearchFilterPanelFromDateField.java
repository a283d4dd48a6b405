/*
 * Date field built for a QuickSearchFilterPanel that keeps DateField's own preferred height but
 * always reports a preferred width of 80 pixels, so layouts size it the same whatever it holds.
 */
package com.jp.app.protection.entmanager.gui.panel;

import com.jp.comp.calendar.DateField;

import java.awt.Dimension;

class QuickSearchFilterPanelFromDateField extends DateField
{

    static final long serialVersionUID = 4405209729822754466L;

    private final QuickSearchFilterPanel panel;

    public Dimension getPreferredSize()
    {
        Dimension dimension = super.getPreferredSize();
        dimension.width = 80;
        return dimension;
    }

    QuickSearchFilterPanelFromDateField(QuickSearchFilterPanel quicksearchfilterpanel)
    {
        super();
        panel = quicksearchfilterpanel;
    }
}
