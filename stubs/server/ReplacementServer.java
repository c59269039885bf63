/*
 * Replacement server (a stand-in written for this project): the two hosts the program talks to
 * can't be had here, so this one small server answers both on loopback, from its own data file
 * stubs/server/data.json (users, outlets, coolers, devices, device types, firmware, products,
 * remote commands):
 *  - the app backend of data/remote/NetworkService (7 form POST endpoints, paths in ApiConstant);
 *  - the device portal of http/ApiService (12 endpoints, called by app/remote/* and SmartServerAPI).
 * Login checks user and password and hands out a token; every other call checks the token
 * (bdToken / apiauthToken) and the user. Replies are computed from the outlet, cooler, date or
 * serial asked for; associations change later answers; uploads are kept and listed by
 * GET uploads; image and firmware links point at files served here.
 * Start in-process with ReplacementServer.start(port) (0 = any free port), or by main([port]); the
 * system property cooler.server.url = http://localhost:PORT/ points the program at it.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * All state is static, so there is one server per JVM: the loaded data tree, the login tokens and
 * the upload log. handle runs every route call under the class lock, so the handlers below can
 * read and change that shared state with no locking of their own.
 */
public final class ReplacementServer {

    /** Data file; relative paths are taken from the working directory. */
    public static final String DATA_PROPERTY = "cooler.server.data";
    /**
     * Used when the property is unset. start also looks for placeholder.png in the folder of
     * whichever data file it reads, so the PNG must sit beside that file.
     */
    private static final String DEFAULT_DATA = "stubs/server/data.json";
    /**
     * Page sizes of the outlet list, the asset rows and the whitelist. page and pageCount are
     * called with the same size, so the reported page count agrees with what each page holds.
     */
    private static final int OUTLET_PAGE = 20, ASSET_PAGE = 50, WHITELIST_PAGE = 50;
    /**
     * The traffic-light colours that colour(good, fair) picks: GREEN when good, AMBER when only
     * fair, RED otherwise.
     */
    private static final String GREEN = "#2E7D32", AMBER = "#F9A825", RED = "#C62828";
    /**
     * Sent as row 0 of every whitelist array. whitelist fills each device row in this same order,
     * so a new column needs a value at the matching position there.
     */
    private static final String[] WHITELIST_HEADER = {"SmartDeviceId", "SmartDeviceTypeId", "SerialNumber",
            "MacAddress", "IBeaconUuid", "IBeaconMajor", "IBeaconMinor", "EddystoneUid", "EddystoneNameSpace",
            "EddystoneURL", "PrimarySASToken", "SecondarySASToken", "DefaultPassword", "PasswordGroup1",
            "PasswordGroup2", "PasswordGroup3", "PasswordGroup4", "PasswordGroup5", "CoolerId", "ShippingId",
            "AccessToken"};
    /**
     * DATE parses the history date parameter and formats dates sent back. DATE_TIME parses the
     * lastVisit and capturedOn texts of the data file and formats full timestamps.
     */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Null while stopped; start and stop test it under the class lock.
     */
    private static HttpServer server;
    /**
     * The parsed data file. associate changes device objects inside this tree, so later answers
     * see those changes until a fresh start after stop reads the file again.
     */
    private static JsonObject data;
    private static byte[] placeholderPng;
    /**
     * Maps a token to a user name. login fills it and start clears it; nothing in this class
     * removes a single token.
     */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /**
     * Stored uploads in arrival order. Each id is the list size after insertion, so ids run 1, 2,
     * 3 from each start.
     */
    private static final List<JsonObject> UPLOADS = new ArrayList<>();

    private ReplacementServer() {
    }

    /** Starts the server on loopback (port 0 = any free port) and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        // A second call returns the running server's port; the port argument and the data property
        // are then ignored.
        if (server != null) {
            return server.getAddress().getPort();
        }
        // Relative paths resolve against the working directory, so the default path only works
        // when the process runs from the folder that holds stubs/.
        File file = new File(System.getProperty(DATA_PROPERTY, DEFAULT_DATA));
        // If the file is missing or is not a JSON object, start throws before the server is
        // created, so server stays null.
        data = JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
        // getAbsoluteFile comes first so that a bare file name such as data.json still has a
        // parent folder to look in; its relative File has none.
        placeholderPng = Files.readAllBytes(new File(file.getAbsoluteFile().getParentFile(), "placeholder.png").toPath());
        // Tokens and uploads of an earlier run are dropped, so clients must log in again after a
        // restart.
        TOKENS.clear();
        UPLOADS.clear();
        // Listens on the loopback address only. A backlog of 0 lets the system pick its default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // One context catches every path; route then dispatches on the path text.
        server.createContext("/", ReplacementServer::handle);
        // Requests run on daemon threads from a cached pool, so an in-process server does not keep
        // the JVM alive. The lock in handle still sends them through route one at a time.
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            // With a delay of 0, the server closes without waiting for exchanges in progress. data
            // and the PNG are left as they are; the next start reloads them.
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        // With no argument, port 0 is used, so the printed port is the one the system chose.
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Replacement server at http://localhost:" + port + "/ (set -Dcooler.server.url to it)");
    }

    /** An answer with an HTTP error status. */
    private static final class Refused extends RuntimeException {
        /**
         * The HTTP status sent back. handle turns the exception into a JSON body with success
         * false and the message.
         */
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /**
     * One answer: status, content type and body bytes. An empty body is sent with length -1.
     */
    private record Reply(int status, String type, byte[] body) {
        /**
         * Every normal JSON answer is a 200 in UTF-8; errors travel as Refused instead.
         */
        static Reply json(Object value) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            // The whole body is read before routing, so both form fields and binary uploads are
            // available to the handlers.
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> p = new HashMap<>();
            // The raw query is used so that parseForm decodes each piece only after splitting. If
            // the query were decoded first, an encoded '&' inside a value would split it wrongly.
            // Query parameters go in first, and form-body fields of the same name overwrite them.
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            // Only form-encoded bodies become parameters. Any other body stays in body for store
            // and remoteCommands.
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            // Links in answers are built from the Host header, so they point back at the address
            // and port the client used.
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            // Drops the leading slash. rawPath keeps its case for firmware file names and
            // messages, while the lower-cased copy selects the route.
            String path = ex.getRequestURI().getPath().substring(1);
            // One request at a time goes through route, because it changes the shared data tree,
            // TOKENS and UPLOADS.
            synchronized (ReplacementServer.class) {
                reply = route(path, path.toLowerCase(Locale.ROOT), p, body, contentType, base);
            }
        } catch (Refused e) {
            // A refusal becomes a JSON body with success false and the message, sent with the
            // status carried by the exception.
            JsonObject error = new JsonObject();
            error.addProperty("success", false);
            error.addProperty("message", e.getMessage());
            reply = new Reply(e.status, "application/json; charset=utf-8", GSON.toJson(error).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            // Any other runtime exception becomes a plain-text 500 whose body is the exception's
            // toString.
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        // sendResponseHeaders takes -1 for no body, whereas 0 would announce a chunked body of
        // unknown length.
        ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body());
        }
    }

    /**
     * Splits on '&' and then on the first '=', and URL-decodes key and value ('+' becomes a
     * space). For example, 'a=b=c' gives a → 'b=c', a bare 'flag' gives flag → '', and a repeated
     * key keeps its last value.
     */
    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static Reply route(String rawPath, String path, Map<String, String> p, byte[] body, String contentType, String base) {
        // Routes match the lower-cased path, so the client's case does not matter. Each app and
        // portal route first resolves the user from its token, which throws 401 or 403 before any
        // other work is done.
        switch (path) {
            // App backend (NetworkService)
            case "controllers/mobilev2/bd/login2": return login(p);
            case "controllers/mobilev2/infov2/bd": return outlets(user(p, "bdToken"), p);
            case "controllers/mobilev2/outlet/assets": return assets(user(p, "bdToken"), p);
            case "controllers/mobile/info/coolerhistoryv2": return history(user(p, "bdToken"), p);
            case "controllers/mobile/info/bdv3": return planogram(user(p, "bdToken"), p, base);
            case "controllers/mobile/info/dashboardv2": return dashboard(user(p, "bdToken"), p);
            // Telemetry reads its token from apiauthToken instead of bdToken; both names look up
            // the same TOKENS map.
            case "controllers/portal/telemetryappapi": return telemetry(user(p, "apiauthToken"), p, base);
            // Device portal (ApiService)
            case "controllers/mobilev2/info/whitelistdevice": return whitelistByOutlets(user(p, "bdToken"), p);
            case "controllers/mobilev2/info/device": return whitelistBySerial(user(p, "bdToken"), p);
            case "controllers/mobilev2/association/infov4": return associationInfo(user(p, "bdToken"), p);
            case "controllers/mobilev2/info/assetv3": return assetInfo(user(p, "bdToken"), p, base);
            case "controllers/mobilev2/association/add": return associate(user(p, "bdToken"), p, true);
            case "controllers/mobilev2/association/delete": return associate(user(p, "bdToken"), p, false);
            case "controllers/smartdevicetype.ashx": return deviceTypes(user(p, "bdToken"), p);
            case "controllers/datauploader.ashx": {
                JsonObject user = user(p, "bdToken");
                // An optimised remote-command request gets an answer and is not stored. It needs
                // the flag and a body of at least 11 bytes whose seventh byte is 0x0B, the layout
                // that remoteCommands reads. Anything else posted here is stored as a data upload.
                if ("true".equals(p.get("isOptimizedRemoteCommand")) && body.length >= 11 && body[6] == 0x0B) {
                    return remoteCommands(user, p, body);
                }
                return store(user, "data", p, body, contentType);
            }
            case "controllers/datauploadwellington.ashx": return store(user(p, "bdToken"), "wellington", p, body, contentType);
            case "controllers/mobilev2/upload/datauploaddownloadlogv2": return store(user(p, "bdToken"), "log", p, body, contentType);
            case "uploads": return listUploads(user(p, "bdToken"));
            // Any other path falls through to the prefix checks below.
            default:
        }
        if (path.startsWith("firmware/")) {
            // The firmware table is keyed by the file name in its original case. Its value is hex
            // text, which hexToBytes turns into the file's bytes.
            JsonElement hex = data.getAsJsonObject("firmware").get(rawPath.substring("firmware/".length()));
            if (hex == null) {
                throw new Refused(404, "No firmware file " + rawPath);
            }
            return new Reply(200, "application/octet-stream", hexToBytes(hex.getAsString()));
        }
        // Any .png under images/ gets the same placeholder, so product, asset and capture links
        // all resolve.
        if (path.startsWith("images/") && path.endsWith(".png")) {
            return new Reply(200, "image/png", placeholderPng);
        }
        // Unknown paths give 404, reported with the path as the client sent it.
        throw new Refused(404, "No endpoint " + rawPath);
    }

