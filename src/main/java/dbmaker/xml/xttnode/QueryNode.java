/*
 * Runs one SQL query and repeats its child nodes once per result row, exposing each column as a
 * named symbol. initialize accepts either an XTT "query" element, whose name and command are
 * attributes and whose element children become the per-row nodes, or any other element carrying
 * XTT query and command attributes, which is itself wrapped as the single per-row node. run builds
 * the SQL from the command expression and executes it. On its first run it creates one
 * QueryVariable per result column; every run registers these in the symbol table. For each row, it
 * loads every variable, runs every child, then releases the data. The statement and result set
 * live only for the duration of run.
 */
package dbmaker.xml.xttnode;

import dbmaker.xml.XttEnv;
import dbmaker.xml.XttMessageUtil;
import dbmaker.xml.symtb.QueryVariable;
import dbmaker.xml.symtb.SymbolicObject;
import dbmaker.xml.txtexpr.TextExpression;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Children reach the current row through the query variables registered in the environment's
 * symbol table, not through direct references to this node's result set.
 */
public class QueryNode extends VirtualTreeObject {

    /**
     * statement object for this query
     */
    private Statement stmt = null;

    /**
     * result set for this query
     */
    private ResultSet rs = null;

    /**
     * query name
     */
    private String queryName = null;

    /**
     * sql command for this query
     */
    private TextExpression command = null;

    /**
     * variables for this query
     */
    private ArrayList variable_set = new ArrayList();

    /**
     * the nodes this query will print out
     */
    private ArrayList child_node_set = new ArrayList();

    /**
     * Constructs a QueryNode
     *
     * @param	env		environment
     * @param	scope	scope	
     * @see	dbmaker.xml.XttEnv
     */
    QueryNode(XttEnv env, int scope) {
        super(env, scope);
    }

    public int initialize(Element e, String xpath, int pos)
            throws IOException {
        int rc = 0;

        // Stored before dispatch because both init paths use xpath when building their error
        // messages.
        this.xpath = xpath;

        String ns = e.getNamespaceURI();
        String localName = e.getLocalName();
        // Only an XTT-namespace element named "query" is a standalone query; every other element,
        // including XTT elements with other names, is treated as an ordinary element with embedded
        // query attributes.
        if (((ns != null) && (ns.compareTo(XTT_NAMESPACE) == 0)) &&
                (localName.compareTo("query") == 0)) {
            rc = initQuery(e);
        } else {
            rc = initEmQuery(e);
        }

        return rc;
    }

    /**
     * The path is fixed in initialize, so this call leaves xpath as it is.
     */
    public int setXPath(String xpath, String lastNodeName, int pos) {

        return 0;
    }

