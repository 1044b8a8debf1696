/*
 * Holds the three strings of one upload result unchanged, and maps server error codes to display
 * messages.
 */
package unnamed;

/**
 * Result of one uploaded record: "kind-code" (e.g. 2-0), its local key and the server's error code.
 */
public class ErrorCodes {
    private final String result;
    private final String vchcodeInLocal;
    private final String errorCode;

    public ErrorCodes(String result, String vchcodeInLocal, String errorCode) {
        this.result = result;
        this.vchcodeInLocal = vchcodeInLocal;
        this.errorCode = errorCode;
    }

    public String getResult() {
        return result;
    }

    public String getVchcodeInLocal() {
        return vchcodeInLocal;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /** Text of a server error code. */
    public static String getErrorCodeDesc(String code) {
        // A null or empty code gives empty text, so a record without an error code shows nothing.
        if (code == null || code.equals("")) {
            return "";
        }
        if (code.equals("101")) {
            return "往来单位不存在";
        } else if (code.equals("102")) {
            return "仓库不存在";
        } else if (code.equals("103")) {
            return "经手人不存在";
        } else if (code.equals("104")) {
            return "商品不存在";
        } else if (code.equals("105")) {
            return "账户不存在";
        } else if (code.equals("301")) {
            return "数据格式错误";
        }
        // Any other code, for example "999", falls through to a generic text with the code
        // appended in parentheses.
        return "未知错误(" + code + ")";
    }
}
