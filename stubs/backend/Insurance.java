// Stand-in for the backend's insurance and billing part: the products on sale, the real-name
// (member) record, policies, phone-bill recharge orders and payment orders. No payment gateway is
// reachable here, so every order stays unpaid. Used by BackendServer, always under its lock.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.BackendServer.Fail;
import static backend.BackendServer.User;
import static backend.BackendServer.intOr;
import static backend.BackendServer.map;
import static backend.BackendServer.need;
import static backend.BackendServer.now;
import static backend.BackendServer.ok;

class Insurance {
    // request fields copied into a policy as they come
    private static final String[] TEXT_FIELDS = {"realName", "idcardNumber", "idcardFront", "idcardBack", "adderss",
            "productModel", "bikeBrand", "frameCode", "engineCode", "certificateImg", "bikePhoto", "bikeInvoice"};

    private final BackendServer server;
    private final JsonArray products;
    private final List<Map<String, Object>> policies = new ArrayList<>(); // newest first
    private final List<Map<String, Object>> recharges = new ArrayList<>();

    Insurance(BackendServer server) {
        this.server = server;
        String text = BackendServer.resource("insurance-products.json").toString().replace("{root}", server.root());
        products = new JsonParser().parse(text).getAsJsonObject().get("products").getAsJsonArray();
    }

    Object products() {
        return ok(products, "");
    }

    /** The small HTML pages the products' summaryUrl and clause urlDetail point at. */
    String page(String name) {
        for (JsonElement e : products) {
            JsonObject product = e.getAsJsonObject();
            if (name.equals("product-" + product.get("id").getAsString())) {
                return html(product.get("productName").getAsString(), "由" + product.get("companyName").getAsString()
                        + "承保，保险期限" + product.get("insurancePeriod").getAsString() + "个月。");
            }
            for (JsonElement c : product.get("clauseData").getAsJsonArray()) {
                if (name.equals("clause-" + c.getAsJsonObject().get("id").getAsString())) {
                    return html(c.getAsJsonObject().get("clauseName").getAsString(),
                            "本条款适用于" + product.get("productName").getAsString() + "。");
                }
            }
        }
        return null;
    }

    private static String html(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>";
    }

    Object members(User u, Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        User m = server.byPhone(need(p, "phone"));
        if (m != null && m.id == u.id) {
            list.add(map("id", m.id, "userId", m.id, "userPhone", m.phone, "userName", m.realName,
                    "cardNumber", m.cardNumber, "address", m.memberAddress, "userImg", m.idcardFront,
                    "userImgBehand", m.idcardBack, "authentication", m.authentication));
        }
        return ok(list, "");
    }

    /** statusNext 0: the real-name step, recorded on the user; statusNext 1: a new unpaid policy. */
    Object addOrder(User u, Map<String, String> p) {
        String step = need(p, "statusNext");
        if (step.equals("0")) {
            u.realName = need(p, "realName");
            u.cardNumber = need(p, "idcardNumber");
            u.memberAddress = p.get("adderss");
            u.idcardFront = p.get("idcardFront");
            u.idcardBack = p.get("idcardBack");
            u.authentication = 1;
            return ok(map("id", u.id, "insurancePrice", 0.0), "实名信息已保存");
        }
        if (!step.equals("1")) throw new Fail("参数错误：statusNext");
        Map<String, Object> policy = newPolicy(u, p);
        return ok(map("id", policy.get("id"), "insurancePrice", policy.get("insurancePrice")), "订单创建成功");
    }

    Object renewal(User u, Map<String, String> p) {
        Map<String, Object> policy = newPolicy(u, p);
        return ok(map("id", policy.get("id"), "insurancePrice", policy.get("insurancePrice")), "续保订单创建成功");
    }

    private Map<String, Object> newPolicy(User u, Map<String, String> p) {
        JsonObject product = product(need(p, "insuranceId"));
        String gpsCode = need(p, "gpsCode").toUpperCase();
        Map<String, Object> policy = map("id", server.next("policy"), "userId", u.id, "phone", u.phone,
                "insuranceId", product.get("id").getAsInt(), "insuranceName", product.get("productName").getAsString(),
                "companyName", product.get("companyName").getAsString(), "gpsCode", gpsCode,
                "payStatus", 1, "payType", 0, "onlinePayment", intOr(p.get("onlinePayment"), product.get("onlinePayment").getAsInt()),
                "startTime", 0L, "endTime", 0L, "createTime", now(),
                "insurancePrice", number(p.get("insurancePrice"), 0),
                "insuranceQuota", intOr(p.get("insuranceQuota"), 0),
                "insurancePeriod", intOr(p.get("insurancePeriod"), 0),
                "liabilityPeriod", product.get("liabilityPeriod").getAsInt(),
                "supportRenewal", product.get("supportRenewal").getAsInt(),
                "renewalPeriod", product.get("renewalPeriod").getAsInt(),
                "forehead", product.get("forehead").getAsInt());
        copy(p, policy);
        policies.add(0, policy);
        return policy;
    }

