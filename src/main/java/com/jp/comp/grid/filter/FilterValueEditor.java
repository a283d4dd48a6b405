/*
 * Marks an Editor used for entering filter operand values; it adds no members of its own.
 */
package com.jp.comp.grid.filter;

import dev.editor.Editor;

public interface FilterValueEditor extends Editor {


}
