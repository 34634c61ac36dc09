/*
 * Converts integer day counts and integer time counts into java.sql.Date and java.sql.Time values.
 * i2date validates the count and splits it into 4-year cycles up to SD17520902, or into 400-, 100-
 * and 4-year cycles from SD17520914. It then sets February's length for the resulting year and
 * passes year and day-of-year to endCount, which walks a month-length table to build the date.
 * i2time validates its input and splits it into hours, minutes, seconds and milliseconds. Neither
 * keeps shared state, since each call builds its own table and calendar.
 */
package dbmaker.jdbc.ws.client2;

import dbmaker.jdbc.ws.client.ServiceClient;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class UtDate extends ServiceClient {

	private static final int	D17520902	= 639785;
	private static final int	SD17520902	= 639798;
	private static final int	SD17520914	= 639799;
	private static final int	MAXDATE		= 3652061;
	private static final int	MINDATE		= 0;
	private static final int	d1		= 365;
	private static final int	d4		= (1461);
	private static final int	d100 		= (36524);
	private static final int	d400 		= (146097);
	/**
	 * One day in ten-thousandths of a second: 86400 × 10000.
	 */
	private static final int	MAXTIME		= 864000000;
	private static final int	MINTIME		= 0;
	
	private static boolean
	isValidDateInt(int date) {      
	    date -= MINDATE;
		if (date > MAXDATE || date <= 0){
			return false;
		}
		else if (date > SD17520902 && date < SD17520914){
			return false;
		}
		return true;
	}
	
	private static boolean
	isValidTimeInt(int time){
		if(time > MAXTIME || time < MINTIME){
			return false;
		}
		return true;
	}
		
	private static Date
	endCount(int year,int month,int[] tmdays){
		// Walks the months from January, subtracting each month's length while the remaining
		// day-of-year exceeds it; day 60 with a 28-day February leaves 1 at i=3, giving March 1.
		int i = 1;
		
		while (true) {
			if (month > tmdays[i]) {
				month -= tmdays[i++];
				continue;
			}
			
			break;
		}	
		// tmdays is indexed from 1 (January), Calendar months start at 0
		GregorianCalendar l_cal = new GregorianCalendar(year, i - 1, month);
		return new Date(l_cal.getTime().getTime());
	}
	
	public static Date i2date(int i)throws SQLException{
		int dayIn100 = 0;
	    int dayOfYear = 0;
	    int cycles4 = 0;
	    int yearIn4 = 0;
	    int dayIn4 = 0;
	    int cycles400 = 0;
	    int dayIn400 = 0;
	    int cycles100 = 0;

	    // Index 2 is February; every return path overwrites it for the computed year before
	    // calling endCount.
	    int[] tmBlen = { 0, 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };	

	    int year = 0;
	    
	    if(!isValidDateInt(i)){
	    	JDBCError("ERR_INVALID_DATE_INTEGER", null);
	    }
	        
	    // Julian calendar: 4-year cycles
	    if (i <= SD17520902) {
	        cycles4 = i / d4;
	        dayIn4 = i % d4;

	        // A zero remainder is the last day of a 4-year cycle, so it is day 366 of year cycles4*4.
	        if (dayIn4 == 0) {
	            tmBlen[2] = 29;
	            return endCount(cycles4 * 4, 366, tmBlen);
	        }

	        // For i=400 this gives yearIn4 = 2 and dayOfYear = 35, so February 4 of year 2; a
	        // remainder of 0 is pushed back to day 365 of the previous year.
	        yearIn4 = dayIn4 / d1 + 1;
	        dayOfYear = dayIn4 % d1;
	        if (dayOfYear == 0) {
	            yearIn4 -= 1;
	            dayOfYear = 365;
	        }
	    
	        if (yearIn4 == 4)
	        	tmBlen[2] = 29;
	        else
	        	tmBlen[2] = 28;
	        return endCount(cycles4 * 4 + yearIn4, dayOfYear, tmBlen);
	    }
	    
	    // Gregorian calendar: 400-, 100- and 4-year cycles
	    else if (i >= SD17520914) {
	    	i -= 2;

	        cycles400 = i / d400;
	        dayIn400 = i % d400;
	        if (dayIn400 == 0) {
	            tmBlen[2] = 29;
	            return endCount(cycles400 * 400, 366, tmBlen);
	        }
	    
	        cycles100 = dayIn400 / d100;
	        dayIn100 = dayIn400 % d100;
	        // A zero remainder is day 365 of year cycles400*400 + cycles100*100, and February gets
	        // 29 days only when cycles100 is 4.
	        if (dayIn100 == 0) {
	            if (cycles100 == 4)
	            	tmBlen[2] = 29;
	            else 
	                tmBlen[2] = 28;

	            return endCount(cycles400 * 400 + cycles100 * 100, 365, tmBlen);
	        }
	    
	        cycles4 = dayIn100 / d4;
	        dayIn4 = dayIn100 % d4;
	        if (dayIn4 == 0) {
	            tmBlen[2] = 29;

	            return endCount(cycles400 * 400 + cycles100 * 100  + cycles4 * 4, 366, tmBlen);
	        }

	        yearIn4 = dayIn4 / d1 + 1;
	        i = dayIn4 % d1;
	        if (i == 0) {
	            yearIn4 -= 1;
	            i = 365;
	        }

	        year = cycles400 * 400 + cycles100 * 100 + cycles4 * 4 + yearIn4;
	        // Gregorian leap rule: the fourth year of a 4-year cycle unless it is divisible by
	        // 100, plus every year divisible by 400.
	        if ((yearIn4 == 4 && year % 100 != 0) || year % 400 == 0)
	        	tmBlen[2] = 29;
	        else 
	            tmBlen[2] = 28;
	    }
		
	    return endCount(year, i, tmBlen);   
	}
	
	public static Time i2time(int i)throws SQLException{
	    if(!isValidTimeInt(i)){
	    	JDBCError("ERR_INVALID_TIME_INTEGER", null);
	    }
	    
		i -= MINTIME;
		// The lowest field, i % 10000, counts ten-thousandths of a second.
		int tmMsec = i % 10000 / 10;		
		int seconds = i / 10000;
		int tmSec = seconds % 60;
		int minutes = seconds / 60;
		int tmMin = minutes % 60;
		int tmHour = minutes / 60;
		
		// The no-argument calendar starts at the current moment in the default time zone, so the
		// returned Time keeps today's date alongside the fields set below.
		GregorianCalendar l_cal = new GregorianCalendar();
		
		l_cal.set(GregorianCalendar.HOUR_OF_DAY, tmHour);
		l_cal.set(GregorianCalendar.MINUTE, tmMin);
		l_cal.set(GregorianCalendar.SECOND, tmSec);
		l_cal.set(GregorianCalendar.MILLISECOND, tmMsec);
		
		return new Time(l_cal.getTime().getTime());
	    
	}

}
