// Stand-in for the clinic directory, the clinics' MobileNewService, the privacy-contract server, the store page and the address echo.
package smartvet.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).disableHtmlEscaping().create();
    private static final int SUCCESS = 1, FAILED = 2, EXCEPTION = 3;

    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "stand-in-server");
        thread.setDaemon(true);
        return thread;
    });
    private final String baseUrl;
    private final Map<String, Object> data;
    private final Map<String, Map<String, Object>> clinics = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>(); // clinic token -> "code/IDAccount"
    private final List<String> privacyTokens = new ArrayList<>();
    private final Map<String, byte[]> photos = new HashMap<>(); // "code/IDAnimal" -> image
    private final Map<String, List<Map<String, Object>>> posted = new HashMap<>();

    private static class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, String body) {
            this(code, type, body.getBytes(StandardCharsets.UTF_8));
        }

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private StandInServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        baseUrl = "http://127.0.0.1:" + socket.getLocalPort();
        data = GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8),
                new TypeToken<Map<String, Object>>() {}.getType());
        for (Map<String, Object> clinic : list(data, "Clinics"))
            clinics.put((String) clinic.get("Code"), clinic);
        Thread acceptor = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    pool.execute(() -> serve(client));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "stand-in-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static StandInServer start() {
        try {
            return new StandInServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
        pool.shutdownNow();
    }

    /** The version the store page shows from now on. */
    public synchronized void setStoreVersion(String version) {
        data.put("StoreVersion", version);
    }

    /** What the app sent, by kind: Login, Email, Appointment, Notification, FeedBack, SurveyResult, PatientProfile, Approval. */
    public synchronized List<Map<String, Object>> posted(String kind) {
        return new ArrayList<>(posted.getOrDefault(kind, new ArrayList<>()));
    }

    // HTTP/1.1, one request a connection, read as the client sends it
    private void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            String line = readLine(in);
            if (line == null || line.isEmpty())
                return;
            Map<String, String> headers = new HashMap<>();
            for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in))
                headers.put(header.substring(0, header.indexOf(':')).trim().toLowerCase(), header.substring(header.indexOf(':') + 1).trim());
            // Only Content-Length sizes the body, so a chunked request arrives here with an empty
            // body, where an HTTP/1.1 server would decode the chunks.
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            String target = line.substring(line.indexOf(' ') + 1, line.lastIndexOf(' '));
            Reply reply;
            synchronized (this) {
                try {
                    reply = dispatch(line.substring(0, line.indexOf(' ')), target, headers, body, c.getInetAddress().getHostAddress());
                } catch (RuntimeException e) {
                    reply = jdata(EXCEPTION, e.toString());
                }
            }
            OutputStream out = c.getOutputStream();
            // Every reply closes the connection, so a client that keeps connections open, as
            // HTTP/1.1 does by default, needs a new one for each request.
            out.write(("HTTP/1.1 " + reply.code + (reply.code == 200 ? " OK" : " Error") + "\r\nContent-Type: " + reply.type
                    + "\r\nContent-Length: " + reply.body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(reply.body);
            out.flush();
        } catch (IOException e) {
            // client went away
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b == -1)
                return line.size() == 0 ? null : line.toString("ISO-8859-1");
            if (b != '\r')
                line.write(b);
        }
        return line.toString("ISO-8859-1");
    }

    private Reply dispatch(String method, String target, Map<String, String> headers, byte[] body, String caller) {
        String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
        Map<String, String> q = params(target.contains("?") ? target.substring(target.indexOf('?') + 1) : "", false);
        if (method.equals("POST") && headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded"))
            q.putAll(params(new String(body, StandardCharsets.ISO_8859_1), true));
        String[] p = path.split("/");
        if (path.startsWith("/directory/MobileNewService/GetCompanyList")) {
            List<Map<String, Object>> companies = new ArrayList<>();
            for (Map<String, Object> clinic : clinics.values())
                companies.add(map("Name", clinic.get("Name"), "Url", baseUrl + "/clinic/" + clinic.get("Code")));
            return ok(companies);
        }
        if (path.startsWith("/privacy/api/"))
            return privacy(path.substring("/privacy/api/".length()), new String(body, StandardCharsets.UTF_8), headers.getOrDefault("authorization", ""));
        if (path.startsWith("/store"))
            return new Reply(200, "text/html; charset=utf-8", "<html><body><h1>SmartVET</h1><div itemprop=\"softwareVersion\">"
                    + data.get("StoreVersion") + "</div></body></html>");
        if (path.equals("/ip"))
            return new Reply(200, "text/plain; charset=utf-8", caller);
        if (p.length > 4 && p[1].equals("clinic") && clinics.containsKey(p[2])) {
            if (path.endsWith("/Profile/myphoto.png") && photos.containsKey(p[2] + "/" + p[6]))
                return new Reply(200, "image/png", photos.get(p[2] + "/" + p[6]));
            if (p[3].equals("MobileNewService")) {
                if (p.length > 6 && !(p[2] + "/" + p[5]).equals(tokens.get(p[6])))
                    return jdata(FAILED, "Your session is not valid. Please log in again.");
                return service(clinics.get(p[2]), p[4], p.length > 6 ? p[5] : null, q);
            }
        }
        return new Reply(404, "text/plain; charset=utf-8", "Not found");
    }

    private Reply service(Map<String, Object> c, String method, String account, Map<String, String> q) {
        String code = (String) c.get("Code");
        switch (method) {
            case "Login": {
                Map<String, Object> a = find(list(c, "Accounts"), "UserName", q.get("username"));
                if (a == null || !a.get("Password").equals(q.get("password")))
                    return jdata(FAILED, "User name or password is incorrect.");
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, code + "/" + a.get("IDAccount"));
                post("Login", code, map("IDAccount", a.get("IDAccount"), "pushtoken", q.get("pushtoken"), "os", q.get("os")));
                Map<String, Object> user = map("IDAccount", a.get("IDAccount"), "Token", token, "Name", a.get("Name"), "IDSurvey", a.get("IDSurvey"),
                        "Gsm", a.get("Gsm"), "Address", a.get("Address"), "HasvetApiUrl", baseUrl + "/clinic/" + code + "/shop/",
                        "HasvetApiSecret", a.get("HasvetApiSecret"), "HasvetApiKey", a.get("HasvetApiKey"));
                return ok(user);
            }
            case "SendEmailToUser":
                if (find(list(c, "Accounts"), "Email", q.get("email")) == null)
                    return jdata(FAILED, "No account has this e-mail address.");
                post("Email", code, map("email", q.get("email")));
                return jdata(SUCCESS, "Your password has been sent to your e-mail address.");
            case "GetPatientList":
                return ok(where(list(c, "Patients"), "IDAccount", q.get("IDAccount")));
            case "GetAccountAppointmentList":
                return ok(where(list(c, "Appointments"), "IDAccount", q.get("IDAccount")));
            case "GetPatientAppointmentList":
                return ok(where(list(c, "Appointments"), "IDAnimal", q.get("IDAnimal")));
            case "GetNotificationList":
                return ok(where(list(c, "Notifications"), "IDAccount", q.get("IDAccount")));
            case "GetAccountLabRequestList":
                return ok(where(list(c, "LabRequests"), "IDAccount", q.get("IDAccount")));
            case "GetAccountPacsRequestList":
                return ok(where(list(c, "PacsRequests"), "IDAccount", q.get("IDAccount")));
            case "GetDepartments":
                return ok(list(c, "Departments"));
            case "GetAppointmentTimes": {
                List<Map<String, Object>> times = freeTimes(c, q.get("IDDepartment"), q.get("ActionDate").split("\\D+"));
                return times == null ? jdata(FAILED, "Unknown department.") : ok(times);
            }
            case "PostAppointmentRequest": {
                String[] d = q.get("StartDate").split("\\D+");
                String clock = clock(Integer.parseInt(d[3]) * 60 + Integer.parseInt(d[4]));
                List<Map<String, Object>> times = freeTimes(c, q.get("IDDepartment"), d);
                if (times == null || find(times, "Clock", clock) == null)
                    return jdata(FAILED, "This time is not available. Please choose another time.");
                Map<String, Object> appointment = map("IDTask", nextId(list(c, "Appointments"), "IDTask"), "IDAccount", Long.parseLong(q.get("IDAccount")),
                        "Patient", "", "TaskType", find(list(c, "Departments"), "IDDepartment", q.get("IDDepartment")).get("Name"),
                        "Description", q.get("Info"), "TaskDate", day(d) + " " + clock, "Status", 0L, "IDDepartment", Long.parseLong(q.get("IDDepartment")));
                list(c, "Appointments").add(appointment);
                post("Appointment", code, appointment);
                return jdata(SUCCESS, "Your appointment request has been received.");
            }
            case "PostNotification": {
                Map<String, Object> notification = map("IDNotification", nextId(list(c, "Notifications"), "IDNotification"),
                        "IDAccount", Long.parseLong(q.get("IDAccount")), "ActionDate", q.get("ActionDate"), "Title", q.get("Title"), "Body", q.get("Body"), "Name", q.get("Name"));
                list(c, "Notifications").add(notification);
                post("Notification", code, notification);
                return jdata(SUCCESS, "Saved.");
            }
            case "PostFeedBack":
                post("FeedBack", code, map("IDAccount", account, "Url", q.get("Url"), "Name", q.get("Name"), "Subject", q.get("Subject"),
                        "Message", q.get("Message"), "AppName", q.get("AppName")));
                return jdata(SUCCESS, "Thank you for your feedback.");
            case "PostSurveyResult": {
                Map<String, Object> a = find(list(c, "Accounts"), "IDAccount", account);
                post("SurveyResult", code, map("IDAccount", a.get("IDAccount"), "IDSurvey", a.get("IDSurvey"),
                        "Results", GSON.fromJson(q.get("strSurveyResultList"), new TypeToken<List<Map<String, Object>>>() {}.getType())));
                a.put("IDSurvey", 0L); // answered: not asked again
                return jdata(SUCCESS, "Thank you.");
            }
            case "PostPatientProfile":
                if (find(where(list(c, "Patients"), "IDAccount", account), "IDAnimal", q.get("IDAnimal")) == null)
                    return jdata(FAILED, "Unknown patient.");
                byte[] image = Base64.getMimeDecoder().decode(q.get("Base64String"));
                photos.put(code + "/" + q.get("IDAnimal"), image);
                post("PatientProfile", code, map("IDAnimal", Long.parseLong(q.get("IDAnimal")), "Bytes", (long) image.length));
                return jdata(SUCCESS, "Saved.");
            case "GetPacsUrlViewByIDRequestMAIN":
            case "GetPacsUrlViewByIDAnimalMAIN": {
                if (!Boolean.TRUE.equals(find(list(c, "Accounts"), "IDAccount", account).get("PacsMember")))
                    return jdata(FAILED, "You are not a member of Pacs. Please contact us.");
                List<Map<String, Object>> requests = method.contains("Request")
                        ? where(where(list(c, "PacsRequests"), "IDAccount", account), "IDPacsRequest", q.get("IDPacsRequest"))
                        : where(where(list(c, "PacsRequests"), "IDAccount", account), "IDAnimal", q.get("IDAnimal"));
                for (Map<String, Object> request : requests)
                    if (request.get("ViewUrl") != null)
                        return jdata(SUCCESS, (String) request.get("ViewUrl"));
                return jdata(FAILED, requests.isEmpty() ? "This request is not forwarded to the pacs server. Please request again."
                        : (String) requests.get(0).get("Message"));
            }
            case "GetContact":
                return jdata(SUCCESS, (String) c.get("Contact"));
            case "GetSurveyQuestions": {
                Map<String, Object> survey = find(list(c, "Surveys"), "IDSurvey", q.get("IDSurvey"));
                return survey == null ? jdata(FAILED, "No survey.") : ok(survey.get("Questions"));
            }
            default:
                return jdata(EXCEPTION, "Unknown method " + method + ".");
        }
    }

    // The department's slots on that date (year, month, day) that no appointment holds; null for an unknown department
    private List<Map<String, Object>> freeTimes(Map<String, Object> c, String idDepartment, String[] date) {
        Map<String, Object> department = find(list(c, "Departments"), "IDDepartment", idDepartment);
        if (department == null)
            return null;
        List<Map<String, Object>> booked = where(list(c, "Appointments"), "IDDepartment", idDepartment);
        List<Map<String, Object>> times = new ArrayList<>();
        int step = ((Number) department.get("SlotMinutes")).intValue();
        for (int t = minutes(department.get("Start")); t + step <= minutes(department.get("End")); t += step)
            if (where(booked, "TaskDate", day(date) + " " + clock(t)).isEmpty())
                times.add(map("Clock", clock(t), "TimeRange", clock(t) + " - " + clock(t + step)));
        return times;
    }

    private Reply privacy(String path, String body, String authorization) {
        if (path.equals("login/auth")) {
            if (!list(data, "AppIds").contains(GSON.fromJson(body, Map.class).get("appId")))
                return json(200, map("success", false, "message", "Unknown application."));
            String token = UUID.randomUUID().toString();
            privacyTokens.add(token);
            return json(200, map("success", true, "message", "", "data", map("token", token)));
        }
        if (!privacyTokens.contains(authorization.replaceFirst("^Bearer ", "")))
            return json(401, map("success", false, "message", "Unauthorized."));
        if (path.equals("1/Policy/GetAppPolicies")) {
            Map<?, ?> request = GSON.fromJson(body, Map.class);
            List<Map<String, Object>> open = new ArrayList<>();
            for (Map<String, Object> contract : list(data, "Contracts")) {
                String who = request.get("companyCode") + "|" + request.get("idAccount") + "|" + request.get("userName") + "|" + contract.get("idContract");
                boolean approved = false;
                for (Map<String, Object> a : posted("Approval"))
                    approved |= who.equals(a.get("companyCode") + "|" + a.get("idUser") + "|" + a.get("userName") + "|" + a.get("idContract"));
                if (!approved)
                    open.add(contract);
            }
            return json(200, map("success", true, "message", "", "data", open));
        }
        if (path.equals("1/Policy/ApproveAll")) {
            List<Map<String, Object>> approvals = GSON.fromJson(body, new TypeToken<List<Map<String, Object>>>() {}.getType());
            for (Map<String, Object> approval : approvals)
                post("Approval", null, approval);
            return json(200, map("success", true, "message", ""));
        }
        return new Reply(404, "text/plain; charset=utf-8", "Not found");
    }

    private void post(String kind, String clinic, Map<String, Object> record) {
        Map<String, Object> copy = new LinkedHashMap<>(record);
        if (clinic != null)
            copy.put("Clinic", clinic);
        posted.computeIfAbsent(kind, k -> new ArrayList<>()).add(copy);
    }

    private static Reply jdata(int status, String content) {
        return json(200, map("Status", status, "Content", content));
    }

    private static Reply ok(Object content) {
        return jdata(SUCCESS, GSON.toJson(content));
    }

    private static Reply json(int code, Object body) {
        return new Reply(code, "application/json; charset=utf-8", GSON.toJson(body));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Map<String, Object> owner, String key) {
        return (List<Map<String, Object>>) owner.get(key);
    }

    private static List<Map<String, Object>> where(List<Map<String, Object>> records, String key, String value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : records)
            if (String.valueOf(record.get(key)).equals(value))
                found.add(record);
        return found;
    }

    private static Map<String, Object> find(List<Map<String, Object>> records, String key, String value) {
        List<Map<String, Object>> found = where(records, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static long nextId(List<Map<String, Object>> records, String key) {
        long max = 0;
        for (Map<String, Object> record : records)
            max = Math.max(max, ((Number) record.get(key)).longValue());
        return max + 1;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static int minutes(Object clock) {
        String[] parts = ((String) clock).split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static String clock(int minutes) {
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    // "dd.MM.yyyy" of year, month, day
    private static String day(String[] date) {
        return String.format("%02d.%02d.%s", Integer.parseInt(date[2]), Integer.parseInt(date[1]), date[0]);
    }

    // Query strings and form bodies; a '&' with no '=' after it belongs to the value before (raw JSON in a query)
    private static Map<String, String> params(String text, boolean form) {
        Map<String, String> params = new LinkedHashMap<>();
        String last = null;
        for (String part : text.isEmpty() ? new String[0] : text.split("&")) {
            int i = part.indexOf('=');
            if (i < 0 && last != null) {
                params.put(last, params.get(last) + "&" + decode(part, form));
            } else {
                last = decode(i < 0 ? part : part.substring(0, i), form);
                params.put(last, i < 0 ? "" : decode(part.substring(i + 1), form));
            }
        }
        return params;
    }

    // Lenient URL decoding of a byte-per-char string: valid %XX escapes only, '+' as space in forms, UTF-8 else Latin-1
    private static String decode(String text, boolean form) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '%' && i + 2 < text.length() && text.substring(i + 1, i + 3).matches("[0-9A-Fa-f]{2}")) {
                bytes.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                bytes.write(form && ch == '+' ? ' ' : ch);
            }
        }
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes.toByteArray())).toString();
        } catch (CharacterCodingException e) {
            return new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        }
    }
}
