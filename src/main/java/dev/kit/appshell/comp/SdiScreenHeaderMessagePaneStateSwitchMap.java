package dev.kit.appshell.comp;

/**
 * Maps each MessagePaneState ordinal to a switch case number from 1 to 3; a state with no entry
 * stays 0.
 */
class SdiScreenHeaderMessagePaneStateSwitchMap
   {
// Inner Interfaces:

// Inner Classes:

// Class Methods:

// Class Data:
   static final int[] stateOrdinals = new int[SdiScreenHeader.MessagePaneState.values().length];

   static
      {
      // Each entry is set on its own, so a constant missing at run time only leaves its slot at 0
      // and class loading still succeeds.
      try
         { stateOrdinals[SdiScreenHeader.MessagePaneState.NoMessage.ordinal()] = 1; }
      catch (NoSuchFieldError ignored)
         {}
      try
         { stateOrdinals[SdiScreenHeader.MessagePaneState.Hidden.ordinal()] = 2; }
      catch (NoSuchFieldError ignored)
         {}
      try
         { stateOrdinals[SdiScreenHeader.MessagePaneState.Visible.ordinal()] = 3; }
      catch (NoSuchFieldError ignored)
         {}
      } // end initializer

   SdiScreenHeaderMessagePaneStateSwitchMap()
      {}

// Interface Methods:

// Interfaces:

// Constructor:

// Methods:

// Properties:

// Data:
   } // end SdiScreenHeaderMessagePaneStateSwitchMap
