/*
 * getClient first resets the ResultHolder singleton, then builds a SOAP envelope from the
 * request's parameters, POSTs it and parses the reply as a namespace-aware DOM. It finds the Body
 * and the first element inside it, and that element decides the outcome: a Fault or nothing sets
 * type 1, anything else sets the tag. Callers read the holder after the call returns. bodyIn keeps
 * the last non-fault response as a one-level SoapObject.
 */
package unnamed;

import android.content.Context;

import com.cytera.gjp.datainfo.AbsPropertyInfo;
import com.cytera.gjp.datainfo.AbsValueBean;

import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Sends a SoapRequest as a SOAP 1.1 POST and leaves the outcome in ResultHolder: type 0 with the
 * result (text, or a SoapObject when the result has child elements) as tag, or type 1 with the
 * fault/transport message as content. Replies starting with "Error:" are left as written.
 */
public class DefaultClient implements ClientProvider {
    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    /**
     * Replaced only when a non-fault response arrives; failures keep the previous value.
     */
    private Object bodyIn;

    public Object getBodyIn() {
        return bodyIn;
    }

    public Object getClient(Context context, ClientConfig extraInfo) {
        ResultHolder holder = ResultHolder.getInstance();
        // Cleared before the call so that values left by a previous call never reach the caller.
        holder.setMessageType(0);
        holder.setTag(null);
        holder.setContent(null);
        SoapRequest request = (SoapRequest) extraInfo;
        try {
            byte[] body = envelope(request).getBytes("UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setConnectTimeout(request.getTimeout());
            conn.setReadTimeout(request.getTimeout());
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // The SOAPAction is the namespace alone, or namespace + function name when isDoNet is
            // set, in quotes; for example, "urn:x/" and "GetList" give "urn:x/GetList".
            conn.setRequestProperty("SOAPAction", "\"" + request.getNamespace()
                    + (request.isDoNet() ? request.getFunName() : "") + "\"");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int code = conn.getResponseCode();
            // Status 400 and above read the error stream, where a SOAP fault body arrives. A null
            // stream leaves doc null and ends up as "HTTP <code>".
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            Document doc = null;
            if (in != null) {
                doc = parse(in);
                in.close();
            }
            conn.disconnect();
            Element bodyElement = doc == null ? null : firstChild(doc.getDocumentElement(), "Body");
            Element response = bodyElement == null ? null : firstChild(bodyElement, null);
            // With no response element the content is the status, such as "HTTP 404"; a Fault
            // without a faultstring gives the same text.
            if (response == null || "Fault".equals(localName(response))) {
                Element fault = response == null ? null : firstChild(response, "faultstring");
                holder.setMessageType(1);
                holder.setContent(fault != null ? fault.getTextContent() : "HTTP " + code);
                return holder;
            }
            SoapObject soapObject = toSoapObject(response);
            bodyIn = soapObject;
            // The result is the response's first child element; its shape picks the tag type
            // below.
            Element result = firstChild(response, null);
            if (result == null) {
                // A response with no child element yields an empty-string tag, not null.
                holder.setTag("");
            } else if (firstChild(result, null) != null) {
                // Nested results are flattened one level: each child becomes a property holding
                // its text content.
                holder.setTag(toSoapObject(result));
            } else {
                holder.setTag(result.getTextContent());
            }
        } catch (Exception e) {
            // Any exception (connect, write or parse) ends as type 1 with its message, or its
            // toString when the message is null.
            holder.setMessageType(1);
            holder.setContent(e.getMessage() == null ? e.toString() : e.getMessage());
            holder.setTag(null);
        }
        return holder;
    }

    private static String envelope(SoapRequest request) {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
                .append(SOAP_ENV).append("\"><soap:Body><").append(request.getFunName())
                .append(" xmlns=\"").append(request.getNamespace()).append("\">");
        String[] names = request.getParametersName();
        Object[] values = request.getParametersValue();
        // Parameters pair up by index and stop at the shorter of the two arrays.
        for (int i = 0; names != null && values != null && i < names.length && i < values.length; i++) {
            appendElement(sb, names[i], values[i]);
        }
        sb.append("</").append(request.getFunName()).append("></soap:Body></soap:Envelope>");
        return sb.toString();
    }

    private static void appendElement(StringBuilder sb, String name, Object value) {
        // A null value omits the element entirely instead of writing it empty.
        if (value == null) {
            return;
        }
        sb.append('<').append(name).append('>');
        // A bean becomes nested elements, one for each property, written recursively.
        if (value instanceof AbsValueBean) {
            AbsValueBean bean = (AbsValueBean) value;
            for (int i = 0; i < bean.getPropertyCount(); i++) {
                AbsPropertyInfo info = new AbsPropertyInfo();
                bean.getPropertyAbsInfo(i, info);
                appendElement(sb, info.name, bean.getProperty(i));
            }
        } else {
            sb.append(escape(value.toString()));
        }
        sb.append("</").append(name).append('>');
    }

    private static String escape(String text) {
        // & is replaced first so that the entities added afterwards are not escaped again.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    private static Document parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(in);
    }

    private static String localName(Node node) {
        String name = node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
        // Strips any prefix: "soap:Body" becomes "Body", and a name without ':' stays whole
        // because indexOf gives -1.
        return name.substring(name.indexOf(':') + 1);
    }

    /** First child element, or the first with the given local name. */
    private static Element firstChild(Node parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(localName(n)))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static SoapObject toSoapObject(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), localName(element));
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                // getTextContent joins all descendant text, so deeper structure is lost here.
                object.addProperty(localName(n), n.getTextContent());
            }
        }
        return object;
    }
}
