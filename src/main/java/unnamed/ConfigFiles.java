package unnamed;

/**
 * Names of the settings files by id: 0 is the settings XML; no column files are shipped.
 */
public class ConfigFiles {

	public static String getFileName(int id) {
		return id == 0 ? "sysconfig.xml" : "";
	}

	/**
	 * Element paths of a column file; none are defined.
	 */
	public static String[][] getFiled(int id) {
		return null;
	}
}
