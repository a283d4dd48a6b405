package com.jp.comp.calendar;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import dev.util.DateUtils;

/**
 * Document used to represent a date to be used within a text component. The User can enter his date as
 * text and operations can be performed on the entered date. If the entered text does not represent a date the getDate
 * method will return null.
 *
 */

@SuppressWarnings("serial")
public class DateDocument extends PlainDocument {
	static final long serialVersionUID = -5895721164207943767L;
	
	public static final char           SPACE = ' ';
	
	
	/**
	 * Date format letters.
	 */
	public static final String         PATTERN_LETTERS      = decode("=p\u001e\u0011\u001b2d &5>O$\"\u0011\u0012B)/");
	private static final String[]      STRINGS              = new String[] { decode("#l2\u0007P\u001e`4\u001c\u0004\u0009)>\u0000\u0003\u000e)1\u0010PJ%sGP\u0015{sA"), decode(""), decode("Z)"), decode("\u0003p*\u000c"), decode("\u0003p") };
	protected String                   fCurrentYear;
	protected String                   fEmptyDate;
	protected String                   fDateSymbols;
	protected Locale                   fLocale;
	protected DateFormat               fDateFormat;
	protected String                   fDatePattern;
	protected int                      fYearDigitsAmount    = 4;
	protected char                     fSeparator;
	protected char                     fZeroChar;
	protected boolean                  fSeparatorTraversed  = false;
	protected static final SimpleDateFormat DATE_PARSER = new SimpleDateFormat(STRINGS[4]);

