/*
 * handleJsonInfoData parses a reply according to type and writes the outcome into the shared
 * ResultHolder singleton. On success it sets message type 0 and puts the parsed object in the tag.
 * On any exception it sets message type 1, a fixed parse-failure content and a null tag. Content
 * is written only on failure, so a successful call leaves earlier content in place while replacing
 * the type and tag.
 */
package unnamed;

import com.cytera.gjp.datainfo.entity.LoginUserEntity;
import com.cytera.gjp.datainfo.entity.ZtDbInfoEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Turns the JSON replies of the web service into objects on ResultHolder's tag:
 * 1 account sets, 2 users, 3 upload results, 4 server version. A reply that does not parse
 * leaves message type 1.
 */
public class JsonInfoHandler {
    /**
     * Created eagerly; the handler keeps no fields of its own, so one instance serves every
     * caller.
     */
    private static final JsonInfoHandler instance = new JsonInfoHandler();

    public static JsonInfoHandler getInstance() {
        return instance;
    }

    public void handleJsonInfoData(String json, int type) {
        ResultHolder holder = ResultHolder.getInstance();
        try {
            Object tag;
            // Every type other than 1 to 3 takes the default branch, not only 4.
            switch (type) {
                case 1: {
                    JSONArray array = new JSONArray(json);
                    ArrayList<ZtDbInfoEntity> list = new ArrayList<ZtDbInfoEntity>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        ZtDbInfoEntity entity = new ZtDbInfoEntity();
                        // getString throws on a missing key and fails the whole reply; order falls
                        // back to the array index, so the third element without an order gets 2.
                        entity.setDbname(o.getString("dbname"));
                        entity.setFullname(o.getString("fullname"));
                        entity.setOrder(o.optInt("order", i));
                        list.add(entity);
                    }
                    tag = list;
                    break;
                }
                case 2: {
                    JSONArray array = new JSONArray(json);
                    ArrayList<LoginUserEntity> list = new ArrayList<LoginUserEntity>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        LoginUserEntity entity = new LoginUserEntity();
                        entity.setEtypeid(o.getString("etypeid"));
                        entity.setEfullname(o.getString("efullname"));
                        // password and mobilelimit are optional and default to empty strings,
                        // while etypeid and efullname are required.
                        entity.setPassword(o.optString("password", ""));
                        entity.setMobilelimit(o.optString("mobilelimit", ""));
                        list.add(entity);
                    }
                    tag = list;
                    break;
                }
                case 3: {
                    JSONArray array = new JSONArray(json);
                    ArrayList<ErrorCodes> list = new ArrayList<ErrorCodes>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        // result is required; the local key and error code default to empty, so
                        // getErrorCodeDesc returns an empty string for a record without a code.
                        list.add(new ErrorCodes(o.getString("result"),
                                o.optString("vchcodeInLocal", ""), o.optString("errorCode", "")));
                    }
                    tag = list;
                    break;
                }
                default: {
                    String text = json.trim();
                    // A reply that starts with "{" must hold a "version" string; any other reply
                    // is stored as the trimmed text itself.
                    tag = text.startsWith("{") ? new JSONObject(text).getString("version") : text;
                    break;
                }
            }
            // Set only after parsing completes, so a half-built list never reaches the holder.
            holder.setMessageType(0);
            holder.setTag(tag);
        } catch (Exception e) {
            holder.setMessageType(1);
            holder.setContent("数据解析失败");
            holder.setTag(null);
        }
    }
}
