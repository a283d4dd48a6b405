/*
 * Message pane inside a TextInsightPane popup that hands each activated link to the
 * TextInsightPane the popup belongs to.
 */
package dev.gui.insight;

import dev.gui.pane.InplaceMessagePane;

import java.io.IOException;
import java.net.URL;

class TextInsightPanePopupMessagePane extends InplaceMessagePane {
   final TextInsightPane.Popup owner;
   static final long serialVersionUID = -3465795441523750648L;

   TextInsightPanePopupMessagePane(TextInsightPane.Popup owner) throws IOException {
      this.owner = owner;
   }

   @Override
   protected void onLinkActivated(URL url) throws IOException {
      this.owner.fTextInsightPane.openLink(url);
   }
}
