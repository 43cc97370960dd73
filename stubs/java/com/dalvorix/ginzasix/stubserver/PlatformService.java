package com.dalvorix.ginzasix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The coupon/content/push platform ({@code /platform/...action}) of the stand-in server. Devices
 * register as entry members and get a session token (the {@code accessToken} header of their later
 * calls); every call needs the configured {@code clientApiId} header. News and coupons come from
 * {@code platform.json}; coupon uses are counted per member and in total and limited by the
 * coupon's limits. Replies are {@code PassmartResponse} JSON whose {@code result.codeList[0]} is
 * "0" on success or an error code.
 */
class PlatformService {

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    private static final String SESSION_INVALID = "AH01-02-0002";
    private static final String CLIENT_INVALID = "AH01-01-0001";
    private static final String PARAMETER_INVALID = "AH01-03-0001";
    private static final String COUPON_UNKNOWN = "CP01-01-0001";
    private static final String COUPON_NOT_USABLE = "CP01-02-0003";
    private static final String COUPON_LIMIT_REACHED = "CP01-02-0008";

    private static final class Use {
        int useCount;
        String lastUseDate;
    }

    private static final class EntryMember {
        String memberId;
        String deviceToken;
        String memberCardId;
        boolean pushReceive;
        final Map<String, Use> uses = new LinkedHashMap<>();
        /** Replies already given, by transaction ID, so a repeated use is not counted twice. */
        final Map<String, JsonObject> transactions = new HashMap<>();
    }

    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();
    private final String clientApiId;
    private final JsonArray coupons;
    private final JsonArray news;
    private final Map<String, Integer> totalUseCounts = new HashMap<>();
    private final Map<String, EntryMember> sessions = new HashMap<>();
    private int nextMemberId = 1;

