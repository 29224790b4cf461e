// Stand-in for the backend's bike part: bikes bound to users, the GPS trackers' reports, and what
// the backend computes from them (position, place, trips, alarms) plus the remote commands
// (arm, disarm, tracking). Used by BackendServer, always under its lock.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.Fail;
import static backend.BackendServer.User;
import static backend.BackendServer.intOr;
import static backend.BackendServer.map;
import static backend.BackendServer.need;
import static backend.BackendServer.now;
import static backend.BackendServer.ok;

class Tracker {
    static final long GAP = 5 * 60 * 1000L; // a longer silence ends a trip
    static final double MOVE_M = 10;        // a smaller step counts as standing still

    static class Point {
        int id;
        double lat, lon;
        long time;
    }

    static class Trip {
        int id;
        boolean ended;
        double distance;
        List<Point> points = new ArrayList<>();

        Point first() {
            return points.get(0);
        }

        Point last() {
            return points.get(points.size() - 1);
        }
    }

    /** One tracker, by its code; bikeId 0 while no user has it bound. */
    static class Device {
        int gpsId, bikeId, ownerId;
        String gpsCode, name, brand, model;
        Set<Integer> viewers = new LinkedHashSet<>();
        int defend, trace, radius, shake;
        int milliVolt, satdb, csq; // the last battery voltage (mV), GPS signal (dB) and GSM signal (CSQ) reported
        Point armedAt;
        boolean moveAlarmed;
        List<Point> points = new ArrayList<>();
        List<Trip> trips = new ArrayList<>();
        List<Map<String, Object>> alarms = new ArrayList<>(); // newest first

        Point last() {
            return points.isEmpty() ? null : points.get(points.size() - 1);
        }

        /** The trip still going at this time, if any; one silent for longer than GAP has ended. */
        Trip ongoing(long at) {
            Trip t = trips.isEmpty() ? null : trips.get(trips.size() - 1);
            if (t != null && !t.ended && at - t.last().time > GAP) t.ended = true;
            return t == null || t.ended ? null : t;
        }
    }

    private final BackendServer server;
    private final JsonArray brands = BackendServer.resource("bike-types.json").get("brands").getAsJsonArray();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, Object[]> commands = new LinkedHashMap<>(); // msgID -> {Device, ctrl}

    Tracker(BackendServer server) {
        this.server = server;
    }

    // ---------------------------------------------------------------- reports

    /** milliVolt, satdb and csq are optional: null keeps the last value reported. */
    void report(String gpsCode, double lat, double lon, long time, boolean shake,
                Integer milliVolt, Integer satdb, Integer csq) {
        Device d = device(gpsCode);
        if (milliVolt != null) d.milliVolt = milliVolt;
        if (satdb != null) d.satdb = satdb;
        if (csq != null) d.csq = csq;
        Point prev = d.last();
        Point p = new Point();
        p.id = server.next("point");
        p.lat = lat;
        p.lon = lon;
        p.time = time;
        Trip trip = d.ongoing(time);
        if (prev != null && time >= prev.time && time - prev.time <= GAP && metres(prev, p) > MOVE_M) {
            if (trip == null) {
                trip = new Trip();
                trip.id = server.next("trip");
                trip.points.add(prev);
                d.trips.add(trip);
            }
            trip.distance += metres(prev, p);
            trip.points.add(p);
        } else if (trip != null) {
            trip.ended = true;
        }
        d.points.add(p);
        if (d.defend == 1) {
            if (d.armedAt == null) {
                d.armedAt = p;
            } else if (d.radius > 0 && !d.moveAlarmed && metres(d.armedAt, p) > d.radius) {
                d.moveAlarmed = true;
                alarm(d, 1, "车辆移动超出设防范围" + d.radius + "米", time);
            }
            if (shake && d.shake == 1) alarm(d, 2, "车辆发生震动", time);
        }
    }

    private void alarm(Device d, int type, String mark, long time) {
        d.alarms.add(0, map("warningType", type, "warningMark", mark, "createTime", time, "gpsCode", d.gpsCode));
        String text = d.name + "（" + d.gpsCode + "）：" + mark;
        server.notice(d.ownerId, "车辆报警", text);
        for (int viewer : d.viewers) server.notice(viewer, "车辆报警", text);
    }

