package com.dalvorix.ginzasix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * The member API ({@code /api/}) and the web login ({@code /web/G6Login.jsf}) of the stand-in
 * server, over one in-memory set of members seeded from {@code members.json} and
 * {@code parking.json}. Members have a password, a profile (the member JSON of the app) and their
 * recorded point changes, from which balances, history and rank progress are computed. Logins get
 * an access token (which every member call must carry as a bearer token) and a refresh token;
 * an expired access token is answered with 401 and {@code WWW-Authenticate: Bearer
 * error="invalid_token"}. Errors are {@code {"status", "message", "errors":[{"errorParameter",
 * "reason"}]}} with HTTP 400, 401 or 403.
 */
class MemberService {

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,14}$");
    private static final Pattern SHOP_CODE = Pattern.compile("^[A-Za-z0-9]{4,10}$");
    private static final Pattern ZIP = Pattern.compile("^[0-9]{7}$");
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    private static final int PAGE_SIZE = 20;
    /** Profile fields only the server sets. */
    private static final String[] SERVER_FIELDS = {"rank", "rankName", "memberTypeCode", "loginKey", "applyDate",
            "updateCount", "originalMemberId", "updateType", "pcPassword"};

    private static final class Member {
        String memberId;
        String password;
        String mergedInto;
        JsonObject profile;
        final List<JsonObject> pointChanges = new ArrayList<>();
    }

    private static final class Grant {
        final String memberId;
        final long expiresAt;

        Grant(String memberId, long expiresAt) {
            this.memberId = memberId;
            this.expiresAt = expiresAt;
        }
    }

    /** A failed request: the HTTP code and the error JSON. */
    private static final class Failure extends Exception {
        final int http;
        final JsonObject body;
        boolean invalidToken;

        Failure(int http, int status, String message, String... errorParameters) {
            super(message);
            this.http = http;
            this.body = new JsonObject();
            body.addProperty("status", status);
            body.addProperty("message", message);
            JsonArray errors = new JsonArray();
            for (String parameter : errorParameters) {
                JsonObject error = new JsonObject();
                error.addProperty("errorParameter", parameter);
                error.addProperty("reason", message);
                errors.add(error);
            }
            body.add("errors", errors);
        }
    }

    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, Grant> accessTokens = new HashMap<>();
    private final Map<String, Grant> refreshTokens = new HashMap<>();
    private final Map<String, String> webSessions = new HashMap<>();
    private final JsonObject appVersion;
    private final JsonArray ranks;
    private final JsonArray shopCodes;
    private final JsonObject parking;
    private final String webLoginAppId;
    private final long accessLifetimeMillis;
    private final long refreshLifetimeMillis;
    private long nextMemberId;
    private int nextTransactionId;

    MemberService(StandInServer server) throws IOException {
        this.server = server;
        JsonObject seed = server.readData("members.json").getAsJsonObject();
        appVersion = seed.getAsJsonObject("appVersion");
        ranks = seed.getAsJsonArray("ranks");
        shopCodes = seed.getAsJsonArray("shopCodes");
        webLoginAppId = seed.get("webLoginAppId").getAsString();
        accessLifetimeMillis = seed.get("accessTokenLifetimeSeconds").getAsLong() * 1000;
        refreshLifetimeMillis = seed.get("refreshTokenLifetimeSeconds").getAsLong() * 1000;
        for (JsonElement element : seed.getAsJsonArray("members")) {
            JsonObject json = element.getAsJsonObject();
            Member member = new Member();
            member.memberId = json.get("memberId").getAsString();
            member.password = string(json, "password");
            member.mergedInto = string(json, "mergedInto");
            member.profile = json.getAsJsonObject("profile");
            for (JsonElement change : json.getAsJsonArray("pointChanges")) {
                member.pointChanges.add(change.getAsJsonObject());
                nextTransactionId = Math.max(nextTransactionId, change.getAsJsonObject().get("transactionId").getAsInt());
            }
            members.put(member.memberId, member);
            nextMemberId = Math.max(nextMemberId, Long.parseLong(member.memberId));
        }
        parking = server.readData("parking.json").getAsJsonObject();
    }

    // ---- member API ----

    void handleApi(HttpExchange exchange) throws IOException {
        try {
            JsonElement result = route(exchange);
            JsonObject body = new JsonObject();
            body.add("commonInfo", commonInfo());
            if (result != null) {
                body.add("result", result);
            }
            StandInServer.sendJson(exchange, 200, body);
        } catch (Failure failure) {
            if (failure.invalidToken) {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer error=\"invalid_token\"");
            }
            StandInServer.sendJson(exchange, failure.http, failure.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            StandInServer.sendJson(exchange, 500, new Failure(500, 99, "server error: " + e).body);
        } finally {
            exchange.close();
        }
    }

    private synchronized JsonElement route(HttpExchange exchange) throws IOException, Failure {
        String method = exchange.getRequestMethod();
        String[] path = exchange.getRequestURI().getPath().substring("/api/".length()).split("/");
        boolean post = "POST".equals(method);
        JsonObject body = post ? readJson(exchange) : new JsonObject();

        if (post && path.length == 2 && path[0].equals("oauth2")) {
            switch (path[1]) {
                case "login":
                    return login(body);
                case "refresh":
                    return refresh(body);
                case "merge":
                    return mergeLogin(body);
            }
        } else if (path.length == 1 && path[0].equals("members") && post) {
            return register(body);
        } else if (path.length >= 2 && path[0].equals("members")) {
            String id = path[1];
            String tail = path.length == 2 ? "" : String.join("/", java.util.Arrays.copyOfRange(path, 2, path.length));
            switch (tail) {
                case "":
                    return post ? updateMember(exchange, id, body) : getMember(exchange, id);
                case "verify":
                    return post ? verify(id, body) : null;
                case "rank":
                    return post ? null : rank(exchange, id);
                case "link":
                    return post ? link(exchange, id, body) : null;
                case "password":
                    return post ? changePassword(exchange, id, body) : null;
                case "password/reset":
                    return post ? resetPassword(id, body) : null;
            }
        } else if (path.length == 3 && path[0].equals("point")) {
            if (path[2].equals("balance") && !post) {
                return balance(exchange, path[1]);
            }
            if (path[2].equals("history") && post) {
                return history(exchange, path[1], body);
            }
        } else if (path.length == 1 && path[0].equals("parking") && !post) {
            return parkingStatus();
        }
        throw new Failure(404, 99, "no such call: " + method + " " + exchange.getRequestURI().getPath());
    }

    private JsonObject login(JsonObject body) throws Failure {
        String loginKey = required(body, "loginKey");
        String password = required(body, "password");
        Member member = members.get(loginKey);
        if (member == null) {
            throw new Failure(400, 111, "unknown member ID", "loginKey");
        }
        if (member.password == null || !member.password.equals(password)) {
            throw new Failure(400, 111, "wrong password", "password");
        }
        if (member.mergedInto != null) {
            throw new Failure(400, 210, "member ID was merged into " + member.mergedInto);
        }
        return issueToken(member.memberId, false);
    }

    private JsonObject refresh(JsonObject body) throws Failure {
        String refreshToken = string(body, "refresh_token");
        Grant grant = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (grant == null || grant.expiresAt < server.nowMillis()) {
            throw new Failure(400, 204, "invalid_grant");
        }
        // The old access tokens of the member end with the refresh.
        accessTokens.values().removeIf(g -> g.memberId.equals(grant.memberId));
        return issueToken(grant.memberId, false);
    }

    /** Re-login with the credentials of a member ID that the server merged into another. */
    private JsonObject mergeLogin(JsonObject body) throws Failure {
        String loginKey = required(body, "loginKey");
        String password = required(body, "password");
        Member member = members.get(loginKey);
        if (member == null) {
            throw new Failure(400, 111, "unknown member ID", "loginKey");
        }
        if (member.password == null || !member.password.equals(password)) {
            throw new Failure(400, 111, "wrong password", "password");
        }
        if (member.mergedInto == null) {
            throw new Failure(400, 104, "member ID was not merged");
        }
        return issueToken(member.mergedInto, true);
    }

    private JsonObject register(JsonObject body) throws Failure {
        String mail = string(body, "pcAddress");
        String password = string(body, "pcPassword");
        validateMail(mail, null);
        if (password == null || !PASSWORD.matcher(password).matches()) {
            throw new Failure(400, 111, "password must be 6-14 letters or digits", "pcPassword");
        }
        validateProfile(body);
        Member member = new Member();
        member.memberId = String.format("%09d", ++nextMemberId);
        member.password = password;
        member.profile = new JsonObject();
        copyProfile(body, member.profile);
        member.profile.addProperty("loginKey", member.memberId);
        member.profile.addProperty("rank", rankCode(body, "RNK00010"));
        member.profile.addProperty("rankName", rankName(member.profile.get("rank").getAsString()));
        member.profile.addProperty("memberTypeCode", string(body, "memberTypeCode") == null ? "10" : string(body, "memberTypeCode"));
        member.profile.addProperty("applyDate", Long.parseLong(server.now().format(YMD)));
        member.profile.addProperty("updateCount", 0);
        members.put(member.memberId, member);
        return issueToken(member.memberId, false);
    }

    private JsonObject getMember(HttpExchange exchange, String id) throws Failure {
        return memberJson(authorized(exchange, id));
    }

    private JsonObject updateMember(HttpExchange exchange, String id, JsonObject body) throws Failure {
        Member member = authorized(exchange, id);
        validateMail(string(body, "pcAddress"), member);
        String password = string(body, "pcPassword");
        if (password != null && !password.isEmpty() && !PASSWORD.matcher(password).matches()) {
            throw new Failure(400, 111, "password must be 6-14 letters or digits", "pcPassword");
        }
        if ("CardRegistration".equals(string(body, "updateType"))
                && (isEmpty(string(body, "pcAddress")) || isEmpty(password))) {
            throw new Failure(400, 111, "card registration needs an e-mail address and a password",
                    isEmpty(string(body, "pcAddress")) ? "pcAddress" : "pcPassword");
        }
        validateProfile(body);
        copyProfile(body, member.profile);
        if (password != null && !password.isEmpty()) {
            member.password = password;
        }
        member.profile.addProperty("updateCount", member.profile.has("updateCount") ? member.profile.get("updateCount").getAsInt() + 1 : 1);
        if (!"NoMail".equals(string(body, "updateType")) && !isEmpty(string(member.profile, "pcAddress"))) {
            System.out.println("[stand-in] mail to " + string(member.profile, "pcAddress") + ": your member details were updated");
        }
        return null;
    }

    private JsonObject verify(String id, JsonObject body) throws Failure {
        String birthday = required(body, "birthday");
        boolean login = body.has("login") && body.get("login").getAsBoolean();
        Member member = members.get(id);
        if (member == null || member.mergedInto != null) {
            throw new Failure(400, 71, "unknown member ID", "memberId");
        }
        // The app compares the birthday with the returned member's; only a match gets a token.
        JsonObject result = new JsonObject();
        result.add("member", memberJson(member));
        result.add("oAuthInfo", login && birthday.equals(string(member.profile, "birthday")) ? issueToken(member.memberId, false) : JsonNull.INSTANCE);
        return result;
    }

    /** Links a second member ID: the logged-in member's login, e-mail and points move to it. */
    private JsonObject link(HttpExchange exchange, String id, JsonObject body) throws Failure {
        Member original = authorized(exchange, id);
        String newId = required(body, "newMemberId");
        String password = required(body, "password");
        if (newId.equals(original.memberId)) {
            throw new Failure(400, 123, "the member ID is your own");
        }
        if (!password.equals(original.password)) {
            throw new Failure(400, 111, "wrong password", "password");
        }
        Member target = members.get(newId);
        if (target == null || target.mergedInto != null) {
            throw new Failure(400, 71, "unknown member ID", "newMemberId");
        }
        if (target.password != null) {
            throw new Failure(400, 127, "the member ID is already registered for the app");
        }
        target.password = original.password;
        if (isEmpty(string(target.profile, "pcAddress"))) {
            target.profile.addProperty("pcAddress", string(original.profile, "pcAddress"));
        }
        ZonedDateTime now = server.now();
        for (Map.Entry<String, Integer> lot : lots(original).entrySet()) {
            target.pointChanges.add(change(lot.getValue(), lot.getKey(), "Merge", now));
            original.pointChanges.add(change(-lot.getValue(), null, "Merge", now));
        }
        // The merged member's tokens stay: a phone still signed in with them is answered 401/210.
        original.mergedInto = target.memberId;
        return issueToken(target.memberId, false);
    }

    private JsonObject changePassword(HttpExchange exchange, String id, JsonObject body) throws Failure {
        Member member = authorized(exchange, id);
        String current = required(body, "currentPassword");
        String password = required(body, "password");
        if (!current.equals(member.password)) {
            throw new Failure(400, 13, "the current password is wrong", "currentPassword");
        }
        if (!PASSWORD.matcher(password).matches()) {
            throw new Failure(400, 14, "password must be 6-14 letters or digits", "password");
        }
        if (password.equals(current)) {
            throw new Failure(400, 115, "the new password is the current one", "password");
        }
        member.password = password;
        accessTokens.values().removeIf(g -> g.memberId.equals(member.memberId));
        refreshTokens.values().removeIf(g -> g.memberId.equals(member.memberId));
        return issueToken(member.memberId, false);
    }

    private JsonObject resetPassword(String id, JsonObject body) throws Failure {
        String mail = required(body, "pcAddress");
        Member member = members.get(id);
        if (member == null || member.mergedInto != null) {
            throw new Failure(400, 71, "unknown member ID", "memberId");
        }
        if (!mail.equalsIgnoreCase(string(member.profile, "pcAddress"))) {
            throw new Failure(400, 111, "the e-mail address is not the member's", "pcAddress");
        }
        if (!required(body, "birthday").equals(string(member.profile, "birthday"))) {
            throw new Failure(400, 111, "the birthday is not the member's", "birthday");
        }
        member.password = token().substring(0, 10).replaceAll("[^A-Za-z0-9]", "7");
        accessTokens.values().removeIf(g -> g.memberId.equals(member.memberId));
        refreshTokens.values().removeIf(g -> g.memberId.equals(member.memberId));
        System.out.println("[stand-in] mail to " + mail + ": temporary password " + member.password);
        return null;
    }

    private JsonObject balance(HttpExchange exchange, String loginKey) throws Failure {
        Member member = authorizedByLoginKey(exchange, loginKey);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> lot : lots(member).entrySet()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("expireDate", lot.getKey());
            entry.addProperty("balancePoint", lot.getValue());
            list.add(entry);
        }
        JsonObject result = new JsonObject();
        result.addProperty("numberOfBalance", list.size());
        result.add("balanceList", list);
        return result;
    }

    private JsonObject history(HttpExchange exchange, String id, JsonObject body) throws Failure {
        Member member = authorized(exchange, id);
        String baseDate = string(body, "baseDate");
        int upTo;
        try {
            upTo = Integer.parseInt(LocalDate.parse(baseDate == null ? "" : baseDate, YMD).format(YMD));
        } catch (DateTimeParseException e) {
            throw new Failure(400, 111, "baseDate must be yyyyMMdd", "baseDate");
        }
        int start = body.has("startIndex") ? body.get("startIndex").getAsInt() : 1;
        if (start < 1) {
            throw new Failure(400, 111, "startIndex starts at 1", "startIndex");
        }
        List<JsonObject> trades = new ArrayList<>();
        for (JsonObject change : member.pointChanges) {
            if (change.get("tradeDate").getAsInt() <= upTo) {
                trades.add(change);
            }
        }
        trades.sort(Comparator.<JsonObject>comparingInt(c -> c.get("tradeDate").getAsInt())
                .thenComparingInt(c -> c.get("tradeTime").getAsInt())
                .thenComparingInt(c -> c.get("transactionId").getAsInt()).reversed());
        JsonArray page = new JsonArray();
        for (int i = start - 1; i < trades.size() && page.size() < PAGE_SIZE; i++) {
            JsonObject change = trades.get(i);
            JsonObject trade = new JsonObject();
            for (String key : new String[]{"transactionId", "tradeDate", "tradeTime", "point", "proceeds"}) {
                trade.add(key, change.get(key));
            }
            JsonObject type = new JsonObject();
            type.add("pointTypeCode", change.get("pointTypeCode"));
            type.add("pointTypeName", change.get("pointTypeName"));
            trade.add("pointType", type);
            JsonObject shop = new JsonObject();
            shop.add("shopCode", change.get("shopCode"));
            shop.add("shopName", change.get("shopName"));
            trade.add("shop", shop);
            page.add(trade);
        }
        JsonObject result = new JsonObject();
        result.addProperty("numberOfTrade", trades.size());
        result.addProperty("numberOfisplayTrade", page.size());
        result.add("tradeList", page);
        return result;
    }

    /** Progress towards the next rank from this year's purchases. */
    private JsonObject rank(HttpExchange exchange, String id) throws Failure {
        Member member = authorized(exchange, id);
        ZonedDateTime now = server.now();
        int year = now.getYear();
        long sum = 0;
        int points = 0;
        java.util.Set<Integer> days = new java.util.HashSet<>();
        for (JsonObject change : member.pointChanges) {
            int date = change.get("tradeDate").getAsInt();
            long proceeds = change.get("proceeds").getAsLong();
            if (date / 10000 == year && proceeds > 0) {
                sum += proceeds;
                points += Math.max(0, change.get("point").getAsInt());
                days.add(date);
            }
        }
        String current = string(member.profile, "rank");
        JsonObject next = null;
        long currentThreshold = threshold(current);
        for (JsonElement rank : ranks) {
            if (rank.getAsJsonObject().get("thresholdSum").getAsLong() > currentThreshold) {
                next = rank.getAsJsonObject();
                break;
            }
        }
        JsonObject top = ranks.get(ranks.size() - 1).getAsJsonObject();
        if (next == null) {
            next = top;
        }
        JsonObject rank = new JsonObject();
        rank.addProperty("recordDate", Integer.parseInt(now.format(YMD)));
        rank.addProperty("aggregationPeriod", year);
        rank.addProperty("rankApplyStartTime", (year + 1) * 10000 + 101);
        rank.addProperty("aggregateSum", sum);
        rank.addProperty("aggregateCome", days.size());
        rank.addProperty("aggregatePoint", points);
        rank.add("nextRankCode", next.get("code"));
        rank.add("nextRankName", next.get("name"));
        rank.add("highRankCode", top.get("code"));
        rank.add("highRankName", top.get("name"));
        rank.add("thresholdSum", next.get("thresholdSum"));
        rank.addProperty("thresholdCome", 0);
        rank.addProperty("thresholdPoint", 0);
        JsonObject result = new JsonObject();
        result.add("rank", rank);
        return result;
    }

    /** Each lot's status from its occupancy; all closed outside opening hours. */
    private JsonArray parkingStatus() {
        ZonedDateTime now = server.now();
        boolean open = now.getHour() >= parking.get("openingHour").getAsInt() && now.getHour() < parking.get("closingHour").getAsInt();
        JsonArray list = new JsonArray();
        for (JsonElement element : parking.getAsJsonArray("lots")) {
            JsonObject lot = element.getAsJsonObject();
            int capacity = lot.get("capacity").getAsInt();
            int occupied = Math.min(capacity, lot.get("occupied").getAsInt());
            int status = !open ? 3 : occupied >= capacity ? 2 : occupied * 10 >= capacity * 8 ? 1 : 0;
            JsonObject entry = new JsonObject();
            entry.add("id", lot.get("id"));
            entry.add("parkingFileId", lot.get("parkingFileId"));
            entry.addProperty("status", status);
            entry.addProperty("availableLotsNum", open ? capacity - occupied : 0);
            entry.addProperty("waitingTime", status == 2 ? String.valueOf(lot.get("waitMinutesWhenFull").getAsInt()) : "0");
            entry.addProperty("updated", now.format(ISO));
            list.add(entry);
        }
        return list;
    }

    // ---- web login ----

    /** Checks the app ID and the member's credentials and opens a web session (a cookie). */
    void handleWebLogin(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().equals("/web/G6Login.jsf")) {
                StandInServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject body;
            try {
                body = JsonParser.parseString(new String(StandInServer.readBody(exchange), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (JsonParseException | IllegalStateException e) {
                webLoginResult(exchange, 400, "NG", "body is not JSON", null);
                return;
            }
            String memberId;
            synchronized (this) {
                if (!webLoginAppId.equals(string(body, "appID"))) {
                    webLoginResult(exchange, 403, "NG", "unknown appID", null);
                    return;
                }
                Member member = members.get(string(body, "userId"));
                if (member == null || member.password == null || !member.password.equals(string(body, "userKey"))) {
                    webLoginResult(exchange, 401, "NG", "wrong user ID or key", null);
                    return;
                }
                String updated = string(body, "userID_update");
                memberId = member.mergedInto != null ? member.mergedInto : member.memberId;
                if (updated != null && !updated.equals(memberId)) {
                    webLoginResult(exchange, 400, "NG", "userID_update is not the member ID in force", null);
                    return;
                }
                String session = token();
                webSessions.put(session, memberId);
                exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/; HttpOnly");
            }
            webLoginResult(exchange, 200, "OK", null, memberId);
        } finally {
            exchange.close();
        }
    }

    private void webLoginResult(HttpExchange exchange, int http, String result, String reason, String memberId) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("result", result);
        if (reason != null) {
            body.addProperty("reason", reason);
        }
        if (memberId != null) {
            body.addProperty("memberId", memberId);
        }
        StandInServer.sendJson(exchange, http, body);
    }

    // ---- helpers ----

    private JsonObject commonInfo() {
        JsonObject info = new JsonObject();
        info.addProperty("returnCode", 0);
        info.add("version", appVersion);
        return info;
    }

    private JsonObject issueToken(String memberId, boolean merged) {
        long now = server.nowMillis();
        String access = token();
        String refresh = token();
        accessTokens.put(access, new Grant(memberId, now + accessLifetimeMillis));
        refreshTokens.put(refresh, new Grant(memberId, now + refreshLifetimeMillis));
        JsonObject token = new JsonObject();
        token.addProperty("access_token", access);
        token.addProperty("refresh_token", refresh);
        token.addProperty("expiry_date", ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(now + accessLifetimeMillis), StandInServer.ZONE).format(ISO));
        token.addProperty(merged ? "newMemberId" : "memberId", memberId);
        return token;
    }

    private String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** The member of the bearer token, which must be the member of the path. */
    private Member authorized(HttpExchange exchange, String id) throws Failure {
        Member member = tokenMember(exchange);
        if (!member.memberId.equals(id)) {
            throw new Failure(403, 206, "the token is not for member " + id);
        }
        return member;
    }

    private Member authorizedByLoginKey(HttpExchange exchange, String loginKey) throws Failure {
        Member member = tokenMember(exchange);
        if (!loginKey.equals(string(member.profile, "loginKey")) && !loginKey.equals(member.memberId)) {
            throw new Failure(403, 206, "the token is not for member " + loginKey);
        }
        return member;
    }

    private Member tokenMember(HttpExchange exchange) throws Failure {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        String token = header != null && header.startsWith("Bearer ") ? header.substring(7)
                : exchange.getRequestHeaders().getFirst("accessToken");
        Grant grant = token == null ? null : accessTokens.get(token);
        if (grant == null || grant.expiresAt < server.nowMillis()) {
            if (grant != null) {
                accessTokens.remove(token);
            }
            Failure failure = new Failure(401, 204, token == null ? "no access token" : "the access token is invalid or expired");
            failure.invalidToken = true;
            throw failure;
        }
        Member member = members.get(grant.memberId);
        if (member.mergedInto != null) {
            throw new Failure(401, 210, "member ID was merged into " + member.mergedInto);
        }
        return member;
    }

    private JsonObject memberJson(Member member) {
        JsonObject json = member.profile.deepCopy();
        json.remove("pcPassword");
        json.addProperty("originalMemberId", member.memberId);
        return json;
    }

    /** The points left per expiry date (yyyyMMdd), spending the earliest-expiring points first. */
    private TreeMap<String, Integer> lots(Member member) {
        List<JsonObject> changes = new ArrayList<>(member.pointChanges);
        changes.sort(Comparator.<JsonObject>comparingInt(c -> c.get("tradeDate").getAsInt())
                .thenComparingInt(c -> c.get("tradeTime").getAsInt())
                .thenComparingInt(c -> c.get("transactionId").getAsInt()));
        TreeMap<String, Integer> lots = new TreeMap<>();
        for (JsonObject change : changes) {
            int point = change.get("point").getAsInt();
            if (point > 0) {
                lots.merge(change.get("expireDate").getAsString(), point, Integer::sum);
            } else {
                int spend = -point;
                Iterator<Map.Entry<String, Integer>> it = lots.entrySet().iterator();
                while (spend > 0 && it.hasNext()) {
                    Map.Entry<String, Integer> lot = it.next();
                    int used = Math.min(spend, lot.getValue());
                    spend -= used;
                    if (used == lot.getValue()) {
                        it.remove();
                    } else {
                        lot.setValue(lot.getValue() - used);
                    }
                }
            }
        }
        String today = server.now().format(YMD);
        lots.headMap(today, false).clear();
        return lots;
    }

    private JsonObject change(int point, String expireDate, String typeName, ZonedDateTime when) {
        JsonObject change = new JsonObject();
        change.addProperty("transactionId", ++nextTransactionId);
        change.addProperty("tradeDate", Integer.parseInt(when.format(YMD)));
        change.addProperty("tradeTime", when.getHour() * 10000 + when.getMinute() * 100 + when.getSecond());
        change.addProperty("pointTypeCode", 9);
        change.addProperty("pointTypeName", typeName);
        change.addProperty("point", point);
        change.addProperty("proceeds", 0);
        change.addProperty("shopCode", "");
        change.addProperty("shopName", "");
        if (expireDate != null) {
            change.addProperty("expireDate", expireDate);
        }
        return change;
    }

    private void validateMail(String mail, Member self) throws Failure {
        if (self != null && isEmpty(mail)) {
            return;
        }
        if (mail == null || !EMAIL.matcher(mail).matches()) {
            throw new Failure(400, 111, "not an e-mail address", "pcAddress");
        }
        for (Member other : members.values()) {
            if (other != self && other.mergedInto == null && mail.equalsIgnoreCase(string(other.profile, "pcAddress"))) {
                throw new Failure(400, 111, "the e-mail address is already registered", "pcAddress");
            }
        }
    }

    private void validateProfile(JsonObject body) throws Failure {
        for (String name : new String[]{"memberSei", "memberMei", "memberSeiKana", "memberMeiKana"}) {
            String value = string(body, name);
            if (value != null && value.length() > 30) {
                throw new Failure(400, 111, name + " is longer than 30 characters", name);
            }
        }
        String birthday = string(body, "birthday");
        if (!isEmpty(birthday)) {
            try {
                LocalDate.parse(birthday, YMD);
            } catch (DateTimeParseException e) {
                throw new Failure(400, 111, "birthday must be yyyyMMdd", "birthday");
            }
        }
        String zip = string(body, "zipCode");
        if (!isEmpty(zip) && !ZIP.matcher(zip).matches()) {
            throw new Failure(400, 111, "postal code must be 7 digits", "zipCode");
        }
        for (String name : new String[]{"address2", "address3", "address4"}) {
            String value = string(body, name);
            if (value != null && value.length() > 120) {
                throw new Failure(400, 111, name + " is longer than 120 characters", name);
            }
        }
        String shopCode = string(body, "freeType7");
        if (!isEmpty(shopCode)) {
            boolean known = false;
            for (JsonElement code : shopCodes) {
                known |= code.getAsString().equalsIgnoreCase(shopCode);
            }
            if (!SHOP_CODE.matcher(shopCode).matches() || !known) {
                throw new Failure(400, 111, "unknown shop code", "freeType7");
            }
        }
    }

    private static void copyProfile(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> field : from.entrySet()) {
            boolean serverField = false;
            for (String name : SERVER_FIELDS) {
                serverField |= name.equals(field.getKey());
            }
            if (!serverField && !field.getValue().isJsonNull()) {
                to.add(field.getKey(), field.getValue());
            }
        }
    }

    private String rankCode(JsonObject body, String fallback) {
        String code = string(body, "rank");
        return code != null && threshold(code) >= 0 ? code : fallback;
    }

    private String rankName(String code) {
        for (JsonElement rank : ranks) {
            if (rank.getAsJsonObject().get("code").getAsString().equals(code)) {
                return rank.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    private long threshold(String code) {
        for (JsonElement rank : ranks) {
            if (rank.getAsJsonObject().get("code").getAsString().equals(code)) {
                return rank.getAsJsonObject().get("thresholdSum").getAsLong();
            }
        }
        return -1;
    }

    private static JsonObject readJson(HttpExchange exchange) throws IOException, Failure {
        String text = new String(StandInServer.readBody(exchange), StandardCharsets.UTF_8);
        try {
            JsonElement json = JsonParser.parseString(text.isEmpty() ? "{}" : text);
            if (!json.isJsonObject()) {
                throw new Failure(400, 99, "the body must be a JSON object");
            }
            return json.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new Failure(400, 99, "the body is not JSON");
        }
    }

    private static String required(JsonObject body, String name) throws Failure {
        String value = string(body, name);
        if (isEmpty(value)) {
            throw new Failure(400, 111, name + " is required", name);
        }
        return value;
    }

    static String string(JsonObject json, String name) {
        JsonElement value = json == null ? null : json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
