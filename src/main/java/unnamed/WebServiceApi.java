/*
 * Calls a SOAP web service through one shared SoapRequest: each method sets the function name and
 * usually the parameters, then sends the request through ClientFactory's client. In the
 * ResultHolder reply, type 0 means success. Text starting with "Error:" becomes type 1 with the
 * prefix removed, and other text goes to JsonInfoHandler with a per-call code. The download call
 * instead decodes a Base64 reply into a file.
 */
package unnamed;

import android.content.Context;

import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.config.ActionContextEntity;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;

public class WebServiceApi {
    /**
     * Created once and reused; every method overwrites the function name before sending.
     */
    private SoapRequest request;
    private final String namespace;

    public WebServiceApi(MyApplication app) {
        namespace = "http://com.onesun.webservice/";
        request = new SoapRequest(app.config.getWsAddressRoot(), namespace);
        request.setDoNet(true);
    }

    public void GetWSVersion(Context c) {
        request.setFunName("GetWSVersion");
        ResultHolder response = (ResultHolder) ClientFactory.getClient().getClient(c, request);

        if (response.getMessageType() == 0) {
            // "Error:" is six characters, so substring(6) keeps only what follows, e.g.
            // "Error:bad" gives "bad".
            String soapResponse = response.getTag().toString();
            // the service reports failures as text prefixed with "Error:"
            if (soapResponse.startsWith("Error:")) {
                response.setMessageType(1);
                response.setContent(response.getTag().toString().substring(6));
            } else {
                // Passes the JSON with code 4; getUserList passes 2 and getZtDbList 1.
                JsonInfoHandler.getInstance().handleJsonInfoData(response.getTag().toString(), 4);
            }
        }
    }

    /**
     * Returns true only when a non-null reply was decoded into filePath; a null reply or an
     * IOException gives false, the latter after logging.
     */
    public boolean downLoad4Android(Context c, ActionContextEntity p, String name, String filePath) {

        request.setFunName("DownLoad4Android");
        request.setParametersName(new String[]{"pActionContext",
                "filename"});
        request.setParametersValue(new Object[]{p, name});
        Object response = ClientFactory.getClient().getClient(c, request);

        boolean result = false;
        if (response != null) {
            String content = response.toString();
            try {
                Base64Util.decodeToFile(content, filePath);
                result = true;
            } catch (IOException e) {
                ErrorLogger.e(e.getMessage());
            }
        }
        return result;
    }

    /**
     * Copies the reply's properties into a string array and stores it as the holder's tag in place
     * of the SoapObject.
     */
    public void getUpDateFile(Context c, ActionContextEntity p, String receiveTime, String ticket) {

        request.setFunName("GetUpDateFile3");
        request.setParametersName(new String[]{"pActionContext",
                "ReceiveTime", "ticket"});
        request.setParametersValue(new Object[]{p, receiveTime, ticket});
        ResultHolder response = (ResultHolder) ClientFactory.getClient()
                .getClient(c, request);
        String[] result = null;
        if (response.getMessageType() == 0) {
            SoapObject detail = (SoapObject) response.getTag();
            int count = detail.getPropertyCount();
            if (count != 0) {
                result = new String[count];
                for (int i = 0; i < count; i++) {
                    result[i] = detail.getProperty(i).toString();
                }
                // A first property of "false" marks failure; the second property becomes the
                // content only if it starts with "Error:".
                if (result[0].equals("false")) {
                    response.setMessageType(1);
                    if (result[1].startsWith("Error:")) {
                        response.setContent(result[1].substring(6));
                    }
                }
            }
        }
        // Runs on every path, so a failed call or an empty reply leaves the tag null.
        response.setTag(result);
    }

    public void getUserList(Context c, String dbName) {

        request.setFunName("GetUserList");
        request.setParametersName(new String[]{"dbName"});
        request.setParametersValue(new Object[]{dbName});
        ResultHolder response = (ResultHolder) ClientFactory.getClient()
                .getClient(c, request);

        if (response.getMessageType() == 0) {
            String soapResponse = response.getTag().toString();
            if (soapResponse.startsWith("Error:")) {
                response.setMessageType(1);
                response.setContent(response.getTag().toString().substring(6));
            } else {
                JsonInfoHandler.getInstance().handleJsonInfoData(
                        response.getTag().toString(), 2);
            }
        }
    }

    public void getZtDbList(Context c) {

        request.setFunName("GetZtDbList");
        ResultHolder response = (ResultHolder) ClientFactory.getClient().getClient(c, request);

        if (response.getMessageType() == 0) {
            String soapResponse = response.getTag().toString();
            if (soapResponse.startsWith("Error:")) {
                response.setMessageType(1);
                response.setContent(response.getTag().toString().substring(6));
            } else {
                JsonInfoHandler.getInstance().handleJsonInfoData(response.getTag().toString(), 1);
            }
        }
    }

    /**
     * Any exception is logged and swallowed, so nothing reaches the caller.
     */
    public void upload4AndroidEntity(boolean isAutoPassAccount, MyApplication application,
                                     String filename, long offset, long fileLength, String data) {

        request.setFunName("Upload4AndroidEntity3");
        // The nine names must match the order of the values set below.
        request.setParametersName(new String[]{"isAutoPassAccount",
                "dbname", "userId", "clientType", "clientIMEI", "filename",
                "offset", "fileLength", "dataStream"});
        try {
            // getBytes uses the platform's default charset; a null data throws here and is caught
            // below.
            String base64Data = Base64Util.encodeBytes(data.getBytes());
            request.setParametersValue(new Object[]{isAutoPassAccount, application.config.getCurrentCompanyDbName(),
                    application.session.getEtypeId(), application.config.getSystemClientType(),
                    application.config.getTheIMEI(), filename, offset, fileLength, base64Data});

            ResultHolder response = (ResultHolder) ClientFactory.getClient()
                    .getClient(application.getContext(), request);

            if (response.getMessageType() == 0) {
                String soapResponse = response.getTag().toString();
                // Only an "Error:" reply changes the holder; other replies get no JSON handling.
                if (soapResponse.startsWith("Error:")) {
                    response.setMessageType(1);
                    response.setContent(response.getTag().toString().substring(6));
                }
            }
        } catch (Exception e) {
            ErrorLogger.e(e.getMessage());
        }
    }
}
