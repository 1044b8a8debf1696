/*
 * Runs a single shared popup that lets a screen pick a company, warehouse, goods item, employee,
 * department or account, or type a plain number. showPanel records the calling activity, search
 * type, anchor view and extra arguments, then opens one of two popups. Multi-select and barcode
 * goods searches go straight to the list popup through shiftToSerch. Every other type first opens
 * the keypad popup through setKeyBoard and setPanel, and serchLocationData later resolves the
 * typed value, either handing an entity to activity.onListener or moving to the list popup.
 * Refreshes post message 200 to the handler, and upShow binds a result list to the grid adapter
 * for the current type.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.common.MyConst;
import com.cytera.gjp.datainfo.entity.AtypeEntity;
import com.cytera.gjp.datainfo.entity.BtypeEntity;
import com.cytera.gjp.datainfo.entity.DepartmentEntity;
import com.cytera.gjp.datainfo.entity.EmployeeEntity;
import com.cytera.gjp.datainfo.entity.PtypeEntity;
import com.cytera.gjp.datainfo.entity.StockEntity;
import com.cytera.gjp.ui.base.BaseActivity;
import com.cytera.gjp.ui.settings.ActivityOperateSettings;
import com.cytera.gjp.ui.taskinput.Activity_TaskInputDetail;
import com.cytera.gjp.ui.taskinput.Activity_TaskInputOrderDetail;
import com.cytera.gjp.ui.taskinput.Activity_payDoc;
import com.cytera.gjp.ui.taskinput.Activity_receiptDoc;
import com.cytera.gjp.ui.taskinput.Activity_rejectgoods_input;
import com.cytera.gjp.ui.taskinput.Activity_rejectgoods_sell;
import com.cytera.gjp.ui.taskinput.Activity_sellDetail;
import com.cytera.gjp.ui.taskinput.Activity_sellOrderDetail;

import java.util.ArrayList;
import java.util.List;

public class SearchPanel {

	/**
	 * The data-access objects are built from appContext in createDB, and each search type queries
	 * exactly one of them.
	 */
	StockDao stockDao;
	PtypeDao goodsDao;
	EmployeeDao employeeDao;
	DepartmentDao departmentDao;
	AccountDao accountDao;
	/**
	 * A single panel is shared by every caller, so the views built at first construction are
	 * reused, and callers must set state through showPanel before searching.
	 */
	private static SearchPanel instance;
	View anchorView;
	private Context context;
	/**
	 * Picks the branch in every switch below and is set only by showPanel, so it always describes
	 * the most recent caller.
	 */
	MyConst.SEARCH_TYPE searchType;
	private MyApplication appContext;
	/**
	 * Content of the keypad popup, inflated from R.layout.main, while searchView holds the list
	 * popup content.
	 */
	View panelView;
	private View panelHeader;
	private View panelFooter;
	KeyboardView keyboardView;
	Keyboard alphaKeyboard;
	Keyboard numberKeyboard;
	private Keyboard priceKeyboard;
	private TextView titleText;
	EditText displayEdit;
	private TextView searchHintText;
	private GridView gridView;
	private CompanyListAdapter companyAdapter;
	private StockGridAdapter stockAdapter;
	PtypeGridAdapter goodsAdapter;
	private EmployeeListAdapter employeeAdapter;
	private DepartmentAdapter departmentAdapter;
	private AccountListAdapter accountAdapter;
	/**
	 * These raw lists are replaced wholesale by each query in serchLocationData or serchSQL, not
	 * appended to.
	 */
	List companyList;
	List stockList;
	List goodsList;
	/**
	 * Holds the goods picked in multi-select mode, matched by ptype id in toggleGoodsSelection and
	 * emptied by upShow for multi and barcode searches.
	 */
	List selectedGoods;
	List employeeList;
	List departmentList;
	List accountList;
	
	/**
	 * A fresh PopupWindow is assigned each time setKeyBoard, setSearchPanel or shiftToSerch runs,
	 * so dismissPanel only closes whichever one was created last.
	 */
	public PopupWindow popupWindow;
	private View searchView;
	private TextView confirmButton;
	private TextView cancelButton;
	private TextView switchButton;
	CompanyDao companyDao;
	
	/**
	 * Receives the what codes built by sendMessageWithArg; serchSQL and showSerchPanel both post
	 * code 200.
	 */
	private Handler handler=new PanelHandler(this);
	public int panelHeight;
	/**
	 * Queries always start at row 0 and ask for pageIndex * pageSize rows, so pageIndex 1 loads
	 * 500 rows and pageIndex 2 reloads the first 1000 rather than fetching the next 500.
	 */
	final int pageSize=500;
	int pageIndex=1;
	public boolean keyboardShown=false;
	public boolean autoSearch =false;
	public boolean cursorAtEnd=true;
	public int popupOffset=0;
	EditText searchEdit;
	ImageButton clearButton;
	BaseActivity activity;
	/**
	 * Defaults to two empty strings, and showPanel replaces it with the caller's varargs; goods
	 * queries read elements 0 and 1 as start and end values for the dao.
	 */
	public Object[] searchArgs=new String[]{"",""};
	private LinearLayout listContainer;
	public int panelWidth;
	private KeyboardView.OnKeyboardActionListener keyListener=new KeyboardActionListener(this);
	
	/**
	 * Dropping every adapter makes the next upShow build a new adapter and attach it to the grid,
	 * so a list built for one search type is never reused for another; pageIndex returns to 1,
	 * giving a 500-row limit.
	 */
	private void resetState() {
		companyAdapter=null;
		stockAdapter=null;
		goodsAdapter=null;
		employeeAdapter=null;
		departmentAdapter=null;
		accountAdapter=null;
		pageIndex=1;
		
	}

	/**
	 * A non-null arg must be a decimal integer string, because Integer.parseInt throws
	 * NumberFormatException otherwise; with a null arg, arg1 keeps the value 0 from
	 * Message.obtain.
	 */
	final void sendMessageWithArg(int what,String arg) {
		Message message = Message.obtain();
		message.what = what;
		if(arg!=null){
			message.arg1=Integer.parseInt(arg);
		}
		handler.sendMessage(message);
	}

	/**
	 * Inflates the list popup and wires each control to a listener that receives this panel, so
	 * the listeners act on the shared fields.
	 */
	private void initPanelViews(Context context) 
	{
		searchView = View.inflate(context, R.layout.dock_cache_panel, null);
		gridView = (GridView) searchView.findViewById(R.id.entity_grid);
		searchEdit = (EditText) searchView.findViewById(R.id.search_edit);
		clearButton = (ImageButton) searchView.findViewById(R.id.clear_button);
		searchHintText = (TextView) searchView.findViewById(R.id.search_hint_text);
		confirmButton = (TextView) searchView.findViewById(R.id.btn_ok);
		cancelButton = (TextView) searchView.findViewById(R.id.btn_back);
		switchButton = (TextView) searchView.findViewById(R.id.btn_key);
		listContainer = (LinearLayout) searchView.findViewById(R.id.listContainer);
		switchButton.setOnClickListener(new SwitchClickListener(this));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		clearButton.setOnClickListener(new ClearClickListener(this));
		gridView.setOnItemClickListener(new ItemClickListener(this));

	}

	/**
	 * Returns true when the goods item was already selected and is now removed, and false when it
	 * has just been added; for example, toggling id "P1" twice leaves the list as it started. Only
	 * the first entry with an equal id is removed.
	 */
	boolean toggleGoodsSelection(PtypeEntity goods)
	{
		for (int i = 0; i < selectedGoods.size(); i++)
		{
			if (((PtypeEntity)selectedGoods.get(i)).getPtypeid().equals(goods.getPtypeid()))
			{
				selectedGoods.remove(i);
				return true;
			}
		}
		selectedGoods.add(goods);
		return false;
	}

	/**
	 * Requires popupWindow to be non-null, which means setKeyBoard, setSearchPanel or shiftToSerch
	 * must have run first.
	 */
	final void dismissPanel() {
		popupWindow.dismiss();
	}

	/**
	 * The display field is neither focusable nor given an input type, so the system soft keyboard
	 * never opens for it, and all input arrives through keyboardView and keyListener.
	 */
	private void initKeyboardPanel(Context context) {
		panelView = View.inflate(context, R.layout.main, null);
		panelHeader = panelView.findViewById(R.id.panel_header);
		panelFooter = panelView.findViewById(R.id.panel_footer);
		titleText = (TextView) panelView.findViewById(R.id.title);
		displayEdit = (EditText) panelView.findViewById(R.id.display_edit);
		displayEdit.setFocusable(false);
		displayEdit.setInputType(InputType.TYPE_NULL);

		alphaKeyboard = new Keyboard(context, R.xml.alpha_keyboard);
		numberKeyboard = new Keyboard(context, R.xml.number_keyboard);
		priceKeyboard = new Keyboard(context, R.xml.number_keyboard2);
		keyboardView = (KeyboardView) panelView
				.findViewById(R.id.keyboard_view);
		// The number keyboard is the default, and setKeyBoard switches it per search type each
		// time the panel opens.
		keyboardView.setKeyboard(numberKeyboard);
		keyboardShown = true;
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(keyListener);
		panelView.getViewTreeObserver().addOnGlobalLayoutListener(
				new PanelLayoutListener(this));
	}
	
	/**
	 * The first call constructs the panel and every later call reuses it, updating appContext and
	 * resetting pageIndex to 1 without rebuilding the views.
	 */
	public static SearchPanel getInstance(MyApplication appContext) {
		if (instance == null) {
			synchronized (SearchPanel.class) {
				instance = new SearchPanel(appContext);
			}
		}
		 instance.appContext=appContext;
		instance.pageIndex=1;
		return instance;
	}
	
	 /**
	  * All views and daos are built here, so appContext.getContext() must already return a usable
	  * Context.
	  */
	 public SearchPanel( MyApplication appContext) {
		 this.appContext=appContext;
		 initPanel();
	}

	/**
	 * Every list starts empty rather than null, so size() and clear() calls work before the first
	 * query.
	 */
	public void createDB(){
			companyDao=new CompanyDao(appContext);
			stockDao = new StockDao(appContext);
			goodsDao = new PtypeDao(appContext);
			employeeDao = new EmployeeDao(appContext);
			departmentDao = new DepartmentDao(appContext);
			accountDao = new AccountDao(appContext);
			companyList=new ArrayList<BtypeEntity>();
			stockList=new ArrayList<StockEntity>();
			goodsList=new ArrayList<PtypeEntity>();
			employeeList=new ArrayList<EmployeeEntity>();
			departmentList=new ArrayList<DepartmentEntity>();
			accountList=new ArrayList<AtypeEntity>();
			selectedGoods=new ArrayList<PtypeEntity>();
	}

	/**
	 * context has to be assigned before both inflation steps, which need it; the daos come last
	 * and do not depend on the views.
	 */
	public void initPanel() {
	    context=appContext.getContext();
		initKeyboardPanel(context);
		initPanelViews(context);
		createDB();
	}

	/**
	 * Counts matches for the typed value first. Exactly one match fetches that entity: a null
	 * entity delivers null, an entity whose child count is 0 is delivered to activity.onListener,
	 * and an entity with children opens the list filtered by the value. Several matches open the
	 * filtered list, and zero matches load the unfiltered list while the search box still shows
	 * the typed text. For example, a value matching three warehouses lists those three.
	 */
	public void serchLocationData(String serchValue){
		switch (searchType) {
			case SEARCH_COMPANY: {// 往来单位
				// The btypes filter depends on the calling screen: purchase-side screens get
				// {0,9}, sales-side screens get {1,9}, and everything else, including the settings
				// screen, keeps {0,1,9}.
				int[] btypes={0,1,9};
				if ((activity instanceof Activity_rejectgoods_input)||(activity instanceof Activity_TaskInputOrderDetail)||
						(activity instanceof Activity_TaskInputDetail)||(activity instanceof Activity_payDoc)){// 退货入库供应商,采购订单供应商,入库供应商,付款单客户
					btypes= new int[]{0,9};
				}else if ((activity instanceof Activity_rejectgoods_sell)||(activity instanceof Activity_sellOrderDetail)||
						(activity instanceof Activity_sellDetail)||(activity instanceof Activity_receiptDoc)) {// 退货出库客户,销售订单客户,出库客户,收款单客户
					btypes= new int[]{1,9};
				}else if ((activity instanceof ActivityOperateSettings)) {
					btypes=new int[]{0,1,9};
				}
				int count = companyDao
						.GetBtypeCount(serchValue,btypes);
				if (count == 1) {
					BtypeEntity companyEntity = companyDao
							.GetBtypeEntity(serchValue,btypes);
					if (companyEntity==null) {
						activity.onListener(anchorView,null);
						dismissPanel();
					}else if (companyEntity.getBsonnum() == 0) {
						activity.onListener(anchorView,
								companyEntity);
						 dismissPanel();
					} else {
						// The keypad popup is dismissed before shiftToSerch replaces popupWindow;
						// after the replacement it could no longer be reached.
						dismissPanel();
						companyList = companyDao
								.GetBtypeEntityList(serchValue,
										0, pageIndex * pageSize,btypes);
						// A null result from the filtered query falls back to the unfiltered list,
						// so the grid still has rows to show.
						if (companyList == null) {
							companyList = companyDao
									.GetBtypeEntityList(
											"", 0, pageIndex * pageSize,btypes);
						}
						shiftToSerch(serchValue);
					}
				} else if (count > 1) {
					dismissPanel();
					companyList = companyDao.GetBtypeEntityList(
							serchValue, 0, pageIndex * pageSize,btypes);
					if (companyList == null) {
						companyList = companyDao.GetBtypeEntityList(
								"", 0, pageIndex * pageSize,btypes);
					}
					shiftToSerch(serchValue);
				} else {
					dismissPanel();
					companyList = companyDao.GetBtypeEntityList("", 0,
							pageIndex * pageSize,btypes);
					shiftToSerch(serchValue);
				}
				Log.e("PanelUtils", "往来单位");
			}

				break;
			case SEARCH_STOCK: {
				int count = stockDao.GetStockCount(serchValue);
				if (count == 1) {
					StockEntity stockEntity = stockDao
							.GetStockEntity(serchValue);
					if (stockEntity==null) {
						activity.onListener(anchorView,null);
						dismissPanel();
					}else if (stockEntity.getKsonnum() == 0) {
						activity.onListener(anchorView,
								stockEntity);
						 dismissPanel();
					} else {
							dismissPanel();
							stockList = stockDao.GetStockEntityList(
									serchValue, 0, pageIndex * pageSize);
							shiftToSerch(serchValue);
					}
				} else if (count > 1) {
						dismissPanel();
						stockList = stockDao.GetStockEntityList(
								serchValue, 0, pageIndex * pageSize);
						shiftToSerch(serchValue);
				} else {
					dismissPanel();
					stockList = stockDao.GetStockEntityList("", 0, pageIndex
							* pageSize);
					shiftToSerch(serchValue);
				}

				Log.e("PanelUtils", "仓库");
			}
				break;
			case SEARCH_EMPLOYEE: {
				int count = employeeDao
						.GetEmployeeCount(serchValue);
				if (count == 1) {
					EmployeeEntity employeeEntity = employeeDao
							.GetEmployeeEntity(serchValue);
					if (employeeEntity==null) {
						activity.onListener(anchorView,null);
						dismissPanel();
					}else if (employeeEntity.getEsonnum() == 0) {
						activity.onListener(anchorView,
								employeeDao.GetEmployeeEntity(serchValue));
						 dismissPanel();
					} else {
						dismissPanel();
						employeeList = employeeDao
								.GetEmployeeEntityList(serchValue,
										0, pageIndex * pageSize);
						shiftToSerch(serchValue);
					}
				} else if (count > 1) {
					dismissPanel();
					employeeList = employeeDao
							.GetEmployeeEntityList(serchValue, 0,
									pageIndex * pageSize);
					shiftToSerch(serchValue);
				} else {
					dismissPanel();
					employeeList = employeeDao
							.GetEmployeeEntityList("", 0, pageIndex * pageSize);
					shiftToSerch(serchValue);
				}
				Log.e("PanelUtils", "经手人");
				}
				break;
			case SEARCH_DEPARTMENT: {
				int count = departmentDao
						.GetDepartmentCount(serchValue);
				if (count == 1) {
					DepartmentEntity departmentEntity = departmentDao
							.GetDepartmentEntity(serchValue);
					if (departmentEntity==null) {
						activity.onListener(anchorView,null);
						dismissPanel();
					}else if (departmentEntity.getDsonnum() == 0) {
						activity.onListener(anchorView,departmentEntity);
						 dismissPanel();
					} else {
							dismissPanel();
							departmentList = departmentDao
									.GetDepartmentEntityList(
											serchValue, 0, pageIndex * pageSize);
							shiftToSerch(serchValue);
					}
				} else if (count > 1) {
						dismissPanel();
						departmentList = departmentDao
								.GetDepartmentEntityList(serchValue,
										0, pageIndex * pageSize);
						shiftToSerch(serchValue);
				} else {
					dismissPanel();
					departmentList = departmentDao
							.GetDepartmentEntityList("", 0, pageIndex * pageSize);
					shiftToSerch(serchValue);
				}
				Log.e("PanelUtils", "部门");
			}
				break;
			case SEARCH_GOODS_SINGLE_NUMBER:
			case SEARCH_GOODS_MULTI:
			case SEARCH_GOODS_SINGLE_NAME: {
				int count = goodsDao.GetPtypeCount(serchValue);
				// When searchArgs is non-empty with a null first element, start and end stay empty
				// strings; when it is null or empty, they also stay empty.
				String start="";
				String end="";
				if(searchArgs!=null&&searchArgs.length>0){
					if(searchArgs[0]==null){
						start="";
						end="";
					}else{
						start=searchArgs[0].toString();
						end=searchArgs[1].toString();
					}
				}
				if (count == 1) {
					PtypeEntity goodsEntity = goodsDao
							.GetPtypeEntity(serchValue);
					if (goodsEntity==null) {
						activity.onListener(anchorView,null);
						dismissPanel();
					}else if (goodsEntity.getPsonnum() == 0) {
						activity.onListener(anchorView,
								goodsEntity);
						 dismissPanel();
					} else {
						dismissPanel();
						goodsList = goodsDao
								.GetPtypeEntityList(serchValue,
										0, pageIndex * pageSize,start,end);
						shiftToSerch(serchValue);
					}
				} else if (count > 1) {
					dismissPanel();
					goodsList = goodsDao.GetPtypeEntityList(
							serchValue, 0, pageIndex * pageSize,start,end);
					shiftToSerch(serchValue);
				} else {
					dismissPanel();
					goodsList = goodsDao.GetPtypeEntityList("", 0,
							pageIndex * pageSize,start,end);
					shiftToSerch(serchValue);
				}
				Log.e("PanelUtils", "商品");
			}
				break;
			case SEARCH_ACCOUNT: {// 账户
				int count = accountDao.GetAtypeCount(serchValue);
				if (count == 1) {
					AtypeEntity aTypeEntity = accountDao.GetAtypeEntity(serchValue);
					if (aTypeEntity==null) {
						activity.onListener(anchorView,null);
						dismissPanel();
					}else if (aTypeEntity.getAsonnum() == 0) {
						activity.onListener(anchorView,
								aTypeEntity);
						 dismissPanel();
					} else {
							dismissPanel();
							accountList = accountDao
									.GetAtypeEntityList(serchValue, 0, pageIndex * pageSize);
							shiftToSerch(serchValue);
					}
				} else if (count > 1) {
						dismissPanel();
						accountList = accountDao
								.GetAtypeEntityList(serchValue,
										0, pageIndex * pageSize);
						shiftToSerch(serchValue);
				} else {
					dismissPanel();
					accountList = accountDao
							.GetAtypeEntityList("", 0, pageIndex
									* pageSize);
					shiftToSerch(serchValue);
				}
				Log.e("PanelUtils", "科目");
				}
				break;
			// A keypad entry for a plain number is delivered straight to the caller without
			// showing a list. A non-negative parse result is reformatted through BitmapUtil, while
			// a negative one passes the typed text through unchanged.
			case NUMBER:
				double value=ListViewUtil.parseDoubleNumber(serchValue);
				String strValue=serchValue;
				if(value>=0){
					strValue = BitmapUtil
							.getStringFormatFromDouble(value);
				}
				activity.onListener(anchorView, strValue);
				 dismissPanel();
				
				break;
			default:
				break;
			
			
		}
		
	}
	
 /**
  * Reloads the list for the current search type from the given text, then always posts message
  * 200, even for types that have no case here.
  */
 public void serchSQL(String serchValue,int pageCurrent){
		switch (searchType) {
			case SEARCH_COMPANY: {// 往来单位
				int[] btypes={0,1,9};
				if ((activity instanceof Activity_rejectgoods_input)||(activity instanceof Activity_TaskInputOrderDetail)||
						(activity instanceof Activity_TaskInputDetail)||(activity instanceof Activity_payDoc)){// 退货入库供应商,采购订单供应商,入库供应商,付款单客户
					btypes= new int[]{0,9};
				}else if ((activity instanceof Activity_rejectgoods_sell)||(activity instanceof Activity_sellOrderDetail)||
						(activity instanceof Activity_sellDetail)||(activity instanceof Activity_receiptDoc)) {// 退货出库客户,销售订单客户,出库客户,收款单客户
					btypes= new int[]{1,9};
				}else if ((activity instanceof ActivityOperateSettings)) {
					btypes=new int[]{0,1,9};
				}
				companyList = companyDao.GetBtypeEntityList(
						serchValue, 0, pageIndex * pageSize,btypes);
				if (companyList == null) {
					companyList = companyDao.GetBtypeEntityList(
							"", 0, pageIndex * pageSize,btypes);
				}
				Log.e("PanelUtils", "往来单位");
			}

				break;
				case SEARCH_STOCK: {
						stockList = stockDao.GetStockEntityList(serchValue, 0,
								pageIndex * pageSize);
					if (stockList==null) {
						stockList = stockDao.GetStockEntityList("", 0,
								pageIndex * pageSize);
					}
					Log.e("PanelUtils", "仓库");
				}
				break;
				case SEARCH_ACCOUNT: {
						accountList = accountDao.GetAtypeEntityList(serchValue,0, pageIndex*pageSize);
					if (accountList==null) {
						accountList = accountDao.GetAtypeEntityList("",0, pageIndex*pageSize);
					}

					Log.e("PanelUtils", "科目");
				}
				break;
				case SEARCH_EMPLOYEE: {
						employeeList = employeeDao.GetEmployeeEntityList(serchValue,0, pageIndex*pageSize);
					if (employeeList==null) {
						employeeList = employeeDao.GetEmployeeEntityList("",0, pageIndex*pageSize);
					}

					Log.e("PanelUtils", "经手人");
				}
				break;
				case SEARCH_DEPARTMENT: {
						departmentList = departmentDao.GetDepartmentEntityList(serchValue, 0, pageIndex*pageSize);
					if (departmentList==null) {
						departmentList = departmentDao.GetDepartmentEntityList("", 0, pageIndex*pageSize);
					}

					Log.e("PanelUtils", "部门");
				}
				break;
				// Barcode results have no unfiltered fallback; a null result becomes an empty
				// list, so the grid shows nothing rather than every item.
				case SEARCH_GOODS_BARCODE: {
					String start="";
					String end="";
					if(searchArgs!=null&&searchArgs.length>0){
						if(searchArgs[0]==null){
							start="";
							end="";
						}else{
							start=searchArgs[0].toString();
							end=searchArgs[1].toString();
						}
					}
					goodsList = goodsDao.GetPtypeEntityByBarcodeList(serchValue, 0, pageIndex*pageSize,start,end);
					if (goodsList==null) {
						goodsList=new ArrayList<PtypeEntity>();
					}
				}
				break;
				case SEARCH_GOODS_MULTI:
			case SEARCH_GOODS_SINGLE_NUMBER:
			case SEARCH_GOODS_SINGLE_NAME: {
				String start="";
				String end="";
				if(searchArgs!=null&&searchArgs.length>0){
					if(searchArgs[0]==null){
						start="";
						end="";
					}else{
						start=searchArgs[0].toString();
						end=searchArgs[1].toString();
					}
				}
					goodsList = goodsDao.GetPtypeEntityList(serchValue, 0, pageIndex*pageSize,start,end);
				if (goodsList==null) {
					goodsList = goodsDao.GetPtypeEntityList("", 0, pageIndex*pageSize,start,end);
				}
				Log.e("PanelUtils", "选商品");
				}
				break;
			default:
				break;
			
			
		}
	 // Posting is unconditional, so the handler runs after every reload whether or not the query
	 // returned rows.
	 sendMessageWithArg(200,null);
	}

	/**
	 * The keyboard is reset to the number layout first, so only the name search (alphabetic) and
	 * NUMBER (price keyboard) end up different.
	 */
	public void setKeyBoard(MyConst.SEARCH_TYPE searchType) {
		keyboardShown = true;
		keyboardView.setKeyboard(numberKeyboard);

		switch (searchType) {
		
		case SEARCH_GOODS_SINGLE_NAME:
			keyboardView.setKeyboard(alphaKeyboard);
			break;
		case NUMBER:
			keyboardView.setKeyboard(priceKeyboard);
			break;
		default:
			break;
		}
		// A new keypad popup is created on every open and stays focusable so it receives touch
		// input.
		popupWindow = new PopupWindow(panelView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setContentView(panelView);
		popupWindow.setOutsideTouchable(true);
		// A transparent background drawable is set so the popup can be dismissed by touches
		// outside it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setFocusable(true);
	}

	/**
	 * The title reads this.searchType, which showPanel has already set to the same type, so NUMBER
	 * gets the "输入:" prefix and all other types get "搜索:".
	 */
	public void setPanel(EditText v, boolean isLocation, MyConst.SEARCH_TYPE searchType) {
		titleText.setText(this.searchType == MyConst.SEARCH_TYPE.NUMBER?("输入:"+MyConst.getSearchTitle(searchType)):("搜索:"+MyConst.getSearchTitle(searchType)));
		displayEdit.setText("");
		this.cursorAtEnd = isLocation;
		int location[] = new int[2];
		v.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1] + v.getHeight();
		// These read the last measured size of panelView, which the layout listener and other code
		// can use as the panel size.
		panelHeight=panelView.getMeasuredHeight();
		panelWidth=panelView.getMeasuredWidth();
		Log.e("PanelUtils", panelWidth+"||"+panelHeight);
		try {
			// The popup is centred on screen, and anchorView only supplies the window token; a
			// failure to show is printed and logged together with the anchor's tag.
			popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
			
			ErrorLogger.e("Error : 000000000000000000000000000000000000000000000"+anchorView.getTag());
		}

	}

	/**
	 * Shows the list popup against the activity's currently focused view rather than anchorView,
	 * so a focused view must exist.
	 */
	public void setSearchPanel() {
		popupWindow = new PopupWindow(searchView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setContentView(searchView);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setFocusable(true);
		if(!popupWindow.isShowing()){
			popupWindow.showAtLocation(activity.getCurrentFocus(), Gravity.CENTER, 0, 0);
		}
	}
	
	/**
	 * 点击把所有值传给查询界面
	 *
	 */
	public void shiftToSerch(String serchValue) {
		popupWindow = new PopupWindow(searchView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setContentView(searchView);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setFocusable(true);

		searchEdit.setText(serchValue);
		
		searchHintText.setText("搜索："+MyConst.getSearchTitle(searchType));

		showSerchPanel();
		
	}
	
	/**
	 * All caller state is stored before resetState and before either popup opens, because every
	 * later step reads activity, searchType, anchorView and searchArgs.
	 */
	public void showPanel(BaseActivity activity,Context context,MyConst.SEARCH_TYPE type, View v,
			 Object... seek) {
		this.activity=activity;
		this.searchType=type;
		this.context=context;
		this.anchorView=v;
		this.searchArgs=seek;
		
		resetState();
		// Multi-select and barcode searches skip the keypad, hide the switch button, show the list
		// container and seed the search box with the activity's tag, or with an empty string when
		// there is no tag.
		if(type==MyConst.SEARCH_TYPE.SEARCH_GOODS_MULTI||type==MyConst.SEARCH_TYPE.SEARCH_GOODS_BARCODE){
			switchButton.setVisibility(View.INVISIBLE);
			listContainer.setVisibility(View.VISIBLE);
			Object tag=this.activity.getTag();
			if(tag==null){
				shiftToSerch("");
			}else{
				shiftToSerch(tag.toString());
			}
		}else {
			switchButton.setVisibility(View.VISIBLE);
			listContainer.setVisibility(View.INVISIBLE);
			setKeyBoard(type);
			// In this branch v must be an EditText, or the cast throws ClassCastException.
			setPanel((EditText)v,true,type);
		}
		
		
	}

	/**
	 * The popup is shown only if it is not already showing, and message 200 is then posted for
	 * every search type, because the switch has only a default case.
	 */
	public void showSerchPanel() {

		if (!popupWindow.isShowing()) {
			try {
				popupWindow.showAtLocation(anchorView, Gravity.CENTER,0, 0);
			} catch (Exception e) {
				e.printStackTrace();
				
				ErrorLogger.e("Error : 000000000000000000000000000000000000000000000"+anchorView.getTag());
			}
		}

		switch (searchType) {

		default:
			sendMessageWithArg(200,null);
			break;
		}

		
	}

	// 显示搜索结果
	public void upShow(List entityList) {
		
		switch (searchType) {

		case SEARCH_COMPANY:// 往来单位
			if (entityList==null&&companyAdapter != null) {
				companyAdapter.clear();
			} else {
				if (companyAdapter == null) {
					companyAdapter = new CompanyListAdapter(
							gridView,context, entityList);
					gridView.setAdapter(companyAdapter);
				} else {
					companyAdapter.update(entityList);
				}

			}
			break;
		case SEARCH_STOCK:
			if (entityList==null&&stockAdapter != null) {
				stockAdapter.clear();
			} else {
				if (stockAdapter == null) {
					stockAdapter = new StockGridAdapter(
							gridView,context, entityList);
					gridView.setAdapter(stockAdapter);
				} else {
					stockAdapter.update(entityList);
				}

			}

			break;
		case SEARCH_EMPLOYEE:
			if (entityList==null&&employeeAdapter != null) {
				employeeAdapter.clear();
			} else {
				if (employeeAdapter == null) {
					employeeAdapter = new EmployeeListAdapter(
							gridView,context, entityList);
					gridView.setAdapter(employeeAdapter);
				} else {
					employeeAdapter.update(entityList);
				}

			}
			break;
		case SEARCH_DEPARTMENT:
			if (entityList==null&&departmentAdapter != null) {
				departmentAdapter.clear();
			} else {
				if (departmentAdapter == null) {
					departmentAdapter = new DepartmentAdapter(
							context, entityList);
					gridView.setAdapter(departmentAdapter);
				} else {
					departmentAdapter.update(entityList);
				}

			}
			break;
		case SEARCH_GOODS_SINGLE_NUMBER:
		case SEARCH_GOODS_MULTI:
		case SEARCH_GOODS_SINGLE_NAME:
		case SEARCH_GOODS_BARCODE:
			
			// Multi and barcode searches empty selectedGoods on every refresh, so picks made
			// before a new search are dropped.
			boolean isMultiSelect=false;
			if(searchType==MyConst.SEARCH_TYPE.SEARCH_GOODS_MULTI||searchType ==MyConst.SEARCH_TYPE.SEARCH_GOODS_BARCODE){
				isMultiSelect=true;
				selectedGoods.clear();
			}
			if (entityList==null&&goodsAdapter != null) {
				goodsAdapter.clear();
			} else {
				if (goodsAdapter == null) {
					// The goods adapter takes the activity's application instead of context, and
					// its multi-select flag is fixed when it is created, which is safe because
					// resetState discards it on each showPanel.
					goodsAdapter = new PtypeGridAdapter(gridView,
							(MyApplication) activity.getApplication(), entityList,isMultiSelect);
					gridView.setAdapter(goodsAdapter);
				} else {
					goodsAdapter.update(entityList);
				}

			}
			break;
		case SEARCH_ACCOUNT:
			if (entityList==null&&accountAdapter != null) {
				accountAdapter.clear();
			} else {
				if (accountAdapter == null) {
					// Only the account branch calls notifyDataSetChanged right after setAdapter.
					accountAdapter = new AccountListAdapter(gridView,
							context, entityList);
					gridView.setAdapter(accountAdapter);
					accountAdapter.notifyDataSetChanged();
				} else {
					accountAdapter.update(entityList);
				}

			}
			break;

		default:
			
			break;
		}
		
	}

}
