/*
 * Validates the root XTT "template" element and turns its content into an ordered list of nodes to
 * run. The template's attributes either set the environment's encoding or become display options.
 * Its element children may be parameters and at most one header, all before exactly one non-XTT
 * element that forms the document root; anything else fails with a numeric code. run optionally
 * prints the XML declaration, then runs the children in document order. Parameters therefore
 * register their values in the symbol table before the root element is produced.
 */
package dbmaker.xml.xttnode;

import dbmaker.xml.XttEnv;
import dbmaker.xml.XttMessageUtil;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.XMLConstants;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 *
 * "TemplateNode" represents a template node in the document tree.
 *
 */

public class TemplateNode extends VirtualTreeObject {

    /**
     * children node
     */
    private ArrayList children = new ArrayList();

    /**
     * Constructs a TemplateNode
     *
     * @param	env		environment
     * @param	scope	scope	
     * @see	dbmaker.xml.XttEnv
     */
    public TemplateNode(XttEnv env, int scope) {
        super(env, scope);
    }

    public int initialize(Element e, String xpath, int pos)
            throws IOException {
        int rc = 0;
        boolean rootnode = false;
        boolean headernode = false;
        String ns = null;
        String attrName = null;
        String attrValue = null;
        String localName = null;
        OutputStreamWriter err = env.getErrorOutputStreamWriter();
        VirtualTreeObject vto = null;

        // The template is the top of the tree, so child paths start from an empty string.
        this.xpath = "";

        localName = e.getLocalName();
        // The local name is checked before the namespace, so an element with the wrong name gets
        // code 66 even if its namespace is also wrong.
        if (localName.compareTo("template") != 0) {
            err.write(XttMessageUtil.formatMessage("XTT_INVALID_TEMPLATE2"));
            return 66;
        }

        ns = e.getNamespaceURI();

        if ((ns != null) && (ns.compareTo(XTT_NAMESPACE) == 0)) {
            if (display == null) {
                display = env.getDisplaySetting();
            }

            NamedNodeMap nmap = e.getAttributes();
            int len = nmap.getLength();
            String attrNS;

            for (int i = 0; i < len; i++) {
                Node n = nmap.item(i);
                if (n.getNodeType() == Node.ATTRIBUTE_NODE) {
                    attrName = ((Attr) n).getName();
                    attrValue = ((Attr) n).getValue();

                    // Ignore the name space definitions
                    if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(((Attr) n).getNamespaceURI())) {
                        continue;
                    }

                    attrNS = ((Attr) n).getNamespaceURI();
                    attrName = ((Attr) n).getLocalName();

                    // Attributes in no namespace are accepted as well as XTT-namespace ones; any
                    // other namespace gives code 84.
                    if ((attrNS != null) && (attrNS.compareTo(XTT_NAMESPACE) != 0)) {
                        invalidAttribute(attrName, localName);
                        return 84;
                    } else {

                        if (attrName.compareTo("encoding") == 0) {
                            env.setEncoding(attrValue);
                        } else {
                            // setDisplaySettingOptions returns -1 for an unknown option name,
                            // reported as an invalid attribute; other non-zero codes are returned
                            // unchanged.
                            rc = setDisplaySettingOptions(attrName, attrValue);

                            if (rc == -1) {
                                invalidAttribute(attrName, localName);
                                return 84;
                            } else if (rc != 0) {
                                return rc;
                            }
                        }
                    }
                }
            }

            Node child = null;

            for (child = e.getFirstChild(); child != null;
                 child = child.getNextSibling()) {
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    localName = ((Element) child).getLocalName();
                    ns =
                            ((Element) child).getNamespaceURI();
                    // Any element outside the XTT namespace is the document root, and a second one
                    // fails with code 72.
                    if ((ns == null) ||
                            (ns.compareTo(XTT_NAMESPACE) != 0)) {
                        if (rootnode) {
                            err.write(XttMessageUtil.formatMessage("XTT_INVALID_ROOT_ELEMENT2"));
                            return 72;
                        }
                        rootnode = true;
                        VirtualTreeObject[] nodes = new VirtualTreeObject[1];
                        rc = ElementNode.prepareNextNode(this,
                                (Element) child,
                                nodes,
                                env, scope);
                        if (rc != 0) {
                            return rc;
                        }
                        children.add(nodes[0]);
                    } else if (localName.compareTo("parameter") == 0) {
                        // A parameter after the root is rejected (code 70), because children run
                        // in order and the root must see every parameter value.
                        if (rootnode) {
                            err.write(XttMessageUtil.formatMessage("XTT_INVALID_PARAMETER"));
                            return 70;
                        }

                        vto = new dbmaker.xml.xttnode.ParameterNode(env, scope);
                        rc = vto.initialize((Element) child,
                                xpath, 0);
                        if (rc != 0) {
                            return rc;
                        }
                        children.add(vto);
                    } else if (localName.compareTo("header") == 0) {
                        // Code 71 covers both a header placed after the root and a second header.
                        if (rootnode || headernode) {
                            err.write(XttMessageUtil.formatMessage("XTT_INVALID_HEADER"));
                            return 71;
                        }
                        vto = new dbmaker.xml.xttnode.HeaderNode(env, scope);
                        rc = vto.initialize((Element) child,
                                xpath, 0);
                        if (rc != 0) {
                            return rc;
                        }
                        children.add(vto);
                        headernode = true;
                    } else {
                        invalidElement(localName,e.getLocalName());
                        return 89;
                    }
                }
            }

            // A template with only parameters and headers, or with no elements at all, fails here.
            if (!rootnode) {
                err.write(XttMessageUtil.formatMessage("XTT_INVALID_ROOT_ELEMENT2"));
                return 72;
            }
        } else {
            err.write(XttMessageUtil.formatMessage("XTT_INVALID_NAMESPACE",XTT_NAMESPACE));
            return 69;
        }

        return rc;
    }

    public int setXPath(String xpath, String lastNodeName, int pos) {

        return 0;
    }

    public int run(OutputStreamWriter out) throws Exception {
        int rc = 0;

        // The declaration is printed through the environment, but the line break after it goes to
        // out.
        if (env.isDoHeader()) {
            env.printXMLDecl();
            out.write(display.linebreakchar);
        }

        Iterator it = children.iterator();
        while (it.hasNext()) {
            VirtualTreeObject vtobj =
                    (VirtualTreeObject) it.next();
            // The first child to fail stops the run, and its code is returned.
            rc = vtobj.run(out);
            if (rc != 0) {
                return rc;
            }
        }

        return rc;
    }
}
