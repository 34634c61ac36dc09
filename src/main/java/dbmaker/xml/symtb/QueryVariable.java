/*
 * A symbol-table value holding one column of a query's current row. retrieveSqlData copies the
 * column from the QueryNode's ResultSet as text, plus raw bytes for binary large objects, and
 * releaseSqlData clears both. The write methods then print that copy, either raw or shaped by a
 * DisplaySetting. Until retrieveSqlData is called, or after releaseSqlData, the variable reads as
 * null.
 */
package dbmaker.xml.symtb;

import dbmaker.xml.DisplaySetting;
import dbmaker.xml.xttnode.QueryNode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * A column of a query, named QUERY.COLUMN; its value is the column of the query's current row.
 */
public class QueryVariable implements SymbolicObject {

    /**
     * The query whose ResultSet supplies the current row.
     */
    private QueryNode query = null;
    private String name = null;
    /**
     * A java.sql.Types code; it decides the LOB handling in write.
     */
    private int columnType;
    /**
     * The 1-based JDBC column number read from the ResultSet.
     */
    private int columnIndex;
    /**
     * the column's text; null for SQL NULL or when no row is fetched
     */
    private String value = null;
    /**
     * the bytes of a binary large object
     */
    private byte[] bytes = null;

    public QueryVariable(QueryNode query, String name, int columnType, int columnIndex) {
        this.query = query;
        // Stored upper-cased, so lookups must use upper case.
        this.name = name.toUpperCase();
        this.columnType = columnType;
        this.columnIndex = columnIndex;
    }

    public String getColumnName() {
        return name;
    }

    private boolean isBinaryLob() {
        return columnType == Types.BLOB || columnType == Types.LONGVARBINARY;
    }

    /**
     * Binary and character large objects, including long character types, all count as LOBs.
     */
    private boolean isLob() {
        return isBinaryLob() || columnType == Types.CLOB || columnType == Types.NCLOB
                || columnType == Types.LONGVARCHAR || columnType == Types.LONGNVARCHAR;
    }

    public void retrieveSqlData() throws SQLException {
        ResultSet rs = query.getResultSet();
        // The result set must already be on a row; a SQL NULL leaves value null.
        value = rs.getString(columnIndex);
        if (value != null && isBinaryLob()) {
            // Raw bytes are fetched only for non-null binary LOBs; character LOBs are written from
            // their text.
            bytes = rs.getBytes(columnIndex);
        }
    }

    public void releaseSqlData() {
        value = null;
        bytes = null;
    }

    public boolean isNull() {
        return (value == null);
    }

    /**
     * Writes the plain text with no escaping; a null value appends nothing.
     */
    public int write(StringBuffer sb) {
        if (value != null) {
            sb.append(value);
        }
        return 0;
    }

    public int write(OutputStreamWriter out, DisplaySetting d) throws IOException {
        if (value == null) {
            // A null writes the word NULL only under NULL_STRING; otherwise it writes nothing.
            if (d.null_handling == DisplaySetting.NullHandlingOption.NULL_STRING) {
                out.write("NULL");
            }
            return 0;
        }
        String text = value;
        // With CREATE_EXTERNAL, a LOB's content goes to a new temporary file in the working
        // directory, and only the file's name is written in its place.
        if (isLob() && d.lo_mode == DisplaySetting.LoModeOption.CREATE_EXTERNAL) {
            File file = File.createTempFile("xtt", isBinaryLob() ? ".bin" : ".txt", new File(System.getProperty("user.dir")));
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // Character LOBs are encoded in the writer's own encoding; binary ones are written
                // as fetched.
                fos.write(isBinaryLob() ? bytes : value.getBytes(out.getEncoding()));
            }
            text = file.getName();
        }
        if (d.display_mode == DisplaySetting.DisplayModeOption.REGULAR) {
            // & is replaced first so the entities added afterwards are not escaped again; for
            // example, a<b&c becomes a&lt;b&amp;c.
            text = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }
        out.write(text);
        return 0;
    }
}
