/*
 * Answers JDBC column-metadata questions about a statement's result by querying the native ODBC
 * layer in JdbcOdbcAPI through the statement's handle. The constructor records the result column
 * count reported for that handle. Each per-column method range-checks the caller's 1-based
 * position against that count, translates it with the statement's mapColumn, then makes one
 * describe or attribute call. Every native call runs while holding the statement's connection as a
 * lock, so metadata queries are serialized with other code that locks the same connection. Integer
 * attributes are then folded into JDBC booleans or nullability constants, and described types go
 * through odbc2JavaType.
 */
package dbmaker.sql;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * This class implements JDBC ResultSetMetaData interface, which allow
 * the calling program to retrieve information about the ResultSet object
 * returned upon a query.
 */
public class JdbcOdbcResultSetMetaData extends JdbcOdbc implements ResultSetMetaData
{
    /**
     * Native bridge that every metadata lookup in this class goes through.
     */
    private JdbcOdbcAPI     ODBCOBJ;
    /**
     * Owning statement: it supplies the handle, the column mapping, the connection used as a lock
     * and the resource bundle.
     */
    private JdbcOdbcStatement       myStatement;
    /**
     * Column count taken once at construction; the per-column methods use it as the upper bound of
     * their range check, so it is not refreshed if the statement's result changes later.
     */
    protected int columnCount;


    /**
     * Reads the column count immediately, so the statement must already have a handle with a
     * described result when this object is built.
     */
    public JdbcOdbcResultSetMetaData(JdbcOdbcAPI x, JdbcOdbcStatement ps) throws SQLException {
        if (needTrace)
            trace( "new ResultSetMetaData");
        ODBCOBJ = x;
        myStatement = ps;

        // Locks the connection so the column-count query does not interleave with other native
        // calls on the same connection.
        synchronized (myStatement.myConnection) {
             columnCount = ODBCOBJ.jdbcNumResultCols(myStatement.getHSTMT ());
        }
    }

    /**
     * Reads string attribute code 17 of the mapped column.
     */
    public String getCatalogName(int column) throws SQLException {
        if (needTrace) trace("ResultSetMetaData.getCatalogName(" + column + ")");
        if (column <= 0 || column > columnCount)
            JDBCError("JERR_INV_COLUMN_NUM", "ResultSetMetaData.getCatalogName(" + column + ")");

        // Positions are validated in the caller's numbering, then translated, so the native call
        // may receive a different index than the one passed in.
        column = myStatement.mapColumn (column);
        synchronized (myStatement.myConnection) {
            return ODBCOBJ.jdbcColAttributeStr (myStatement.getHSTMT(), column, 17) ;
        }
    }

    /**
     * Uses the same describe call as getColumnType, then turns the resulting JDBC type into a
     * class name with mapClass.
     */
    public String getColumnClassName(int column) throws SQLException {
        if (needTrace) trace("ResultSetMetaData.getColumnClassName(" + column + ")");
        if (column <= 0 || column > columnCount)
            JDBCError("JERR_INV_COLUMN_NUM", "ResultSetMetaData.getColumnClassName(" + column + ")");

        column = myStatement.mapColumn (column);
        int[] coltype =new int [1];
        // The output slot is preset, so odbc2JavaType receives a defined value even if the
        // describe call leaves the slot unwritten.
        coltype [0] = 99;

        synchronized (myStatement.myConnection) {
            ODBCOBJ.jdbcDescribeCol(myStatement.getHSTMT(), column, null,0,null, coltype, null, null,null);
        }

        return mapClass(odbc2JavaType(coltype[0]));
    }

    /**
     * Unlike the other methods, this one does not return the cached columnCount.
     */
    public int getColumnCount() throws SQLException {
        if (needTrace) trace("ResultSetMetaData.getColumnCount()");
        // The statement's mapping length takes priority; for example, a mapping of 3 entries
        // reports 3 regardless of the native count.
        int retval = myStatement.colMapLength();
        // A result of -1 means there is no mapping, so the count is asked of the native handle
        // again.
        if (retval == -1) {
            synchronized (myStatement.myConnection) {
                retval = ODBCOBJ.jdbcNumResultCols(myStatement.getHSTMT());
            }
        }
        return retval;
    }

    /**
     * Integer attribute code 6 of the mapped column.
     */
    public int getColumnDisplaySize(int column) throws SQLException {
        if (needTrace) trace("ResultSetMetaData.getColumnDisplaySize(" + column + ")");
        if (column <= 0 || column > columnCount)
            JDBCError("JERR_INV_COLUMN_NUM", "ResultSetMetaData.getColumnDisplaySize(" + column + ")");

        column = myStatement.mapColumn (column);
        synchronized (myStatement.myConnection) {
            return ODBCOBJ.jdbcColAttributeInt(myStatement.getHSTMT(), column, 6) ;
        }
    }