    // ---- users and tokens ----

    private static Reply login(Map<String, String> p) {
        // bdId is matched ignoring case through find, but the password must match exactly. An
        // unknown user and a wrong password give the same 401.
        JsonObject user = find("users", "userName", p.get("bdId"));
        if (user == null || !str(user, "password").equals(p.get("password"))) {
            throw new Refused(401, "Invalid user name or password");
        }
        // Each login adds a new random token. Earlier tokens of the same user remain in TOKENS and
        // keep working.
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, str(user, "userName"));
        JsonObject r = new JsonObject();
        r.addProperty("userName", str(user, "userName"));
        r.addProperty("firstName", str(user, "firstName"));
        r.addProperty("lastName", str(user, "lastName"));
        r.addProperty("primaryEmail", str(user, "primaryEmail"));
        r.addProperty("roleName", str(user, "roleName"));
        r.addProperty("isLimitLocation", true);
        r.addProperty("isClientRole", false);
        r.addProperty("bdToken", token);
        r.addProperty("userId", user.get("userId").getAsLong());
        r.addProperty("ClientCode", str(user, "clientCode"));
        // These are fixed for every user: all installation permissions are true, every app version
        // is 0 with MustUpdate false, and every update link is empty.
        for (String flag : new String[]{"HasInstallationModuleSmartDeviceAdd", "HasInstallationModuleSmartDeviceView",
                "HasInstallationModuleSmartDeviceDelete", "HasInstallationModuleSmartHubAdd",
                "HasInstallationModuleSmartHubDelete", "HasConfigurationModule"}) {
            r.addProperty(flag, true);
        }
        r.addProperty("InstallationAppVersion", 0.0);
        for (String app : new String[]{"InstallationAndroidApp", "ImberaAndroidApp", "ImberaiOSApp", "SollatekAndroidApp", "SollatekiOSApp"}) {
            r.addProperty(app + "Version", 0);
            r.addProperty(app + "VersionMustUpdate", false);
        }
        r.addProperty("InstallationAppVersionMustUpdate", false);
        r.addProperty("ImberaAndroidAppUpdatelink", "");
        r.addProperty("ImberaiOSAppUpdatelink", "");
        r.addProperty("SollatekAndroidAppUpdateLink", "");
        r.addProperty("SollatekiOSAppUpdateLink", "");
        r.addProperty("ThirdPartyDeviceCode", "");
        JsonObject permission = new JsonObject();
        permission.addProperty("HasChangePassword", true);
        JsonArray permissions = new JsonArray();
        permissions.add(permission);
        r.add("PermissionConfig", permissions);
        // The login answer also carries the whitelist of all devices at the user's outlets, in the
        // same header-first row form that the whitelist endpoints return.
        r.add("whitelist", whitelist(devicesOf(outletCodes(user))));
        // success sets success, message, error and code on the answer.
        success(r, "Login successful");
        return Reply.json(r);
    }

    /** The user of a valid token; a userName sent with it must be that user. */
    private static JsonObject user(Map<String, String> p, String tokenKey) {
        String token = p.get(tokenKey);
        String name = token == null ? null : TOKENS.get(token);
        if (name == null) {
            throw new Refused(401, "Missing or invalid " + tokenKey);
        }
        String claimed = p.get("userName");
        // An absent or empty userName is not checked. A different name, compared ignoring case, is
        // refused with 403.
        if (claimed != null && !claimed.isEmpty() && !claimed.equalsIgnoreCase(name)) {
            throw new Refused(403, "Token does not belong to " + claimed);
        }
        // The user is looked up again by name, so the answer is the user object currently in the
        // data tree.
        return find("users", "userName", name);
    }

    private static Set<String> outletCodes(JsonObject user) {
        // Keeps the data file's order of the user's outlet codes, which the outlet and planogram
        // listings follow; duplicates collapse to one.
        Set<String> codes = new LinkedHashSet<>();
        user.getAsJsonArray("outlets").forEach(e -> codes.add(e.getAsString()));
        return codes;
    }

    private static void developer(JsonObject r, JsonObject user) {
        // Adds the developer* fields from the user record; developerId is the userId as text, and
        // the app version and URL are always empty.
        r.addProperty("developerId", user.get("userId").getAsString());
        r.addProperty("developerName", str(user, "firstName") + " " + str(user, "lastName"));
        r.addProperty("developerEmail", str(user, "primaryEmail"));
        r.addProperty("developerPhone", str(user, "phone"));
        r.addProperty("developerRole", str(user, "roleName"));
        r.addProperty("developerAppVersion", "");
        r.addProperty("developerAppURL", "");
    }

    // ---- app backend ----

    private static Reply outlets(JsonObject user, Map<String, String> p) {
        List<JsonObject> stores = new ArrayList<>();
        // One store per assigned outlet, in assignment order, copying only the listed keys.
        for (String code : outletCodes(user)) {
            JsonObject outlet = find("outlets", "storeOutletCode", code);
            JsonObject store = new JsonObject();
            for (String key : new String[]{"storeId", "storeName", "latitude", "longitude", "address", "country",
                    "email", "phone", "mobile", "storeOutletCode"}) {
                store.add(key, outlet.get(key));
            }
            stores.add(store);
        }
        JsonObject r = new JsonObject();
        developer(r, user);
        // pageNumber defaults to 1. recordCount and pageCount count all stores, not just this
        // page. For example, 45 outlets give pageCount (45+19)/20 = 3, and page 3 holds 5 stores.
        r.add("stores", page(stores, intParam(p, "pageNumber", 1), OUTLET_PAGE));
        r.addProperty("recordCount", stores.size());
        r.addProperty("pageCount", pageCount(stores.size(), OUTLET_PAGE));
        return Reply.json(r);
    }

    private static Reply assets(JsonObject user, Map<String, String> p) {
        // storeId is compared as text, ignoring case. An unknown outlet and one not assigned to
        // the user both get 403.
        JsonObject outlet = find("outlets", "storeId", p.get("storeId"));
        if (outlet == null || !outletCodes(user).contains(str(outlet, "storeOutletCode"))) {
            throw new Refused(403, "Outlet " + p.get("storeId") + " is not assigned to " + str(user, "userName"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cooler : coolersOf(str(outlet, "storeOutletCode"))) {
            // A row for each device on the cooler, the hub's first: the app takes the first two
            // serials of the rows' controllerIds as the hub and the tag it scans for.
            List<JsonObject> devices = devicesOnCooler(str(cooler, "coolerId"));
            // Comparator.comparing on !isHub sorts false (hubs) before true. The list sort is
            // stable, so the other devices keep their data-file order.
            devices.sort(Comparator.comparing(device -> !isHub(device)));
            // A cooler with no devices still gives one row, built from an empty object. Its
            // controller, MAC and tag fields are then empty strings, and serialNumber falls back
            // to the cooler's own.
            for (JsonObject device : devices.isEmpty() ? List.of(new JsonObject()) : devices) {
                JsonObject row = new JsonObject();
                row.add("assetId", cooler.get("assetId"));
                row.addProperty("controllerId", str(device, "serialNumber"));
                row.addProperty("controllerType", device.has("typeId") ? typeName(device) : "");
                row.addProperty("coolerId", str(cooler, "coolerId"));
                row.addProperty("coolerType", str(cooler, "coolerType"));
                row.add("doorNo", cooler.get("doorNo"));
                row.addProperty("equipmentNumber", str(cooler, "equipmentNumber"));
                row.addProperty("macAddress", str(device, "macAddress"));
                row.addProperty("parentAssetId", 0);
                row.addProperty("serialNumber", device.has("serialNumber") ? str(device, "serialNumber") : str(cooler, "serialNumber"));
                row.addProperty("status", str(cooler, "status"));
                // parseInt requires the outlet's storeId to be numeric text in the data file; it
                // is sent back as a number.
                row.addProperty("storeId", Integer.parseInt(str(outlet, "storeId")));
                row.addProperty("tagId", str(device, "serialNumber"));
                row.addProperty("tagType", device.has("typeId") ? typeName(device) : "");
                row.addProperty("technicalId", str(cooler, "technicalId"));
                row.add("typeofCooler", cooler.get("typeofCooler"));
                rows.add(row);
            }
        }
        JsonObject r = new JsonObject();
        // Rows, not coolers, are paged, 50 to a page, so a cooler's rows can span two pages.
        r.add("coolers", page(rows, intParam(p, "pageNumber", 1), ASSET_PAGE));
        r.addProperty("pageCount", pageCount(rows.size(), ASSET_PAGE));
        r.addProperty("recordCount", rows.size());
        return Reply.json(r);
    }

    private static Reply history(JsonObject user, Map<String, String> p) {
        // Only the chartHourlyDaily action is served; any other action, or none, gives 400.
        if (!"chartHourlyDaily".equals(p.get("action"))) {
            throw new Refused(400, "Unknown action " + p.get("action"));
        }
        JsonObject cooler = coolerOf(user, p.get("coolerId"));
        LocalDate date;
        try {
            // String.valueOf turns a missing date into "null", which fails to parse and is refused
            // with 400 like any other bad date.
            date = LocalDate.parse(String.valueOf(p.get("date")), DATE);
        } catch (DateTimeParseException e) {
            throw new Refused(400, "Bad date " + p.get("date"));
        }
        List<JsonObject> devices = devicesOnCooler(str(cooler, "coolerId"));
        JsonObject hub = hubOf(devices);
        // Health data comes from the first device that is neither the hub nor of type 68,
        // otherwise from the hub. Power comes from the hub, otherwise from the health device. Both
        // are null on a cooler with no devices, and the rows then carry "" and 0.
        JsonObject health = devices.stream().filter(d -> d != hub && d.get("typeId").getAsInt() != 68).findFirst().orElse(hub);
        JsonObject power = hub == null ? health : hub;
        LocalDateTime now = LocalDateTime.now();
        // The TreeMap keeps the hours in ascending order, so the rows come out in time order
        // whatever the profile's order.
        Map<Integer, List<JsonArray>> byHour = new TreeMap<>();
        // Readings are a daily profile of [time, doors, temperature, light, power] arrays, placed
        // on the requested date. Those later than now are left out, so today's chart stops at the
        // current time and a future date gives no rows.
        for (JsonElement e : cooler.getAsJsonArray("readings")) {
            LocalDateTime at = date.atTime(LocalTime.parse(e.getAsJsonArray().get(0).getAsString()));
            if (!at.isAfter(now)) {
                byHour.computeIfAbsent(at.getHour(), h -> new ArrayList<>()).add(e.getAsJsonArray());
            }
        }
        JsonArray rows = new JsonArray();
        // For each hour, doors are summed, temperature and light are averaged to one decimal, and
        // power is On if any reading of that hour was On. For example, temperatures 3.0 and 4.25
        // give 7.25/2*10 = 36.25, which rounds to 36 and is sent as 3.6.
        byHour.forEach((hour, readings) -> {
            LocalDateTime at = date.atTime(hour, 0);
            int doors = 0;
            double temperature = 0, light = 0;
            boolean on = false;
            for (JsonArray reading : readings) {
                doors += reading.get(1).getAsInt();
                temperature += reading.get(2).getAsDouble();
                light += reading.get(3).getAsDouble();
                on |= "On".equals(reading.get(4).getAsString());
            }
            JsonObject row = new JsonObject();
            row.addProperty("date", at.format(DATE_TIME));
            row.addProperty("doorCount", doors);
            // Epoch milliseconds of the hour in the server's default time zone.
            row.addProperty("epochDate", at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            row.addProperty("lightAvg", Math.round(light / readings.size() * 10) / 10.0);
            row.addProperty("power", on ? "On" : "Off");
            row.addProperty("serialNumberForHealthData", health == null ? "" : str(health, "serialNumber"));
            row.addProperty("serialNumberForPower", power == null ? "" : str(power, "serialNumber"));
            row.addProperty("smartDeviceTypeIdForHealth", health == null ? 0 : health.get("typeId").getAsInt());
            row.addProperty("smartDeviceTypeIdForPower", power == null ? 0 : power.get("typeId").getAsInt());
            row.addProperty("temperatureAvg", Math.round(temperature / readings.size() * 10) / 10.0);
            rows.add(row);
        });
        JsonObject chart = new JsonObject();
        chart.add("chartHourlyDaily", rows);
        JsonObject r = new JsonObject();
        r.add("history", chart);
        success(r, "");
        return Reply.json(r);
    }

    private static Reply planogram(JsonObject user, Map<String, String> p, String base) {
        JsonArray stores = new JsonArray();
        // limit caps how many stores are returned; when it is absent, every outlet that has
        // coolers with captures is listed.
        int limit = intParam(p, "limit", Integer.MAX_VALUE);
        for (String code : outletCodes(user)) {
            JsonObject outlet = find("outlets", "storeOutletCode", code);
            JsonArray coolers = new JsonArray();
            int alerts = 0, purity = 0;
            for (JsonObject cooler : coolersOf(code)) {
                // Only coolers with captures appear, and an outlet with none of them is skipped
                // entirely.
                if (cooler.has("captures")) {
                    JsonObject v3 = coolerV3(cooler, outlet, base);
                    alerts += v3.get("alerts").getAsInt();
                    purity += v3.getAsJsonObject("vision").get("purityPercent").getAsInt();
                    coolers.add(v3);
                }
            }
            if (coolers.isEmpty() || stores.size() >= limit) {
                continue;
            }
            JsonObject store = new JsonObject();
            for (String key : new String[]{"address", "country", "email", "latitude", "longitude", "mobile", "phone",
                    "storeId", "storeName", "storeOutletCode"}) {
                store.add(key, outlet.get(key));
            }
            store.add("coolersv3", coolers);
            // The integer mean of the coolers' purity percents. For example, 90 and 75 give 165/2
            // = 82, sent as "82%". coolers is not empty here, because of the test above.
            store.addProperty("redScoreForOutlet", purity / coolers.size() + "%");
            JsonArray summary = new JsonArray();
            summary.add(caption("Coolers", coolers.size()));
            summary.add(caption("Alerts", alerts));
            store.add("summary", summary);
            stores.add(store);
        }
        JsonObject r = new JsonObject();
        developer(r, user);
        r.add("stores", stores);
        // vhEnabled is true exactly when at least one store is returned.
        r.addProperty("vhEnabled", !stores.isEmpty());
        return Reply.json(r);
    }

    private static JsonObject coolerV3(JsonObject cooler, JsonObject outlet, String base) {
        List<JsonObject> devices = devicesOnCooler(str(cooler, "coolerId"));
        JsonObject hub = hubOf(devices);
        // The tag is the first device that is neither the hub nor of type 68; with none, an empty
        // object gives empty tag fields.
        JsonObject tag = devices.stream().filter(d -> d != hub && d.get("typeId").getAsInt() != 68).findFirst().orElse(new JsonObject());
        // The latest reading of the daily profile that is not in the future.
        LocalTime now = LocalTime.now();
        JsonArray latest = null;
        int doors = 0, alerts = 0;
        for (JsonElement e : cooler.getAsJsonArray("readings")) {
            JsonArray reading = e.getAsJsonArray();
            // alerts counts readings with a temperature above 7.0 or with power Off across the
            // whole daily profile, later times included. doors adds up only the readings up to
            // now.
            if (reading.get(2).getAsDouble() > 7.0 || "Off".equals(reading.get(4).getAsString())) {
                alerts++;
            }
            // latest ends up as the last reading, in array order, whose time is not after now.
            if (!LocalTime.parse(reading.get(0).getAsString()).isAfter(now)) {
                latest = reading;
                doors += reading.get(1).getAsInt();
            }
        }
        LocalDate day = LocalDate.now();
        // Before the time of every reading of the day, the profile's last reading is used instead
        // and dated yesterday.
        if (latest == null) {
            JsonArray readings = cooler.getAsJsonArray("readings");
            latest = readings.get(readings.size() - 1).getAsJsonArray();
            day = day.minusDays(1);
        }
        LocalDateTime seen = day.atTime(LocalTime.parse(latest.get(0).getAsString()));
        // lastVisit in the data file must have the form yyyy-MM-dd HH:mm:ss, or parsing fails and
        // the request ends in a 500.
        LocalDateTime visit = LocalDateTime.parse(str(cooler, "lastVisit"), DATE_TIME);
        String zone = ZoneId.systemDefault().getId();
        JsonObject v = new JsonObject();
        v.addProperty("address", str(outlet, "address"));
        v.addProperty("alerts", alerts);
        for (String key : new String[]{"assetId", "cabinetHeight", "cabinetWidth", "coolerId", "coolerType",
                "equipmentNumber", "serialNumber", "shelfHeight", "status", "technicalId"}) {
            v.add(key, cooler.get(key));
        }
        v.addProperty("controllerId", hub == null ? "" : str(hub, "serialNumber"));
        v.addProperty("controllerType", hub == null ? "" : typeName(hub));
        v.addProperty("country", str(outlet, "country"));
        v.addProperty("currentHumidityOut", 0);
        v.add("currentLatitude", outlet.get("latitude"));
        v.add("currentLongitude", outlet.get("longitude"));
        v.add("referenceLatitude", outlet.get("latitude"));
        v.add("referenceLongitude", outlet.get("longitude"));
        v.addProperty("currentLight", latest.get(3).getAsInt());
        v.addProperty("currentPower", latest.get(4).getAsString());
        v.addProperty("currentTemperature", String.format(Locale.US, "%.1f", latest.get(2).getAsDouble()));
        v.addProperty("currentTemperatureOut", "");
        v.addProperty("displacement", "No");
        v.addProperty("doorOpening", doors);
        // Each of these four groups gets the same moment, split into Date, TZ (the system zone id)
        // and Time.
        for (String prefix : new String[]{"lastCellId", "lastCommunication", "lastGps", "latestHealthRecordOn"}) {
            v.addProperty(prefix + "Date", seen.toLocalDate().format(DATE));
            v.addProperty(prefix + "TZ", zone);
            // LocalTime.toString drops zero seconds, so 08:30:00 is sent as 08:30.
            v.addProperty(prefix + "Time", seen.toLocalTime().toString());
        }
        v.addProperty("latestHealthRecordOn", seen.format(DATE_TIME));
        v.addProperty("lastVisitDate", visit.toLocalDate().format(DATE));
        v.addProperty("lastVisitStatus", 1);
        v.addProperty("lastVisitTZ", zone);
        v.addProperty("lastVisitTime", visit.toLocalTime().toString());
        // latestFirmware comes from the hub's device type; it is 0 when there is no hub or its
        // type is unknown.
        JsonObject hubType = hub == null ? null : find("deviceTypes", "SmartDeviceTypeId", hub.get("typeId").getAsString());
        v.addProperty("latestFirmware", hubType == null ? 0 : hubType.get("LatestFirmware").getAsDouble());
        // A light reading of 250 or more counts as Light On.
        v.addProperty("lightStatus", latest.get(3).getAsInt() >= 250 ? "Light On" : "Light Off");
        v.addProperty("macAddress", hub == null ? "" : str(hub, "macAddress"));
        v.addProperty("movement", "No");
        v.addProperty("storeName", str(outlet, "storeName"));
        v.addProperty("tagId", str(tag, "serialNumber"));
        v.addProperty("tagType", tag.has("typeId") ? typeName(tag) : "");
        JsonObject tagType = tag.has("typeId") ? find("deviceTypes", "SmartDeviceTypeId", tag.get("typeId").getAsString()) : null;
        v.addProperty("tagTypeFileName", tagType == null ? "" : str(tagType, "FileName"));
        v.addProperty("tagTypeSTMFileName", tagType == null ? "" : str(tagType, "STMFileName"));
        v.addProperty("tracking", false);
        v.add("vision", vision(cooler, base));
        return v;
    }

    /** The vision summary of a cooler: its planogram against the realogram of the latest capture. */
    private static JsonObject vision(JsonObject cooler, String base) {
        JsonArray captures = cooler.getAsJsonArray("captures");
        // The last capture in array order counts as the latest, and its two images become
        // latestImages.
        JsonObject latest = captures.get(captures.size() - 1).getAsJsonObject();
        JsonArray plan = cooler.getAsJsonArray("planogram");
        JsonArray real = latest.getAsJsonArray("realogram");
        Stats s = new Stats(plan, real);
        JsonObject v = new JsonObject();
        JsonObject specs = new JsonObject();
        specs.addProperty("assetTypeUrl", base + "images/asset-" + str(cooler, "coolerId") + ".png");
        specs.addProperty("coolerHeight", cooler.get("cabinetHeight").getAsString());
        specs.addProperty("coolerWidth", cooler.get("cabinetWidth").getAsString());
        v.add("assetSpecs", specs);
        v.addProperty("brandComplientCount", s.brandCompliant);
        // Multiplying by 1.0 makes these two percentages doubles in the JSON (for example 83.0),
        // while the other percentages stay integers.
        v.addProperty("brandComplientPercentage", percent(s.brandCompliant, s.total) * 1.0);
        v.addProperty("categoryComplientCount", s.categoryCompliant);
        v.addProperty("categoryComplientPercentage", percent(s.categoryCompliant, s.total) * 1.0);
        v.addProperty("competitorCount", s.foreign);
        v.addProperty("competitorPercentage", percent(s.foreign, s.total));
        v.addProperty("compliantFacings", s.compliant);
        // Facings of the realogram judged against the planogram; further down, the planogram is
        // passed as both arguments, so each of its filled slots counts as compliant.
        v.add("facings", facings(real, plan, latest, base));
        v.addProperty("filledProductFacings", s.total - s.empty);
        v.addProperty("foreignProductFacings", s.foreign);
        JsonArray images = new JsonArray();
        for (JsonElement e : captures) {
            JsonObject capture = e.getAsJsonObject();
            images.add(image(capture, base + "images/" + str(capture, "image1")));
        }
        v.add("images", images);
        JsonArray latestImages = new JsonArray();
        latestImages.add(image(latest, base + "images/" + str(latest, "image1")));
        latestImages.add(image(latest, base + "images/" + str(latest, "image2")));
        v.add("latestImages", latestImages);
        // Counts distinct non-foreign SKUs only, because Stats leaves foreign products out of
        // realSkus.
        v.addProperty("max15SKUCheck", s.realSkus.size() <= 15);
        JsonArray outOfStock = new JsonArray();
        // Each planned SKU missing from the realogram is listed once, with its planned facing
        // count and the latest capture's time.
        for (String sku : s.planSkus) {
            if (!s.realSkus.contains(sku)) {
                outOfStock.add(counted(str(latest, "capturedOn"), s.planCount.get(sku), product(sku, base, false)));
            }
        }
        v.add("outOfStock", outOfStock);
        v.add("planogram", facings(plan, plan, latest, base));
        v.addProperty("planogramCompliance", percent(s.compliant, s.total));
        JsonObject complianceCount = new JsonObject();
        complianceCount.addProperty("brandComplientCount", s.brandCompliant);
        complianceCount.addProperty("categoryComplientCount", s.categoryCompliant);
        complianceCount.addProperty("compliantCount", s.compliant);
        v.add("planogramComplianceCount", complianceCount);
        v.addProperty("purityPercent", percent(s.own, s.total));
        JsonObject details = new JsonObject();
        details.addProperty("cocaColaFacings", s.own);
        // Own share: green at 80% or more, amber at 60% or more, red below.
        details.addProperty("cocaColaFacingsColor", colour(percent(s.own, s.total) >= 80, percent(s.own, s.total) >= 60));
        details.addProperty("emptyFacings", s.empty);
        // Empty share: green up to 10%, amber up to 25%, red above.
        details.addProperty("emptyFacingsColor", colour(percent(s.empty, s.total) <= 10, percent(s.empty, s.total) <= 25));
        details.addProperty("emptyFacingsPercentage", percent(s.empty, s.total));
        details.addProperty("foreignFacings", s.foreign);
        // Foreign facings are green only at zero, amber up to 10%, red above.
        details.addProperty("foreignFacingsColor", colour(s.foreign == 0, percent(s.foreign, s.total) <= 10));
        details.addProperty("foreignProductFacingsPercentage", percent(s.foreign, s.total));
        details.addProperty("max15", s.realSkus.size() <= 15 ? "Yes" : "No");
        // fair is false here, so this colour is only ever green or red.
        details.addProperty("max15Color", colour(s.realSkus.size() <= 15, false));
        details.addProperty("nonCompliantFacings", s.total - s.compliant);
        details.addProperty("nonCompliantFacingsColor", colour(percent(s.total - s.compliant, s.total) <= 10, percent(s.total - s.compliant, s.total) <= 25));
        details.addProperty("nonCompliantFacingsPercentage", percent(s.total - s.compliant, s.total));
        details.addProperty("realogramSKU", s.realSkus.size());
        // The out-of-stock share is taken over distinct planned SKUs: green at zero, amber up to
        // 20%, red above.
        details.addProperty("realogramSKUOOSColor", colour(s.oos == 0, percent(s.oos, s.planSkus.size()) <= 20));
        details.addProperty("realogramSKUOOSPercentage", percent(s.oos, s.planSkus.size()));
        // An empty slot facing an empty planned slot counts as compliant, so the separate empty
        // test is needed for Yes.
        details.addProperty("redCompliance", s.compliant == s.total && s.empty == 0 ? "Yes" : "No");
        details.addProperty("skuOOS", s.oos);
        details.addProperty("totalFacings", s.total);
        details.addProperty("TotalNCBProducts", s.ncb);
        // SSD counts are own facings minus NCB ones.
        details.addProperty("TotalSSDProducts", s.own - s.ncb);
        v.add("realogramDetails", details);
        v.addProperty("stockPercent", percent(s.total - s.empty, s.total));
        v.addProperty("totalFacings", s.total);
        v.addProperty("totalNCBProducts", s.ncb);
        v.addProperty("totalPlanogramNCBProducts", s.planNcb);
        v.addProperty("totalPlanogramSSDProducts", s.planTotal - s.planNcb);
        v.addProperty("totalSSDProducts", s.own - s.ncb);
        return v;
    }

    /** Facings (or the planogram, which has the same form) of a set of shelves. */
    private static JsonObject facings(JsonArray shelves, JsonArray plan, JsonObject capture, String base) {
        // shelves is judged against plan; on the planogram call both are the same array.
        Stats s = new Stats(plan, shelves);
        JsonObject f = new JsonObject();
        int columns = 0, foreignCola = 0, cola = 0;
        Map<String, Integer> counts = new LinkedHashMap<>();
        JsonArray shelfList = new JsonArray();
        for (int i = 0; i < shelves.size(); i++) {
            JsonArray shelf = shelves.get(i).getAsJsonArray();
            // columns is the length of the longest shelf.
            columns = Math.max(columns, shelf.size());
            JsonArray products = new JsonArray();
            JsonArray slots = new JsonArray();
            Set<String> onShelf = new LinkedHashSet<>();
            int empty = 0;
            for (int j = 0; j < shelf.size(); j++) {
                String sku = shelf.get(j).getAsString();
                JsonArray slot = new JsonArray();
                // A slot is marked compliant when its SKU equals the planned one at the same shelf
                // and position. skuAt gives "" beyond the plan, which matches only an empty slot.
                JsonObject item = product(sku, base, sku.equals(skuAt(plan, i, j)));
                item.addProperty("productURL", str(item, "thumbnail"));
                slot.add(item);
                slots.add(slot);
                // An empty slot still gets a slot entry holding the Empty product, but it adds
                // nothing to counts or products.
                if (sku.isEmpty()) {
                    empty++;
                    continue;
                }
                counts.merge(sku, 1, Integer::sum);
                // Every non-empty SKU on a shelf must be a key of the products table, since its
                // fields are read here.
                JsonObject known = data.getAsJsonObject("products").getAsJsonObject(sku);
                // Category-1 products are split into foreignCola and cola by the foreign flag.
                // foreignFlavours and totalFlavours are the rest of Stats' foreign and own counts.
                boolean isCola = known.get("categoryId").getAsInt() == 1;
                if (known.has("foreign")) {
                    foreignCola += isCola ? 1 : 0;
                } else {
                    cola += isCola ? 1 : 0;
                }
                // products lists each SKU once per shelf, in order of first appearance.
                if (onShelf.add(sku)) {
                    products.add(product(sku, base, false));
                }
            }
            JsonObject shelve = new JsonObject();
            shelve.addProperty("EmptyCount", empty);
            shelve.add("products", products);
            shelve.add("ShelveData", slots);
            shelfList.add(shelve);
        }
        JsonArray summary = new JsonArray();
        // The summary has one entry per SKU across all shelves, in first-seen order, stamped with
        // the capture's capturedOn.
        counts.forEach((sku, count) -> summary.add(counted(str(capture, "capturedOn"), count, product(sku, base, false))));
        f.addProperty("columns", columns);
        f.addProperty("competitorCount", s.foreign);
        f.addProperty("empty", s.empty);
        f.addProperty("facings", s.total - s.empty);
        f.addProperty("foreign", s.foreign);
        f.addProperty("foreignCola", foreignCola);
        f.addProperty("foreignFlavours", s.foreign - foreignCola);
        f.add("productSummary", summary);
        f.add("shelves", shelfList);
        f.addProperty("stock", s.total - s.empty);
        f.addProperty("totalCola", cola);
        f.addProperty("totalFlavours", s.own - cola);
        return f;
    }

    private static Reply dashboard(JsonObject user, Map<String, String> p) {
        JsonObject cooler = coolerOf(user, p.get("coolerId"));
        JsonArray chartData = new JsonArray();
        // A cooler without captures gives an empty chartData.
        JsonArray captures = cooler.has("captures") ? cooler.getAsJsonArray("captures") : new JsonArray();
        // Walks captures from the last back, keeping at most 10, so the newest comes first.
        for (int i = captures.size() - 1; i >= 0 && chartData.size() < 10; i--) {
            JsonObject capture = captures.get(i).getAsJsonObject();
            Stats s = new Stats(cooler.getAsJsonArray("planogram"), capture.getAsJsonArray("realogram"));
            LocalDateTime at = LocalDateTime.parse(str(capture, "capturedOn"), DATE_TIME);
            JsonObject d = new JsonObject();
            d.addProperty("CocaFacing", s.own);
            d.addProperty("CocaFacingColor", colour(percent(s.own, s.total) >= 80, percent(s.own, s.total) >= 60));
            d.addProperty("CocaFacingPercentage", percent(s.own, s.total));
            d.addProperty("EmptyFacing", s.empty);
            d.addProperty("EmptyFacingColor", colour(percent(s.empty, s.total) <= 10, percent(s.empty, s.total) <= 25));
            d.addProperty("EmptyFacingPercentage", percent(s.empty, s.total));
            d.addProperty("ForeginFacing", s.foreign);
            d.addProperty("ForeginFacingColor", colour(s.foreign == 0, percent(s.foreign, s.total) <= 10));
            d.addProperty("ForeginFacingPercentage", percent(s.foreign, s.total));
            d.addProperty("NcbFacing", s.ncb);
            d.addProperty("NonComplaintFacing", s.total - s.compliant);
            d.addProperty("NonComplaintFacingColor", colour(percent(s.total - s.compliant, s.total) <= 10, percent(s.total - s.compliant, s.total) <= 25));
            d.addProperty("NonComplaintFacingPercentage", percent(s.total - s.compliant, s.total));
            d.addProperty("OosSku", s.oos);
            d.addProperty("OosSkuColor", colour(s.oos == 0, percent(s.oos, s.planSkus.size()) <= 20));
            d.addProperty("OosSkuPercentage", percent(s.oos, s.planSkus.size()));
            d.addProperty("RealgramFacing", s.total - s.empty);
            // Filled share: green at 90% or more, amber at 75% or more, red below.
            d.addProperty("RealgramFacingColor", colour(percent(s.total - s.empty, s.total) >= 90, percent(s.total - s.empty, s.total) >= 75));
            d.addProperty("RealgramFacingPercentage", percent(s.total - s.empty, s.total));
            d.addProperty("RealgramSku", s.realSkus.size());
            // This share is taken over own facings, not over all slots; percent gives 0 when there
            // are none.
            d.addProperty("SsdFacingPercentage", percent(s.own - s.ncb, s.own));
            JsonObject row = new JsonObject();
            row.addProperty("date", str(capture, "capturedOn"));
            // A day, an English month abbreviation and a four-digit year, such as "05 Mar ...", in
            // the server's local time as stored.
            row.addProperty("formatedDate", at.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)));
            row.addProperty("formatedTZ", ZoneId.systemDefault().getId());
            row.addProperty("formatedTime", at.toLocalTime().toString());
            row.add("redElementDetail", d);
            chartData.add(row);
        }
        JsonObject coolerData = new JsonObject();
        coolerData.add("chartData", chartData);
        coolerData.addProperty("cooler", str(cooler, "coolerId"));
        JsonArray list = new JsonArray();
        list.add(coolerData);
        JsonObject r = new JsonObject();
        r.add("coolerData", list);
        return Reply.json(r);
    }

    private static Reply telemetry(JsonObject user, Map<String, String> p, String base) {
        if (!"getExecutiveDetails".equals(p.get("action"))) {
            throw new Refused(400, "Unknown action " + p.get("action"));
        }
        // A null MAC means only the serial can match, so a missing or empty serialNumber finds
        // nothing and gives 404.
        JsonObject device = deviceOf(user, p.get("serialNumber"), null);
        String type = p.get("DeviceType");
        // DeviceType is optional; when it is sent, it must equal the device's typeId as text.
        if (device == null || (type != null && !type.equals(device.get("typeId").getAsString()))) {
            throw new Refused(404, "No device " + p.get("serialNumber") + " of type " + type);
        }
        // A device that is on no cooler has no captures, and CoolerId is then "".
        JsonObject cooler = device.get("coolerId").isJsonNull() ? null : find("coolers", "coolerId", str(device, "coolerId"));
        JsonArray details = new JsonArray();
        JsonArray captures = cooler != null && cooler.has("captures") ? cooler.getAsJsonArray("captures") : new JsonArray();
        // All captures, newest first; every value is sent as a string.
        for (int i = captures.size() - 1; i >= 0; i--) {
            JsonObject capture = captures.get(i).getAsJsonObject();
            Stats s = new Stats(cooler.getAsJsonArray("planogram"), capture.getAsJsonArray("realogram"));
            JsonObject d = new JsonObject();
            d.addProperty("Date", str(capture, "capturedOn"));
            d.addProperty("SKU", String.valueOf(s.realSkus.size()));
            d.addProperty("Facing", String.valueOf(s.total - s.empty));
            d.addProperty("EmptyFacing", String.valueOf(s.empty));
            d.addProperty("PlanogramCompliance", String.valueOf(percent(s.compliant, s.total)));
            d.addProperty("Image1", base + "images/" + str(capture, "image1"));
            d.addProperty("Image2", base + "images/" + str(capture, "image2"));
            details.add(d);
        }
        JsonObject dataObject = new JsonObject();
        dataObject.add("Details", details);
        JsonObject combos = new JsonObject();
        combos.addProperty("SerialNumber", str(device, "serialNumber"));
        combos.addProperty("CoolerId", cooler == null ? "" : str(cooler, "coolerId"));
        JsonObject r = new JsonObject();
        r.addProperty("info", details.size() + " captures");
        r.add("data", dataObject);
        r.add("combos", combos);
        return Reply.json(r);
    }

    // ---- device portal ----

    private static Reply whitelistByOutlets(JsonObject user, Map<String, String> p) {
        Set<String> codes = new HashSet<>();
        // The codes are comma-separated and trimmed, and codes not assigned to the user are
        // dropped. A missing outletCode becomes "null", which matches no code, so the list is
        // empty.
        for (String code : String.valueOf(p.get("outletCode")).split(",")) {
            if (outletCodes(user).contains(code.trim())) {
                codes.add(code.trim());
            }
        }
        List<JsonObject> devices = devicesOf(codes);
        // This parameter is PageNumber with a capital P, unlike the pageNumber of the app backend.
        int pageNumber = intParam(p, "PageNumber", 1);
        JsonObject r = new JsonObject();
        success(r, "");
        r.addProperty("pageCount", pageCount(devices.size(), WHITELIST_PAGE));
        r.addProperty("recordCount", devices.size());
        List<JsonObject> onPage = new ArrayList<>();
        // page returns a JsonArray of the same device objects; they are collected back into a list
        // for whitelist.
        page(devices, pageNumber, WHITELIST_PAGE).forEach(e -> onPage.add(e.getAsJsonObject()));
        r.add("whitelist", whitelist(onPage));
        return Reply.json(r);
    }

    private static Reply whitelistBySerial(JsonObject user, Map<String, String> p) {
        String serial = p.get("DeviceSerialNumber");
        List<JsonObject> devices = new ArrayList<>();
        for (JsonObject device : devicesOf(outletCodes(user))) {
            // A missing or empty serial returns every device at the user's outlets.
            if (serial == null || serial.isEmpty() || serial.equalsIgnoreCase(str(device, "serialNumber"))) {
                devices.add(device);
            }
        }
        JsonObject r = new JsonObject();
        success(r, devices.isEmpty() ? "Device not found" : "");
        // Overwrites the true that success set, so a miss answers 200 with success false and the
        // "Device not found" message.
        r.addProperty("success", !devices.isEmpty());
        r.add("whitelist", whitelist(devices));
        return Reply.json(r);
    }

    private static Reply associationInfo(JsonObject user, Map<String, String> p) {
        JsonArray asked;
        try {
            // data must be a JSON array of objects with DeviceSerialNumber and/or
            // DeviceMacAddress; text that is not an array gives 400.
            asked = JsonParser.parseString(String.valueOf(p.get("data"))).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Refused(400, "Bad data " + p.get("data"));
        }
        JsonArray result = new JsonArray();
        for (JsonElement e : asked) {
            JsonObject q = e.getAsJsonObject();
            String serial = q.has("DeviceSerialNumber") ? str(q, "DeviceSerialNumber") : "";
            String mac = q.has("DeviceMacAddress") ? str(q, "DeviceMacAddress") : "";
            // The serial is used when it is given; otherwise the MAC address is.
            JsonObject device = deviceOf(user, serial, mac);
            JsonObject d = new JsonObject();
            if (device == null) {
                d.addProperty("DeviceSerialNumber", serial);
                d.addProperty("DeviceMacAddress", mac);
                // ErrorType is 1 when the device is not among the user's outlets. Otherwise it is
                // 12 when the device is on no cooler and 13 when it is associated with one.
                d.addProperty("ErrorType", 1);
            } else {
                boolean free = device.get("coolerId").isJsonNull();
                d.addProperty("DeviceSerialNumber", str(device, "serialNumber"));
                d.addProperty("DeviceMacAddress", str(device, "macAddress"));
                d.addProperty("AssociatedCoolerSerialNumber", free ? "" : str(find("coolers", "coolerId", str(device, "coolerId")), "serialNumber"));
                d.addProperty("DefaultPassword", str(device, "defaultPassword"));
                d.addProperty("IsHub", isHub(device));
                d.add("SmartDeviceTypeId", device.get("typeId"));
                d.addProperty("ErrorType", free ? 12 : 13);
            }
            result.add(d);
        }
        JsonObject r = new JsonObject();
        success(r, "");
        r.add("data", result);
        return Reply.json(r);
    }

    private static Reply assetInfo(JsonObject user, Map<String, String> p, String base) {
        String id = String.valueOf(p.get("coolerId"));
        JsonObject r = new JsonObject();
        for (String code : outletCodes(user)) {
            for (JsonObject cooler : coolersOf(code)) {
                // The id matches coolerId, serialNumber or equipmentNumber, ignoring case; the
                // first match in outlet order answers.
                if (id.equalsIgnoreCase(str(cooler, "coolerId")) || id.equalsIgnoreCase(str(cooler, "serialNumber"))
                        || id.equalsIgnoreCase(str(cooler, "equipmentNumber"))) {
                    List<JsonObject> devices = devicesOnCooler(str(cooler, "coolerId"));
                    JsonObject hub = hubOf(devices);
                    // The device is the first non-hub device of any type, unlike coolerV3, which
                    // also skips type 68.
                    JsonObject device = devices.stream().filter(d -> d != hub).findFirst().orElse(new JsonObject());
                    JsonObject outlet = find("outlets", "storeOutletCode", code);
                    r.addProperty("success", true);
                    r.addProperty("msg", "");
                    r.addProperty("AssetSerialNumber", str(cooler, "serialNumber"));
                    r.addProperty("EquipmentNumber", str(cooler, "equipmentNumber"));
                    r.addProperty("OutletCode", code);
                    r.addProperty("OutletName", str(outlet, "storeName"));
                    r.addProperty("SmartDeviceSerial", str(device, "serialNumber"));
                    r.addProperty("SmartDeviceMacAddress", str(device, "macAddress"));
                    r.addProperty("GatewaySerial", hub == null ? "" : str(hub, "serialNumber"));
                    r.addProperty("GatewayMacAddress", hub == null ? "" : str(hub, "macAddress"));
                    r.addProperty("IsAssetCreated", true);
                    r.addProperty("AssetType", str(cooler, "coolerType"));
                    JsonArray images = new JsonArray();
                    images.add(base + "images/asset-" + str(cooler, "coolerId") + ".png");
                    r.add("AssetTypeInstallationImages", images);
                    return Reply.json(r);
                }
            }
        }
        // Not found still answers 200, with success false and a msg.
        r.addProperty("success", false);
        r.addProperty("msg", "Asset " + id + " not found");
        return Reply.json(r);
    }

    private static Reply associate(JsonObject user, Map<String, String> p, boolean add) {
        // The cooler is checked first, so an unknown or unassigned CoolerId gives 403 even when
        // the device is bad, for delete as well.
        JsonObject cooler = coolerOf(user, p.get("CoolerId"));
        JsonObject device = deviceOf(user, p.get("SerialNumber"), p.get("MacAddress"));
        JsonObject r = new JsonObject();
        if (device == null) {
            success(r, "Device not found or not whitelisted");
            r.addProperty("success", false);
        } else if (add && !device.get("coolerId").isJsonNull()) {
            success(r, "Device " + str(device, "serialNumber") + " is already associated with cooler " + str(device, "coolerId"));
            r.addProperty("success", false);
        } else if (!add && !str(cooler, "coolerId").equals(device.get("coolerId").isJsonNull() ? null : str(device, "coolerId"))) {
            success(r, "Device " + str(device, "serialNumber") + " is not associated with cooler " + str(cooler, "coolerId"));
            r.addProperty("success", false);
        } else {
            // Changes the device in the loaded tree, so later whitelist, asset, history and
            // association answers see it until the data is reloaded. Nothing here writes the file
            // back.
            device.add("coolerId", add ? cooler.get("coolerId") : JsonNull.INSTANCE);
            // The device also takes the cooler's outlet, on delete too, so it stays in that
            // outlet's whitelist.
            device.add("outlet", cooler.get("outlet"));
            success(r, (add ? "Associated " : "Removed ") + str(device, "serialNumber") + (add ? " with " : " from ") + "cooler " + str(cooler, "coolerId"));
        }
        return Reply.json(r);
    }

    private static Reply deviceTypes(JsonObject user, Map<String, String> p) {
        if (!"list".equals(p.get("action"))) {
            throw new Refused(400, "Unknown action " + p.get("action"));
        }
        // isFirmwareAvailable=true keeps only types whose STMFileName or ZIPFileName is a key of
        // the firmware table.
        boolean withFirmware = "true".equals(p.get("isFirmwareAvailable"));
        JsonObject firmware = data.getAsJsonObject("firmware");
        List<JsonObject> types = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("deviceTypes")) {
            JsonObject type = e.getAsJsonObject();
            if (!withFirmware || firmware.has(str(type, "STMFileName")) || firmware.has(str(type, "ZIPFileName"))) {
                types.add(type);
            }
        }
        // start and limit page the filtered list, and recordCount counts all of it. For example,
        // 12 types with start=10 and limit=5 give 2 records and recordCount 12.
        int start = intParam(p, "start", 0), limit = intParam(p, "limit", types.size());
        JsonArray records = new JsonArray();
        types.stream().skip(start).limit(limit).forEach(records::add);
        JsonObject r = new JsonObject();
        success(r, "");
        r.addProperty("recordCount", types.size());
        r.add("records", records);
        return Reply.json(r);
    }

    /** Body: gateway MAC (6 bytes), 0x0B, highest known command id (u32 LE). */
    private static Reply remoteCommands(JsonObject user, Map<String, String> p, byte[] body) {
        // Bytes 7 to 10 are read little-endian: 2A 00 00 00 gives 42. The & 0xFFL stops sign
        // extension of bytes above 0x7F.
        long known = (body[7] & 0xFFL) | (body[8] & 0xFFL) << 8 | (body[9] & 0xFFL) << 16 | (body[10] & 0xFFL) << 24;
        Set<String> codes = new HashSet<>(outletCodes(user));
        // outletCode, when sent, narrows the user's outlets to the listed codes; they are split on
        // commas without trimming.
        if (p.get("outletCode") != null) {
            codes.retainAll(List.of(p.get("outletCode").split(",")));
        }
        Set<String> macs = new HashSet<>();
        // MACs are compared without colons and in upper case, so "aa:bb:..." and "AABB..." match.
        devicesOf(codes).forEach(d -> macs.add(plainMac(str(d, "macAddress"))));
        ByteArrayOutputStream records = new ByteArrayOutputStream();
        int count = 0;
        for (JsonElement e : data.getAsJsonArray("commands")) {
            JsonObject command = e.getAsJsonObject();
            long id = command.get("id").getAsLong();
            String mac = plainMac(str(command, "macAddress"));
            // Only commands with an id above the client's highest known id, for a device at those
            // outlets, are sent, in data-file order.
            if (id > known && macs.contains(mac)) {
                byte[] bytes = hexToBytes(str(command, "command"));
                // Each record is the id as 4 bytes little-endian, the 6-byte MAC, one length byte,
                // then the command bytes. For example, id 43 with command "A1B2" gives 2B 00 00
                // 00, the six MAC bytes, 02, then A1 B2.
                records.writeBytes(new byte[]{(byte) id, (byte) (id >> 8), (byte) (id >> 16), (byte) (id >> 24)});
                records.writeBytes(hexToBytes(mac));
                records.write(bytes.length);
                records.writeBytes(bytes);
                count++;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The header is byte value 2, then the record count as two bytes little-endian; 300
        // records give 2C 01. write keeps only the low 8 bits of each int.
        out.write(2);
        out.write(count & 0xFF);
        out.write(count >> 8);
        out.writeBytes(records.toByteArray());
        return new Reply(200, "application/octet-stream", out.toByteArray());
    }

    private static Reply store(JsonObject user, String kind, Map<String, String> p, byte[] body, String contentType) {
        JsonObject upload = new JsonObject();
        // The id is one more than the stored count, so it matches the list position plus one and
        // the id in the reply.
        upload.addProperty("id", UPLOADS.size() + 1);
        upload.addProperty("kind", kind);
        upload.addProperty("userName", str(user, "userName"));
        // String.valueOf stores a missing Content-Type as "null".
        upload.addProperty("contentType", String.valueOf(contentType));
        upload.addProperty("length", body.length);
        // For data uploads longer than 6 bytes, the seventh byte is kept as recordType, read as 0
        // to 255.
        if (body.length > 6 && "data".equals(kind)) {
            upload.addProperty("recordType", body[6] & 0xFF);
        }
        JsonObject fields = new JsonObject();
        // Every parameter except bdToken is kept. Of the body, only its length is kept.
        p.forEach((k, v) -> {
            if (!k.equals("bdToken")) {
                fields.addProperty(k, v);
            }
        });
        upload.add("fields", fields);
        UPLOADS.add(upload);
        JsonObject r = new JsonObject();
        success(r, "Stored upload " + UPLOADS.size());
        r.addProperty("id", UPLOADS.size());
        return Reply.json(r);
    }

    private static Reply listUploads(JsonObject user) {
        JsonArray list = new JsonArray();
        // Lists only the caller's own uploads, comparing the user names exactly.
        UPLOADS.stream().filter(u -> str(u, "userName").equals(str(user, "userName"))).forEach(list::add);
        JsonObject r = new JsonObject();
        success(r, "");
        r.add("uploads", list);
        return Reply.json(r);
    }

    // ---- data helpers ----

    /** Counts of a realogram against its planogram. */
    private static final class Stats {
        /**
         * total counts every realogram slot, empty ones included, and compliant counts exact
         * matches, including empty against empty. own and foreign split the filled slots by the
         * product's foreign flag, ncb counts own products with an ncb flag, and oos counts planned
         * SKUs absent from realSkus.
         */
        int total, empty, foreign, own, ncb, compliant, brandCompliant, categoryCompliant, oos, planTotal, planNcb;
        final Set<String> realSkus = new LinkedHashSet<>(), planSkus = new LinkedHashSet<>();
        final Map<String, Integer> planCount = new HashMap<>();

        /**
         * Example: plan [[a,b],[c]] and real [[a,""],[c,x]] with x foreign. This gives total 4;
         * compliant 2 (a and c); empty 1; foreign 1; own 2; planSkus {a,b,c}; realSkus {a,c}; oos
         * 1 (b); planTotal 3.
         */
        Stats(JsonArray plan, JsonArray real) {
            JsonObject products = data.getAsJsonObject("products");
            for (int i = 0; i < real.size(); i++) {
                JsonArray shelf = real.get(i).getAsJsonArray();
                for (int j = 0; j < shelf.size(); j++) {
                    // A slot beyond the plan reads as "", which matches only an empty slot.
                    String sku = shelf.get(j).getAsString(), planned = skuAt(plan, i, j);
                    total++;
                    if (sku.equals(planned)) {
                        compliant++;
                    }
                    if (sku.isEmpty()) {
                        empty++;
                        continue;
                    }
                    JsonObject product = products.getAsJsonObject(sku);
                    // Brand and category compliance need a planned product, so a filled slot over
                    // an empty planned slot counts for neither.
                    JsonObject plannedProduct = planned.isEmpty() ? null : products.getAsJsonObject(planned);
                    if (plannedProduct != null && str(product, "brand").equals(str(plannedProduct, "brand"))) {
                        brandCompliant++;
                    }
                    if (plannedProduct != null && product.get("categoryId").equals(plannedProduct.get("categoryId"))) {
                        categoryCompliant++;
                    }
                    if (product.has("foreign")) {
                        foreign++;
                    } else {
                        own++;
                        realSkus.add(sku);
                        ncb += product.has("ncb") ? 1 : 0;
                    }
                }
            }
            // A second pass counts the planogram on its own: its filled slots, NCB slots, distinct
            // SKUs and facings per SKU.
            for (JsonElement shelf : plan) {
                for (JsonElement slot : shelf.getAsJsonArray()) {
                    String sku = slot.getAsString();
                    if (!sku.isEmpty()) {
                        planTotal++;
                        planNcb += products.getAsJsonObject(sku).has("ncb") ? 1 : 0;
                        planSkus.add(sku);
                        planCount.merge(sku, 1, Integer::sum);
                    }
                }
            }
            planSkus.forEach(sku -> oos += realSkus.contains(sku) ? 0 : 1);
        }
    }

    /**
     * Gives "" for a shelf or slot index past the end of the given shelves.
     */
    private static String skuAt(JsonArray shelves, int shelf, int slot) {
        if (shelf >= shelves.size() || slot >= shelves.get(shelf).getAsJsonArray().size()) {
            return "";
        }
        return shelves.get(shelf).getAsJsonArray().get(slot).getAsString();
    }

    /** A product of the catalogue in the form of the Product model; "" is an empty slot. */
    private static JsonObject product(String sku, String base, boolean compliant) {
        // An empty SKU gives the Empty product: zero ids and sizes, white colours and
        // BeverageTypeId 1.
        JsonObject known = sku.isEmpty() ? null : data.getAsJsonObject("products").getAsJsonObject(sku);
        boolean foreign = known != null && known.has("foreign");
        // BeverageTypeId is 2 for products with an ncb flag and 1 otherwise.
        int beverageType = known != null && known.has("ncb") ? 2 : 1;
        JsonObject o = new JsonObject();
        o.addProperty("BeverageTypeId", beverageType);
        o.addProperty("brand", known == null ? "" : str(known, "brand"));
        o.addProperty("brandId", known == null ? 0 : known.get("brandId").getAsInt());
        o.addProperty("categoryId", known == null ? 0 : known.get("categoryId").getAsInt());
        o.addProperty("color", known == null ? "#FFFFFF" : str(known, "color"));
        o.addProperty("compliant", compliant);
        o.addProperty("depth", 7);
        o.addProperty("flavourName", known == null ? "" : str(known, "name"));
        o.addProperty("fontColor", "#FFFFFF");
        o.addProperty("fontStyle", "normal");
        o.addProperty("fullName", known == null ? "Empty" : str(known, "fullName"));
        o.addProperty("graphColor", known == null ? "#FFFFFF" : str(known, "color"));
        o.addProperty("height", known == null ? 0.0 : 12.0);
        o.addProperty("id", known == null ? 0 : known.get("id").getAsInt());
        o.addProperty("isCompetitor", foreign);
        o.addProperty("isEmpty", known == null);
        o.addProperty("isForeign", foreign);
        o.addProperty("isUnknown", false);
        o.addProperty("name", known == null ? "Empty" : str(known, "name"));
        o.addProperty("packageSize", known == null ? 0 : known.get("packageSize").getAsInt());
        o.addProperty("packageType", known == null ? "" : str(known, "packageType"));
        o.addProperty("ProductBeverageTypeId", beverageType);
        o.addProperty("productCategoryName", known == null ? "" : str(known, "category"));
        o.addProperty("sizeRatio", 1);
        o.addProperty("sku", sku);
        o.addProperty("textColor", "#FFFFFF");
        // The thumbnail points at images/product-<sku>.png, which route serves as the placeholder.
        o.addProperty("thumbnail", base + "images/product-" + (sku.isEmpty() ? "empty" : sku) + ".png");
        o.addProperty("width", known == null ? 0.0 : 6.5);
        return o;
    }

    private static JsonObject counted(String at, int count, JsonObject product) {
        // A product with how many facings it has (or lacks) and the capture time; used for
        // productSummary and outOfStock.
        JsonObject o = new JsonObject();
        o.addProperty("at", at);
        o.addProperty("count", count);
        o.add("product", product);
        return o;
    }

    private static JsonObject image(JsonObject capture, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("capturedOn", str(capture, "capturedOn"));
        o.addProperty("processedOn", str(capture, "processedOn"));
        o.addProperty("url", url);
        return o;
    }

    private static JsonObject caption(String caption, int value) {
        JsonObject o = new JsonObject();
        o.addProperty("caption", caption);
        o.addProperty("value", value);
        return o;
    }

    private static JsonArray whitelist(List<JsonObject> devices) {
        // A header row, then one 21-value row per device in WHITELIST_HEADER order; with no
        // devices, only the header is sent.
        JsonArray rows = new JsonArray();
        JsonArray header = new JsonArray();
        for (String name : WHITELIST_HEADER) {
            header.add(name);
        }
        rows.add(header);
        for (JsonObject d : devices) {
            JsonArray row = new JsonArray();
            row.add(d.get("smartDeviceId"));
            row.add(d.get("typeId"));
            row.add(str(d, "serialNumber"));
            row.add(str(d, "macAddress"));
            row.add(str(d, "ibeaconUuid"));
            row.add(d.get("major"));
            row.add(d.get("minor"));
            for (int i = 0; i < 5; i++) {
                row.add("");  // Eddystone uid / namespace / URL, primary and secondary SAS token
            }
            row.add(str(d, "defaultPassword"));
            for (int i = 0; i < 5; i++) {
                row.add("");  // password groups 1-5
            }
            // CoolerId is "" for a device on no cooler.
            row.add(d.get("coolerId").isJsonNull() ? "" : str(d, "coolerId"));
            row.add(str(d, "shippingId"));
            // AccessToken is always empty.
            row.add("");
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject find(String table, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(table)) {
            JsonObject o = e.getAsJsonObject();
            // Returns the first match. Values are compared as text, ignoring case, so a numeric
            // storeId of 12 matches the parameter "12". A null value finds nothing.
            if (value != null && o.has(key) && value.equalsIgnoreCase(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    private static List<JsonObject> coolersOf(String outletCode) {
        List<JsonObject> list = new ArrayList<>();
        data.getAsJsonArray("coolers").forEach(e -> {
            // Outlet codes are compared exactly, with case.
            if (str(e.getAsJsonObject(), "outlet").equals(outletCode)) {
                list.add(e.getAsJsonObject());
            }
        });
        return list;
    }

    /** A cooler of one of the user's outlets, by cooler id. */
    private static JsonObject coolerOf(JsonObject user, String coolerId) {
        JsonObject cooler = find("coolers", "coolerId", coolerId);
        // An unknown cooler and one outside the user's outlets both get 403.
        if (cooler == null || !outletCodes(user).contains(str(cooler, "outlet"))) {
            throw new Refused(403, "Cooler " + coolerId + " is not in the outlets of " + str(user, "userName"));
        }
        return cooler;
    }

    private static List<JsonObject> devicesOf(Set<String> outletCodes) {
        List<JsonObject> list = new ArrayList<>();
        data.getAsJsonArray("devices").forEach(e -> {
            // Devices are selected by their own outlet field, not by their cooler's outlet.
            if (outletCodes.contains(str(e.getAsJsonObject(), "outlet"))) {
                list.add(e.getAsJsonObject());
            }
        });
        return list;
    }

    private static List<JsonObject> devicesOnCooler(String coolerId) {
        List<JsonObject> list = new ArrayList<>();
        data.getAsJsonArray("devices").forEach(e -> {
            JsonElement cooler = e.getAsJsonObject().get("coolerId");
            // Devices whose coolerId is JSON null are on no cooler and are skipped.
            if (!cooler.isJsonNull() && cooler.getAsString().equals(coolerId)) {
                list.add(e.getAsJsonObject());
            }
        });
        return list;
    }

    /** A device of the user's outlets, by serial number or else by MAC address. */
    private static JsonObject deviceOf(JsonObject user, String serial, String mac) {
        for (JsonObject d : devicesOf(outletCodes(user))) {
            // The serial is compared when it is non-empty, ignoring case. Otherwise the MAC is
            // compared without colons, ignoring case. When both are empty, nothing matches.
            if (serial != null && !serial.isEmpty() ? serial.equalsIgnoreCase(str(d, "serialNumber"))
                    : mac != null && !mac.isEmpty() && plainMac(mac).equals(plainMac(str(d, "macAddress")))) {
                return d;
            }
        }
        return null;
    }

    private static boolean isHub(JsonObject device) {
        // A device counts as a hub when its type's Name starts with "SmartHub"; an unknown type
        // has the name "" and is not a hub.
        return typeName(device).startsWith("SmartHub");
    }

    private static JsonObject hubOf(List<JsonObject> devices) {
        // The first hub in list order, or null.
        return devices.stream().filter(ReplacementServer::isHub).findFirst().orElse(null);
    }

    private static String typeName(JsonObject device) {
        JsonObject type = find("deviceTypes", "SmartDeviceTypeId", device.get("typeId").getAsString());
        return type == null ? "" : str(type, "Name");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        // A missing key, a JSON null or a null object gives "". A number gives its text.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void success(JsonObject r, String message) {
        // Callers may overwrite success afterwards, as whitelistBySerial and associate do.
        r.addProperty("success", true);
        r.addProperty("message", message);
        r.addProperty("error", "");
        r.addProperty("code", 200);
    }

    private static int intParam(Map<String, String> p, String key, int fallback) {
        try {
            // An absent key gives the fallback. A present but non-numeric value, including "",
            // gives 400.
            return p.containsKey(key) ? Integer.parseInt(p.get(key).trim()) : fallback;
        } catch (NumberFormatException e) {
            throw new Refused(400, "Bad " + key + " " + p.get(key));
        }
    }

    private static JsonArray page(List<JsonObject> items, int pageNumber, int size) {
        JsonArray page = new JsonArray();
        // Page numbers below 1 count as page 1. For example, page 3 of size 20 skips 40 items. The
        // long cast keeps the product of page number and size from overflowing int.
        items.stream().skip((long) Math.max(0, pageNumber - 1) * size).limit(size).forEach(page::add);
        return page;
    }

    private static int pageCount(int count, int size) {
        // Ceiling division: 45 items in pages of 20 give 3 pages, and 0 items give 0 pages.
        return (count + size - 1) / size;
    }

    private static int percent(int part, int whole) {
        // Rounds to the nearest whole percent: 2 of 3 gives 66.67, which rounds to 67. A whole of
        // 0 gives 0.
        return whole == 0 ? 0 : Math.round(100f * part / whole);
    }

    private static String colour(boolean good, boolean fair) {
        // good wins over fair; neither gives RED.
        return good ? GREEN : fair ? AMBER : RED;
    }

    private static String plainMac(String mac) {
        // The form used for every MAC comparison and for hexToBytes.
        return mac.replace(":", "").toUpperCase(Locale.ROOT);
    }

    private static byte[] hexToBytes(String hex) {
        // Reads two hex digits per byte: "A1FF" gives A1 and FF (-1 as a Java byte). An odd final
        // digit is ignored.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
