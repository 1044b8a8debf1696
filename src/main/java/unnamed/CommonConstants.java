package unnamed;

/**
 * Tags of the system sections of a base-data update file.
 */
public class CommonConstants {
	public static final String C_SYS_Version = "SYS_Version";
	public static final String C_SYS_System = "SYS_System";
	public static final String C_SYS_Menu = "SYS_Menu";
	public static final String C_SYS_TerminalMenu = "SYS_TerminalMenu";
	public static final String C_SYS_TaskPattern = "SYS_TaskPattern";
	public static final String C_SYS_User = "SYS_User";
}
