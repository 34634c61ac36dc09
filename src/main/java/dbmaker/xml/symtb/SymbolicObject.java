package dbmaker.xml.symtb;

import dbmaker.xml.DisplaySetting;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * A value that text expressions reach by name through the symbol table of XttEnv.
 */
public interface SymbolicObject {

    /**
     * The kinds that are passed to XttEnv.symtb_insert.
     */
    public enum SymbolicObjectType { PARAMETER_OBJECT, QUERY_VARIABLE }

    /**
     * Writes the value for XML, as the display setting asks; 0 if it succeeds.
     */
    public int write(OutputStreamWriter out, DisplaySetting d) throws IOException;

    /**
     * Appends the raw value; 0 if it succeeds.
     */
    public int write(StringBuffer sb) throws IOException;

    /**
     * True when there is no value to write, as for a SQL NULL.
     */
    public boolean isNull();
}
