package unnamed;

/**
 * One column of a column settings file.
 */
public class ColumnInfo {
	private String visible, dataFiled, dataFiledASName, text, width;

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

	public String getDataFiled() {
		return dataFiled;
	}

	public void setDataFiled(String dataFiled) {
		this.dataFiled = dataFiled;
	}

	public String getDataFiledASName() {
		return dataFiledASName;
	}

	public void setDataFiledASName(String dataFiledASName) {
		this.dataFiledASName = dataFiledASName;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}
}
