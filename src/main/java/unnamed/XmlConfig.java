package unnamed;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * A settings XML file held as a DOM document. A path names its first element anywhere in the
 * document and then child elements.
 */
public class XmlConfig {

	private String path;
	private Document document;

	/**
	 * A missing or unreadable file gives an empty document.
	 */
	public XmlConfig(String path) {
		this.path = path;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			File file = new File(path);
			document = file.exists() ? factory.newDocumentBuilder().parse(file)
					: factory.newDocumentBuilder().newDocument();
		} catch (Exception e) {
			ErrorLogger.e(e.getMessage());
			try {
				document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			} catch (Exception ignored) {
			}
		}
	}

	private List<Element> find(String... names) {
		List<Element> found = new ArrayList<Element>();
		NodeList first = document.getElementsByTagName(names[0]);
		for (int i = 0; i < first.getLength(); i++) {
			found.add((Element) first.item(i));
		}
		for (int n = 1; n < names.length; n++) {
			List<Element> next = new ArrayList<Element>();
			for (Element parent : found) {
				for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
					if (child instanceof Element && names[n].equals(child.getNodeName())) {
						next.add((Element) child);
					}
				}
			}
			found = next;
		}
		return found;
	}

	/**
	 * {name, value} rows of the first element on the path, or null when there is none.
	 */
	public String[][] getAllAttribute(String... names) {
		List<Element> found = find(names);
		if (found.isEmpty()) {
			return null;
		}
		NamedNodeMap attributes = found.get(0).getAttributes();
		String[][] rows = new String[attributes.getLength()][];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = new String[]{attributes.item(i).getNodeName(), attributes.item(i).getNodeValue()};
		}
		return rows;
	}

	/**
	 * Every element on the path (never null); the flag is not used.
	 */
	public XmlElement[] getXmlparseforname(boolean unused, String... names) {
		List<Element> found = find(names);
		XmlElement[] elements = new XmlElement[found.size()];
		for (int i = 0; i < elements.length; i++) {
			elements[i] = new XmlElement(found.get(i));
		}
		return elements;
	}

	/**
	 * Saves the document to its file, UTF-8.
	 */
	public boolean writeXml() {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.transform(new DOMSource(document), new StreamResult(new File(path)));
			return true;
		} catch (Exception e) {
			ErrorLogger.e(e.getMessage());
			return false;
		}
	}

	public void clear() {
		document = null;
	}
}
