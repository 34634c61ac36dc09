/*
 * Base class for client proxies: subclasses keep the Hessian proxy factory and the long index of
 * their remote object, and pass that index with their remote calls. It also holds helpers they
 * share: Base64 encoding and decoding of byte arrays, which XAResource.recover uses for
 * transaction ids sent as text; rewrapping any exception as a thrown SQLException; shifting a time
 * between a Calendar's zone and the local zone; and a closed-state check.
 */
package dbmaker.jdbc.ws.client;

import com.caucho.hessian.client.DMHessianProxyFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ServiceClient extends ClientBasic {

	public static final String NAMESPACE = "http://ws.jdbc.dbmaker.com";

	/**
	 * protocol string for jdbc type 3 driver
	 */
	protected static final String TYPE3_PROTOCOLSTR = "jdbc:dbmaker:type3:";

	/**
	 * protocol substring for DMJDBC. for example DMJDBC for type 1 or type 2
	 * driver.
	 */
	protected static final String PROTOCOLSTR =	"jdbc:dbmaker:";

	/**
	 * the instance index of the remote object
	 */
	protected long _index = -1;


	/**
	 * Passed on unchanged to the XAResource and Connection objects that XAConnection creates.
	 */
	protected DMHessianProxyFactory _factory = null;

	protected ServiceClient() {
	}
	protected ServiceClient(DMHessianProxyFactory _factory, long index) {
		this._index = index;
		this._factory = _factory;
	}

	/**
	 * Standard Base64 alphabet: entry n is the character for 6-bit value n.
	 */
	static final char charTab[] = {
							'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
							'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
							'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
							'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
							'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',
							'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
							'w', 'x', 'y', 'z', '0', '1', '2', '3',
							'4', '5', '6', '7', '8', '9', '+', '/'};

     public static String base64encode(byte[] buf) {
         return encode(buf, 0, buf.length, null).toString();
     }
	 /**
	  * Emits four characters per 3 bytes and pads a one- or two-byte tail with '='; base64encode
	  * is its only caller, with off 0.
	  */
	 private static StringBuffer encode(byte[] buf, int off, int len, StringBuffer str) {
        int ct = 0;
        if (str == null)
            str = new StringBuffer((buf.length * 3) / 2) ;
        int d = 0;
        int end = len - 3;
        int i = off;

        while (i <= end) {
            d = (((buf[i] & 0x0ff) << 16)
                | ((buf[i + 1] & 0x0ff) << 8)
                | (buf[i + 2] & 0x0ff));

            str.append(charTab[(d >> 18) & 077]);
            str.append(charTab[(d >> 12) & 077]);
            str.append(charTab[(d >> 6) & 077]);
            str.append(charTab[(d) & 077]);
            i += 3;
            // ct is 14 before the 15th group, so CRLF follows every 15 groups, i.e. every 60
            // characters.
            if (ct++ >= 14) {
                ct = 0;
                str.append("\r\n");
            }
        }

        // Two bytes left give three characters and one '='; a 5-byte input leaves i at 3 here and
        // yields 8 characters. Empty input skips everything and yields an empty string.
        if (i == off + len - 2) {
            d = (((buf[i] & 0x0ff) << 16)
                | ((buf[i + 1] & 0x0ff) << 8));

            str.append(charTab[(d >> 18) & 077]);
            str.append(charTab[(d >> 12) & 077]);
            str.append(charTab[(d >> 6) & 077]);
            str.append("=");

        } else if (i == off + len - 1) {
            d = ((buf[i] & 0x0ff) << 16);

            str.append(charTab[(d >> 18) & 077]);
            str.append(charTab[(d >> 12) & 077]);
            str.append("==");
        }

        return str;

    } // encode(byte[], int, int, StringBuffer)

    /*
     *  return byte value for a base64 encoding character
     */
    private static int decode(char c) {
        // 'A'..'Z' give 0..25, 'a'..'z' 26..51, digits 52..61; padding gives 0 so it adds no bits.
        if (c >= 'A' && c <= 'Z')
            return (int)c - 65;
        else if (c >= 'a' && c <= 'z')
            return (int)c - 97 + 26;
        else if (c >= '0' && c <= '9')
            return (int)c - 48 + 26 + 26;
        else
            switch (c) {
                case '+':
                    return 62;
                case '/':
                    return 63;
                case '=':
                    return 0;
                default:
                    throw new RuntimeException("unexpected code: "
                                               + c);
            }
    }

    public static byte[] base64decode(String str) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            decode(str, baos);
        } catch (java.io.IOException e) {
			throw new RuntimeException();
        }
        return baos.toByteArray();
    }

    private static void decode(String str, OutputStream os)
        throws java.io.IOException {
        int end = str.length();

        int i = 0;
        while (true) {
            // skip whitespace, including the line breaks inserted by encode
            if (i < end && str.charAt(i) <= ' ') {
                i++;
                continue;
            }
            if (i == end)
                break;

            // Whitespace is skipped only between groups, so four characters must follow here or
            // charAt throws.
            int d = (decode(str.charAt(i)) << 18)
                    + (decode(str.charAt(i + 1)) << 12)
                    + (decode(str.charAt(i + 2)) << 6)
                    + decode(str.charAt(i + 3));

            os.write((d >> 16) & 255);
            // Decoding stops at the first padded group, which holds one byte ('==') or two ('=');
            // any later text is ignored.
            if (str.charAt(i + 2) == '=')
                break;
            os.write((d >> 8) & 255);
            if (str.charAt(i + 3) == '=')
                break;
            os.write(d & 255);

            i += 4;
        }
    }

	/**
	 * Wrap the exception in an SQLException, unless it already is one, and throw it.
	 *
	 * @param ex - the exception to be check
	 * @return never returns normally
	 * @throws SQLException always
	 */
	protected SQLException checkException(final Exception ex) throws SQLException {
		// Always throws; the return type lets callers write throw checkException(e) so the
		// compiler sees the path end. An SQLException is rethrown as is, anything else becomes its
		// cause.
		SQLException exc = null;
		if (ex instanceof SQLException)
			exc = (SQLException) ex;
		else
			exc = new SQLException(ex);
		throw exc;
	}

	/**
	 * Calculate the offset of the timeZone has been set between the
	 * Calendar and the machine
	 *
	 * @param time
	 * @param cal
	 * @return the time shifted by the difference between the two offsets
	 */
	protected long addOffset(long time, Calendar cal) {
		int calOffset = 0;
		int localOffset = 0;

		GregorianCalendar gc = new GregorianCalendar();
		TimeZone tz = gc.getTimeZone();
		// With daylight time, getOffset(time) gives the offset in force at that instant; otherwise
		// the raw offset is used.
		if (tz.useDaylightTime()) {
			localOffset = tz.getOffset(time);
		} else {
			localOffset = tz.getRawOffset();
		}

		tz = cal.getTimeZone();
		if (tz.useDaylightTime()) {
			calOffset = tz.getOffset(time);
		} else {
			calOffset = tz.getRawOffset();
		}

		// Example: local UTC+8 (28,800,000 ms) and a UTC calendar give time minus 28,800,000.
		return time + calOffset - localOffset;
	}

    protected void checkClosed(boolean isClosed) throws SQLException {
        if (isClosed) JDBCError("JERR_OBJECT_IS_CLOSED", null);
    }

}
