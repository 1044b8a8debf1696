package unnamed;

/**
 * Rows of one query copied out of its cursor: column names (also for an empty result) and the
 * cells as text (SQL NULL as null).
 */
public class QueryResult {
	private final String[] colsName;
	private final String[][] data;

	public QueryResult(String[] colsName, String[][] data) {
		this.colsName = colsName;
		this.data = data;
	}

	public int getRows() {
		return data.length;
	}

	public String[] getColsName() {
		return colsName;
	}

	public String[][] getData() {
		return data;
	}
}
