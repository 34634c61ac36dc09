package dbmaker.xml;

import dbmaker.xml.symtb.SymbolicObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The environment all template nodes share: the connection, the command line parameters, the
 * template-wide display setting, the output and error writers, and the symbol table.
 */
public class XttEnv {

    /**
     * One symbol table entry.
     */
    private static class Symbol {
        String name;
        int scope;
        SymbolicObject object;
    }

    private Connection connection = null;
    private HashMap<String, String> params = new HashMap<String, String>();
    private DisplaySetting display = new DisplaySetting();
    private String encoding = "UTF-8";
    private OutputStream xmlStream = null;
    private OutputStreamWriter xmlWriter = null;
    private OutputStreamWriter errorWriter = null;
    /**
     * A list, not a map, because one name may appear in several scopes and the search wants the
     * newest entry.
     */
    private ArrayList<Symbol> symbols = new ArrayList<Symbol>();

    /**
     * @param conn          connection the queries run on
     * @param parameters    NAME=value pairs; names are upper-cased
     * @param xml           where the XML goes
     * @param error         where messages go
     */
    public XttEnv(Connection conn, String[] parameters, OutputStream xml, OutputStream error) {
        connection = conn;
        // An entry with no '=', or with '=' first, is skipped. A repeated name keeps its last
        // value.
        for (String p : parameters) {
            int eq = p.indexOf('=');
            if (eq > 0) {
                // Only the name is upper-cased. The value keeps its case and may be empty or
                // contain further '=' signs.
                params.put(p.substring(0, eq).toUpperCase(), p.substring(eq + 1));
            }
        }
        xmlStream = xml;
        // Messages use the platform default charset.
        errorWriter = new OutputStreamWriter(error);
    }

    public Connection getConnection() {
        return connection;
    }

    public String getParamValue(String name) {
        // The lookup is exact, so callers must pass the name in upper case.
        return params.get(name);
    }

    public DisplaySetting getDisplaySetting() {
        return display;
    }

    /**
     * Has an effect only before the XML writer is first made.
     */
    public void setEncoding(String enc) {
        encoding = enc;
    }

    /**
     * The XML writer, in the template's encoding; made when first asked, after the template was
     * read.
     */
    public OutputStreamWriter getXmlOutputStreamWriter() throws IOException {
        // Made lazily, so an encoding set from the template still applies.
        if (xmlWriter == null) {
            xmlWriter = new OutputStreamWriter(xmlStream, encoding);
        }
        return xmlWriter;
    }

    public OutputStreamWriter getErrorOutputStreamWriter() {
        return errorWriter;
    }

    public boolean isDoHeader() {
        return true;
    }

    public void printXMLDecl() throws IOException {
        // The declaration names the same encoding that the writer uses.
        getXmlOutputStreamWriter().write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>");
    }

    /**
     * Adds a symbol; a name already in the same scope is refused.
     *
     * @return 0 if it succeeds, 88 for a name already in that scope
     */
    public int symtb_insert(String name, SymbolicObject.SymbolicObjectType type, int scope, SymbolicObject object)
            throws IOException {
        // Only the same scope counts, so one name may exist in several different scopes.
        for (Symbol s : symbols) {
            if (s.scope == scope && s.name.equals(name)) {
                // The duplicate is reported on the error writer before 88 is returned.
                errorWriter.write(XttMessageUtil.formatMessage("ERR_DUPL_VARIABLE", name));
                return 88;
            }
        }
        Symbol s = new Symbol();
        s.name = name;
        s.scope = scope;
        s.object = object;
        symbols.add(s);
        return 0;
    }

    /**
     * The most recently inserted symbol of that name, or null.
     */
    public SymbolicObject symtb_search(String name) {
        // Searching from the end finds the latest insert, which hides earlier entries of the same
        // name in any scope.
        for (int i = symbols.size() - 1; i >= 0; i--) {
            if (symbols.get(i).name.equals(name)) {
                return symbols.get(i).object;
            }
        }
        return null;
    }

    public void symtb_remove(int scope) {
        symbols.removeIf(s -> s.scope == scope);
    }
}
