package com.cytera.gjp.sync;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.ErrorCodes;
import unnamed.JsonInfoHandler;
import unnamed.ResultHolder;
import unnamed.WebServiceApi;

/** Rules of the web-service link and of the stand-in's record checks, through the app's calls. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceLinkTest extends StandIn {

    private final ResultHolder holder = ResultHolder.getInstance();

    private List<ErrorCodes> upload(String payload, long length) {
        new WebServiceApi(app).upload4AndroidEntity(true, app, "u.txt", 0, length, payload);
        if (holder.getMessageType() != 0) {
            return null;
        }
        JsonInfoHandler.getInstance().handleJsonInfoData(holder.getTag().toString(), 3);
        return (List<ErrorCodes>) holder.getTag();
    }

    @Test
    public void replyParsingAndErrorTexts() {
        JsonInfoHandler.getInstance().handleJsonInfoData("2.1.0", 4);
        assertEquals("2.1.0", holder.getTag());
        JsonInfoHandler.getInstance().handleJsonInfoData("[{\"result\":\"2-0\"", 3);
        assertEquals(1, holder.getMessageType());
        assertEquals("数据解析失败", holder.getContentString(app));
        assertEquals("商品不存在", ErrorCodes.getErrorCodeDesc("104"));
        assertEquals("未知错误(999)", ErrorCodes.getErrorCodeDesc("999"));
        assertEquals("", ErrorCodes.getErrorCodeDesc(null));
    }

    @Test
    public void errorReplyAndUnreachableServerFailTheCall() {
        useDemo();
        new WebServiceApi(app).getUserList(app, "nosuchdb");
        assertEquals(1, holder.getMessageType());
        assertEquals("账套不存在", holder.getContentString(app));
        app.config.setWsAddressRoot("http://localhost:1/gjpws");
        new WebServiceApi(app).GetWSVersion(app);
        assertEquals(1, holder.getMessageType());
    }

    @Test
    public void serverRefusesMalformedRecordsAndWrongLengths() {
        useDemo();
        String payload = "92-0ú1ú0\r\n7ú11\r\n92-1ú0\r\n93-0ú1ú0\r\n8ú2026-12-16ú00001úK001\r\n93-1ú1\r\n8úP404ú2\r\n";
        List<ErrorCodes> results = upload(payload, payload.getBytes().length);
        assertEquals("2-2 7 301", results.get(0).getResult() + " " + results.get(0).getVchcodeInLocal()
                + " " + results.get(0).getErrorCode());
        assertEquals("3-1 104", results.get(1).getResult() + " " + results.get(1).getErrorCode());
        upload(payload, 5);
        assertEquals("数据长度不符", holder.getContentString(app));
    }
}