    Object update(User u, Map<String, String> p) {
        Map<String, Object> policy = policy(u, need(p, "bikeInsuranceId"));
        if (p.containsKey("onlinePayment")) policy.put("onlinePayment", intOr(p.get("onlinePayment"), 0));
        if (p.containsKey("gpsCode")) policy.put("gpsCode", p.get("gpsCode").toUpperCase());
        copy(p, policy);
        return ok(null, "资料修改成功");
    }

    private static void copy(Map<String, String> p, Map<String, Object> policy) {
        for (String f : TEXT_FIELDS) {
            if (p.containsKey(f)) policy.put(f, p.get(f));
        }
        if (p.containsKey("produceTime")) policy.put("produceTime", day(p.get("produceTime")));
        if (p.containsKey("purchaseTime")) policy.put("purchaseTime", day(p.get("purchaseTime")));
        if (p.containsKey("bikePrice")) policy.put("bikePrice", intOr(p.get("bikePrice"), 0));
    }

    /** The policies of the signed-in user, asked for by that user's phone. */
    Object mine(User u, Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        if (need(p, "phone").equals(u.phone)) {
            for (Map<String, Object> policy : policies) {
                if (policy.get("userId").equals(u.id)) list.add(policy);
            }
        }
        return ok(list, "");
    }

    List<Map<String, Object>> policiesOf(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> policy : policies) {
            if (policy.get("userId").equals(u.id)) list.add(policy);
        }
        return list;
    }

    Object detail(User u, Map<String, String> p) {
        return ok(policy(u, need(p, "id")), "");
    }

    Object rechargeSave(User u, Map<String, String> p) {
        String gpsCode = need(p, "gpsCode");
        String phone = need(p, "rechargePhone");
        if (!phone.matches("\\d{11}")) throw new Fail("手机号码格式不正确");
        int id = server.next("recharge");
        recharges.add(map("id", id, "userId", u.id, "gpsCode", gpsCode, "rechargePhone", phone,
                "amount", number(need(p, "amount"), 0), "payUser", p.get("payUser"), "payStatus", 1));
        return ok(map("appSave", id), "订单创建成功");
    }

    /** An order to pay with Alipay (payType 2: data.payInfo) or WeChat (payType 1: PayReq fields). */
    Object payOrder(User u, Map<String, String> p, String kind) {
        String orderId = need(p, "orderId");
        String payType = need(p, "payType");
        String amount = need(p, "totalAmount");
        if (kind.equals("INS")) {
            if ((Integer) policy(u, orderId).get("payStatus") != 1) throw new Fail("订单已支付");
        } else if (kind.equals("RCG") && !ownsRecharge(u, intOr(orderId, -1))) {
            throw new Fail("订单不存在");
        }
        String tradeNo = kind + orderId;
        if (payType.equals("2")) {
            return ok(map("payInfo", "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + tradeNo
                    + "&total_amount=" + amount), "支付订单已创建");
        }
        if (!payType.equals("1")) throw new Fail("不支持的支付方式");
        return ok(map("appId", "stub-app", "partnerId", "stub-partner", "prepayId", "stub-" + tradeNo,
                "packageInfo", "Sign=WXPay", "nonceStr", UUID.randomUUID().toString().replace("-", ""),
                "timeStamp", String.valueOf(now() / 1000), "signType", "MD5"), "支付订单已创建");
    }

    private boolean ownsRecharge(User u, int id) {
        for (Map<String, Object> r : recharges) {
            if (r.get("id").equals(id) && r.get("userId").equals(u.id)) return true;
        }
        return false;
    }

    private Map<String, Object> policy(User u, String id) {
        int n = intOr(id, -1);
        for (Map<String, Object> policy : policies) {
            if (policy.get("id").equals(n) && policy.get("userId").equals(u.id)) return policy;
        }
        throw new Fail("保单不存在");
    }

    private JsonObject product(String id) {
        for (JsonElement e : products) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new Fail("保险产品不存在");
    }

    private static double number(String s, double dflt) {
        try {
            return s == null ? dflt : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static long day(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(text.trim()).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }
}
