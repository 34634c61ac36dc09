package dbmaker.jdbc.ws.client2;

import java.sql.SQLException;
import java.sql.Timestamp;

public class UtTs {

	/**
	 * The timestamp at the start of day number d, counted as UtDate.i2date counts days.
	 */
	public static Timestamp dec2ts(long d) throws SQLException {
		// The cast keeps only the low 32 bits of d.
		return new Timestamp(UtDate.i2date((int) d).getTime());
	}
}
