package dev.editor;

/**
 * Marks a component that edits a value (the grid's filter value editors).
 */
public interface Editor {
}
