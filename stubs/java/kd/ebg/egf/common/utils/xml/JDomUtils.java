/* Stand-in for the host framework's XML helpers, over JDOM2. */
package kd.ebg.egf.common.utils.xml;

import java.io.IOException;
import java.io.StringReader;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JDomUtils {

    public static Element createRoot(String name) {
        return new Element(name);
    }

    public static Element addChild(Element parent, String name) {
        Element child = new Element(name);
        parent.addContent(child);
        return child;
    }

    public static Element addChild(Element parent, String name, String text) {
        return addChild(parent, name).setText(text);
    }

    public static String getChildText(Element parent, String name) {
        return parent.getChildText(name);
    }

    /** The element as text; the charset is the one the text will be sent in. */
    public static String root2StringWithoutXMLDeclaration(Element root, String charset) {
        return new XMLOutputter(Format.getCompactFormat().setEncoding(charset).setOmitDeclaration(true)).outputString(root);
    }

    /** The root of an XML text already decoded from the given charset. */
    public static Element string2Root(String xml, String charset) {
        try {
            return new SAXBuilder().build(new StringReader(xml)).getRootElement();
        } catch (JDOMException | IOException e) {
            throw EBExceiptionUtil.serviceException("Unreadable XML from the bank: " + e.getMessage());
        }
    }
}
