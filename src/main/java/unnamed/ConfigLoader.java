/*
 * Reads and writes the app's XML configuration files through the shared app.config object. init
 * maps a file id to a path under ConfigApi.getFilepath(), stores it in configPath and dispatches
 * on the id. Id 0 reads settings into app.config, id 1 does nothing, and other ids build column
 * layouts into ColumnRegistry. writeXml(0) points configPath at the same file and writes
 * app.config back, so reading and writing round-trip largely the same attributes. configPath is
 * shared state, so loadFirstLoginConfig, initSysBase and writeStaticGlobalInfo depend on it being
 * set first.
 */
package unnamed;

import com.cytera.gjp.android.conf.ConfigApi;
import com.cytera.gjp.android.conf.MyApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 配置加载器
 */
public class ConfigLoader {
	private MyApplication app;
	/**
	 * Full path of the file last chosen by init or writeXml. The XML reader and writer methods
	 * open this path.
	 */
	private String configPath = "";
	public String configName = "";

	public ConfigLoader(MyApplication app) {
		this.app = app;
	}

	/***
	 * 判断文件是否存在
	 */
	public boolean fileIsExist(int configId) {
		// Builds the same path init uses, but does not change configPath.
		File fileTest = new File(ConfigApi.getFilepath() + File.separator
				+ ConfigFiles.getFileName(configId));
		return fileTest.exists();
	}

