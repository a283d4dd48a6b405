/*
 * A spinner for editing a time, or any SimpleDateFormat pattern, whose text follows either a
 * locale time style or a custom format. Every change of locale, style, format or pattern ends in
 * initEditor. initEditor rebuilds the DateEditor and installs a DateSpinnerFormatter whose minimum
 * and maximum are the model's start and end. timeStyle stays -1 while a custom format is in force,
 * and setLocale reads that flag to decide whether to regenerate the format.
 */
package com.jp.comp.calendar;

import dev.gui.IndicatorSpinner;

import java.awt.Dimension;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.JSpinner;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

public class CalendarDateSpinner extends IndicatorSpinner {

   /**
    * May be null, in which case getLocale falls back to the component's own locale.
    */
   protected Locale locale;
   protected int timeStyle = -1; // -1 when a custom format is set
   protected DateFormat dateFormat;
   private static final String label = "Time".intern();

   public CalendarDateSpinner() {
      this(Locale.getDefault());
   }
   
   public CalendarDateSpinner(Locale locale) {
      this(locale, DateFormat.SHORT);
   }
   
   public CalendarDateSpinner(int timeStyle) {
      this(Locale.getDefault(), timeStyle);
   }
   
   public CalendarDateSpinner(DateFormat format) {
      this(Locale.getDefault(), format);
   }
   
   public CalendarDateSpinner(String format) {
      this(Locale.getDefault(), new SimpleDateFormat(format));
   }
   
   /**
    * The pattern goes through new SimpleDateFormat(format), which uses the default locale, so the
    * locale argument here only sets the field.
    */
   public CalendarDateSpinner(Locale locale, String format) {
      this(locale, new SimpleDateFormat(format));
   }
   
   /**
    * An unknown style is normalised to SHORT first, and timeStyle keeps that value so setLocale
    * can rebuild the format.
    */
   public CalendarDateSpinner(Locale locale, int timeStyle) {
      super(new DateSpinnerModel());
      this.locale = locale;
      this.timeStyle = normalizeTimeStyle(timeStyle);
      dateFormat = createTimeFormat(this.locale, this.timeStyle);
      initEditor();
   }
   
   /**
    * timeStyle stays at its initial -1, so later locale changes keep this format. It must be a
    * SimpleDateFormat because initEditor reads its pattern.
    */
   public CalendarDateSpinner(Locale locale, DateFormat dateFormatter) {
      super(new DateSpinnerModel());
      this.locale = locale;
      dateFormat = dateFormatter;
      initEditor();
   }
   
   /**
    * The value is read before the editor is replaced and set again afterwards, so the date
    * survives the swap. installFormatter must follow setEditor because it replaces the factory on
    * the new editor's text field.
    */
   protected void initEditor() {
      Date date = (Date)getValue();
      setEditor(new DateSpinnerEditor(this, ((SimpleDateFormat)dateFormat).toPattern()));
      ((DateSpinnerEditor)getEditor()).installFormatter(dateFormat);
      setValue(date);
   }
   
   /**
    * Accepts only FULL, LONG, MEDIUM and SHORT (0 to 3). Anything else, such as 7 or -1, becomes
    * SHORT (3).
    */
   protected int normalizeTimeStyle(int style) {
      return (style == DateFormat.FULL || style == DateFormat.LONG ||
            style == DateFormat.MEDIUM || style == DateFormat.SHORT) 
       ? style : DateFormat.SHORT;
   }
   
   protected DateFormat createTimeFormat(Locale locale, int timeStyle) {
      return DateFormat.getTimeInstance(timeStyle, locale);
   }
   
   /**
    * Any exception is caught, ParseException included, so callers never see one. Text outside
    * start and end also fails here, because the formatter checks those bounds.
    */
   public void commitEdit() throws ParseException {
      try {
         super.commitEdit();
      } catch (Exception e) {
         // invalid input is ignored
      }
   }

   /**
    * Sends focus to the editor's text field instead of the spinner. If the editor is not a
    * DefaultEditor, nothing happens.
    */
   public void requestFocus() {
      if(getEditor() instanceof DefaultEditor) {
         ((DefaultEditor)getEditor()).getTextField().requestFocus();
      }
   }

   /**
    * Copies only HOUR_OF_DAY and MINUTE into cal. For example, a spinner at 14:35:20 and cal at
    * 09:10:45 leaves cal at 14:35:45 on its own day.
    */
   public void applyCurrentTime(Calendar cal) {
      Calendar temp = GregorianCalendar.getInstance();
      temp.setTime(getDate2());
      cal.set(Calendar.HOUR_OF_DAY, temp.get(Calendar.HOUR_OF_DAY));
      cal.set(Calendar.MINUTE, temp.get(Calendar.MINUTE));
   }

   public Date getDate2() {
      return (Date)((DateSpinnerModel)getModel()).getDate();
   }
   
   public void setDate(Date date) {
      setValue(date);
   }

   public String getLabel() {
      return label;
   }

   public void setTitle(String title) {
      // do nothing
   }

   /**
    * A natural width of 60 becomes 85, while 120 is kept.
    */
   public Dimension getPreferredSize() {
      Dimension dim = super.getPreferredSize();
      dim.width = Math.max(dim.width, 85);
      return dim;
   }

