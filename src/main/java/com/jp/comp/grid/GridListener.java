package com.jp.comp.grid;

import java.util.EventListener;

public interface GridListener extends EventListener
{
   /**
    * Called when the grid changes.
    */
   void onChange();
}