	/**
	 * 首次登录.配置文件读取
	 */
	private boolean loadFirstLoginConfig() {
		// Reads the file at configPath into app.config and always returns false, even after a
		// successful read. Sections read with getAllAttribute are skipped when null. Each
		// getXmlparseforname(...)[0] lookup indexes element 0 directly, so the file must contain
		// those elements.
		XmlConfig xmlParase = new XmlConfig(configPath);
		// Each row pairs an attribute name at [0] with its value at [1].
		String[][] data = xmlParase.getAllAttribute("configuration", "sysSettings", "Server");
		if (data != null) {
			for (int i = 0; i < data.length; ++i) {
				// 	地址
				if ("ServerName".equals(data[i][0])) {
					app.config.setWsAddress(data[i][1]);
				}
				// 服务目录名
				if ("ServiceDir".equals(data[i][0])) {
					app.config.setServiceDir(data[i][1]);
				}
			}
			app.config.setWsAddressRoot("http://" + app.config.getWsAddress() + "/" + app.config.getServiceDir());
		}

		// LocalServer
		data = xmlParase.getAllAttribute("configuration", "sysSettings", "LocalServer");
		if (data != null) {
			for (int i = 0; i < data.length; ++i) {
				if ("DBLocation".equals(data[i][0])) {
					app.config.setLocalDBFileLocation(data[i][1]);
				}

				if ("AsaDbCatchSize".equals(data[i][0])) {
					app.config.setAsaDbCatchSize(data[i][1]);
				}

			}
		}
		// 配置文件日期
		String sysValue = "";
		// The System element is fetched again for each attribute. A null attribute leaves the
		// current app.config value unchanged.
		sysValue = xmlParase.getXmlparseforname(true, "configuration",
				"sysSettings", "System")[0]
				.getAttributeValue("UpdateDate");
		if (sysValue != null) {
			app.config.setSystemUpdateDate(sysValue);
		}
		// 版本
		sysValue = xmlParase.getXmlparseforname(true, "configuration",
				"sysSettings", "System")[0]
				.getAttributeValue("Version");
		if (sysValue != null)
			app.config.setSystemVersion(sysValue);
		// 服务版本
		sysValue = xmlParase.getXmlparseforname(true, "configuration",
				"sysSettings", "System")[0]
				.getAttributeValue("ServerVersion");
		if (sysValue != null)
			app.config.setServerVersion(sysValue);
		// 客户端类型
		sysValue = xmlParase.getXmlparseforname(true, "configuration",
				"sysSettings", "System")[0]
				.getAttributeValue("ClientType");
		// Integer.valueOf throws on a non-numeric ClientType.
		if (sysValue != null)
			app.config.setSystemClientType(Integer.valueOf(sysValue));
		// 是否完全在线使用
		sysValue = xmlParase.getXmlparseforname(true, "configuration",
				"sysSettings", "System")[0]
				.getAttributeValue("OnlineOnly");
		// Only the text 'false', in any case, turns this off. Any other value, including an empty
		// one, turns it on.
		if (sysValue != null)
			app.config.setOnlineOnly(!sysValue.toLowerCase().equals("false"));
		// 下载升级类型
		sysValue = xmlParase.getXmlparseforname(true, "configuration",
				"sysSettings", "System")[0]
				.getAttributeValue("IsForceupdate");
		// The value is stored lower-cased. A missing attribute resets it to an empty string
		// instead of keeping the old value.
		if (sysValue != null) {
			app.config.setudateOwerID(sysValue.toLowerCase());
		} else {
			app.config.setudateOwerID("");
		}

		// 是否显示信息提示
		sysValue = xmlParase.getXmlparseforname(true, "configuration",
				"sysSettings", "System")[0]
				.getAttributeValue("IsShowMessage");
		if (sysValue != null)
			app.config.setShowMessage(!sysValue.toLowerCase().equals("false"));

		// 提货订单是否需要配送
		sysValue = xmlParase.getXmlparseforname(true, "configuration",
				"sysSettings", "NeedOrderDelivery")[0]
				.getAttributeValue("value");
		// Empty values are skipped. Boolean.parseBoolean treats anything other than 'true' (any
		// case) as false.
		if (sysValue != null && !"".equals(sysValue)) {
			app.config.setIsNeedOrderDelivery(Boolean.parseBoolean(sysValue));
		}

		// NeedOrderAmount
		sysValue = xmlParase.getXmlparseforname(true, "configuration",
				"sysSettings", "NeedOrderAmount")[0]
				.getAttributeValue("value");
		if (sysValue != null && !"".equals(sysValue)) {
			app.config.setIsNeedOrderAmount(Boolean.parseBoolean(sysValue));
		}
		// 上次登录用户的相关信息
		data = xmlParase.getAllAttribute("configuration",
				"sysSettings", "LoginInfo");
		if (data != null) {
			for (int i = 0; i < data.length; ++i) {
				if ("UserName".equals(data[i][0])) {
					app.config.setCurrentUserLoignName(data[i][1]);
				}
				if ("LanguageID".equals(data[i][0])) {
					app.config.setCurrentLanguageID(data[i][1]);
				}
				if ("AutoUpdate".equals(data[i][0])) {
					// "0" turns it off and anything else turns it on. This matches the "1"/"0"
					// written by writeStaticGlobalInfo.
					app.config.setAutoToUpdate(!data[i][1].equals("0"));
				}
				if ("AssistantAutoLogin".equals(data[i][0])) {
					// Only 'true', in any case, enables this. Any other text disables it.
					app.config.setAssistantAutoLogin(Boolean.parseBoolean(data[i][1]));
				}

				if ("AssistantPass".equals(data[i][0])) {
					app.config.setAssistantPass(data[i][1]);
				}
				if ("WebExceptionHandler".equals(data[i][0])) {
					// Integer.parseInt throws on a non-numeric value.
					app.config.setWebExceptionHandler(Integer.parseInt(data[i][1]));
				}
				if ("CompanyDbName".equals(data[i][0])) {
					app.config.setCurrentCompanyDbName(data[i][1]);
				}
				if ("CompanyZt".equals(data[i][0])) {
					app.config.setCurrentCompanyZt(data[i][1]);
				}

				if ("UserId".equals(data[i][0])) {
					app.config.setCurrentUserId(data[i][1]);
				}
			}
		}

		// 获取程序加载后的下步动作.
		String loadingAfterLogin = xmlParase.getXmlparseforname(true, "configuration",
				"sysSettings", "LoadingAfterLogin")[0].
				getAttributeValue("LoadingForm");
		// Unlike most settings, this one is set even when the attribute is null.
		app.config.setLoadingAfterLogin(loadingAfterLogin);

		// 图片采集
		data = xmlParase.getAllAttribute("ImageCollection");
		if (data != null) {
			for (int i = 0; i < data.length; ++i) {
				if ("ImageCollectionDirectory".equals(data[i][0])) {
					app.config.setImageCollectionDirectory(data[i][1]);
				}
			}
		} else {
			app.config.setImageCollectionDirectory("");
		}

		// 读取图片DPI
		sysValue = xmlParase.getXmlparseforname(true, "configuration",
				"sysSettings", "ImageDPI")[0]
				.getAttributeValue("Size");
		// An absent or empty Size falls back to 2. For example, Size='3' sets 3.
		if (sysValue != null && !sysValue.equals("")) {
			app.config.setImageDPISetting(Integer.parseInt(sysValue));
		} else {
			app.config.setImageDPISetting(2);
		}

		// 显示输入板
		sysValue = xmlParase.getXmlparseforname(true, "configuration",
				"sysSettings", "ShowInputPanel")[0]
				.getAttributeValue("Show");
		// Defaults to true when the attribute is absent or empty.
		if (sysValue != null && !sysValue.equals("")) {
			app.config.setShowInputPanel(Boolean.parseBoolean(sysValue));
		} else {
			app.config.setShowInputPanel(true);
		}

		// Only some settings are logged, and the two order flags both appear under the label
		// value='...'.
		String logText = "ServerName='" + app.config.getWsAddress() + "'";
		logText += "ServiceDir='" + app.config.getServiceDir() + "'";
		logText += "AddressRoot='" + app.config.getWsAddressRoot() + "'";
		logText += "DBLocation='" + app.config.getLocalDBFileLocation() + "'";
		logText += "AsaDbCatchSize='" + app.config.getAsaDbCatchSize() + "'";
		logText += "UpdateDate='" + app.config.getSystemUpdateDate() + "'";
		logText += "value='" + app.config.isIsNeedOrderDelivery() + "'";
		logText += "value='" + app.config.isIsNeedOrderAmount() + "'";
		logText += "UserName='" + app.config.getCurrentUserLoignName() + "'";
		ErrorLogger.v("\u9996\u6b21\u767b\u5f55\u8bfb\u53d6\u914d\u7f6e\u6587\u4ef6:" + logText);
		xmlParase.clear();
		return false;
	}

