/*
 * Checks that HourComboBox's renderer shows an hour as its number, and shows empty text for the
 * null value with index -1 that an empty model gives.
 */
package dev.gui.combo;

import static org.junit.Assert.*;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.Test;

public class HourComboBoxTest {

    @Test
    public void entriesShowTheirHour() {
        HourComboBox hours = new HourComboBox();
        JLabel label = (JLabel) hours.getRenderer().getListCellRendererComponent(new JList(), 7, 7, false, false);
        assertEquals("7", label.getText());
        // An empty DefaultComboBoxModel has no selection, so the renderer gets null at index -1.
        label = (JLabel) new HourComboBox(new DefaultComboBoxModel()).getRenderer().getListCellRendererComponent(new JList(), null, -1, false, false);
        assertEquals("an empty combo shows no hour", "", label.getText());
    }
}