   public Locale getLocale() {
      return (locale == null) ? super.getLocale() : locale;
   }
   
   /**
    * Only a style-based format is regenerated for the new locale, but the editor is rebuilt in
    * both cases.
    */
   public void setLocale(Locale locale) {
      super.setLocale(locale);
      this.locale = locale;
      if (timeStyle != -1) // a custom format is kept
         dateFormat = createTimeFormat(this.locale, timeStyle);
      initEditor();
   }

   /**
    * This and the accessors below keep no state in the spinner. Each one reads or writes the
    * DateSpinnerModel, so the model must remain of that type.
    */
   public int getRows() {
      return ((DateSpinnerModel)getModel()).getRows();
   }

   public void setRows(int rows) {
      ((DateSpinnerModel)getModel()).setRows(rows);
   }

   public int getColumns() {
      return ((DateSpinnerModel)getModel()).getColumns();
   }

   public void setColumns(int columns) {
      ((DateSpinnerModel)getModel()).setColumns(columns);
   }

   public int getFirstDayOfWeek() {
      return ((DateSpinnerModel)getModel()).getFirstDayOfWeek();
   }

   public void setFirstDayOfWeek(int firstDayOfWeek) {
      ((DateSpinnerModel)getModel()).setFirstDayOfWeek(firstDayOfWeek);
   }

   public int getSelectionMode() {
      return ((DateSpinnerModel)getModel()).getSelectionMode();
   }

   public void setSelectionMode(int selectionMode) {
      ((DateSpinnerModel)getModel()).setSelectionMode(selectionMode);
   }

   /**
    * Start and end are what the formatter reports as its minimum and maximum, so changing them
    * changes which typed dates are accepted.
    */
   public Date getEndDate() {
      return (Date)((DateSpinnerModel)getModel()).getEnd();
   }

   public void setEndDate(Date end) {
       ((DateSpinnerModel)getModel()).setEnd(end);
   }

   public Date getStartDate() {
      return (Date)((DateSpinnerModel)getModel()).getStart();
       
   }

   public void setStartDate(Date start) {
       ((DateSpinnerModel)getModel()).setStart(start);
   }

   public int getCalendarField2() {
      return ((DateSpinnerModel)getModel()).getCalendarField();
       
   }

   public void setCalendarField2(int calendarField) {
       ((DateSpinnerModel)getModel()).setCalendarField(calendarField);
   }

   public int getTimeStyle() {
      return timeStyle;
   }

   /**
    * Returns to style mode; the stored style lets a later setLocale rebuild the format.
    */
   public void setTimeStyle(int timeStyle) {
      this.timeStyle = normalizeTimeStyle(timeStyle);
      dateFormat = createTimeFormat(locale, this.timeStyle);
      initEditor();
   }
   
   public DateFormat getDateFormat() {
      return dateFormat;
   }
   
   public void setDateFormat(DateFormat dateFormat) {
      this.dateFormat = dateFormat;
      timeStyle = -1;
      initEditor();
   }
   
   public String getPattern() {
      return ((SimpleDateFormat)dateFormat).toPattern();
   }
   
   /**
    * A null or blank pattern falls back to SimpleDateFormat's default pattern. Either way
    * timeStyle becomes -1.
    */
   public void setPattern(String pattern) {
      if(pattern == null || pattern.trim().length() == 0) {
         dateFormat = new SimpleDateFormat();
         timeStyle = -1;
         initEditor();
         return;
      }
      dateFormat = new SimpleDateFormat(pattern);
      timeStyle = -1;
      initEditor();
   }
   
   protected static class DateSpinnerEditor extends JSpinner.DateEditor {
      
      public DateSpinnerEditor(JSpinner spinner) {
         super(spinner);
      }
      
      public DateSpinnerEditor(JSpinner spinner, String dateFormat) {
         super(spinner, dateFormat);
      }
      
      public void installFormatter(DateFormat format) {
         DateSpinnerModel model = (DateSpinnerModel)getSpinner().getModel();
         DateSpinnerFormatter formatter = new DateSpinnerFormatter(model, format);
         DefaultFormatterFactory factory = new DefaultFormatterFactory(formatter);
         this.getTextField().setFormatterFactory(factory);
      }
   }
   
   /**
    * Holds no bounds of its own: minimum and maximum are read from and written to the model's
    * start and end.
    */
   protected static class DateSpinnerFormatter extends DateFormatter {

      protected final DateSpinnerModel model; 
      
      public DateSpinnerFormatter(DateSpinnerModel model, DateFormat format) {
         super(format);
         this.model = model;
      }
      
      public void setMinimum(Comparable seed) {
         model.setStart(seed);
      }

      public Comparable getMinimum() {
         return (Comparable)model.getStart();
      }

      public void setMaximum(Comparable seed) {
         model.setEnd(seed);
      }

      public Comparable getMaximum() {
         return (Comparable)model.getEnd();
      }
      
      /**
       * An empty string gives null instead of a ParseException. Other text is parsed and
       * range-checked by DateFormatter.
       */
      public Object stringToValue(String param) throws ParseException {
         if(param.length() > 0)
            return super.stringToValue(param);
         return null;
      }
   }
}
