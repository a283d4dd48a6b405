package dev.kit.appshell.comp;

import dev.gui.actions.ActionSupport;

import java.beans.PropertyChangeEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;

public class ButtonSelectionAction extends ActionSupport
   {
// Inner Interfaces:

// Inner Classes:

// Class Methods:

// Class Data:
   private static final String selectedProperty;

   static
      {
      char[] name = "gB\u0014&_gP\u0011-[@P\u0019\u0003]M".toCharArray();
      for ( int i=0, d=name.length; i<d; i++)
         {
         int com = 0;
         switch ( i % 5)
            {
            case 0:
               com = 52; break;
            case 1:
               com = 53; break;
            case 2:
               com = 125; break;
            case 3:
               com = 72; break;
            case 4:
               com = 56; break;
            } // end switch
         name[i] = (char)(name[i] ^ com);
         } // end for
         selectedProperty = new String( name).intern();
      } // end initializer

// Interface Methods:

// Interfaces:

// Constructor:

   public ButtonSelectionAction( AbstractButton button)
      {
      super( button);
      } // end ButtonSelectionAction

// Methods:

   @Override
   protected void configureFromAction( Action action)
      {
      super.configureFromAction( action);
      if (action != null)
         button.setSelected( (action != null)
            ? action.getValue( selectedProperty) == Boolean.TRUE
            : false);
      } // end configureFromAction

   public void propertyChange( PropertyChangeEvent event)
      {
      String property = event.getPropertyName();
      if (selectedProperty.equals( property))
         button.setSelected( event.getNewValue() == Boolean.TRUE);
      else
         super.propertyChange( event);
      } // end propertyChange

// Properties:

// Data:
   } // end ButtonSelectionAction
