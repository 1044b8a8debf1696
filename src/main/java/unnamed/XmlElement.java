package unnamed;

import org.w3c.dom.Element;

/**
 * One element of a settings file.
 */
public class XmlElement {

	private final Element element;

	public XmlElement(Element element) {
		this.element = element;
	}

	/**
	 * null when the attribute is absent.
	 */
	public String getAttributeValue(String name) {
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	/**
	 * Sets or adds the attribute; null is stored as "".
	 */
	public void setAttributeValueByName(String name, String value) {
		element.setAttribute(name, value == null ? "" : value);
	}
}
