package com.jp.comp.grid.style;

public interface StyleProvider {

	public boolean isEnabled();

	public CellStyle getStyle(int row, int col, Object value, boolean grouping, boolean tree);

}
