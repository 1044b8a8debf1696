package unnamed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * 该类用于生成系统toast，主要用于程序中显示出错信息用户提示，为避免toast出现局部窗口获取错误，
 * 
 */
public class ToastHelper {

	private ToastHelper(Context context) {
		super();
		// The constructor assigns the shared instance itself, once its toast is made, which is why
		// getInstance discards the result of new.
		toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
		ToastHelper.instance = this;
	}

	/**
	 * 获得单例对象,传入的context应该使用applicationContext，避免局部窗口问题
	 * 
	 * @param context
	 * @return
	 */
	public static ToastHelper getInstance(Context context) {
		// Only the context passed on the first call is used; contexts passed later are ignored.
		if (ToastHelper.instance == null) {
			synchronized (ToastHelper.class) {
				if (ToastHelper.instance == null) {
					new ToastHelper(context);
				}
			}
		}
		return ToastHelper.instance;
	}

	/**
	 * 关闭当前正在显示的toast
	 */
	public void cancel() {
		// Cancels only while the toast's view is on screen; a toast without a view is left alone.
		if (toast.getView() != null && toast.getView().isShown()) {
			toast.cancel();
		}
	}

	/**
	 * 设置toast的显示位置
	 * 
	 * @param gravity
	 * @param xOffset
	 * @param yOffset
	 */
	public void setGravity(int gravity, int xOffset, int yOffset) {
		if (toast != null)
			toast.setGravity(gravity, xOffset, yOffset);
	}

	/**
	 * 设置toast显示的文字
	 * 
	 * @param resId
	 */
	public void setText(int resId) {
		toast.setText(resId);
	}

	/**
	 * 设置toast显示的文字
	 * 
	 * @param s
	 */
	public void setText(String s) {
		toast.setText(s);
	}

	/**
	 * 设置toast显示的视图
	 * 
	 * @param layout
	 */
	public void setView(LinearLayout layout) {
		if (toast != null)
			toast.setView(layout);
	}

	/**
	 * 开始显示toast，如果当前正有toast存在，会先关闭
	 */
	public void show() {
		// A toast already on screen is cancelled first so the new text replaces it.
		if (toast.getView() != null && toast.getView().isShown()) {
			toast.cancel();
		}
		toast.show();
	}

	private static volatile ToastHelper instance = null;
	private Toast toast;
}
