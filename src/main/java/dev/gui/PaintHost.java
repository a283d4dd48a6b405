package dev.gui;

/** Interface for components that accept added Painters.
 */
public interface PaintHost extends Painter {
  public void addPainter(Painter painter);

  public void removePainter(Painter painter);
}