    // ---------------------------------------------------------------- bikes

    Object types() {
        return ok(map("list", brands), "");
    }

    Object bind(User u, Map<String, String> p) {
        String gpsCode = need(p, "gpsCode").toUpperCase();
        String name = need(p, "bicycleName");
        String brand = p.get("productBrand");
        String model = p.get("productModel");
        String typeId = p.get("typeId");
        if (typeId != null && !typeId.equals("0")) {
            JsonObject type = findType(typeId);
            if (type == null) throw new Fail("车型不存在");
            brand = type.get("productBrand").getAsString();
            model = type.get("productModel").getAsString();
        }
        Device d = device(gpsCode);
        if (d.bikeId != 0) throw new Fail(sees(d, u) ? "您已绑定该设备" : "该设备已被其他用户绑定");
        d.bikeId = server.next("bike");
        d.ownerId = u.id;
        d.name = name;
        d.brand = brand;
        d.model = model;
        server.notice(u.id, "车辆绑定成功", "您已绑定车辆" + name + "，设备号" + gpsCode);
        return ok(null, "绑定成功");
    }

    Object bindOther(User u, Map<String, String> p) {
        String phone = need(p, "phone");
        Device d = byBikeId(u, need(p, "bicycleId"));
        User other = server.byPhone(phone);
        if (other == null) throw new Fail("该手机号未注册");
        if (other.id == d.ownerId || d.viewers.contains(other.id)) throw new Fail("该用户已绑定此车辆");
        d.viewers.add(other.id);
        server.notice(other.id, "车辆绑定成功", u.phone + "与您共享了车辆" + d.name + "，设备号" + d.gpsCode);
        return ok(null, "绑定成功");
    }

    Object unbind(User u, Map<String, String> p) {
        Device d = byBikeId(u, need(p, "bicycleId"));
        server.checkCode(u.phone, "7", need(p, "captcha"), p.get("setTime"));
        if (d.ownerId == u.id) {
            Device fresh = new Device();
            fresh.gpsId = d.gpsId;
            fresh.gpsCode = d.gpsCode;
            devices.put(d.gpsCode, fresh);
        } else {
            d.viewers.remove(u.id);
        }
        return ok(null, "解绑成功");
    }

    Object listAll(User u) {
        List<Object> list = new ArrayList<>();
        for (Device d : devices.values()) {
            if (!sees(d, u)) continue;
            list.add(map("id", d.bikeId, "gpsId", d.gpsId, "gpsCode", d.gpsCode, "userDefinedName", d.name,
                    "batteryVoltage", d.milliVolt, "trace", d.trace, "statusDefend", d.defend,
                    "productPicture", server.root() + "/stub/img/bike.png",
                    "productBrand", d.brand, "productModel", d.model));
        }
        return ok(map("list", list), "");
    }

    Object detail(User u, Map<String, String> p) {
        Device d = byGpsId(u, need(p, "gpsId"));
        Point last = d.last();
        double total = 0;
        for (Trip t : d.trips) total += t.distance;
        Map<String, Object> obj = map("bicycleId", d.bikeId, "gpsCode", d.gpsCode, "gpsId", d.gpsId,
                "gpsSatdb", String.valueOf(d.satdb), "simRssi", String.valueOf(d.csq), "trace", d.trace, "statusDefend", d.defend,
                "gpsLat", last == null ? 0.0 : last.lat, "gpsLon", last == null ? 0.0 : last.lon,
                "place", place(last), "gpsUpdated", last == null ? 0L : last.time,
                "simUpdated", last == null ? 0L : last.time, "bicycleName", d.name,
                "warningMoveRadius", d.radius, "warningShake", d.shake,
                "statusX", d.ongoing(now()) != null ? "行驶中" : "静止", "totalDistance", Math.round(total));
        return ok(map("obj", obj), "");
    }

    Object control(User u, Map<String, String> p) {
        String ctrl = need(p, "ctrl");
        Device d = byBikeId(u, need(p, "bicycleId"));
        if (!ctrl.equals("4") && !ctrl.equals("5") && !ctrl.equals("6")) throw new Fail("不支持的指令");
        String msgId = "M" + server.next("command");
        commands.put(msgId, new Object[]{d, ctrl});
        return ok(map("msgID", msgId), "指令已发送");
    }