    /**
     * String attribute code 18, a different attribute from the one getColumnName reads.
     */
    public String getColumnLabel(int column) throws SQLException {
        if (needTrace) trace("ResultSetMetaData.getColumnLabel(" + column + ")");
        if (column <= 0 || column > columnCount)
            JDBCError("JERR_INV_COLUMN_NUM", "ResultSetMetaData.getColumnLabel(" + column + ")");

        column = myStatement.mapColumn (column);
        synchronized (myStatement.myConnection) {
            return ODBCOBJ.jdbcColAttributeStr(myStatement.getHSTMT(), column, 18) ;
        }
    }

    /**
     * String attribute code 1011 of the mapped column.
     */
    public String getColumnName(int column) throws SQLException {
        if (needTrace) trace("ResultSetMetaData.getColumnName(" + column + ")");
        if (column <= 0 || column > columnCount)
            JDBCError("JERR_INV_COLUMN_NUM", "ResultSetMetaData.getColumnName(" + column + ")");

        column = myStatement.mapColumn (column);
        synchronized (myStatement.myConnection) {
            return ODBCOBJ.jdbcColAttributeStr(myStatement.getHSTMT(), column, 1011) ;
        }
    }
    /**
     * Takes the native type from jdbcDescribeCol's type slot and converts it with odbc2JavaType.
     */
    public int getColumnType(int column) throws SQLException {
        if (needTrace) trace("ResultSetMetaData.getColumnType(" + column + ")");
        if (column <= 0 || column > columnCount)
            JDBCError("JERR_INV_COLUMN_NUM", "ResultSetMetaData.getColumnType(" + column + ")");

        column = myStatement.mapColumn (column);
        int[] coltype =new int [1];
        coltype [0] = 99;

        synchronized (myStatement.myConnection) {
            ODBCOBJ.jdbcDescribeCol(myStatement.getHSTMT(), column, null,0,null, coltype, null, null,null);
        }
        // The slot holds the native type code and odbc2JavaType converts it to the JDBC value.
        return odbc2JavaType(coltype[0]);
    }
    /**
     * Same describe path as getColumnType but returns the unconverted native type code, for use by
     * subclasses or classes in this package.
     */
    protected int getColumnSQLType(int column) throws SQLException {
        if (needTrace) trace("ResultSetMetaData.getColumnSQLType(" + column + ")");
        if (column <= 0 || column > columnCount)
            JDBCError("JERR_INV_COLUMN_NUM", "ResultSetMetaData.getColumnType(" + column + ")");

        column = myStatement.mapColumn (column);
        int[] coltype =new int [1];
        coltype [0] = 99;

        synchronized (myStatement.myConnection) {
            ODBCOBJ.jdbcDescribeCol(myStatement.getHSTMT(), column, null,0,null, coltype, null, null,null);
        }
        return coltype [0];
    }

