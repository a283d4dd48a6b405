package dev.gui.combo;

import static org.junit.Assert.*;

import javax.swing.JLabel;
import javax.swing.JList;

import org.junit.Test;

public class HourComboBoxTest {

    @Test
    public void entriesShowTheirHour() {
        HourComboBox hours = new HourComboBox();
        JLabel label = (JLabel) hours.getRenderer().getListCellRendererComponent(new JList(), 7, 7, false, false);
        assertEquals("7", label.getText());
    }
}