    public int run(OutputStreamWriter out) throws Exception {
        int rc = 0;

        Connection conn = env.getConnection();

        StringBuffer bsql = new StringBuffer();
        // The command is a text expression, so parameters or outer query variables in it are
        // substituted at run time, once per call to run.
        rc = command.getText(bsql);
        if (rc != 0) {
            return rc;
        }
        String sql = bsql.toString();

        if (sql == null) {
            return 73;
        }

        stmt = conn.createStatement();

        try {
            if (stmt.execute(sql)) {
                rs = stmt.getResultSet();
            }

            ResultSetMetaData rsmd = rs.getMetaData();
            int ncolumns = rsmd.getColumnCount();
            String columnName = null;
            int columnType;

            int precision = 0;
            int scale = 0;
            int length = 0;

            // Variables are built from column metadata only on the first run and reused
            // afterwards. Each is named queryName + "." + column and registered upper-cased, e.g.
            // query "emp" with column "id" registers "EMP.ID". JDBC column indexes start at 1,
            // hence j from 1 to ncolumns.
            if (variable_set.size() == 0) {
                for (int j = 1; j <= ncolumns; j++) {
                    columnName = rsmd.getColumnName(j);
                    columnType = rsmd.getColumnType(j);
                    precision = rsmd.getPrecision(j);
                    scale = rsmd.getScale(j);
                    int nullable = rsmd.isNullable(j);
                    length = rsmd.getColumnDisplaySize(j);
                    String var_name = queryName + "." + columnName;
                    QueryVariable qv = new QueryVariable(this, var_name,
                            columnType, j);

                    rc = env.symtb_insert(var_name.toUpperCase(),
                            SymbolicObject.SymbolicObjectType.QUERY_VARIABLE, scope, qv);
                    // A failed insert leaves rc non-zero, which also prevents the row loop below
                    // from starting.
                    if (rc != 0) {
                        break;
                    }

                    variable_set.add(qv);
                }
            } else {
                // On later runs the saved variables are registered again under the names their
                // getColumnName returns, since their symbols were cleared at the end of the
                // previous run.
                Iterator it = variable_set.iterator();
                while (it.hasNext()) {
                    QueryVariable qv = (QueryVariable) it.next();

                    rc = env.symtb_insert(qv.getColumnName(),
                            SymbolicObject.SymbolicObjectType.QUERY_VARIABLE, scope, qv);
                    if (rc != 0) {
                        break;
                    }
                }
            }

            // The rc test ends the row loop after the first row in which a child fails.
            while ((rc == 0) && rs.next()) {
                Iterator it = variable_set.iterator();
                while (it.hasNext()) {
                    QueryVariable qv = (QueryVariable) it.next();
                    // Data must be fetched into every variable before any child runs, because
                    // children read the current row through the symbol table.
                    qv.retrieveSqlData();      /* fetch the result set */
                }

                it = child_node_set.iterator();
                while (it.hasNext()) {
                    VirtualTreeObject vto = (VirtualTreeObject) it.next();
                    if ((rc = vto.run(out)) != 0) {
                        // This break only leaves the child loop; the release loop below still runs
                        // for the failing row.
                        break;
                    }
                }

                it = variable_set.iterator();
                while (it.hasNext()) {
                    QueryVariable qv = (QueryVariable) it.next();

                    qv.releaseSqlData();      /* release the fetched data */
                }
            }

            // Clears the symbol-table entries for this node's scope once all rows are processed,
            // so the column names are no longer resolvable outside the query.
            env.symtb_remove(scope);
        } catch (Exception e) {
            throw e;
        } finally {
            // Both resources are closed and the fields nulled on every exit, so getResultSet and
            // getStatement return null outside a call to run.
            if (rs != null) {
                rs.close();
                rs = null;
            }
            if (stmt != null) {
                stmt.close();
                stmt = null;
            }
        }

        return rc;
    }

    public ResultSet getResultSet() {
        return rs;
    }

    public Statement getStatement() {
        return stmt;
    }


    /**
     * Handles the standalone XTT query form. Attributes in no namespace or the XTT namespace are
     * accepted: "name" sets the query name, "command" sets the SQL, and any other attribute is
     * tried as a display option. setDisplaySettingOptions returning -1 means the option is unknown
     * (code 84), and any other non-zero code is passed back. A missing name gives 76 and a missing
     * or empty command gives 74.
     */
    private int initQuery(Element e)
            throws IOException {
        int rc = 0;
        String localName = null;
        String namespaceURI = null;
        String command = null;
        String attrName = null;
        String attrValue = null;
        String attrNS = null;
        OutputStreamWriter err = env.getErrorOutputStreamWriter();

        namespaceURI = e.getNamespaceURI();
        localName = e.getLocalName();
        if (((namespaceURI != null) && (namespaceURI.compareTo(XTT_NAMESPACE) != 0)) ||
                (localName.compareTo("query") != 0)) {
            err.write(XttMessageUtil.formatMessage("XTT_INVALID_QUERY"));
            return 73;
        }

        NamedNodeMap nmap = e.getAttributes();
        int len = nmap.getLength();
        for (int i = 0; i < len; i++) {
            Node n = nmap.item(i);
            if (n.getNodeType() == Node.ATTRIBUTE_NODE) {
                attrNS = ((Attr) n).getNamespaceURI();
                attrName = ((Attr) n).getLocalName();
                attrValue = ((Attr) n).getValue();
                if ((attrNS == null) || (attrNS.compareTo(XTT_NAMESPACE) == 0)) {
                    if (attrName.compareTo("name") == 0) {
                        queryName = attrValue;
                    } else if (attrName.compareTo("command") == 0) {
                        command = initCommand(attrValue);
                    } else {
                        rc = setDisplaySettingOptions(attrName, attrValue);
                        if (rc == -1) {
                            invalidAttribute(attrName, e.getTagName());
                            return 84;
                        } else if (rc != 0) {
                            return rc;
                        }
                    }
                } else {
                    invalidAttribute(((Attr) n).getName(), e.getTagName());
                    return 84;
                }
            }
        }

        if (display == null) {
            display = env.getDisplaySetting();
        }

        if (command != null) {
            this.command = new TextExpression(this.display, this.env, this);
            rc = this.command.initialize(command);
            if (rc != 0) {
                return rc;
            }
        }

        if (queryName == null) {
            err.write(XttMessageUtil.formatMessage("XTT_INVALID_QUERY3",xpath));
            return 76;
        }

        if (this.command == null) {
            err.write(XttMessageUtil.formatMessage("XTT_INVALID_QUERY_CMD_REQUIRED"));
            return 74;
        }

        if (display == null) {
            display = env.getDisplaySetting();
        }

        // Each element child becomes a per-row node. XTT elements are not allowed directly inside
        // a query (code 89); text children are skipped.
        for (Node n = e.getFirstChild(); n != null;
             n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                if (isXttNode((Element) n)) {
                    invalidElement(((Element) n).getTagName(),e.getTagName());
                    return 89;
                }

                VirtualTreeObject[] nodes = new VirtualTreeObject[1];
                rc = ElementNode.prepareNextNode(this, (Element) n, nodes,
                        this.env, this.scope);
                if (rc != 0) {
                    return rc;
                }

                child_node_set.add(nodes[0]);
            }
        }

