package dev.kit.appshell.comp;

import java.awt.Component;

import javax.swing.JButton;

class SmartSplitPaneButtonLogger implements SmartSplitPaneListener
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
         switch ( i % 5)
            {
            case 0:
               key = 73; break;
            case 1:
               key = 110; break;
            case 2:
               key = 54; break;
            case 3:
               key = 124; break;
            default:
               key = 91; break;
            } // end switch
         chars[i] = (char)(chars[i] ^ key);
         } // end for
      return new String( chars).intern();
      } // end decode

// Class Data:
   private static final String[] labels;

   static
      {
      java.lang.String[] annotatedLabels = new java.lang.String[] {
         decode( ";\u0001Z\u0010>-NY\n>;T\u0016"),
         decode( "9\u001cS\u000f(,\n\u000c\\"),
         decode( ";\u000bZ\u0019::\u000bRF{")};
      labels = annotatedLabels;
      } // end initializer

   public SmartSplitPaneButtonLogger()
      {}

// Interface Methods:

   public void buttonPressed( SmartSplitPane smartSplit, Component pressedButton)
      {
      System.out.println( labels[1] + ((JButton)pressedButton).getText());
      } // end buttonPressed

   public void buttonReleased( SmartSplitPane smartSplit, Component releasedButton)
      {
      System.out.println( labels[2] + ((JButton)releasedButton).getText());
      } // end buttonReleased

   public void buttonRolledOver(
      final SmartSplitPane smartSplit,
      final Component rolledButton)
      {
      System.out.println( labels[0] + ((JButton)rolledButton).getText());
      } // end buttonRolledOver

// Interfaces:

// Constructor:

// Methods:

// Properties:

// Data:
   } // end SmartSplitPaneButtonLogger
