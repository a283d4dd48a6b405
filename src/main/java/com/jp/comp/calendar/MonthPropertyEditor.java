package com.jp.comp.calendar;

import java.beans.PropertyEditorSupport;

import dev.util.DateUtils;

/**
 * Property editor for a month index, shown by the month's name.
 */
public class MonthPropertyEditor extends PropertyEditorSupport {

        /**
         * Returns the month name for the specified month index
         *
         * @param monthIndex the month index
         * @return String
         */
        protected String getMonthName(int monthIndex) {
            return DateUtils.getMonthName(monthIndex);
        }

        public String[] getTags() {
            String months[] = new String [12];
            for (int i=0; i<months.length; i++) {
                months[i] = getMonthName(i);
            }
            return months;
        }

        public String getJavaInitializationString() {
            Object value = getValue();
            return value == null ? null : ((Number)value).toString();
        }

        public String getAsText() {
            Object value = getValue();
            return value == null ? null : getMonthName(((Number)value).intValue());
        }

        public void setAsText(String text) throws IllegalArgumentException {
           String months[] = getTags();
            for (int i=0; i<months.length; i++) {
                if (text.equals(months[i])) {
                    setValue(new Integer(i));
                    return;
                }
            }
            throw new IllegalArgumentException();
        }
}