    Object controlResult(User u, Map<String, String> p) {
        Object[] c = commands.get(need(p, "msgID"));
        if (c == null) throw new Fail("指令不存在");
        Device d = (Device) c[0];
        if (devices.get(d.gpsCode) != d || !sees(d, u)) throw new Fail("车辆不存在");
        switch ((String) c[1]) {
            case "4":
                d.defend = 1;
                d.armedAt = d.last();
                d.moveAlarmed = false;
                return ok(null, "设防成功");
            case "5":
                d.defend = 0;
                return ok(null, "已解除设防");
            default:
                d.trace = 1;
                return ok(null, "车辆追踪已开启");
        }
    }

    Object moveRadius(User u, Map<String, String> p) {
        Device d = byGpsId(u, need(p, "gpsId"));
        String radius = need(p, "radius");
        if (!radius.matches("\\d{1,3}") || Integer.parseInt(radius) > 300) throw new Fail("请输入0-300之间的数字");
        d.radius = Integer.parseInt(radius);
        d.moveAlarmed = false;
        return ok(null, "设置成功");
    }

    Object shake(User u, Map<String, String> p) {
        Device d = byGpsId(u, need(p, "gpsId"));
        String open = need(p, "isOpen");
        if (!open.equals("0") && !open.equals("1")) throw new Fail("参数错误：isOpen");
        d.shake = Integer.parseInt(open);
        return ok(null, "设置成功");
    }

    Object warnings(User u, Map<String, String> p) {
        Device d = find(u, p.get("gpsId"), p.get("gpsCode"), null);
        List<Map<String, Object>> records =
                BackendServer.page(d.alarms, intOr(p.get("pageNow"), 1), intOr(p.get("pageSize"), 10));
        return ok(map("obj", map("records", records)), "");
    }

    // ---------------------------------------------------------------- trips and tracks

    Object tripRecord(User u, Map<String, String> p) {
        Device d = find(u, p.get("gpsId"), p.get("gpsCode"), p.get("bicycleId"));
        long dayStart = parse("yyyy-MM-dd", need(p, "day"));
        long dayEnd = dayStart + 86400000L;
        Trip going = d.ongoing(now());
        List<Object> list = new ArrayList<>();
        double metres = 0;
        for (int i = d.trips.size() - 1; i >= 0; i--) {
            Trip t = d.trips.get(i);
            if (t.first().time < dayStart || t.first().time >= dayEnd) continue;
            metres += t.distance;
            list.add(map("id", t.id, "gpsId", d.gpsId, "startTime", t.first().time, "endTime", t.last().time,
                    "startPlace", place(t.first()), "endPlace", place(t.last()), "tripType", t == going ? 2 : 1,
                    "distance", Math.round(t.distance), "timeSpent", (t.last().time - t.first().time) / 1000));
        }
        int warnCount = 0;
        for (Map<String, Object> a : d.alarms) {
            long time = (Long) a.get("createTime");
            if (time >= dayStart && time < dayEnd) warnCount++;
        }
        return ok(map("warnCount", warnCount, "distance", Math.round(metres / 10) / 100.0, "list", list), "查询成功");
    }

    Object locations(User u, Map<String, String> p) {
        Device d = find(u, p.get("gpsId"), null, p.get("bicycleId"));
        long from = parse("yyyy-MM-dd HH:mm:ss", need(p, "startTime"));
        long to = parse("yyyy-MM-dd HH:mm:ss", need(p, "endTime")) + 999;
        List<Object> list = new ArrayList<>();
        for (Point pt : d.points) {
            if (pt.time >= from && pt.time <= to) list.add(point(pt));
        }
        return ok(map("list", list), "");
    }

    Object tripPoints(User u, String tripId) {
        int id = intOr(tripId, -1);
        for (Device d : devices.values()) {
            if (!sees(d, u)) continue;
            for (Trip t : d.trips) {
                if (t.id != id) continue;
                List<Object> list = new ArrayList<>();
                for (Point pt : t.points) list.add(point(pt));
                return ok(map("list", list), "");
            }
        }
        throw new Fail("行程不存在");
    }

    // the older /Bike/* paths, keyed by bike_id (bike id or GPS code), with string coordinates