    PlatformService(StandInServer server) throws IOException {
        this.server = server;
        JsonObject seed = server.readData("platform.json").getAsJsonObject();
        clientApiId = seed.get("clientApiId").getAsString();
        coupons = seed.getAsJsonArray("coupons");
        news = seed.getAsJsonArray("news");
        for (JsonElement coupon : coupons) {
            JsonObject json = coupon.getAsJsonObject();
            totalUseCounts.put(json.get("couponId").getAsString(), json.has("totalUseCount") ? json.get("totalUseCount").getAsInt() : 0);
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                StandInServer.send(exchange, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String call = exchange.getRequestURI().getPath().substring("/platform/".length());
            Map<String, String> form = Multipart.parse(exchange.getRequestHeaders().getFirst("Content-Type"),
                    StandInServer.readBody(exchange));
            JsonObject reply;
            synchronized (this) {
                reply = dispatch(exchange, call, form);
            }
            if (reply == null) {
                StandInServer.send(exchange, 404, "text/plain", ("no such call: " + call).getBytes(StandardCharsets.UTF_8));
            } else {
                StandInServer.sendJson(exchange, 200, reply);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            StandInServer.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonObject dispatch(HttpExchange exchange, String call, Map<String, String> form) {
        if (!clientApiId.equals(exchange.getRequestHeaders().getFirst("clientApiId"))) {
            return reply(CLIENT_INVALID);
        }
        if (call.equals("member/RegistEntryMember.action")) {
            return registerEntryMember(form);
        }
        EntryMember member = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("accessToken")));
        switch (call) {
            case "member/UpdateDevice.action":
            case "member/UpdateMemberCardId.action":
            case "member/UpdatePushReceiveSetting.action":
            case "member/ShowMember.action":
            case "member/ViewContents.action":
            case "coupon/UseCoupon.action":
                if (member == null) {
                    return reply(SESSION_INVALID);
                }
                break;
            default:
                return null;
        }
        switch (call) {
            case "member/UpdateDevice.action":
                if (isMissing(form.get("deviceToken"))) {
                    return reply(PARAMETER_INVALID);
                }
                member.deviceToken = form.get("deviceToken");
                return reply("0");
            case "member/UpdateMemberCardId.action":
                if (isMissing(form.get("memberCardId"))) {
                    return reply(PARAMETER_INVALID);
                }
                member.memberCardId = form.get("memberCardId");
                return reply("0");
            case "member/UpdatePushReceiveSetting.action":
                member.pushReceive = Boolean.parseBoolean(form.get("pushReceiveSetting1"));
                return reply("0");
            case "member/ShowMember.action": {
                JsonObject reply = reply("0");
                reply.add("member", memberJson(member));
                return reply;
            }
            case "member/ViewContents.action":
                return viewContents(member);
            default:
                return useCoupon(member, form);
        }
    }

    private JsonObject registerEntryMember(Map<String, String> form) {
        if (!"11".equals(form.get("deviceTypeId"))) {
            return reply(PARAMETER_INVALID);
        }
        EntryMember member = new EntryMember();
        member.memberId = String.format("PM%08d", nextMemberId++);
        member.deviceToken = isMissing(form.get("deviceToken")) ? null : form.get("deviceToken");
        String session = token();
        sessions.put(session, member);
        JsonObject reply = reply("0");
        JsonObject sessionInfo = new JsonObject();
        sessionInfo.addProperty("accessToken", session);
        reply.add("sessionInfo", sessionInfo);
        reply.add("member", memberJson(member));
        return reply;
    }

    /** The news and coupons released now, the coupons with this member's and the total use counts. */
    private JsonObject viewContents(EntryMember member) {
        LocalDateTime now = server.now().toLocalDateTime();
        JsonArray newsList = new JsonArray();
        for (JsonElement element : news) {
            JsonObject item = element.getAsJsonObject();
            if (released(item, now) && !(item.has("releaseStop") && item.get("releaseStop").getAsBoolean())) {
                newsList.add(item.deepCopy());
            }
        }
        JsonArray couponList = new JsonArray();
        for (JsonElement element : coupons) {
            JsonObject coupon = element.getAsJsonObject();
            if (released(coupon, now)) {
                JsonObject copy = coupon.deepCopy();
                String couponId = coupon.get("couponId").getAsString();
                Use use = member.uses.get(couponId);
                copy.addProperty("useCount", use == null ? 0 : use.useCount);
                copy.addProperty("lastUseDate", use == null ? null : use.lastUseDate);
                copy.addProperty("totalUseCount", totalUseCounts.get(couponId));
                couponList.add(copy);
            }
        }
        JsonArray holdCouponList = new JsonArray();
        for (Map.Entry<String, Use> use : member.uses.entrySet()) {
            holdCouponList.add(holdCoupon(use.getKey(), use.getValue()));
        }
        JsonObject reply = reply("0");
        reply.add("newsList", newsList);
        reply.add("couponList", couponList);
        reply.add("holdCouponList", holdCouponList);
        return reply;
    }

    /** Uses the coupon once for the member, within its period and limits; a repeated transaction gets the first reply. */
    private JsonObject useCoupon(EntryMember member, Map<String, String> form) {
        String transactionId = form.get("transactionId");
        if (!isMissing(transactionId) && member.transactions.containsKey(transactionId)) {
            return member.transactions.get(transactionId);
        }
        String couponId = form.get("couponId");
        JsonObject coupon = null;
        for (JsonElement element : coupons) {
            if (element.getAsJsonObject().get("couponId").getAsString().equals(couponId)) {
                coupon = element.getAsJsonObject();
            }
        }
        if (coupon == null) {
            return reply(COUPON_UNKNOWN);
        }
        ZonedDateTime now = server.now();
        if (!usable(coupon, now.toLocalDateTime())) {
            return reply(COUPON_NOT_USABLE);
        }
        Use use = member.uses.computeIfAbsent(couponId, id -> new Use());
        int maxMember = intOf(coupon, "maxMemberUseCount");
        int maxTotal = intOf(coupon, "maxTotalUseCount");
        if ((maxMember > 0 && use.useCount >= maxMember) || (maxTotal > 0 && totalUseCounts.get(couponId) >= maxTotal)) {
            if (use.useCount == 0) {
                member.uses.remove(couponId);
            }
            return reply(COUPON_LIMIT_REACHED);
        }
        use.useCount++;
        use.lastUseDate = isMissing(form.get("lastUseDate")) ? now.format(DATE_TIME) : form.get("lastUseDate");
        totalUseCounts.merge(couponId, 1, Integer::sum);
        JsonObject reply = reply("0");
        reply.add("holdCoupon", holdCoupon(couponId, use));
        JsonObject history = new JsonObject();
        history.addProperty("couponId", couponId);
        history.addProperty("usedDate", now.format(DATE_TIME));
        JsonObject detail = coupon.has("couponDetail") && coupon.get("couponDetail").isJsonObject() ? coupon.getAsJsonObject("couponDetail") : null;
        history.addProperty("storeId", detail != null && detail.has("ShopID") ? detail.get("ShopID").getAsString() : "");
        history.addProperty("couponUseTypeId", Boolean.parseBoolean(form.get("offlineUsed")) ? "2" : "1");
        history.addProperty("serialCode", "1".equals(MemberService.string(coupon, "issueSerialCode")) ? token().substring(0, 8).toUpperCase() : "");
        reply.add("couponUseHistory", history);
        if (!isMissing(transactionId)) {
            member.transactions.put(transactionId, reply);
        }
        return reply;
    }

    private JsonObject holdCoupon(String couponId, Use use) {
        JsonObject hold = new JsonObject();
        hold.addProperty("couponId", couponId);
        hold.addProperty("lastUseDate", use.lastUseDate);
        hold.addProperty("holdCount", 1);
        hold.addProperty("useCount", use.useCount);
        hold.addProperty("passbox", false);
        return hold;
    }

    private JsonObject memberJson(EntryMember member) {
        JsonObject json = new JsonObject();
        json.addProperty("memberId", member.memberId);
        json.addProperty("memberCardId", member.memberCardId);
        return json;
    }

    private JsonObject reply(String code) {
        JsonObject result = new JsonObject();
        JsonArray codes = new JsonArray();
        codes.add(code);
        result.add("codeList", codes);
        result.addProperty("processingDate", server.now().format(DATE_TIME));
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        reply.add("sessionInfo", JsonNull.INSTANCE);
        return reply;
    }

    private static boolean released(JsonObject item, LocalDateTime now) {
        return within(item, "releaseStartDate", "releaseEndDate", now);
    }

    private static boolean usable(JsonObject coupon, LocalDateTime now) {
        boolean stopped = coupon.has("useStop") && coupon.get("useStop").getAsBoolean();
        return !stopped && released(coupon, now) && within(coupon, "useStartDate", "useEndDate", now);
    }

    private static boolean within(JsonObject item, String start, String end, LocalDateTime now) {
        LocalDateTime from = dateOf(item, start);
        LocalDateTime to = dateOf(item, end);
        return (from == null || !now.isBefore(from)) && (to == null || !now.isAfter(to));
    }

    private static LocalDateTime dateOf(JsonObject item, String name) {
        String value = MemberService.string(item, name);
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return LocalDateTime.parse(value, DATE_TIME);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static int intOf(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsInt() : 0;
    }

    /** The app sends unset text fields as the literal "null". */
    private static boolean isMissing(String value) {
        return value == null || value.isEmpty() || value.equals("null");
    }

    private String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
