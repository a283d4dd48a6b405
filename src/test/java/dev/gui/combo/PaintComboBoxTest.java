/*
 * Checks that setting Color.ORANGE on a PaintComboBox built with false makes getSelectedPaint
 * return that same color.
 */
package dev.gui.combo;

import static org.junit.Assert.*;

import java.awt.Color;

import org.junit.Test;

public class PaintComboBoxTest {

    @Test
    public void aPaintNotInTheListIsAddedAndSelected() {
        PaintComboBox paints = new PaintComboBox(false);
        paints.setSelectedPaint(Color.ORANGE);
        assertEquals(Color.ORANGE, paints.getSelectedPaint());
    }
}