	/***
	 * 初始化
	 * 
	 * @param configFileId
	 */
	public Object init(int configFileId) {
		boolean result = false;
		// 记录当前加载的文件
		configPath = ConfigFiles.getFileName(configFileId);
		// An id with no file name leaves result false. Ids 0 and 1 also return Boolean.FALSE,
		// because loadFirstLoginConfig itself returns false.
		if (configPath != null && !configPath.equals("")) {
			configPath = ConfigApi.getFilepath() + File.separator + configPath;
			switch (configFileId) {
				case 0:
					result = loadFirstLoginConfig();
					break;
				case 1:
					result = false;
					break;
				default:
					// Any other id loads column definitions from the file.
					result = initSysBase(configFileId);
					break;
			}

		}
		return result;
	}

	/**
	 * 初始化
	 * 
	 * @param configFileId
	 */

	public boolean initSysBase(int configFileId) {
		// Builds column definitions for a config file id. Each ConfigFiles.getFiled row holds
		// three names used to find XML elements, and the second name is the ColumnRegistry key.
		// Returns false only when the id has no field rows, otherwise true. configPath must
		// already point at the file, which init ensures.
		boolean result = false;
		XmlConfig xmlParase = new XmlConfig(configPath);
		String[][] keyConfig = ConfigFiles.getFiled(configFileId);
		if (keyConfig == null)
			return result;

		for (int i = 0, len = keyConfig.length; i < len; ++i) {
			XmlElement collection[] = xmlParase.getXmlparseforname(false, keyConfig[i][0],
					keyConfig[i][1], keyConfig[i][2]);
			// 保存
			ColumnInfo[] keyValue = new ColumnInfo[collection.length];
			for (int j = 0, len1 = collection.length; j < len1; ++j) {
				keyValue[j] = new ColumnInfo();
				// 设置字段
				keyValue[j].setVisible(collection[j]
						.getAttributeValue("Visible"));
				keyValue[j].setDataFiled(collection[j]
						.getAttributeValue("DataFiled"));
				keyValue[j].setDataFiledASName(collection[j]
						.getAttributeValue("DataFiledASName"));
				keyValue[j].setText(collection[j]
						.getAttributeValue("Text"));
				keyValue[j].setWidth(collection[j]
						.getAttributeValue("Width"));
			}
			ColumnRegistry.setColumnValue(keyConfig[i][1], keyValue);
		}
		xmlParase.clear();
		return true;
	}

