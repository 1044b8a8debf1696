package unnamed;

import com.cytera.gjp.ui.taskinput.Activity_checkNum;

/**
 * One unit of Activity_checkNum: its name, the whole-package count and its rate as text.
 */
public class CheckUnitItem {
	private String name;
	private int num;
	private String describe;

	public CheckUnitItem(Activity_checkNum activity) {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}
}
