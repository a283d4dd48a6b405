package dev.kit.appshell.comp;

import dev.gui.pane.InplaceMessagePane;
import dev.kit.appshell.AppShell;

import java.io.IOException;
import java.net.URL;

public class AppShellInplaceMessagePane extends InplaceMessagePane
   {
// Inner Interfaces:

// Inner Classes:

// Class Methods:

// Class Data:

   static final long serialVersionUID = 7192384644220017123L;

// Interface Methods:

// Interfaces:

// Constructor:

// Methods:

   @Override
   protected void onLinkActivated( URL url)
      throws IOException
      {
      AppShell.getApplication().openUrl( url);
      }

// Properties:

// Data:
   } // end AppShellInplaceMessagePane
