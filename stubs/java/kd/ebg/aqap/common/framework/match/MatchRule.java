/* Stand-in for the host framework's detail matching: keeps a bank row as JSON for later matching. */
package kd.ebg.aqap.common.framework.match;

import org.jdom2.Element;
import org.json.JSONObject;

public class MatchRule {

    private static final MatchRule INSTANCE = new MatchRule();

    public static MatchRule getInstance() {
        return INSTANCE;
    }

    /** The row's child elements as a JSON object of name and text. */
    public String getDetailJsonWithStructuredData(Element row) {
        JSONObject json = new JSONObject();
        for (Element field : row.getChildren()) {
            json.put(field.getName(), field.getText());
        }
        return json.toString();
    }
}
