package unnamed;

/**
 * Scan state kept between screens; mode "2" means submit after login.
 */
public final class ScanManager {

	private static final ScanManager instance = new ScanManager();

	public String mode = "";

	public static ScanManager getInstance() {
		return instance;
	}
}
