package dbmaker.xml.xttnode;

import dbmaker.xml.DisplaySetting;
import dbmaker.xml.XttEnv;
import dbmaker.xml.XttMessageUtil;
import dbmaker.xml.symtb.SymbolicObject;
import dbmaker.xml.txtexpr.TextExpression;

import java.io.IOException;
import java.io.OutputStreamWriter;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *
 * "ParameterNode" represents a parameter node in the document tree.
 *
 * The format of the parameter node is
 * 		attributes: name, default
 * name is the name of the parameter.
 * default is the default value of the parameter if the value is not
 * specified from the command line.
 */

public class ParameterNode extends VirtualTreeObject implements SymbolicObject {

    /**
     * name of the parameter
     */
    private String name = null;
    /**
     * value of the parameter expression
     */
    private String value = null;
    /**
     * expression for the default value
     */
    private TextExpression defvalue = null;

    /**
     * Constructs a ParameterNode
     *
     * @param	env	environment
     * @param	scope	scope
     * @see	dbmaker.xml.XttEnv
     */
    public ParameterNode(XttEnv env, int scope) {
        super(env, scope);
    }

    public int initialize(Element e, String xpath, int pos) throws IOException {
        int rc = 0;
        String namespaceURI = null;
        String localName = null;
        String attrName = null;
        String attrValue = null;
        String sdefvalue = null;
        OutputStreamWriter err = env.getErrorOutputStreamWriter();

        namespaceURI = e.getNamespaceURI();
        localName = e.getLocalName();
        // A no-namespace element is accepted here, but its local name must still be "parameter";
        // anything else returns 78.
        if (((namespaceURI != null) && (namespaceURI.compareTo(XTT_NAMESPACE) != 0)) ||
                (localName.compareTo("parameter") != 0)) {
            err.write(XttMessageUtil.formatMessage("XTT_INVALID_PARAMETER2"));
            return 78;
        }


        NamedNodeMap nmap = e.getAttributes();
        int len = nmap.getLength();
        for (int i = 0; i < len; i++) {
            Node n = nmap.item(i);
            if (n.getNodeType() == Node.ATTRIBUTE_NODE) {
                attrName = ((Attr) n).getName();
                attrValue = ((Attr) n).getValue();
                if (attrName.compareTo("name") == 0) {
                    // The name is stored upper-cased, and that form is what both getParamValue and
                    // symtb_insert receive.
                    name = attrValue.toUpperCase();
                } else if (attrName.compareTo("default") == 0) {
                    sdefvalue = attrValue;
                } else {
                    // Any attribute other than name or default rejects the element with 82,
                    // including a namespace declaration placed on it.
                    invalidAttribute(attrName, localName);
                    return 82;
                }
            }
        }

        // a parameter must have a name
        if ((name == null) || (name.length() == 0)) {
            err.write(XttMessageUtil.formatMessage("XTT_INVALID_PARAMETER3"));
            return 79;
        }

        if (display == null) {
            display = env.getDisplaySetting();
        }

        // An empty default counts as no default, so the parameter stays null when no value is
        // given.
        if ((sdefvalue != null) && (sdefvalue.length() > 0)) {
            defvalue = new TextExpression(display, env, this);
            rc = defvalue.initialize(sdefvalue);
            if (rc != 0) {
                return rc;
            }
        }

        // "*" matches every descendant element, so any nested element rejects the parameter; plain
        // text inside it is allowed and ignored.
        NodeList nls = e.getElementsByTagName("*");
        if (nls.getLength() > 0) {
            err.write("invalid parameter. ");
            return 70;
        }

        return rc;
    }

    public int setXPath(String xpath, String lastNodeName, int pos) {

        this.xpath = xpath + "/" + lastNodeName;

        return 0;
    }

    public int run(OutputStreamWriter out) throws Exception {
        int rc = 0;

        // A value from the environment takes precedence over the default. The default expression
        // is evaluated here at run time, not during initialize.
        value = env.getParamValue(name);
        if (value == null) {
            if (defvalue != null) {
                StringBuffer bsql = new StringBuffer();
                rc = defvalue.getText(bsql);
                if (rc != 0) {
                    return rc;
                }
                value = bsql.toString();
            }
        }

        // Registration happens on each run, after the value is resolved, so later nodes read the
        // resolved value through write.
        rc = env.symtb_insert(name, SymbolicObject.SymbolicObjectType.PARAMETER_OBJECT, scope, this);
        return rc;
    }

    /**
     * Returns the type of its value
     *
     * @return	the type of its value
     */
    public SymbolicObject.SymbolicObjectType getType() {
        return SymbolicObject.SymbolicObjectType.PARAMETER_OBJECT;
    }

    /**
     * Writes its value
     *
     * @param	out		output stream
     * @param	d		display setting
     * @return	0 if it succeeds
     */
    public int write(OutputStreamWriter out, DisplaySetting d) throws IOException {
        if (value != null) {
            out.write(value);
        }
        return 0;
    }

    /**
     * Writes its value
     *
     * @param	sb		string buffer
     * @return	0 if it succeeds
     */
    public int write(StringBuffer sb) throws IOException {
        if (value != null) {
            sb.append(value);
        }
        return 0;
    }

    /**
     * Returns true if value is null, false otherwise.
     *
     * @return	true if value is null, false otherwise.
     */
    public boolean isNull() {
        return (value == null);
    }
}
