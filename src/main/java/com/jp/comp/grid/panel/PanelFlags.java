package com.jp.comp.grid.panel;

/**
 * Control flag of the panel renderers; stays 0
 */
class PanelFlags {
  static int controlFlag;
}
