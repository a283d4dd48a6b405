package dev.gui.combo;

import dev.gui.ComboTypeAhead;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;

/*
 * This is just a convenience class used to encapsulate the process of adding an Internationalization
 * capability to your application or applets. By just adding the custom JComboBox, we
 * can allow the user to make a choice between all the known locales.
 */
public class LocaleComboBox extends JComboBox {
  public static final Comparator localeOrder=new Comparator() {
    public int compare(Object a, Object b) {
      if (a==b) {
      	return 0;
      	}
      else {
        return ((Locale)a).getDisplayName().compareTo(((Locale)b).getDisplayName());
        }
    	} //compare
    };

  protected static final ListCellRenderer localeRenderer=
    new DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(JList list,
                                                    Object value,
                                                    int index,
                                                    boolean isSelected,
                                                    boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected,
                                           cellHasFocus);

        setText(localeName((Locale)value));
        return this;
        } //getListCellRendererComponent
      };

  public LocaleComboBox() {
    this(false, true);
  } //LocaleComboBox

  /**
   * Constructs a JComboBox with all of the available Locale into it. The Boolean parameters
   * give control over whether to include country or language-only-base Locales
   */
  public LocaleComboBox(boolean includeLang, boolean includeCntry) {
    this(includeLang, includeCntry, false);
    } //LocaleComboBox

  public LocaleComboBox(boolean includeLang, boolean includeCntry, boolean includeNull) {
    super(availableLocales(includeLang, includeCntry, includeNull).toArray());

    setRenderer(localeRenderer);
    } //LocaleComboBox

  public static List availableLocales(boolean includeLang, boolean includeCntry, boolean includeNull) {
    List locales=new ArrayList();

    Locale[] avail_locales=Locale.getAvailableLocales();
    for (int i=0; i < avail_locales.length; i++) {
      boolean has_country=!avail_locales[i].getCountry().equals("");
      if ((includeLang && !has_country) || (includeCntry && has_country)) {
        locales.add(avail_locales[i]);
        }
      }
    Collections.sort(locales, localeOrder);
    if (includeNull) {
      locales.add(0, null);
      }
    return locales;
    } //availableLocales

  private static final String nullLabel="";
  protected static String localeName(Locale locale) {
    return (locale != null) ? locale.getDisplayName() : nullLabel;
    } //localeName

  /*
   * Return the currently selected locale.
   */
  public Locale getSelectedLocale() {
    return (Locale)getSelectedItem();
    } //getSelectedLocale

  /*
   * This method can be called to get the combo box to the selected locale. The default allows for
   * the country to remain active, but if no such locale is available, try just the language
   */
  public void setSelectedLocale(Locale locale) {
    setSelectedItem(locale);
    if (getSelectedItem() != locale && !locale.equals(getSelectedItem())) {
      setFallbackLocale(locale);
      }
    } //setSelectedLocale

  protected void setFallbackLocale(Locale locale) {
    // Try to find a country match for the language
    Locale fallback = new Locale(locale.getLanguage(), locale.getCountry());
    setSelectedItem(fallback);

    // If that doesn't work, just try for the language
    if (getSelectedItem() != fallback && !fallback.equals(getSelectedItem())) {
      setSelectedItem(new Locale(locale.getLanguage()));
      } //if
    } //setFallbackLocale

  public static class LocaleTypeAhead extends ComboTypeAhead {
    public LocaleTypeAhead(JComponent combo) {
      super(combo);
    } //constructor
    @Override
    protected String itemText(ListModel model, int index) {
      return localeName((Locale)model.getElementAt(index));
      } //itemText
    } //LocaleTypeAhead
  } //LocaleComboBox