	/**
	 * Copies stream into the file at pathDir. Returns true only when the file was created and the
	 * write succeeded. The stream is closed in every case, so callers must not reuse it, and a
	 * close failure is only logged.
	 */
	public boolean writeConfig(String pathDir, InputStream stream) {
		boolean result = false;
		FileHelper fileHelper = new FileHelper();
		if (fileHelper.createFile(pathDir, true)) {
			result = fileHelper.write(pathDir, stream);
		}
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				ErrorLogger.e(e.getMessage());
			}
		}
		return result;
	}

	/**
	 * Only index 0 is handled; any other index writes nothing and returns false. Setting
	 * configPath here lets writeStaticGlobalInfo run without a prior init.
	 */
	public boolean writeXml(int index) {
		boolean result = false;
		switch (index) {
			case 0:
				configPath = ConfigApi.getFilepath() + File.separator
						+ ConfigFiles.getFileName(index);
				result = writeStaticGlobalInfo();
				break;
		}
		return result;

	}

	/**
	 * 使用静态变量到配置信息
	 */
	public boolean writeStaticGlobalInfo() {
		// Copies app.config back into the attributes that loadFirstLoginConfig reads, then returns
		// whether the file was saved. Booleans are written as 'true'/'false' text, which the
		// reader's parsing accepts. AutoUpdate is the exception and is written as 1/0.
		boolean result = false;
		XmlConfig xml = new XmlConfig(configPath);
		// Each section is fetched with [0], so the file at configPath must already contain the
		// element.
		XmlElement collection[] = xml.getXmlparseforname(true,
				"configuration", "sysSettings", "Server");
		collection[0].setAttributeValueByName("ServerName",
				app.config.getWsAddress());
		collection[0].setAttributeValueByName("ServiceDir",
				app.config.getServiceDir());
		collection = xml.getXmlparseforname(true, "configuration",
				"sysSettings", "LocalServer");
		collection[0].setAttributeValueByName(
				"DBLocation",
				app.config.getLocalDBFileLocation());
		collection[0].setAttributeValueByName(
				"AsaDbCatchSize",
				app.config.getAsaDbCatchSize());
		collection = xml.getXmlparseforname(true, "configuration",
				"sysSettings", "System");
		collection[0].setAttributeValueByName(
				"UpdateDate", app.config.getSystemUpdateDate());

		collection[0].setAttributeValueByName(
				"ServerVersion", app.config.getServerVersion());

		collection[0].setAttributeValueByName(
				"Version", app.config.getSystemVersion());
		collection[0].setAttributeValueByName(
				"OnlineOnly", app.config.isOnlineOnly() + "");

		// 是否显示信息提示
		collection[0].setAttributeValueByName(
				"IsShowMessage", app.config.isShowMessage() + "");
		// 升级类型
		collection[0].setAttributeValueByName(
				"IsForceupdate", app.config.getudateOwerID() + "");
		// 提货订单是否需要配送
		collection = xml.getXmlparseforname(true, "configuration",
				"sysSettings", "NeedOrderDelivery");
		collection[0].setAttributeValueByName("value",
				app.config.isIsNeedOrderDelivery() + "");
		// NeedOrderAmount
		collection = xml.getXmlparseforname(true, "configuration",
				"sysSettings", "NeedOrderAmount");
		collection[0].setAttributeValueByName("value",
				app.config.isIsNeedOrderAmount() + "");
		// 上次登录用户信息
		collection = xml.getXmlparseforname(true, "configuration", "sysSettings", "LoginInfo");
		collection[0].setAttributeValueByName(
				"UserName", app.config.getCurrentUserLoignName());
		collection[0].setAttributeValueByName(
				"CompanyZt", app.config.getCurrentCompanyZt());
		collection[0].setAttributeValueByName(
				"CompanyDbName", app.config.getCurrentCompanyDbName());
		collection[0].setAttributeValueByName(
				"UserId", app.config.getCurrentUserId());
		collection[0].setAttributeValueByName(
				"LanguageID",
				app.config.getCurrentLanguageID());
		collection[0].setAttributeValueByName(
				"AutoUpdate",
				app.config.isAutoToUpdate() ? "1" : "0");
		collection[0].setAttributeValueByName(
				"AssistantAutoLogin",
				app.config.isAssistantAutoLogin() + "");

		collection[0].setAttributeValueByName(
				"AssistantPass",
				app.config.getAssistantPass());

		collection[0].setAttributeValueByName(
				"WebExceptionHandler", app.config.getWebExceptionHandler() + "");

		// 程序加载后的动作.
		collection = xml.getXmlparseforname(true, "configuration",
				"sysSettings", "LoadingAfterLogin");
		collection[0].setAttributeValueByName(
				"LoadingForm",
				app.config.getLoadingAfterLogin());

		// Uses the same top-level lookup the reader uses for ImageCollection.
		collection = xml.getXmlparseforname(true, "ImageCollection");
		collection[0].setAttributeValueByName(
				"ImageCollectionDirectory",
				app.config.getImageCollectionDirectory());

		// 更新DPI大小
		collection = xml.getXmlparseforname(true,
				"configuration", "sysSettings", "ImageDPI");
		collection[0].setAttributeValueByName(
				"Size",
				app.config.getImageDPISetting() + "");

		// 更新ShowInputPanel
		collection = xml.getXmlparseforname(true,
				"configuration", "sysSettings", "ShowInputPanel");
		collection[0].setAttributeValueByName(
				"Show",
				app.config.isShowInputPanel() + "");

		// The file is saved here, only after all attributes have been set.
		result = xml.writeXml();
		xml.clear();
		return result;
	}
}
