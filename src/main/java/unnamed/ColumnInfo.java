/*
 * Carries one column's settings, each stored as given through its setter.
 */
package unnamed;

/**
 * One column of a column settings file.
 */
public class ColumnInfo {
	/**
	 * All five are raw strings; width, for example, is not parsed into a number.
	 */
	private String visible, dataFiled, dataFiledASName, text, width;

	public void setVisible(String visible) {
		this.visible = visible;
	}

	public void setDataFiled(String dataFiled) {
		this.dataFiled = dataFiled;
	}

	public void setDataFiledASName(String dataFiledASName) {
		this.dataFiledASName = dataFiledASName;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setWidth(String width) {
		this.width = width;
	}
}
