package com.dbmaker.jdbc.ws;

import java.io.Serializable;

/**
 * A block of rs_num rows fetched at once; cur is the row the cursor is on. Each row holds one cell
 * per column and, after the last, one whose intValue is the row number.
 */
public class ResultSetData implements Serializable {
	public int cur = 0;
	public int rs_num = 0;
	public boolean _hasData = false;
	public int _columnCount = 0;
	public ColumnData[][] _data = null;
}
