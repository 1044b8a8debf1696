package com.cytera.gjp.sync;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ErrorCodes;
import unnamed.JsonInfoHandler;
import unnamed.ResultHolder;
import unnamed.WebServiceApi;

/** Rules of the web-service link, through the app's calls. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceLinkTest extends StandIn {

    private final ResultHolder holder = ResultHolder.getInstance();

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
}