	/**
	 * Decodes an encoded string constant (XOR with a repeating five value key).
	 */
	private static String decode(final String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 122;
					break;
				case 1:
					key = 9;
					break;
				case 2:
					key = 83;
					break;
				case 3:
					key = 117;
					break;
				default:
					key = 112;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Constructor using the default locale.
	 */
	public DateDocument() {
		this(Locale.getDefault());
	}

	/**
	 * Constructor using the locale passed to the method.
	 * 
	 * @param locale
	 *            Locale to be used for the DateDocument
	 */
	public DateDocument(final Locale locale) {
		fLocale = locale;
		initialize();
	}

	/**
	 * Method used to initialize internal variables.
	 */
	private void initialize() {
		
		/*
		 * Sets the current year
		 */
		fCurrentYear = new SimpleDateFormat(STRINGS[3]).format(new Date());
		
		/*
		 * Sets the date format for ther current locale  
		 * It uses the SHORT format
		*/
		fDateFormat = SimpleDateFormat.getDateInstance(DateFormat.SHORT, fLocale);
		
		fDatePattern = ((SimpleDateFormat)fDateFormat).toPattern().replaceAll("", "");
		fEmptyDate = "";
		
		// reset to default
		fDateSymbols = "";
		fSeparatorTraversed = false;

		/*
		 * If an amount of year digits is set, puts that amount in the pattern
		 */
		if( fYearDigitsAmount>0 ){
			fDatePattern = fDatePattern.substring(0, fDatePattern.indexOf("y")) + fDatePattern.substring( fDatePattern.lastIndexOf("y"));
			
			// Complete the year pattern
			while( (fDatePattern.lastIndexOf("y")-fDatePattern.indexOf("y")+1)!= fYearDigitsAmount ){
				fDatePattern = fDatePattern.substring(0, fDatePattern.lastIndexOf("y")) + "y" + fDatePattern.substring( fDatePattern.lastIndexOf("y"));
			}
			
		}

		/*
		 * Sets the date format to a new simple date format
		 */
		if(fYearDigitsAmount>0){
			fDateFormat = new SimpleDateFormat(fDatePattern);	
		}

		/*
		 * Initilize the Empty Space String
		 */
		for (int i = 0; i < fDatePattern.toCharArray().length; i++) {

			if( (this.PATTERN_LETTERS.indexOf(fDatePattern.toCharArray()[i])) >= 0){
				fEmptyDate += this.SPACE;
			}else{
				fEmptyDate += fDatePattern.toCharArray()[i];
				if(fDatePattern.toCharArray()[i] != SPACE){
					fSeparator = fDatePattern.toCharArray()[i]; 	
				}
			} 	
		}

		fEmptyDate = this.formatForDisplay(fEmptyDate);

		/*
		 * Generates the COntent Set
		 */

		NumberFormat nf = NumberFormat.getInstance(fLocale);
		for (int index = 0; index <= 9; index++) {
			if (index == 0) {
				fZeroChar = nf.format(new Integer(index)).charAt(0);
			}
			fDateSymbols += index;
			fDateSymbols += nf.format(new Integer(index));
		}

		fDateSymbols += this.SPACE;
		fDateSymbols += this.fSeparator;
		
		try {
			super.remove(0, getLength());
			super.insertString(0, fEmptyDate, this.getAttributeContext().getEmptySet());	
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
				
	}

	@Override
	public void insertString(int offset, final String s, final AttributeSet attributeSet) throws BadLocationException {

		/*
		 * Check if text was pasted
		 */
		if (s.length() != 1) {

			for (int i = 0; i < s.length(); i++) {
				// a digit pasted at a separator goes after it, as a typed one does
				if (s.charAt(i) != this.fSeparator && offset + i < getLength() && getText(offset + i, 1).charAt(0) == this.fSeparator)
					offset++;
				insertString(offset + i, "" + s.charAt(i), attributeSet);
			}
			return;
		}

		String text = getText(0, getLength());

		boolean skipLocation = false;
		
		/*
		 * Verify if the entry string is in the content set
		 */
		if ((this.fDateSymbols.indexOf(s) >= 0) && offset < text.length()) {
			/*
			 * if inserted a separator
			 */
			if (s.charAt(0) == this.fSeparator) {
				/*
				 * if inserted a separator in a wrong position and the next isnt a separator due to a empty field
				 */
				if (fSeparatorTraversed == false) {
					
					if (text.charAt(offset) != this.fSeparator) {
						skipLocation = isBlankFieldAt(text, offset);
					}
					
					if (!skipLocation) {
						int sepIndex = text.indexOf(s, offset);
						// if there is such a separator, rewrite every character from the offset up to it
						if (sepIndex > 0 && sepIndex < text.length() - 1) {
							for (int i = offset; i <= sepIndex; i++) {
								super.remove(i, 1);
								super.insertString(i, String.valueOf(text.charAt(i)), attributeSet);
							}
						}
					}
				}
				skipLocation = true;
			}else if (text.charAt(offset) == this.fSeparator) {
					/*
					 * if inserting a number in a separator location, move the separator forward 1
					 */
					super.remove(offset, 1);
					super.insertString(offset, "" + this.fSeparator, attributeSet);
					offset += 1;
					
					if (offset >= text.length()) { // can't fit key
						skipLocation = true;
					}
			}
			
			fSeparatorTraversed = false;

			/*
			 * Check if entry on the field is valid
			 */
			if ( ! skipLocation && checkFieldRanges(text.substring(0, offset) + s + text.substring(offset + 1), offset)) {
				super.remove(offset, 1);
				super.insertString(offset, s, attributeSet);
				if (offset < getLength() - 1
						&& getText(0, getLength()).charAt(offset + 1) == this.fSeparator) {
					super.remove(offset + 1, 1);
					super.insertString(offset + 1, "" + this.fSeparator, attributeSet);
					fSeparatorTraversed = true;
				}
			}
		}
	}

	@Override
	public void remove(final int offset, final int length) throws BadLocationException {
		fSeparatorTraversed = false;
		if (length != 1) {
			for (int i = offset + length - 1; i >= offset; i--) {
				remove(i, 1);
			}
			return;
		}
		/*
		 * Stops remove a separator
		 */
		if (getText(0, getLength()).charAt(offset) == this.fSeparator) {
			super.remove(offset, 1);
			super.getContent().insertString(offset, "" + this.fSeparator);
			return;
		}
		super.remove(offset, 1);
		super.getContent().insertString(offset, " ");
	}

	/**
	 * Returns the current locale.
	 * 
	 * @return Current locale
	 */
	public Locale getLocale() {
		return fLocale;
	}

	/**
	 * Sets the locale of the date document.
	 * 
	 * @param currentLocale
	 *            locale
	 */
	public void setLocale(final Locale currentLocale) {

		final Date currentDate = this.getDate();
		fLocale = currentLocale;
		initialize();
		if (currentDate != null) {
			this.setDate(currentDate);
		}
	}

	/**
	 * Returns the date represented by the text entered by the user.
	 * 
	 * @return date text entered by the user reprsented as a date
	 */
	public Date getDate() {
		Date tempDate = null;
		if (getLength() != 0) {
			try {
				

				if (!this.isEmpty()) {
					/**
					 * NORMALIZING THE DATE
					 */
					normalize();
					
					/**
					 * FORMATTING THE DATE TO THE DEFAULT FORMAT Not changing
					 * the display
					 */
					String dateFormatted = this.formatWithPadding(getText(0, getLength()), true);
					tempDate = fDateFormat.parse(dateFormatted );
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return tempDate;
	}

	/**
	 * Sets the value of the date document to a certain date.
	 */
	public void setDate(Date passedDate) {
		fSeparatorTraversed = false;

		try {

			super.getContent().remove(0, getLength());
			if (passedDate != null) {
				super.insertString(0, formatForDisplay(fDateFormat.format(passedDate)), this.getAttributeContext().getEmptySet());
			} else {
				super.insertString(0, fEmptyDate, getAttributeContext().getEmptySet());	
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method used to check whether the date represented by the document is empty. The date is empty if all fields are
	 * empty.
	 * 
	 * @return boolean stating whether the document is representing an empty date
	 */
	public boolean isEmpty() {
		try {
			String text = getText(0, getLength());
			return (text == null || text.trim().length() == 0) || text.equals(fEmptyDate);
		} catch (BadLocationException e) {
			return false;
		}
	}

	/**
	 * Method used to insert 0s in empty fields of the date.
	 */
	public void normalize() {
		if (!isEmpty()) {
			fSeparatorTraversed = false;
			try {
				String[] fields = splitFields(getText(0, getLength()));
				String[] patternFields = splitFields(fDatePattern);
				int month = 0;
				int day = 0;
				String year = fCurrentYear;

				for (int i = 0; i < patternFields.length; i++) {
					String symbol = patternFields[i];
					String text = fields[i].trim();
					if ((text.length() == 0) && (symbol.indexOf("y") == -1)) {
						text = "" + fZeroChar;
					}
				 
					if (symbol.indexOf("y") >= 0) {
						year = text;
					} else if (symbol.indexOf("M") >= 0) {
						month = Integer.valueOf(text);
					} else if (symbol.indexOf("d") >= 0) {
						day = Integer.valueOf(text);
					}
				}

				year = expandYear(year);

				Calendar tempCalendar = Calendar.getInstance(fLocale);
				tempCalendar.setTime(DATE_PARSER.parse(STRINGS[1] + year));
	 					
				if (month > 12) {
					month = 11;
				} else if (month <= 0) {
					month = 0;
				} else {
					month -= 1;
				}

				tempCalendar.set(Calendar.MONTH, month);
				final int daysInMonth = DateUtils.getDaysInMonth(tempCalendar.getTime());

				if (day == 0) {
					day = 1;
				} else if (day > daysInMonth) {
					day = daysInMonth;
				}

				String text = "";

				for (int i = 0; i < patternFields.length; i++) {
					if ((text.length() > 0) || (fDatePattern.startsWith("" + fSeparator))) {

						text = text + fSeparator;
					}
					String symbol = patternFields[i];

					if (symbol.indexOf("y") >= 0) {
						text += year;
					} else if (symbol.indexOf("M") >= 0) {
						text += (month + 1 + "");
					} else if (symbol.indexOf("d") >= 0) {
						text += day + "";
					}
				}
				text += (fDatePattern.endsWith("" + fSeparator) ? ("" + fSeparator) : "");

				try {
					super.replace(0, getLength(), formatForDisplay(text), this.getAttributeContext().getEmptySet());
				} catch (BadLocationException e) {
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Method used to complete the year with the leading digits of the current year.
	 * 
	 * @param text
	 *            text of year
	 * @return year with the configured amount of digits
	 */
	protected String expandYear(final String text) {
		String year = text;
		if (fYearDigitsAmount > text.length()) {
			String currYear = "";
			for (int i = 0; i < fYearDigitsAmount - text.length(); i++) {
				currYear += fCurrentYear.substring(i, i + 1);
			}
			year = currYear + text;
		}
		return year;
	}

	/**
	 * Method used to format the date fields for display by a component that is using the DateDocument object.
	 * 
	 * @param text
	 *            date displayed by the component
	 * @return date formatted for display
	 */
	protected String formatForDisplay(final String text) {
		return formatWithPadding(text, false);
	}

	/**
	 * Method used to format the fields of the date
	 * 
	 * @param text
	 *            date displayed by component
	 * @param usePaddingEmpty
	 *            use extra spaces for padding the fields or not
	 * @return formatted date
	 */
	protected String formatWithPadding(String text, boolean usePaddingEmpty) {
		String formattedText = "";
		String[] fields = splitFields(text);
		String[] patternFields = splitFields(fDatePattern);

		for (int i = 0; i < patternFields.length; i++) {
			String field = fields[i].trim();

			if ((patternFields[i].indexOf("d")>= 0) || (patternFields[i].indexOf("M") >= 0)) {
				if (field.length() == 0) {
					field = STRINGS[2] + (usePaddingEmpty? " ":"");
				} else if (field.length() == 1) {
					if (patternFields[i].trim().length() == 1) {
						field = (usePaddingEmpty? " ":"") + SPACE + field;
					} else {
						field = fZeroChar + field;
					}
				}else if (field.length() == 2 && (patternFields[i].trim().length() == 1)) {
					field = (usePaddingEmpty? " ":"") + field;
				}
			} else if (patternFields[i].indexOf("y")>=0) {
				String padding = field.length() > 0 ? ("" + fZeroChar) : "" + SPACE;
				while (field.length() < (fYearDigitsAmount == 0? fDatePattern.lastIndexOf("y") - fDatePattern.indexOf("y") + 1
						: fYearDigitsAmount)) {
					field = padding + field;
				}
			}

			fields[i] = field;
		}
		for (int i = 0; i < fields.length; i++) {
			if ((formattedText.length() > 0) || (fDatePattern.startsWith("" + fSeparator))) {
				formattedText = formattedText + fSeparator;
			}
			formattedText = formattedText + fields[i];
		}
		formattedText += (fDatePattern.endsWith("" + fSeparator) ? ("" + fSeparator) : "");
		return formattedText;
	}

	/**
	 * Method use to split the date into a String Array using the separator in the date.
	 * 
	 * @param text
	 *            date
	 * @return String [] with all the fields of the date
	 */
	protected String[] splitFields(String text) {
		ArrayList<String> fieldsList = new ArrayList<String>();
		String currVal = "";
		for (int i = 0; i < text.length(); i++) {
			char currChar = text.charAt(i);

			// if at a separator or the end of the string, add the field
			if (currChar == this.fSeparator || i == text.length() - 1) {
				fieldsList.add(currVal
						+ (((i == text.length() - 1) && (currChar != this.fSeparator)) ? ("" + currChar) : ""));
				currVal = "";
			} else {
				currVal = currVal + currChar;
			}
		}
		String fields[] = new String[] {};
		return (String[]) fieldsList.toArray(fields);
	}

	/**
	 * Method used to verify whether all fields in the date are correct and within the ranges.
	 * 
	 * @param fieldsString
	 *            date
	 * @param offset
	 *            offset of change made on the date
	 * @return boolean indicating the correctness of the date
	 */
	protected boolean checkFieldRanges(String fieldsString, int offset) {
		boolean valid = true;
		String[] fields = splitFields(fieldsString);
		String[] dateSymbolArray = splitFields(fDatePattern);

		for (int i = 0; i < dateSymbolArray.length; i++) {
			String field = fields[i].trim();
			if (field.length() > 0 && dateSymbolArray[i].indexOf("y") < 0) {
				int value = Integer.valueOf(field).intValue();
				boolean atSeparatorAtEnd = offset < fieldsString.length() - 1
						&& fieldsString.charAt(offset + 1) == this.fSeparator;
				if (dateSymbolArray[i].indexOf("M") >= 0) {
					if (atSeparatorAtEnd) {
						if ((value < 1) || (value > 12)) {
							valid = false;
							break;
						}
					} else {
						if (value > 12) {
							valid = false;
							break;
						}
					}
				} else if (dateSymbolArray[i].indexOf("d") >= 0) {
					if (atSeparatorAtEnd) {
						if ((value < 1) || (value > 31)) {
							valid = false;
							break;
						}
					} else {
						if (value > 31) {
							valid = false;
							break;
						}
					}
				}
			}
		}
		return valid;
	}

	/**
	 * Method used to verify whether this field is an empty field.
	 * 
	 * @param textString
	 *            date
	 * @param textCharacter
	 *            position in String
	 * @return boolean basically stating if the current field is empty or not
	 */
	protected boolean isBlankFieldAt(String textString, int textCharacter) {
		boolean isBlankField = false;

		String[] fields = splitFields(textString);
		String[] dateSymbolArray = splitFields(fDatePattern);

		int totalLength = 0;

		for (int j = 0; j < dateSymbolArray.length; j++) {
			totalLength += fields[j].length() + (j == 0 ? 0 : 1);
			if (totalLength >= textCharacter) {
				if (fields[j].trim().length() == 0) {
					isBlankField = true;
				}
				break;
			}
		}

		return isBlankField;
	}
	
	public int getYearDigits(){
		return fYearDigitsAmount;
	}

	public void setYearDigits(int digits) {
		if( digits!=0 && digits!=2 && digits!=4 ){
			throw new IllegalArgumentException( STRINGS[0] );
		}
		Date currentDate = getDate();
		fYearDigitsAmount = digits;
		initialize();
		
		if( currentDate!=null ){
			setDate(currentDate);
		}
	}
}