        return rc;
    }

    /**
     * A value starting with SELECT in any letter case is used as written; anything else is taken
     * as a table name, e.g. "emp" becomes "SELECT * FROM emp". A null or empty value yields null,
     * which the callers report as a missing command.
     */
    private String initCommand(String value) {
        String command = null;
        if ((value != null) && (value.length() != 0)) {
            if (value.toUpperCase().startsWith("SELECT")) {
                command = value;
            } else {
                command = "SELECT * FROM " + value;
            }
        }

        return command;
    }

    /**
     * Handles an ordinary element carrying XTT "query" and "command" attributes. If exactly one of
     * the two is present, code 75 is returned. The element is located in the message as the path
     * plus tag, or as "<tag>" when no path is known.
     */
    private int initEmQuery(Element e)
            throws IOException {
        int rc = 0;
        String command = null;

        OutputStreamWriter err = env.getErrorOutputStreamWriter();

        String tagName = e.getTagName();
        Attr qattr = e.getAttributeNodeNS(XTT_NAMESPACE, "query");
        Attr cattr = e.getAttributeNodeNS(XTT_NAMESPACE, "command");

        if (((qattr == null) && (cattr != null)) ||
                ((qattr != null) && (cattr == null))) {
            String ad = null;
            if (xpath != null) {
                ad = xpath + "/" + tagName;
            } else {
                ad = "<" + tagName + ">";
            }
            err.write(XttMessageUtil.formatMessage("XTT_INVALID_QUERY2",ad));
            return 75;
        }

        rc = initDisplaySetting(e);
        if (rc != 0) {
            return rc;
        }

        if (display == null) {
            display = env.getDisplaySetting();
        }

        queryName = qattr.getValue();
        // An empty query name is rejected with code 76, just as a missing one is in the standalone
        // form.
        if ((queryName == null) || (queryName.length() == 0)) {
            String ad = null;
            if (xpath != null) {
                ad = xpath + "/" + tagName;
            } else {
                ad = "<" + tagName + ">";
            }
            err.write(XttMessageUtil.formatMessage("XTT_INVALID_QUERY3",ad));

            return 76;
        }

        command = cattr.getValue();
        if ((command != null) && (command.length() != 0)) {
            command = initCommand(command);
            this.command = new TextExpression(this.display, this.env, this);
            rc = this.command.initialize(command);
            if (rc != 0) {
                return rc;
            }
        } else {
            String ad = null;
            if (xpath != null) {
                ad = xpath + "/" + tagName;
            } else {
                ad = "<" + tagName + ">";
            }
            err.write(XttMessageUtil.formatMessage("XTT_INVALID_QUERY4",ad));
            return 77;
        }

        // The element itself becomes the only per-row node. It is built one scope deeper than the
        // query so that its own symbols are kept separate from the query's scope.
        ElementNode vto_element = new dbmaker.xml.xttnode.ElementNode(this.env,
                this.scope + 1);
        rc = vto_element.initialize(e, xpath, 0);
        if (rc != 0) {
            return rc;
        }
        child_node_set.add(vto_element);

        return rc;
    }
}
