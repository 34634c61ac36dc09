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
	private static final int	MAXTIME		= 864000000;
	private static final int	MINTIME		= 0;
	
	/**
	 * Returns true when the value lies in 1..MAXDATE and outside the gap between SD17520902 and
	 * SD17520914; callers raise an error on false.
	 */
	private static boolean
	IsInvalidDateint(int d1) {      
	    d1 -= MINDATE;
		if (d1 > MAXDATE || d1 <= 0){
			return false;
		}
		else if (d1 > SD17520902 && d1 < SD17520914){
			return false;
		}
		return true;
	}
	
	private static boolean
	IsInvalidTimeint(int t1){
		if(t1 > MAXTIME || t1 < MINTIME){
			return false;
		}
		return true;
	}
		
	/**
	 * Turns a day-of-year into month and day by subtracting month lengths. For example, day 60
	 * with February at 29 gives 60-31=29, which is February 29.
	 */
	private static Date
	endCount(int year,int month,int[] tmdays){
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
		int n16 = 0;
	    int n2 = 0;
	    int n3 = 0;
	    int n4 = 0;
	    int n5 = 0;
	    int n6 = 0;
	    int n7 = 0;
	    int n8 = 0;

	    int[] tmBlen = { 0, 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };	

	    int year = 0;
	    
	    if(!IsInvalidDateint(i)){
	    	JDBCError("ERR_INVALID_DATE_INTEGER", null);
	    }
	        
	    // Julian calendar: 4-year cycles
	    if (i <= SD17520902) {
	        n3 = i / d4;
	        n5 = i % d4;

	        // A zero remainder is the last day of a 4-year cycle, so it is day 366 of year n3*4.
	        if (n5 == 0) {
	            tmBlen[2] = 29;
	            return endCount(n3 * 4, 366, tmBlen);
	        }

	        n4 = n5 / d1 + 1;
	        n2 = n5 % d1;
	        // A zero remainder means the last day of the previous year, so 365 days become year 1,
	        // day 365 rather than year 2, day 0.
	        if (n2 == 0) {
	            n4 -= 1;
	            n2 = 365;
	        }
	    
	        if (n4 == 4)
	        	tmBlen[2] = 29;
	        else
	        	tmBlen[2] = 28;
	        return endCount(n3 * 4 + n4, n2, tmBlen);
	    }
	    
	    // Gregorian calendar: 400-, 100- and 4-year cycles
	    else if (i >= SD17520914) {
	    	// Removes the two rejected gap values so the 400/100/4-year cycles count from a
	    	// continuous day number.
	    	i -= 2;

	        n6 = i / d400;
	        n7 = i % d400;
	        if (n7 == 0) {
	            tmBlen[2] = 29;
	            return endCount(n6 * 400, 366, tmBlen);
	        }
	    
	        n8 = n7 / d100;
	        n16 = n7 % d100;
	        // The last day of a century block is a leap day only for the fourth century, the one
	        // divisible by 400.
	        if (n16 == 0) {
	            if (n8 == 4)
	            	tmBlen[2] = 29;
	            else 
	                tmBlen[2] = 28;

	            return endCount(n6 * 400 + n8 * 100, 365, tmBlen);
	        }
	    
	        n4 = n16 / d4;
	        n5 = n16 % d4;
	        if (n5 == 0) {
	            tmBlen[2] = 29;

	            return endCount(n6 * 400 + n8 * 100  + n4 * 4, 366, tmBlen);
	        }

	        n3 = n5 / d1 + 1;
	        i = n5 % d1;
	        if (i == 0) {
	            n3 -= 1;
	            i = 365;
	        }

	        year = n6 * 400 + n8 * 100 + n4 * 4 + n3;
	        if ((n3 == 4 && year % 100 != 0) || year % 400 == 0)
	        	tmBlen[2] = 29;
	        else 
	            tmBlen[2] = 28;
	    }
		
	    return endCount(year, i, tmBlen);   
	}
	
	public static Time i2time(int i)throws SQLException{
	    if(!IsInvalidTimeint(i)){
	    	JDBCError("ERR_INVALID_TIME_INTEGER", null);
	    }
	    
		i -= MINTIME;
		// The lowest field, i % 10000, counts ten-thousandths of a second.
		int tmMsec = i % 10000 / 10;		
		int n13 = i / 10000;
		int tmSec = n13 % 60;
		int n12 = n13 / 60;
		int tmMin = n12 % 60;
		int tmHour = n12 / 60;
		
		// The calendar starts at the current date, so the returned Time carries today's date part.
		GregorianCalendar l_cal = new GregorianCalendar();
		
		l_cal.set(GregorianCalendar.HOUR_OF_DAY, tmHour);
		l_cal.set(GregorianCalendar.MINUTE, tmMin);
		l_cal.set(GregorianCalendar.SECOND, tmSec);
		l_cal.set(GregorianCalendar.MILLISECOND, tmMsec);
		
		return new Time(l_cal.getTime().getTime());
	    
	}

}
