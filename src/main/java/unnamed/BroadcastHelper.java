/*
 * Registers and unregisters one broadcast receiver on a Context for a single intent action,
 * passing broadcasts to a BroadcastForwarder built around this helper. One constructor keeps a
 * BaseActivity and the other a BaseActivityGroup, leaving the other reference null.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

import com.cytera.gjp.ui.base.BaseActivity;
import com.cytera.gjp.ui.base.BaseActivityGroup;

public class BroadcastHelper {

	/* 一连串的intent事件定义 */
	public static String gotoSearchAction = "com.cytera.gjp.gotosearch";
	public static String taskInputAction = "com.cytera.gjp.taskinput";
	public static String taskSearchAction = "com.cytera.gjp.tasksearch";
	public static String forceSyncAction = "com.cytera.gjp.forsesychrodata";
	public static String syncAction = "com.cytera.gjp.sychrodata";
	Context context;
	BaseActivity baseActivity;
	BaseActivityGroup baseActivityGroup;
	BroadcastForwarder receiver;

	public BroadcastHelper(Context context, BaseActivity baseActivity) {
		super();
		this.context = context;
		this.baseActivity = baseActivity;
	}

	public BroadcastHelper(Context context, BaseActivityGroup baseActivityGroup) {
		super();
		this.context = context;
		this.baseActivityGroup = baseActivityGroup;
	}

	/**
	 * 注册广播接受者
	 * 
	 * @param action
	 */
	public void registBroad(String action) {
		receiver = new BroadcastForwarder(this);
		IntentFilter filter = new IntentFilter(action);
		context.registerReceiver(receiver, filter);
	}

	/**
	 * 关闭消息接受者
	 */
	public void unregistBroad() {
		// Only the receiver from the latest registBroad is removed. Context.unregisterReceiver
		// throws IllegalArgumentException for a receiver that is not registered, so registBroad
		// must come first.
		context.unregisterReceiver(receiver);
	}

}
