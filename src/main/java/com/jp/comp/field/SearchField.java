/*
 * Adds only a fixed serialization version id to the library's SearchField.
 */
package com.jp.comp.field;


public class SearchField extends dev.gui.field.SearchField {

    static final long serialVersionUID = 7990165894840069707L;

}
