/*
 * Stands in for the app's backend: the server behind data/remote/AppApi.java (base URL HOST in
 * data/ApiModule.kt) and the profile photo URL of ProfileActivity.showPhoto. It serves those
 * endpoints over HTTP on the loopback interface, with the JSON names of the app's model classes,
 * and keeps its data in memory. SMS login codes go through the stand-in SmsGateway.
 *
 * Run alone: java -cp target/classes:<gson jar> backend.BackendServer [port]   (default 8089)
 * The app reaches it with -Dnormevia.api.url=http://127.0.0.1:PORT/api/ and
 * -Dnormevia.photo.url=http://127.0.0.1:PORT/api/.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    private static final Logger LOG = Logger.getLogger("backend");

    /** Fields of the app's User that the server keeps and that a client may set. */
    private static final String[] USER_FIELDS = {"name", "email", "cpf", "birthDate", "genderId",
            "roles", "height", "bloodType", "phoneNumber"};
    private static final String[] USER_EDITABLE = {"name", "email", "cpf", "birthDate", "genderId", "height",
            "bloodType", "phoneNumber"};
    private static final String[] MEASUREMENT_FIELDS = {"measurementTypeId", "deviceId", "patientId", "userId",
            "measurementDate", "repositoryDocumentId"};
    private static final String[] GENDERS = {"Masculino", "Feminino", "Outro"};
    /** Descriptions of the measurement types, by the ids of MeasurementTypesEnum. */
    private static final Map<Integer, String> MEASUREMENT_TYPES = Map.of(1, "Peso", 2, "Temperatura",
            3, "Temperatura contínua", 4, "Oximetria", 5, "Pressão arterial", 6, "Glicose");

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final SmsGateway sms = new SmsGateway();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    // In-memory data; every request runs while holding this object's lock.
    private final Map<String, JsonObject> users = new LinkedHashMap<>();          // userId -> user
    private final Map<String, String[]> passwords = new HashMap<>();             // userId -> {salt, hash}
    private final Map<String, String> tokens = new HashMap<>();                  // access token -> userId
    private final Map<String, String> smsCodes = new HashMap<>();                // phone key -> pending code
    private final Map<String, List<JsonObject>> userTypes = new HashMap<>();     // userId -> user measurement types
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();       // deviceId -> device
    private final Map<String, String> deviceOwners = new HashMap<>();            // deviceId -> userId
    private final Map<String, JsonObject> measurements = new LinkedHashMap<>();  // measurementId -> measurement
    private final Map<String, Photo> userPhotos = new HashMap<>();               // userId -> photo
    private final Map<String, Photo> measurementPhotos = new HashMap<>();        // measurementId -> photo
    private boolean gatewayFailsNext;

    /** While set, measurement photo uploads answer 500, as a server that can't store them. */
    public volatile boolean measurementPhotosFail;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port (see {@link #port()}). */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        LOG.info("Backend stand-in listening on " + server.baseUrl());
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the settings normevia.api.url and normevia.photo.url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public SmsGateway smsGateway() {
        return sms;
    }

    /** The next request is answered as a gateway in front of a failing server answers: 502 with an HTML page. */
    public synchronized void failNextAtGateway() {
        gatewayFailsNext = true;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    }

    /** Digits of a phone number without the Brazilian country code, so "+55 (11) 98765-4321" is "11987654321". */
    static String phoneKey(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        return digits.length() > 11 && digits.startsWith("55") ? digits.substring(2) : digits;
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP plumbing

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static final class Photo {
        final String id;
        final String name;
        final String type;
        final byte[] data;

        Photo(String id, String name, String type, byte[] data) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.data = data;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Reply reply;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            synchronized (this) {
                reply = gatewayFailsNext ? new Reply(502, "text/html", "<html><body><h1>502 Bad Gateway</h1></body></html>".getBytes(StandardCharsets.UTF_8))
                        : route(method, segments(path), exchange.getRequestHeaders(), body);
                gatewayFailsNext = false;
            }
        } catch (JsonParseException | IllegalStateException | ClassCastException | NumberFormatException e) {
            reply = error(400, "Requisição inválida.");
        } catch (RuntimeException e) {
            LOG.log(Level.WARNING, "Failed: " + method + " " + path, e);
            reply = error(500, "Erro interno do servidor.");
        }
        LOG.info(method + " " + path + " -> " + reply.status);
        if (reply.body == null) {
            exchange.sendResponseHeaders(reply.status, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    /** Path segments, ignoring empty ones (the photo URL has "//") and a leading "api". */
    private static List<String> segments(String path) {
        List<String> list = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) list.add(s);
        }
        if (!list.isEmpty() && list.get(0).equalsIgnoreCase("api")) list.remove(0);
        return list;
    }

    /** Matches segments against a pattern; "*" matches any one segment, names ignore case. */
    private static boolean at(List<String> s, String... pattern) {
        if (s.size() != pattern.length) return false;
        for (int i = 0; i < pattern.length; i++) {
            if (!pattern[i].equals("*") && !pattern[i].equalsIgnoreCase(s.get(i))) return false;
        }
        return true;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private Reply json(int status, JsonElement element) {
        return new Reply(status, "application/json; charset=utf-8", gson.toJson(element).getBytes(StandardCharsets.UTF_8));
    }

    private Reply error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return json(status, body);
    }

    private static Reply noContent() {
        return new Reply(204, null, null);
    }

    private JsonElement parse(byte[] body) {
        JsonElement element = body.length == 0 ? null : gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonElement.class);
        return element == null ? JsonNull.INSTANCE : element;
    }

    private JsonObject parseObject(byte[] body) {
        return parse(body).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A new object holding the named members of src that are present and not null. */
    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            JsonElement e = src.get(key);
            if (e != null && !e.isJsonNull()) out.add(key, e);
        }
        return out;
    }

    private JsonObject copy(JsonObject o) {
        return gson.fromJson(o, JsonObject.class);
    }

    private String newId() {
        return UUID.randomUUID().toString();
    }

    // ---------------------------------------------------------------------------------------------
    // Routes: exactly the endpoints of AppApi, plus GET User/{id}/Photo

    private Reply route(String m, List<String> s, Headers headers, byte[] body) {
        // Open to anyone: sign-up, login, SMS codes, password reset, genders and terms.
        if (m.equals("POST") && at(s, "User")) return createUser(parseObject(body));
        if (m.equals("POST") && at(s, "User", "login")) return login(parseObject(body));
        if (m.equals("POST") && at(s, "Token", "sms")) return sendSmsCode(parseObject(body));
        if (m.equals("POST") && at(s, "Token", "sms", "validate")) return validateSmsCode(parseObject(body));
        if (m.equals("PUT") && at(s, "User", "ResetPassword")) return resetPassword(parseObject(body));
        if (m.equals("GET") && at(s, "Domain", "Gender")) return genders();
        if (m.equals("GET") && at(s, "Domain", "Termo", "*", "Url")) return terms(s.get(2));

        String caller = callerOf(headers);
        if (caller == null) return error(401, "Acesso não autorizado.");

        if (m.equals("PUT") && at(s, "User", "ChangePassword")) return changePassword(parseObject(body));
        if (m.equals("GET") && at(s, "User", "*")) return getUser(s.get(1));
        if (m.equals("PUT") && at(s, "User", "*")) return updateUser(s.get(1), parseObject(body));
        if (m.equals("POST") && at(s, "User", "*", "Photo")) return saveUserPhoto(s.get(1), headers, body);
        if (m.equals("GET") && at(s, "User", "*", "Photo")) return photo(userPhotos.get(s.get(1)));
        if (m.equals("POST") && at(s, "UserMeasurementType", "User", "*")) return attachTypes(s.get(2), parse(body).getAsJsonArray());
        if (m.equals("GET") && at(s, "UserMeasurementType", "User", "*")) return userTypes(s.get(2));
        if (m.equals("POST") && at(s, "Device")) return addDevice(caller, parseObject(body));
        if (m.equals("POST") && at(s, "Device", "User", "*")) return devicesOf(s.get(2));
        if (m.equals("GET") && at(s, "Device", "UserMeasurementType", "*")) return deviceByType(s.get(2));
        if (m.equals("DELETE") && at(s, "Device", "*", "User", "*")) return deleteDevice(s.get(1), s.get(3));
        if (m.equals("POST") && at(s, "Measurement")) return saveMeasurement(caller, parseObject(body));
        if (m.equals("GET") && at(s, "Measurement")) return measurementsOf(caller);
        if (m.equals("GET") && at(s, "Measurement", "Patient", "*", "Type", "*")) return measurementsBy(s.get(2), s.get(4));
        if (m.equals("POST") && at(s, "Measurement", "*", "Photo")) return saveMeasurementPhoto(s.get(1), headers, body);
        return error(404, "Recurso não encontrado.");
    }

    // ---------------------------------------------------------------------------------------------
    // Accounts

    private String callerOf(Headers headers) {
        String auth = headers.getFirst("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        return tokens.get(auth.substring(7).trim());
    }

    private String issueToken(String userId) {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        tokens.put(token, userId);
        return token;
    }

    /** The user as the app reads it, with a fresh access token. */
    private JsonObject session(JsonObject user) {
        JsonObject out = copy(user);
        out.addProperty("token", issueToken(str(user, "userId")));
        return out;
    }

    private JsonObject userByEmail(String email) {
        if (blank(email)) return null;
        for (JsonObject u : users.values()) {
            if (email.trim().equalsIgnoreCase(str(u, "email"))) return u;
        }
        return null;
    }

    private JsonObject userByPhone(String phone) {
        String key = phoneKey(phone);
        if (key.isEmpty()) return null;
        for (JsonObject u : users.values()) {
            if (key.equals(phoneKey(str(u, "phoneNumber")))) return u;
        }
        return null;
    }

    private void setPassword(String userId, String password) {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        String saltText = Base64.getEncoder().encodeToString(salt);
        passwords.put(userId, new String[]{saltText, hash(saltText, password)});
    }

    private boolean checkPassword(String userId, String password) {
        String[] stored = passwords.get(userId);
        return stored != null && password != null && MessageDigest.isEqual(
                stored[1].getBytes(StandardCharsets.UTF_8), hash(stored[0], password).getBytes(StandardCharsets.UTF_8));
    }

    private static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Reply createUser(JsonObject in) {
        String email = str(in, "email");
        String password = str(in, "password");
        if (blank(email) || blank(password)) return error(400, "E-mail e senha são obrigatórios.");
        if (userByEmail(email) != null) return error(400, "E-mail já cadastrado.");

        JsonObject user = pick(in, USER_FIELDS);
        String userId = newId();
        user.addProperty("userId", userId);
        user.addProperty("patientId", newId());
        user.addProperty("userName", email.trim());
        users.put(userId, user);
        setPassword(userId, password);
        return json(200, new JsonPrimitive(userId));
    }

    /** Body of the app's AuthRequest: username (the e-mail) and password. */
    private Reply login(JsonObject in) {
        JsonObject user = userByEmail(str(in, "username"));
        if (user == null || !checkPassword(str(user, "userId"), str(in, "password"))) {
            return error(400, "E-mail ou senha inválidos.");
        }
        return json(200, session(user));
    }

    /** Body of the app's SessionRequest: phoneNumber. */
    private Reply sendSmsCode(JsonObject in) {
        String phone = str(in, "phoneNumber");
        if (userByPhone(phone) == null) return error(400, "Telefone não cadastrado.");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phoneKey(phone), code);
        sms.sendCode(phone, code);
        return noContent();
    }

    /** Body of the app's SessionRequest: phoneNumber and token (the code as typed, "123-456"). */
    private Reply validateSmsCode(JsonObject in) {
        String key = phoneKey(str(in, "phoneNumber"));
        String typed = str(in, "token") == null ? "" : str(in, "token").replaceAll("\\D", "");
        String code = smsCodes.get(key);
        JsonObject user = userByPhone(key);
        if (code == null || !code.equals(typed) || user == null) return error(400, "Código inválido.");
        smsCodes.remove(key);
        return json(200, session(user));
    }

    /** Sets a temporary password and "e-mails" it (to the server's log). */
    private Reply resetPassword(JsonObject in) {
        JsonObject user = userByEmail(str(in, "email"));
        if (user == null) return error(404, "E-mail não cadastrado.");
        String temporary = UUID.randomUUID().toString().substring(0, 8);
        setPassword(str(user, "userId"), temporary);
        LOG.info("E-mail to " + str(user, "email") + ": sua senha temporária é " + temporary);
        return noContent();
    }

    /** Body of the app's ChangePasswordDTO: userId, oldPassword, confirmPassword, newPassword. */
    private Reply changePassword(JsonObject in) {
        String userId = str(in, "userId");
        if (userId == null || !users.containsKey(userId)) return error(404, "Usuário não encontrado.");
        if (!checkPassword(userId, str(in, "oldPassword"))) return error(400, "Senha atual incorreta.");
        String newPassword = str(in, "newPassword");
        if (blank(newPassword)) return error(400, "Informe a nova senha.");
        if (!newPassword.equals(str(in, "confirmPassword"))) return error(400, "A confirmação não confere com a nova senha.");
        setPassword(userId, newPassword);
        return noContent();
    }

    private Reply getUser(String userId) {
        JsonObject user = users.get(userId);
        return user == null ? error(404, "Usuário não encontrado.") : json(200, user);
    }

    /** Fields sent as null are left as they are. */
    private Reply updateUser(String userId, JsonObject in) {
        JsonObject user = users.get(userId);
        if (user == null) return error(404, "Usuário não encontrado.");
        JsonObject other = userByEmail(str(in, "email"));
        if (other != null && other != user) return error(400, "E-mail já cadastrado.");
        JsonObject changes = pick(in, USER_EDITABLE);
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            user.add(e.getKey(), e.getValue());
        }
        return noContent();
    }

    private Reply saveUserPhoto(String userId, Headers headers, byte[] body) {
        if (!users.containsKey(userId)) return error(404, "Usuário não encontrado.");
        Photo photo = filePart(headers.getFirst("Content-Type"), body);
        if (photo == null) return error(400, "Nenhuma imagem enviada.");
        userPhotos.put(userId, photo);
        return photoResponse(photo);
    }

    private Reply photo(Photo photo) {
        return photo == null ? error(404, "Imagem não encontrada.") : new Reply(200, photo.type, photo.data);
    }

    private Reply photoResponse(Photo photo) {
        JsonObject out = new JsonObject();
        out.addProperty("id", photo.id);
        out.addProperty("name", photo.name);
        return json(200, out);
    }

    /** The first part of a multipart/form-data body that carries a file, or null. */
    private Photo filePart(String contentType, byte[] body) {
        Matcher boundary = contentType == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (boundary == null || !boundary.find()) return null;
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);

        int at = indexOf(data, delimiter, 0);
        while (at >= 0 && at + delimiter.length + 2 <= data.length && data[at + delimiter.length] != '-') {
            int headStart = at + delimiter.length + 2;
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd < 0) return null;
            int next = indexOf(data, delimiter, headEnd + 4);
            if (next < 0) return null;
            String head = new String(data, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(head);
            if (fileName.find()) {
                Matcher type = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(head);
                return new Photo(newId(), fileName.group(1), type.find() ? type.group(1) : "application/octet-stream",
                        Arrays.copyOfRange(data, headEnd + 4, next));
            }
            at = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------------------------------------
    // Domain

    /** The app's Gender: genderId and description; ids are 1..n, as the registration screen expects. */
    private Reply genders() {
        JsonArray list = new JsonArray();
        for (int i = 0; i < GENDERS.length; i++) {
            JsonObject gender = new JsonObject();
            gender.addProperty("genderId", i + 1);
            gender.addProperty("description", GENDERS[i]);
            list.add(gender);
        }
        return json(200, list);
    }

    /** The app's AcceptanceTermsModel: externalServicesUrl, one address per terms type. */
    private Reply terms(String type) {
        JsonObject out = new JsonObject();
        out.addProperty("externalServicesUrl", "http://127.0.0.1:" + port() + "/termos/" + type.toLowerCase());
        return json(200, out);
    }

    // ---------------------------------------------------------------------------------------------
    // Measurement types and devices

    /** Body: the app's MeasurementType list ({measurementTypeId}); it becomes the user's whole set. */
    private Reply attachTypes(String userId, JsonArray in) {
        if (!users.containsKey(userId)) return error(404, "Usuário não encontrado.");
        List<JsonObject> old = userTypes.getOrDefault(userId, List.of());
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement e : in) {
            int typeId = Integer.parseInt(String.valueOf(str(e.getAsJsonObject(), "measurementTypeId")));
            if (!MEASUREMENT_TYPES.containsKey(typeId)) return error(400, "Tipo de medição inválido: " + typeId);
            JsonObject type = null;
            for (JsonObject t : old) {
                if (t.get("measurementTypeId").getAsInt() == typeId) type = t;
            }
            for (JsonObject t : chosen) {
                if (t.get("measurementTypeId").getAsInt() == typeId) type = t;
            }
            if (type == null) {
                type = new JsonObject();
                type.addProperty("userMeasurementTypeId", newId());
                type.addProperty("measurementTypeId", typeId);
                type.addProperty("measurementTypeDescription", MEASUREMENT_TYPES.get(typeId));
            }
            if (!chosen.contains(type)) chosen.add(type);
        }
        userTypes.put(userId, chosen);
        return noContent();
    }

    private Reply userTypes(String userId) {
        if (!users.containsKey(userId)) return error(404, "Usuário não encontrado.");
        JsonArray list = new JsonArray();
        userTypes.getOrDefault(userId, List.of()).forEach(list::add);
        return json(200, list);
    }

    /**
     * Body: the app's Device. Kept as sent, less the app's local "id"; the server's id is
     * "deviceId". A device sent again with its deviceId is replaced, not added twice.
     */
    private Reply addDevice(String caller, JsonObject in) {
        String deviceId = str(in, "deviceId");
        if (deviceId == null || !devices.containsKey(deviceId)) deviceId = newId();
        JsonObject device = copy(in);
        device.remove("id");
        device.addProperty("deviceId", deviceId);
        devices.put(deviceId, device);
        deviceOwners.put(deviceId, caller);
        return json(200, new JsonPrimitive(deviceId));
    }

    private Reply devicesOf(String userId) {
        JsonArray list = new JsonArray();
        devices.forEach((id, device) -> {
            if (userId.equals(deviceOwners.get(id))) list.add(device);
        });
        return json(200, list);
    }

    /** The device last registered for this user measurement type. */
    private Reply deviceByType(String userMeasurementTypeId) {
        JsonObject found = null;
        for (JsonObject device : devices.values()) {
            if (userMeasurementTypeId.equals(str(device, "userMeasurementTypeId"))) found = device;
        }
        return found == null ? error(404, "Nenhum dispositivo para este tipo de medição.") : json(200, found);
    }

    /** Answers an empty DeleteDeviceResponse: the app reads nothing of it. */
    private Reply deleteDevice(String deviceId, String userId) {
        if (!devices.containsKey(deviceId) || !userId.equals(deviceOwners.get(deviceId))) {
            return error(404, "Dispositivo não encontrado.");
        }
        devices.remove(deviceId);
        deviceOwners.remove(deviceId);
        return json(200, new JsonObject());
    }

    // ---------------------------------------------------------------------------------------------
    // Measurements

    /**
     * Body: the app's Measurement (measurementId, measurementTypeId, deviceId, patientId, userId,
     * measurementDate, repositoryDocumentId, measurementValues of {measurementPartsId, value}).
     * Answers the measurementId; one sent again with its measurementId is replaced.
     */
    private Reply saveMeasurement(String caller, JsonObject in) {
        if (str(in, "measurementTypeId") == null) return error(400, "Tipo de medição obrigatório.");
        String id = str(in, "measurementId");
        if (id == null || !measurements.containsKey(id)) id = newId();
        JsonObject measurement = pick(in, MEASUREMENT_FIELDS);
        measurement.addProperty("measurementId", id);
        if (!measurement.has("userId")) measurement.addProperty("userId", caller);
        if (!measurement.has("patientId")) measurement.addProperty("patientId", str(users.get(caller), "patientId"));
        JsonArray values = new JsonArray();
        JsonElement sent = in.get("measurementValues");
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement e : sent.getAsJsonArray()) {
                JsonObject value = pick(e.getAsJsonObject(), "measurementPartsId", "value");
                value.addProperty("measurementValuesId", newId());
                value.addProperty("measurementId", id);
                values.add(value);
            }
        }
        measurement.add("measurementValues", values);
        measurements.put(id, measurement);
        return json(200, new JsonPrimitive(id));
    }

    /** The caller's own measurements. */
    private Reply measurementsOf(String caller) {
        JsonArray list = new JsonArray();
        for (JsonObject m : measurements.values()) {
            if (caller.equals(str(m, "userId"))) list.add(m);
        }
        return json(200, list);
    }

    private Reply measurementsBy(String patientId, String typeId) {
        JsonArray list = new JsonArray();
        for (JsonObject m : measurements.values()) {
            if (patientId.equals(str(m, "patientId")) && typeId.equals(str(m, "measurementTypeId"))) list.add(m);
        }
        return json(200, list);
    }

    /** Stores the picture and records its id as the measurement's repositoryDocumentId. */
    private Reply saveMeasurementPhoto(String measurementId, Headers headers, byte[] body) {
        if (measurementPhotosFail) return error(500, "Erro interno do servidor.");
        JsonObject measurement = measurements.get(measurementId);
        if (measurement == null) return error(404, "Medição não encontrada.");
        Photo photo = filePart(headers.getFirst("Content-Type"), body);
        if (photo == null) return error(400, "Nenhuma imagem enviada.");
        measurementPhotos.put(measurementId, photo);
        measurement.addProperty("repositoryDocumentId", photo.id);
        return photoResponse(photo);
    }
}
