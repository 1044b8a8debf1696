package backoffice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * STAND-IN for the back office (not part of the app): a small HTTP/SOAP server on localhost that
 * answers the app's web-service calls from its own data files and from what it receives.
 *
 * Functions (SOAP 1.1, namespace http://com.onesun.webservice/, any POST path): GetWSVersion,
 * GetZtDbList, GetUserList, GetUpDateFile3, Upload4AndroidEntity3; GET
 * /files/&lt;db&gt;/&lt;name&gt; serves the update files it builds.
 *
 * Data (stubs/server/data, copied to a temp folder at start so runs never change the repo):
 * server.properties (version), ztdb.json (account sets), &lt;db&gt;/users.json (users; mobilelimit is a
 * comma list of granted entry numbers, empty = all), &lt;db&gt;/stamp (data time yyyyMMddHHmmss),
 * &lt;db&gt;/tables/&lt;tag&gt;.txt (base-table rows, fields split by 'ú', in the cell order of the app's
 * SyncDataHelper.InsertTo*), &lt;db&gt;/files/ (update files), &lt;db&gt;/uploads/
 * (received payloads and accepted records).
 *
 * Uploads are checked record by record: unknown ids (101 customer/supplier, 102 store, 103
 * employee, 104 goods, 105 account) or a malformed record (301) fail it; every valid voucher is
 * posted when isAutoPassAccount is true (k-0), else only saved (k-4).
 *
 * Start by hand: javac -encoding UTF-8 -d target/backoffice stubs/server/java/backoffice/BackOfficeServer.java
 * and java -cp target/backoffice backoffice.BackOfficeServer [port] [dataDir]
 */
public class BackOfficeServer {
    private static final String NS = "http://com.onesun.webservice/";
    private static final String SEP = "ú";
    private static final String CRLF = "\r\n";
    /** Sections of the update file, in the app's order; the first is the data time. */
    private static final String[] TABLES = {"ptype", "xw_P_PriceType", "btype", "Department", "employee",
            "Stock", "atype", "BtypeLocation", "GoodsStocks", "xw_PtypeUnit", "xw_P_PtypePrice",
            "xw_PtypeBarCode", "xw_P_PtypeBPrice"};
    private static final String VERSION_TAG = "SYS_Version";

    private final File work;
    private HttpServer server;

    /** Works on a copy of the repository's data (stubs/server/data). */
    public BackOfficeServer() throws IOException {
        this(defaultData());
    }

    public BackOfficeServer(File data) throws IOException {
        work = Files.createTempDirectory("backoffice").toFile();
        copy(data.toPath(), work.toPath());
    }

    /** Starts on localhost; port 0 picks a free port. Returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    /** Stops and drops the data copy. */
    public void stop() throws IOException {
        server.stop(0);
        try (Stream<Path> paths = Files.walk(work.toPath())) {
            paths.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    public static void main(String[] args) throws IOException {
        BackOfficeServer s = args.length > 1 ? new BackOfficeServer(new File(args[1])) : new BackOfficeServer();
        int port = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Back-office stand-in on localhost:" + port + " (data copy in " + s.work + ")");
    }

    private static File defaultData() {
        File f = new File("stubs/server/data");
        return f.isDirectory() ? f : new File("../stubs/server/data");
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    // ---------------------------------------------------------------- transport

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                String[] parts = ex.getRequestURI().getPath().split("/");
                File f = parts.length == 4 && parts[1].equals("files") && safe(parts[2]) && safe(parts[3])
                        ? new File(db(parts[2]), "files/" + parts[3]) : null;
                if (f == null || !f.isFile()) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "text/plain; charset=utf-8", Files.readAllBytes(f.toPath()));
                }
                return;
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement();
            Element call = child(child(root, "Body"), null);
            String fn = call == null ? "" : local(call);
            Map<String, Element> p = new LinkedHashMap<>();
            for (Node n = call == null ? null : call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    p.put(local(n), (Element) n);
                }
            }
            String result;
            switch (fn) {
                case "GetWSVersion": result = esc("{\"version\":\"" + version() + "\"}"); break;
                case "GetZtDbList": result = esc(read(new File(work, "ztdb.json"))); break;
                case "GetUserList": result = esc(userList(val(p, "dbName"))); break;
                case "GetUpDateFile3": result = updateFile(ex, p); break;
                case "Upload4AndroidEntity3": result = esc(upload(p)); break;
                default:
                    send(ex, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Client</faultcode>"
                            + "<faultstring>" + esc("Unknown function " + fn) + "</faultstring></soap:Fault>"));
                    return;
            }
            send(ex, 200, "text/xml; charset=utf-8", envelope("<" + fn + "Response xmlns=\"" + NS + "\"><"
                    + fn + "Result>" + result + "</" + fn + "Result></" + fn + "Response>"));
        } catch (Exception e) {
            send(ex, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Server</faultcode>"
                    + "<faultstring>" + esc(String.valueOf(e)) + "</faultstring></soap:Fault>"));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] envelope(String body) {
        return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap="
                + "\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body
                + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String local(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName().replaceAll(".*:", "");
    }

    private static Element child(Node parent, String name) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(local(n)))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String val(Map<String, Element> p, String name) {
        Element e = p.get(name);
        return e == null ? "" : e.getTextContent();
    }

    // ---------------------------------------------------------------- data

    private static boolean safe(String name) {
        return name != null && !name.isEmpty() && !name.contains("/") && !name.contains("\\") && !name.startsWith(".");
    }

    private File db(String name) {
        return new File(work, name);
    }

    private boolean dbExists(String name) {
        return safe(name) && new File(db(name), "users.json").isFile();
    }

    private String version() throws IOException {
        Properties props = new Properties();
        try (InputStream in = Files.newInputStream(new File(work, "server.properties").toPath())) {
            props.load(in);
        }
        return props.getProperty("version", "1.0.0");
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim();
    }

    private static List<String> rows(File f) throws IOException {
        List<String> rows = new ArrayList<>();
        if (f.isFile()) {
            for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) {
                    rows.add(line);
                }
            }
        }
        return rows;
    }

    /** First cells of a table's rows. */
    private List<String> ids(String db, String table) throws IOException {
        List<String> ids = new ArrayList<>();
        for (String row : rows(new File(db(db), "tables/" + table + ".txt"))) {
            ids.add(row.split(SEP, -1)[0].trim());
        }
        return ids;
    }

    private String stamp(String db) throws IOException {
        return read(new File(db(db), "stamp"));
    }

    private void bumpStamp(String db) throws IOException {
        Files.write(new File(db(db), "stamp").toPath(),
                new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()).getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- functions

    private String userList(String dbName) throws IOException {
        return dbExists(dbName) ? read(new File(db(dbName), "users.json")) : "Error:账套不存在";
    }

    /** Builds the update file: data time, plus every table when the caller's time is older. */
    private String updateFile(HttpExchange ex, Map<String, Element> p) throws IOException {
        Element context = p.get("pActionContext");
        String dbName = context == null || child(context, "DBName") == null ? "" : child(context, "DBName").getTextContent();
        if (!dbExists(dbName)) {
            return "<string>false</string><string>Error:账套不存在</string>";
        }
        String stamp = stamp(dbName);
        String since = val(p, "ReceiveTime").replaceAll("[^0-9]", "");
        boolean all = since.length() < 12 || since.substring(0, 12).compareTo(stamp.substring(0, 12)) < 0;
        StringBuilder sb = new StringBuilder(VERSION_TAG + SEP + 1 + CRLF + stamp + CRLF);
        for (String table : all ? TABLES : new String[0]) {
            List<String> rows = rows(new File(db(dbName), "tables/" + table + ".txt"));
            sb.append(table).append(SEP).append(rows.size()).append(CRLF);
            for (String row : rows) {
                sb.append(row).append(CRLF);
            }
        }
        String name = "fmcgupdata" + stamp + (all ? "" : "v") + ".txt";
        File dir = new File(db(dbName), "files");
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        return "<string>true</string><string>" + esc("http://" + ex.getRequestHeaders().getFirst("Host")
                + "/files/" + dbName + "/" + name) + "</string>";
    }

    /** Checks each uploaded record and answers one result per record, in payload order. */
    private String upload(Map<String, Element> p) throws IOException {
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(val(p, "dataStream"));
        } catch (IllegalArgumentException e) {
            return "Error:数据格式错误";
        }
        if (!val(p, "offset").trim().equals("0") || !val(p, "fileLength").trim().equals(String.valueOf(data.length))) {
            return "Error:数据长度不符";
        }
        String dbName = val(p, "dbname");
        if (!dbExists(dbName)) {
            return "Error:账套不存在";
        }
        boolean post = Boolean.parseBoolean(val(p, "isAutoPassAccount").trim());
        File uploads = new File(db(dbName), "uploads");
        uploads.mkdirs();
        String name = val(p, "filename");
        Files.write(new File(uploads, safe(name) ? name : "upload.txt").toPath(), data);
        File acceptedFile = new File(uploads, "accepted.txt");
        List<String> accepted = rows(acceptedFile);

        String[] lines = new String(data, StandardCharsets.UTF_8).split("\r?\n");
        StringBuilder json = new StringBuilder("[");
        int i = 0;
        while (i < lines.length) {
            String line = lines[i++];
            if (line.isEmpty()) {
                continue;
            }
            String section = line.split(SEP, -1)[0].replace("-0", "");
            String[] header = i < lines.length ? lines[i++].split(SEP, -1) : new String[]{""};
            String[] count = i < lines.length ? lines[i].split(SEP, -1) : new String[0];
            List<String[]> details = new ArrayList<>();
            String error = null;
            if (count.length == 2 && count[0].equals(section + "-1")) {
                i++;
                try {
                    int m = Integer.parseInt(count[1].trim());
                    for (int k = 0; k < m && i < lines.length; k++) {
                        details.add(lines[i++].split(SEP, -1));
                    }
                    error = details.size() == m ? null : "301";
                } catch (NumberFormatException e) {
                    error = "301";
                }
            } else if (!section.equals("96") && !section.equals("97") && !section.equals("98")) {
                error = "301";
            }
            String key = section + ":" + header[0];
            String result;
            if (error == null && accepted.contains(key + ":" + post)) {
                result = success(section, post);
            } else {
                if (error == null) {
                    error = check(dbName, section, header, details);
                }
                result = result(section, post, error);
                if (error == null) {
                    accepted.add(key + ":" + post);
                    if (section.equals("98")) {
                        storeLocation(dbName, header);
                    }
                }
            }
            json.append(json.length() > 1 ? "," : "").append("{\"result\":\"").append(result)
                    .append("\",\"vchcodeInLocal\":\"").append(header[0].replace("\"", ""))
                    .append("\",\"errorCode\":\"").append(error == null ? "" : error).append("\"}");
        }
        Files.write(acceptedFile.toPath(), accepted, StandardCharsets.UTF_8);
        return json.append("]").toString();
    }

    private static String success(String section, boolean post) {
        return result(section, post, null);
    }

    /** Result code "kind-code" of one record (kind = section - 90). */
    private static String result(String section, boolean post, String error) {
        String kind = section.length() == 2 ? section.substring(1) : "0";
        if (section.equals("92") || section.equals("94")) {
            return kind + (error != null ? (post ? "-2" : "-5") : (post ? "-0" : "-4"));
        }
        return kind + (error == null ? "-0" : "-1");
    }

    /** Null when the record is valid, else its error code. */
    private String check(String db, String section, String[] header, List<String[]> details) throws IOException {
        int fields, detailFields, btype, etype, ktype;
        switch (section) {
            case "91": fields = 12; detailFields = 11; btype = 6; etype = 7; ktype = 8; break;
            case "92": case "94": fields = 20; detailFields = 12; btype = 6; etype = 4; ktype = 8; break;
            case "93": fields = 4; detailFields = 3; btype = -1; etype = 2; ktype = 3; break;
            case "96": return header.length == 11 ? null : "301";
            case "97": return header.length == 5 ? null : "301";
            case "98": return header.length == 4 && ids(db, "btype").contains(header[0].trim()) ? null : header.length == 4 ? "101" : "301";
            default: return "301";
        }
        if (header.length != fields || header[0].trim().isEmpty()) {
            return "301";
        }
        if (btype >= 0 && !known(db, "btype", header[btype])) {
            return "101";
        }
        if (!known(db, "Stock", header[ktype])) {
            return "102";
        }
        if (!known(db, "employee", header[etype])) {
            return "103";
        }
        for (String[] d : details) {
            if (d.length != detailFields) {
                return "301";
            }
            if (section.equals("94") ? !known(db, "atype", d[11]) : !ids(db, "ptype").contains(d[1].trim())) {
                return section.equals("94") ? "105" : "104";
            }
        }
        return null;
    }

    private boolean known(String db, String table, String id) throws IOException {
        return id.trim().isEmpty() || ids(db, table).contains(id.trim());
    }

    /** A customer location received (section 98) replaces the stored one. */
    private void storeLocation(String db, String[] header) throws IOException {
        File f = new File(db(db), "tables/BtypeLocation.txt");
        List<String> rows = rows(f);
        rows.removeIf(r -> r.split(SEP, -1)[0].trim().equals(header[0].trim()));
        rows.add(String.join(SEP, header));
        Files.write(f.toPath(), rows, StandardCharsets.UTF_8);
        bumpStamp(db);
    }
}
