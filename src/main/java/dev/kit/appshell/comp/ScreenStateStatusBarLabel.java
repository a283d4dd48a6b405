/*
 * A status bar label showing one of two fixed messages that reflect the active screen's pending
 * and modified state, refreshed by update. The messages are stored XOR-enciphered and decoded once
 * at class load; update reads the AppFrame instance's active screen and chooses text and enabled
 * state from it.
 */
package dev.kit.appshell.comp;

import dev.kit.appshell.AppFrame;
import dev.kit.appshell.AppScreen;
import dev.kit.appshell.StatefulScreen;
import dev.util.StringUtil;

import javax.swing.SwingConstants;

public class ScreenStateStatusBarLabel extends StatusBarLabel
   {
// Inner Interfaces:

// Inner Classes:

// Class Methods:

   // Decodes a string enciphered with a repeating five-value XOR key.
   private static String decode( String encoded)
      {
      char[] chars = encoded.toCharArray();
      for ( int i=0; i<chars.length; i++)
         {
         int key;
         // The key cycles with the character position, so index 5 reuses the key of index 0; XOR
         // with the same key twice restores the input.
         switch ( i % 5)
            {
            case 0:
               key = 19; break;
            case 1:
               key = 70; break;
            case 2:
               key = 4; break;
            case 3:
               key = 57; break;
            default:
               key = 121; break;
            } // end switch
         chars[i] = (char)(chars[i] ^ key);
         } // end for
      // Interned so equal decoded strings share one instance.
      return new String( chars).intern();
      } // end decode

// Class Data:
   private static final String[] messages = new String[]
      {
      decode( "C#j]\u0010}!"),
      decode( "^)`P\u001fz#`")
      };

// Interface Methods:

// Interfaces:

// Constructor:

   public ScreenStateStatusBarLabel()
      {
      setHorizontalAlignment( SwingConstants.CENTER);
      } // end ScreenStateStatusBarLabel

// Methods:

   @Override
   public void update( Object object)
      {
      // Stays null unless a stateful screen is pending or modified, which clears the label.
      String textForScreenState = null;
      AppFrame appFrame = AppFrame.getInstance();
      if (appFrame != null)
         {
         AppScreen appScreen = appFrame.getActiveScreen();
         if (appScreen instanceof StatefulScreen)
            {
            StatefulScreen statefulScreen = (StatefulScreen)appScreen;
            // A pending screen always shows the first message; the label is disabled when it is
            // also modified and enabled otherwise.
            if (statefulScreen.isPending())
               {
               textForScreenState = messages[0];
               if (statefulScreen.isModified())
                  {
                  if (isEnabled())
                     setEnabled( false);
                  } // end if
               else
                  {
                  if (!isEnabled())
                     setEnabled( true);
                  } // end else
               }
            else
               {
               // Modified but not pending shows the second message, enabled; neither gives null
               // text and leaves the enabled state as it was.
               if (statefulScreen.isModified())
                  {
                  textForScreenState = messages[1];
                  if (!isEnabled())
                     setEnabled( true);
                  } // end if
               } // end else if
            } // end if
         } // end if
      // The null-safe comparison skips resetting identical text and lets null clear a label that
      // has text.
      if (!StringUtil.equalsNullSafe( textForScreenState, getText()))
         setText( textForScreenState);
      } // end update

// Properties:

// Data:
   static final long serialVersionUID = 3876405852741649137L;
   } // end ScreenStateStatusBarLabel
