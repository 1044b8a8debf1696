package unnamed;

import com.cytera.gjp.android.conf.MyApplication;

/**
 * Outcome of the last web-service call, shared by the whole process: message type 0 = ok,
 * 1 = failed; the tag carries the reply, the content the error text (a String or a string id).
 */
public class ResultHolder {
    private static final ResultHolder instance = new ResultHolder();

    private int messageType;
    private Object tag;
    private Object content;

    public static ResultHolder getInstance() {
        return instance;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public String getContentString(MyApplication app) {
        if (content instanceof Integer) {
            return app.getString((Integer) content);
        }
        return content == null ? "" : content.toString();
    }

    /** The reply's text. */
    @Override
    public String toString() {
        return String.valueOf(tag);
    }
}
