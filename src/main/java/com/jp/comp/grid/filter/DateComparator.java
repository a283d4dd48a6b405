package com.jp.comp.grid.filter;

import dev.util.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DateComparator extends TypedComparator {

	public final static DateFormat DATE_FORMAT = DateFormat.getDateInstance(DateFormat.SHORT);
	/**
	 * Calendar used for date manipulation in day or month comparisons
	 */
	Calendar fCalendar1 = Calendar.getInstance();

	/**
	 * Calendar used for date manipulation in day or month comparisons
	 */
	Calendar fCalendar2 = Calendar.getInstance();

	{
		DateUtils.clearTime(fCalendar1);
		DateUtils.clearTime(fCalendar2);
	}

	@Override
	public boolean hasValue(Object pObject) {
		return (pObject != null) && (pObject instanceof Date);
	}
	
	protected Date parseDate(String pDate) throws Exception {
		try {
			Date obj = DATE_FORMAT.parse(pDate.trim());
			return obj;
		} catch (ParseException e) {
			throw new Exception(parseErrorPrefix + pDate);
		}
	}
	public boolean hasNoValue(Object pObject) {
		return pObject == null;
	}
	public boolean equal(Object pObject, String pOperand) {
		Date operand = null;
		try{
			operand = parseDate(pOperand);
		}catch(Exception e){e.printStackTrace();}

		return (operand != null) && (hasValue(pObject)) && DateUtils.isSameDay((Date) pObject, operand);
	}

	public boolean notEqual(Object pObject, String pOperand) {
		return !equal(pObject, pOperand);
	}

	public boolean more(Object pObject, String pOperand) {
		Date operand = null;
		try{
			operand = parseDate(pOperand);
		}catch(Exception e){e.printStackTrace();}
		return (operand != null) && (hasValue(pObject)) && (((Date) pObject).after(operand));
	}

	public boolean less(Object pObject, String pOperand) {
		Date operand = null;
		try{
			operand = parseDate(pOperand);
		}catch(Exception e){e.printStackTrace();}
		return (operand != null) && (hasValue(pObject)) && (((Date) pObject).before(operand));
	}

	public boolean moreOrEquals(Object pObject, String pOperand) {
		return more(pObject, pOperand) || equal(pObject, pOperand);
	}

	public boolean lessOrEquals(Object pObject, String pOperand) {
		return less(pObject, pOperand) || equal(pObject, pOperand);
	}

	public boolean dayEquals(Object pObject, String pOperand) {
		Date operand = null;
		try{
			operand = parseDate(pOperand);
			fCalendar1.setTime(operand);
			fCalendar2.setTime((Date) pObject);
		}catch(Exception e){e.printStackTrace();}
		return (operand != null) && (hasValue(pObject)) && (fCalendar1.get(Calendar.DATE) == fCalendar2.get(Calendar.DATE));
	}

	public boolean dayNotEquals(Object pObject, String pOperand) {
		return !dayEquals(pObject, pOperand);
	}

	public boolean monthEquals(Object pObject, String pOperand) {
		Date operand = null;
		try{
			operand = parseDate(pOperand);
			fCalendar1.setTime(operand);
			fCalendar2.setTime((Date) pObject);
		}catch(Exception e){e.printStackTrace();}
		return (operand != null) && (hasValue(pObject)) && (fCalendar1.get(Calendar.MONTH) == fCalendar2.get(Calendar.MONTH));
	}

	public boolean monthNotEquals(Object pObject, String pOperand) {
		return !monthEquals(pObject, pOperand);
	}

	public boolean inList(Object pObject, String pOperand) {
	  boolean b = FilterCondition.BuildFlags;
	  
	  boolean res = false;
	  if (hasValue(pObject))
	  {
	    String[] values = pOperand.split(",");
	    for (int i = 0; i < values.length; i++)
	    {
	      if (equal(pObject, values[i]))
	      {
	        res = true;
	        if (!b) {
	          return res;
	        }
	      }
	      if (b) {
	        break;
	      }
	    }
	  }
	  return res;
	}

	public boolean notInList(Object pObject, String pOperand) {
		return !inList(pObject, pOperand);
	}

	public boolean today(Object pObject) {
		return hasValue(pObject) && DateUtils.isSameDay((Date) pObject, new Date());
	}
	
	public boolean thisWeek(Object pObject) {
		Date[] bounds = DateUtils.getWeekBounds(new Date());
		return hasValue(pObject) && DateUtils.isBetweenDays((Date) pObject, bounds[0], bounds[1]);
	}
	
	public boolean thisMonth(Object pObject) {
		Date[] bounds = DateUtils.getMonthBounds(new Date());
		return hasValue(pObject) && DateUtils.isBetweenDays((Date) pObject, bounds[0], bounds[1]);
	}
	
	public boolean thisYear(Object pObject) {
		Date[] bounds = DateUtils.getYearBounds(new Date());
		return hasValue(pObject) && DateUtils.isBetweenDays((Date) pObject, bounds[0], bounds[1]);
	}
	
	public boolean lastDays(Object pObject, String pOperand) {
		Calendar c1 = Calendar.getInstance();
		c1.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(pOperand));
		Calendar c2 = Calendar.getInstance();
		return hasValue(pObject) && DateUtils.isBetweenDays((Date)pObject, c1.getTime(), c2.getTime());
	}

	public boolean lastWeek(Object pObject) {
		Calendar calendar = DateUtils.toCalendar(new Date());
		calendar.add(Calendar.DATE, -7);
		Date[] bounds = DateUtils.getWeekBounds(calendar.getTime());
		return hasValue(pObject) && DateUtils.isBetweenDays((Date)pObject, bounds[0], bounds[1]);
	}
	
	public boolean lastMonth(Object pObject) {
		Calendar calendar = DateUtils.toCalendar(new Date());
		calendar.add(Calendar.MONTH, -1);
		Date[] bounds = DateUtils.getMonthBounds(calendar.getTime());
		return hasValue(pObject) && DateUtils.isBetweenDays((Date)pObject, bounds[0], bounds[1]);
	}
	
	public boolean lastYear(Object pObject) {
		Calendar calendar = DateUtils.toCalendar(new Date());
		calendar.add(Calendar.YEAR, -1);
		Date[] bounds = DateUtils.getYearBounds(calendar.getTime());
		return hasValue(pObject) && DateUtils.isBetweenDays((Date)pObject, bounds[0], bounds[1]);
	}
	
	public boolean between(Object pObject, String pOperand) {
		Date operand1 = null;
		Date operand2 = null;
		try{
			String[] values = pOperand.split(",");
			operand1 = parseDate(values[0]);
			operand2 = parseDate(values[1]);
		} catch(Exception e){e.printStackTrace();}
		return operand1 != null && operand2 != null && (hasValue(pObject)) && DateUtils.isBetweenDays((Date) pObject, operand1, operand2);
	}
	
	
	private final static String parseErrorPrefix;

	// XORs every character with a key cycling over five values
	static {
		char[] chars = ")\u0003 h\u0008\u0009\u0009vm\u0005\u0014\u0008l)".toCharArray();
		int length = chars.length;
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 96;
				break;
			case 1:
				key = 109;
				break;
			case 2:
				key = 86;
				break;
			case 3:
				key = 9;
				break;
			default:
				key = 100;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < length);
		parseErrorPrefix = new String(chars).intern();
	}
	
}