    /**
     * String attribute code 14 of the mapped column.
     */
    public String getColumnTypeName(int column) throws SQLException {
        if (needTrace) trace("ResultSetMetaData.getColumnTypeName(" + column + ")");
        if (column <= 0 || column > columnCount)
            JDBCError("JERR_INV_COLUMN_NUM", "ResultSetMetaData.getColumnTypeName(" + column + ")");

        column = myStatement.mapColumn (column);

        synchronized (myStatement.myConnection) {
            return ODBCOBJ.jdbcColAttributeStr(myStatement.getHSTMT(), column, 14) ;
        }
    }
    /**
     * Integer attribute code 4 of the mapped column.
     */
    public int getPrecision(int column) throws SQLException {
        if (needTrace) trace("ResultSetMetaData.getPrecision(" + column + ")");
        if (column <= 0 || column > columnCount)
            JDBCError("JERR_INV_COLUMN_NUM", "ResultSetMetaData.getPrecision(" + column + ")");

        column = myStatement.mapColumn (column);

        synchronized (myStatement.myConnection) {
            return ODBCOBJ.jdbcColAttributeInt(myStatement.getHSTMT(), column, 4) ;
        }
    }
    /**
     * Integer attribute code 1006; its trace and error text name getPrecision.
     */
    public int getScale(int column) throws SQLException {
        if (needTrace) trace("ResultSetMetaData.getPrecision(" + column + ")");
        if (column <= 0 || column > columnCount)
            JDBCError("JERR_INV_COLUMN_NUM", "ResultSetMetaData.getPrecision(" + column + ")");

        column = myStatement.mapColumn (column);
        synchronized (myStatement.myConnection) {
            return ODBCOBJ.jdbcColAttributeInt(myStatement.getHSTMT(), column, 1006) ;
        }
    }
    /**
     * String attribute code 16 of the mapped column.
     */
    public String getSchemaName(int column) throws SQLException {
        if (needTrace) trace("ResultSetMetaData.getSchemaName" + column + ")");
        if (column <= 0 || column > columnCount)
            JDBCError("JERR_INV_COLUMN_NUM", "ResultSetMetaData.getSchemaName" + column + ")");

        column = myStatement.mapColumn (column);
        synchronized (myStatement.myConnection) {
            return ODBCOBJ.jdbcColAttributeStr(myStatement.getHSTMT(), column, 16) ;
        }
    }
    /**
     * String attribute code 15 of the mapped column.
     */
    public String getTableName(int column) throws SQLException {
        if (needTrace) trace("ResultSetMetaData.getTableName(" + column + ")");
        if (column <= 0 || column > columnCount)
            JDBCError("JERR_INV_COLUMN_NUM", "ResultSetMetaData.getTableName(" + column + ")");

        column = myStatement.mapColumn (column);
        synchronized (myStatement.myConnection) {
            return ODBCOBJ.jdbcColAttributeStr(myStatement.getHSTMT(), column, 15) ;
        }
    }
    /**
     * Integer attribute code 11, read as a flag.
     */
    public boolean isAutoIncrement(int column) throws SQLException {
        if (needTrace) trace("ResultSetMetaData.isAutoIncrement(" + column + ")");
        if (column <= 0 || column > columnCount)
            JDBCError("JERR_INV_COLUMN_NUM", "ResultSetMetaData.isAutoIncrement(" + column + ")");

        column = myStatement.mapColumn (column);
        int auto;
        synchronized (myStatement.myConnection) {
            auto = ODBCOBJ.jdbcColAttributeInt(myStatement.getHSTMT(), column, 11) ;
        }
        // Only a value of exactly 1 counts as true; every other value, negatives included, yields
        // false.
        if (auto == 1)
            return(true);
        else
            return(false);
    }
    /**
     * Integer attribute code 12, true only when it equals 1.
     */
    public boolean isCaseSensitive(int column) throws SQLException {
        if (needTrace) trace("ResultSetMetaData.isCaseSensitive(" + column + ")");
        if (column <= 0 || column > columnCount)
            JDBCError("JERR_INV_COLUMN_NUM", "ResultSetMetaData.isCaseSensitive(" + column + ")");

        column = myStatement.mapColumn (column);
        int auto;
        synchronized (myStatement.myConnection) {
            auto = ODBCOBJ.jdbcColAttributeInt(myStatement.getHSTMT(), column, 12) ;
        }
        if (auto == 1)
            return(true);
        else
            return(false);
    }
    /**
     * Integer attribute code 9, true only when it equals 1.
     */
    public boolean isCurrency(int column) throws SQLException {
        if (needTrace) trace("ResultSetMetaData.isCurrency(" + column + ")");
        if (column <= 0 || column > columnCount)
            JDBCError("JERR_INV_COLUMN_NUM", "ResultSetMetaData.isCurrency(" + column + ")");

        column = myStatement.mapColumn (column);
        int auto;
        synchronized (myStatement.myConnection) {
            auto = ODBCOBJ.jdbcColAttributeInt(myStatement.getHSTMT(), column, 9) ;
        }
        if (auto == 1)
            return(true);
        else
            return(false);
    }
    /**
     * Reads attribute code 10, which isReadOnly and isWritable also read, each testing for a
     * different value.
     */
    public boolean isDefinitelyWritable(int column) throws SQLException {
        if (needTrace) trace("ResultSetMetaData.isDefinitelyWritable(" + column + ")");
        if (column <= 0 || column > columnCount)
            JDBCError("JERR_INV_COLUMN_NUM", "ResultSetMetaData.isDefinitelyWritable(" + column + ")");

        column = myStatement.mapColumn (column);
        int auto;
        synchronized (myStatement.myConnection) {
            auto = ODBCOBJ.jdbcColAttributeInt(myStatement.getHSTMT(), column, 10) ;
        }
        if (auto == 1)
            return(true);
        else
            return(false);
    }
    /**
     * Converts attribute code 1008 into one of the three ResultSetMetaData nullability constants.
     */
    public int isNullable(int column) throws SQLException {
        if (needTrace) trace("ResultSetMetaData.isNullable(" + column + ")");
        int auto;
        if (column <= 0 || column > columnCount)
            JDBCError("JERR_INV_COLUMN_NUM", "ResultSetMetaData.isNullable(" + column + ")");

        // Translation happens only when the statement has a mapping with entries; otherwise the
        // caller's position goes to the native call unchanged.
        if (myStatement.colMapLength() > 0) {
           column = myStatement.mapColumn (column);
           // With a mapping in place, a column that maps to position 1 is reported as
           // columnNoNulls without asking the native layer.
           if (column == 1)
               return(ResultSetMetaData.columnNoNulls);
        }
        // Attribute 1008 is read only when the shortcut above did not apply.
        synchronized (myStatement.myConnection) {
            auto = ODBCOBJ.jdbcColAttributeInt(myStatement.getHSTMT(), column, 1008) ;
        }
        // A value of 1 gives columnNullable and 0 gives columnNoNulls; for example, a value of 2
        // falls through to columnNullableUnknown.
        if (auto == 1)
            return(ResultSetMetaData.columnNullable);

        if (auto == 0)
            return(ResultSetMetaData.columnNoNulls);

        return(ResultSetMetaData.columnNullableUnknown);
    }
    /**
     * Attribute code 10 again: true only when it is 0.
     */
    public boolean isReadOnly(int column) throws SQLException {
        if (needTrace) trace("ResultSetMetaData.isReadOnly(" + column + ")");
        if (column <= 0 || column > columnCount)
            JDBCError("JERR_INV_COLUMN_NUM", "ResultSetMetaData.isReadOnly(" + column + ")");

        column = myStatement.mapColumn (column);
        int auto;
        synchronized (myStatement.myConnection) {
            auto = ODBCOBJ.jdbcColAttributeInt(myStatement.getHSTMT(), column, 10) ;
        }
        // For example, a value of 2 makes this false while isWritable returns true and
        // isDefinitelyWritable returns false.
        if (auto == 0)
            return(true);
        else
            return(false);
    }
    /**
     * Integer attribute code 13 of the mapped column.
     */
    public boolean isSearchable(int column) throws SQLException {
        if (needTrace) trace("ResultSetMetaData.isSearchable(" + column + ")");
        if (column <= 0 || column > columnCount)
            JDBCError("JERR_INV_COLUMN_NUM", "ResultSetMetaData.isSearchable(" + column + ")");

        column = myStatement.mapColumn (column);
        int auto;
        synchronized (myStatement.myConnection) {
            auto = ODBCOBJ.jdbcColAttributeInt(myStatement.getHSTMT(), column, 13) ;
        }
        // Any nonzero value counts as searchable; only 0 gives false.
        if (auto == 0)
            return(false);
        else
            return(true);
    }
    /**
     * Integer attribute code 8 of the mapped column.
     */
    public boolean isSigned(int column) throws SQLException {
        if (needTrace) trace("ResultSetMetaData.isSigned(" + column + ")");
        if (column <= 0 || column > columnCount)
            JDBCError("JERR_INV_COLUMN_NUM", "ResultSetMetaData.isSigned(" + column + ")");

        column = myStatement.mapColumn (column);
        int auto;
        synchronized (myStatement.myConnection) {
            auto = ODBCOBJ.jdbcColAttributeInt(myStatement.getHSTMT(), column, 8) ;
        }
        // The test is inverted compared with the other flag methods: a value of 1 gives false and
        // any other value gives true.
        if (auto == 1)
            return(false);
        else
            return(true);
    }
    /**
     * Attribute code 10 once more, true only when it equals 2.
     */
    public boolean isWritable(int column) throws SQLException {
        if (needTrace) trace("ResultSetMetaData.isWritable(" + column + ")");
        if (column <= 0 || column > columnCount)
            JDBCError("JERR_INV_COLUMN_NUM", "ResultSetMetaData.isWritable(" + column + ")");

        column = myStatement.mapColumn (column);
        int auto;
        synchronized (myStatement.myConnection) {
            auto = ODBCOBJ.jdbcColAttributeInt(myStatement.getHSTMT(), column, 10) ;
        }
        if (auto == 2)
            return(true);
        else
            return(false);
    }

    /**
     * Passes the statement's bundle through, so this object uses the same bundle as the statement
     * that created it.
     */
    protected ResourceBundle getResourceBundle() {
        return myStatement.getResourceBundle();
    }
}