    Object bikeEdit(User u, Map<String, String> p) {
        Device d = byBikeOrCode(u, need(p, "bike_id"));
        if (p.containsKey("bike_name")) d.name = p.get("bike_name");
        return ok(null, "修改成功");
    }

    Object legacyTrace(User u, Map<String, String> p) {
        Device d = byBikeOrCode(u, need(p, "bike_id"));
        return ok(legacy(d, d.last()), "");
    }

    Object legacyGpsList(User u, Map<String, String> p) {
        Device d = byBikeOrCode(u, need(p, "bike_id"));
        int after = intOr(p.get("id"), 0);
        List<Object> list = new ArrayList<>();
        for (Point pt : d.points) {
            if (pt.id > after) list.add(legacy(d, pt));
        }
        return ok(list.subList(Math.max(0, list.size() - 100), list.size()), "");
    }

    /** A point as the older paths answer it, with the device's last signal as levels 0-5. */
    private Map<String, Object> legacy(Device d, Point pt) {
        String time = pt == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(pt.time));
        return map("id", pt == null ? "0" : String.valueOf(pt.id), "gdlat", pt == null ? "" : String.valueOf(pt.lat),
                "gdlng", pt == null ? "" : String.valueOf(pt.lon),
                "gps_signal", String.valueOf(d.satdb <= 0 ? 0 : Math.min(5, d.satdb / 10 + 1)),
                "gsm_signal", String.valueOf(d.csq <= 0 || d.csq == 99 ? 0 : Math.min(5, d.csq / 6 + 1)),
                "last_gps_time", time, "last_gsm_time", time, "address", place(pt));
    }

    // ---------------------------------------------------------------- helpers

    private Device device(String gpsCode) {
        String code = gpsCode.trim().toUpperCase();
        Device d = devices.get(code);
        if (d == null) {
            d = new Device();
            d.gpsId = 1000 + server.next("gps");
            d.gpsCode = code;
            devices.put(code, d);
        }
        return d;
    }

    private static boolean sees(Device d, User u) {
        return d.bikeId != 0 && (d.ownerId == u.id || d.viewers.contains(u.id));
    }

    /** The user's bike by gpsId, else gpsCode, else bicycleId (first one given). */
    private Device find(User u, String gpsId, String gpsCode, String bikeId) {
        for (Device d : devices.values()) {
            if (!sees(d, u)) continue;
            if (present(gpsId) ? String.valueOf(d.gpsId).equals(gpsId.trim())
                    : present(gpsCode) ? d.gpsCode.equalsIgnoreCase(gpsCode.trim())
                    : present(bikeId) && String.valueOf(d.bikeId).equals(bikeId.trim())) {
                return d;
            }
        }
        throw new Fail("车辆不存在");
    }

    private Device byGpsId(User u, String gpsId) {
        return find(u, gpsId, null, null);
    }

    private Device byBikeId(User u, String bikeId) {
        return find(u, null, null, bikeId);
    }

    private Device byBikeOrCode(User u, String key) {
        try {
            return byBikeId(u, key);
        } catch (Fail e) {
            return find(u, null, key, null);
        }
    }

    private static boolean present(String s) {
        return s != null && !s.trim().isEmpty();
    }

    private JsonObject findType(String typeId) {
        for (JsonElement brand : brands) {
            for (JsonElement model : brand.getAsJsonObject().get("modelList").getAsJsonArray()) {
                if (model.getAsJsonObject().get("id").getAsString().equals(typeId.trim())) {
                    JsonObject type = model.getAsJsonObject().deepCopy();
                    type.add("productBrand", brand.getAsJsonObject().get("productBrand"));
                    return type;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> point(Point pt) {
        return map("id", pt.id, "lat", pt.lat, "lon", pt.lon, "time", pt.time);
    }

    static String place(Point pt) {
        return pt == null ? "暂无位置" : String.format(Locale.ROOT, "经度%.6f,纬度%.6f附近", pt.lon, pt.lat);
    }

    private static long parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern).parse(text.trim()).getTime();
        } catch (ParseException e) {
            throw new Fail("时间格式错误：" + text);
        }
    }

    /** Great-circle distance in metres. */
    static double metres(Point a, Point b) {
        double dLat = Math.toRadians(b.lat - a.lat), dLon = Math.toRadians(b.lon - a.lon);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.lat)) * Math.cos(Math.toRadians(b.lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
