package unnamed;

/**
 * Client创建工厂类
 * 
 */
public class ClientFactory {

	/**
	 * 获得Client实例
	 * 
	 * @return 返回Client实例
	 */
	public static ClientProvider getClient() {
		// Each call returns a new DefaultClient; nothing is shared between callers.
		return new DefaultClient();
	}
}
