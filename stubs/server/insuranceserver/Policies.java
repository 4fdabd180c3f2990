/*
 * Part of the server stand-in (see ApiServer): cars, the car-model tree, plans and cover levels,
 * insurer quotes computed from the car and the chosen covers, instalment plans computed from the
 * totals, and the orders made from them.
 */
package insuranceserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Policies {
    private final ApiServer server;
    final Map<String, Map<String, Object>> cars = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();

    Policies(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.endpoint("usercar/add", this::addCar);
        server.endpoint("public/brand", r -> brands());
        server.endpoint("public/brand_two", r -> series(r.require("pid", "请选择品牌")));
        server.endpoint("public/carmodels", r -> models(r.require("pid", "请选择车系")));
        server.endpoint("public/package_list", r -> server.data("plans"));
        server.endpoint("public/insurance_list", r -> levels(r.require("name", "请选择险种")));
        server.endpoint("listorder/detail", this::quote);
        server.endpoint("listorder/inslist", this::instalments);
        server.endpoint("listorder/preparepay", this::prepareOrder);
        server.endpoint("listorder/applysign", this::applySign);
        server.endpoint("listorder/orderinfo", this::ordersOf);
        server.endpoint("listorder/cancelorder", r -> move(r, "cancelorder"));
        server.endpoint("listorder/reupload", r -> move(r, "reupload"));
        server.endpoint("listorder/signing", r -> move(r, "signing"));
        server.endpoint("listorder/yborderinfo", this::bills);
    }

    // ---- cars ---------------------------------------------------------------------------------

    private synchronized Object addCar(ApiServer.Request r) throws ApiServer.Refusal {
        server.accounts.user(r.get("user_id"));
        if (!r.get("vin").matches("[A-Z0-9]{17}")) {
            throw new ApiServer.Refusal("车架号格式不正确");
        }
        Map<String, Object> car = new LinkedHashMap<>();
        car.put("id", cars.size() + 1);
        car.put("user_id", r.get("user_id"));
        for (String field : new String[]{"carowner", "idcardno", "vin", "plate", "enginenum", "brand", "carseries",
                "model", "guide_price", "register_time", "insinsurant", "insinsurantid"}) {
            car.put(field, r.require(field, "请完善车辆信息"));
        }
        car.put("change_time", r.get("change_time"));
        car.put("is_change", "1".equals(r.get("is_change")) ? 1 : 0);
        car.put("is_use", 1);
        car.put("img_origin", "");
        car.put("img_vice", "");
        car.put("create_time", Accounts.now());
        car.put("update_time", Accounts.now());
        cars.put(String.valueOf(car.get("id")), car);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("usercarid", String.valueOf(car.get("id")));
        return answer;
    }

    synchronized Map<String, Object> car(String id) throws ApiServer.Refusal {
        Map<String, Object> car = cars.get(id);
        if (car == null) {
            throw new ApiServer.Refusal("车辆不存在");
        }
        return car;
    }

    // ---- car models ---------------------------------------------------------------------------

    private JsonArray brands() {
        JsonArray groups = server.data("brands").deepCopy().getAsJsonArray();
        for (JsonElement group : groups) {
            for (JsonElement brand : group.getAsJsonObject().getAsJsonArray("list")) {
                brand.getAsJsonObject().remove("series");
            }
        }
        return groups;
    }

    private JsonArray series(String brandId) throws ApiServer.Refusal {
        for (JsonElement group : server.data("brands").getAsJsonArray()) {
            for (JsonElement brand : group.getAsJsonObject().getAsJsonArray("list")) {
                if (brand.getAsJsonObject().get("one_id").getAsString().equals(brandId)) {
                    JsonArray series = brand.getAsJsonObject().getAsJsonArray("series").deepCopy();
                    for (JsonElement maker : series) {
                        for (JsonElement line : maker.getAsJsonObject().getAsJsonArray("data")) {
                            line.getAsJsonObject().remove("models");
                        }
                    }
                    return series;
                }
            }
        }
        throw new ApiServer.Refusal("品牌不存在");
    }

    private JsonArray models(String seriesId) throws ApiServer.Refusal {
        for (JsonElement group : server.data("brands").getAsJsonArray()) {
            for (JsonElement brand : group.getAsJsonObject().getAsJsonArray("list")) {
                for (JsonElement maker : brand.getAsJsonObject().getAsJsonArray("series")) {
                    for (JsonElement line : maker.getAsJsonObject().getAsJsonArray("data")) {
                        if (line.getAsJsonObject().get("three_id").getAsString().equals(seriesId)) {
                            return line.getAsJsonObject().getAsJsonArray("models");
                        }
                    }
                }
            }
        }
        throw new ApiServer.Refusal("车系不存在");
    }

    // ---- covers and quotes --------------------------------------------------------------------

    private JsonObject covers() {
        return server.data("covers").getAsJsonObject();
    }

    private JsonObject cover(String name) throws ApiServer.Refusal {
        for (JsonElement cover : covers().getAsJsonArray("covers")) {
            if (cover.getAsJsonObject().get("name").getAsString().equals(name)) {
                return cover.getAsJsonObject();
            }
        }
        throw new ApiServer.Refusal("险种不存在");
    }

    /** The levels of one cover, each as CustomizeInsuranceBean, ending with "不投保". */
    private List<Map<String, Object>> levels(String name) throws ApiServer.Refusal {
        JsonObject cover = cover(name);
        List<Map<String, Object>> levels = new ArrayList<>();
        JsonArray values = cover.getAsJsonArray("levels");
        for (int i = 0; i <= values.size(); i++) {
            Map<String, Object> level = new LinkedHashMap<>();
            level.put("id", i + 1);
            level.put("name", name);
            level.put("level", i < values.size() ? values.get(i).getAsString() : "不投保");
            levels.add(level);
        }
        return levels;
    }

    /** The premium of one cover at one level, before the insurer's factor; 0 when not insured. */
    private BigDecimal premium(JsonObject cover, String level) throws ApiServer.Refusal {
        if (level.isEmpty() || level.equals("不投保")) {
            return BigDecimal.ZERO;
        }
        if (cover.has("prices")) {
            if (!cover.getAsJsonObject("prices").has(level)) {
                throw new ApiServer.Refusal(cover.get("name").getAsString() + "保额不正确");
            }
            return cover.getAsJsonObject("prices").get(level).getAsBigDecimal();
        }
        if (!level.matches("\\d+")) {
            throw new ApiServer.Refusal(cover.get("name").getAsString() + "保额不正确");
        }
        return cover.get("base").getAsBigDecimal().add(new BigDecimal(level).multiply(cover.get("rate").getAsBigDecimal()));
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Every insurer's quote for the car and the covers chosen (damage_t, damage_n, ...). */
    private synchronized Object quote(ApiServer.Request r) throws ApiServer.Refusal {
        Map<String, Object> car = car(r.require("usercarid", "请先完善车辆信息"));
        JsonObject covers = covers();
        BigDecimal jq = covers.get("jq").getAsBigDecimal();
        BigDecimal cc = covers.get("cc").getAsBigDecimal();
        List<Map<String, Object>> chosen = new ArrayList<>();
        boolean any = false;
        for (JsonElement element : covers.getAsJsonArray("covers")) {
            JsonObject cover = element.getAsJsonObject();
            String level = r.get(cover.get("key").getAsString() + "_t");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("type", level.isEmpty() ? "不投保" : level);
            item.put("name", cover.get("name").getAsString());
            item.put("is_buy", "1".equals(r.get(cover.get("key").getAsString() + "_n")) ? "1" : "0");
            chosen.add(item);
            any |= premium(cover, level).signum() > 0;
        }
        if (!any) {
            throw new ApiServer.Refusal("商业险至少选择一项");
        }
        List<Map<String, Object>> companies = new ArrayList<>();
        for (JsonElement element : server.data("insurers").getAsJsonArray()) {
            JsonObject insurer = element.getAsJsonObject();
            BigDecimal factor = insurer.get("factor").getAsBigDecimal();
            Map<String, Object> prices = new LinkedHashMap<>();
            BigDecimal business = BigDecimal.ZERO;
            for (int i = 0; i < chosen.size(); i++) {
                JsonObject cover = covers.getAsJsonArray("covers").get(i).getAsJsonObject();
                String key = cover.get("key").getAsString();
                BigDecimal p = premium(cover, r.get(key + "_t")).multiply(factor);
                BigDecimal np = "1".equals(chosen.get(i).get("is_buy")) && !cover.has("prices")
                        ? p.multiply(new BigDecimal("0.15")) : BigDecimal.ZERO;
                prices.put(key + "_p", money(p));
                if (!cover.has("prices")) {
                    prices.put(key + "_np", money(np));
                }
                business = business.add(p.setScale(2, RoundingMode.HALF_UP)).add(np.setScale(2, RoundingMode.HALF_UP));
            }
            BigDecimal total = business.add(jq).add(cc);
            prices.put("business_p", money(business));
            prices.put("jq_total", money(jq.add(cc)));
            prices.put("total_p", money(total));
            prices.put("average_p", money(total.divide(new BigDecimal(12), 2, RoundingMode.HALF_UP)));
            Map<String, Object> company = new LinkedHashMap<>();
            company.put("com_id", insurer.get("com_id").getAsInt());
            company.put("com_name", insurer.get("com_name").getAsString());
            company.put("com_code", insurer.get("com_code").getAsString());
            company.put("com_logo", insurer.get("com_logo").getAsString());
            company.put("insuredate", day(1));
            company.put("expiry", day(30));
            company.put("price_list", prices);
            companies.add(company);
        }
        Map<String, Object> jqp = new LinkedHashMap<>();
        jqp.put("jq", money(jq));
        jqp.put("cc", money(cc));
        jqp.put("total", money(jq.add(cc)));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("carinfo", car);
        answer.put("companys", companies);
        answer.put("jq_p", jqp);
        answer.put("list", chosen);
        return answer;
    }

    private static String day(int daysFromNow) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, daysFromNow);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    // ---- instalments and orders ---------------------------------------------------------------

    /**
     * Plans of 3, 6, 10 and 12 monthly instalments: the total less the compulsory insurance and
     * the vehicle tax (the business premium, as the order splits it) is split evenly, the deposit
     * is those two plus one instalment, the last instalment takes the rounding.
     */
    private Object instalments(ApiServer.Request r) throws ApiServer.Refusal {
        BigDecimal total;
        BigDecimal compulsory;
        try {
            total = new BigDecimal(r.require("total_price", "缺少总金额"));
            compulsory = new BigDecimal(r.require("jq_p", "缺少交强险金额")).add(covers().get("cc").getAsBigDecimal());
        } catch (NumberFormatException e) {
            throw new ApiServer.Refusal("金额格式不正确");
        }
        BigDecimal staged = total.subtract(compulsory);
        if (staged.signum() <= 0) {
            throw new ApiServer.Refusal("金额不足以分期");
        }
        List<Map<String, Object>> plans = new ArrayList<>();
        for (int nper : new int[]{3, 6, 10, 12}) {
            BigDecimal each = staged.divide(new BigDecimal(nper), 2, RoundingMode.DOWN);
            List<String> dates = new ArrayList<>();
            for (int i = 1; i <= nper; i++) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, i);
                dates.add(new SimpleDateFormat("yyyy年MM月dd日").format(calendar.getTime()));
            }
            Map<String, Object> plan = new LinkedHashMap<>();
            plan.put("nper", nper);
            plan.put("div_price", each.doubleValue());
            plan.put("first_pay", compulsory.add(each).doubleValue());
            plan.put("last_pay", staged.subtract(each.multiply(new BigDecimal(nper - 1))).doubleValue());
            plan.put("datelist", dates);
            plans.add(plan);
        }
        return plans;
    }

    /** Creates the order for the chosen insurer, covers and instalments. */
    private synchronized Object prepareOrder(ApiServer.Request r) throws ApiServer.Refusal {
        server.accounts.user(r.get("user_id"));
        car(r.require("usercarid", "请先完善车辆信息"));
        r.require("comcode", "请选择保险公司");
        r.require("total_staging", "请选择分期方案");
        Map<String, Object> order = new LinkedHashMap<>(r.fields);
        String date = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
        order.put("id", orders.size() + 1);
        order.put("order_id", date + String.format("%04d", orders.size() + 1));
        order.put("price", r.get("total_p"));
        order.put("total_staging", Integer.parseInt(r.get("total_staging")));
        order.put("current_staging", 0);
        order.put("order_status", NEW);
        order.put("loan_status", 0);
        order.put("div_price", Policies.money(new BigDecimal(r.get("business_p")).divide(new BigDecimal(r.get("total_staging")), 2, RoundingMode.DOWN)));
        order.put("guarantee_date", "");
        order.put("finality_date", "");
        order.put("create_dt", Accounts.now());
        order.put("update_dt", Accounts.now());
        for (JsonElement insurer : server.data("insurers").getAsJsonArray()) {
            if (insurer.getAsJsonObject().get("com_code").getAsString().equals(r.get("comcode"))) {
                order.put("comimg", insurer.getAsJsonObject().get("com_logo").getAsString());
                order.put("inscompanycontact", insurer.getAsJsonObject().get("contact").getAsString());
            }
        }
        orders.put((String) order.get("order_id"), order);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("order_id", order.get("order_id"));
        answer.put("order_date", Accounts.now().substring(0, 10));
        return answer;
    }

    // Order statuses, as the app's order tabs ask for them.
    static final int RENEW = 0;
    static final int IN_FORCE = 1;
    static final int TO_PAY = 2;
    static final int PENDING = 3;
    /** Made, not yet signed up for (not listed); and cancelled. */
    static final int NEW = -1;
    static final int CANCELLED = -2;
    // Review (loan) statuses of a pending order.
    static final int SUBMITTED = 0;
    static final int RESUBMITTED = 1;
    static final int APPROVED = 2;
    static final int REJECTED = 7;

    /** The applicant and the bank account that pays; the order then waits for the insurer's review. */
    private synchronized Object applySign(ApiServer.Request r) throws ApiServer.Refusal {
        Map<String, Object> order = order(r.require("order_id", "缺少订单号"));
        for (String field : new String[]{"applyer", "phonenum", "idcardno", "validity", "personbankname", "personbankcode", "personbankaccountid"}) {
            order.put(field, r.require(field, "请完善申请人信息"));
        }
        if ((int) order.get("order_status") == NEW) {
            order.put("order_status", PENDING);
            order.put("loan_status", SUBMITTED);
        }
        return Collections.singletonMap("order_id", order.get("order_id"));
    }

    private synchronized Object ordersOf(ApiServer.Request r) throws ApiServer.Refusal {
        server.accounts.user(r.get("user_id"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> order : orders.values()) {
            if (order.get("user_id").equals(r.get("user_id")) && String.valueOf(order.get("order_status")).equals(r.get("order_status"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("orderinfo", order);
                item.put("usercarinfo", cars.get(order.get("usercarid")));
                list.add(item);
            }
        }
        return list;
    }

    /** The user's own steps on a pending order: cancel it, resubmit it after a rejection, or make an approved one take effect. */
    private synchronized Object move(ApiServer.Request r, String step) throws ApiServer.Refusal {
        Map<String, Object> order = order(r.require("order_id", "缺少订单号"));
        int loan = (int) order.get("loan_status");
        if ((int) order.get("order_status") != PENDING) {
            throw new ApiServer.Refusal("订单状态已改变");
        }
        switch (step) {
            case "cancelorder":
                order.put("order_status", CANCELLED);
                break;
            case "reupload":
                if (loan != REJECTED) {
                    throw new ApiServer.Refusal("订单无需重新上传");
                }
                order.put("loan_status", RESUBMITTED);
                order.put("reject_explain", "");
                order.put("reject_info", "");
                break;
            default:
                if (loan != APPROVED) {
                    throw new ApiServer.Refusal("订单审核未通过");
                }
                order.put("order_status", TO_PAY);
                order.put("manage_url", "http://www.pay-host.example/pay.html?order_id=" + order.get("order_id"));
        }
        order.put("update_dt", Accounts.now());
        return Collections.singletonMap("order_id", order.get("order_id"));
    }

    /** The insurer's review of a pending order: approved, or rejected with the codes of the items to upload again. */
    synchronized void review(String orderId, String rejectCodes, String reason) throws ApiServer.Refusal {
        Map<String, Object> order = order(orderId);
        order.put("loan_status", rejectCodes == null ? APPROVED : REJECTED);
        order.put("reject_explain", rejectCodes == null ? "" : rejectCodes);
        order.put("reject_info", reason == null ? "" : reason);
    }

    /** The outside pay page has taken the first instalment: the policy is in force and billed. */
    synchronized void paid(String orderId) throws ApiServer.Refusal {
        Map<String, Object> order = order(orderId);
        order.put("order_status", IN_FORCE);
        order.put("current_staging", 1);
        order.put("guarantee_date", day(1));
        order.put("finality_date", day(366));
        order.put("nextpaytime", day(30));
        bill(order, 2, Accounts.now());
    }

    /** The next instalment, taken from the order's bank account at that time, or tried and failed. */
    synchronized void charged(String orderId, String time, boolean succeeded) throws ApiServer.Refusal {
        Map<String, Object> order = order(orderId);
        if (succeeded) {
            order.put("current_staging", (int) order.get("current_staging") + 1);
        }
        bill(order, succeeded ? 2 : 1, time);
    }

    /** An instalment taken from the order's bank account (status 2), or tried and failed (status 1). */
    private void bill(Map<String, Object> order, int status, String time) {
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("id", bills.size() + 1);
        bill.put("order_id", order.get("order_id"));
        bill.put("user_id", order.get("user_id"));
        bill.put("create_dt", time);
        bill.put("update_dt", time);
        bill.put("price", order.get("div_price"));
        bill.put("packagetype", order.get("packagetype"));
        bill.put("total_staging", order.get("total_staging"));
        bill.put("current_staging", order.get("current_staging"));
        bill.put("status", status);
        bills.add(bill);
    }

    /** The policy has run out and waits for renewal. */
    synchronized void expired(String orderId) throws ApiServer.Refusal {
        order(orderId).put("order_status", RENEW);
    }

    private final List<Map<String, Object>> bills = new ArrayList<>();

    private synchronized Object bills(ApiServer.Request r) throws ApiServer.Refusal {
        server.accounts.user(r.get("user_id"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> bill : bills) {
            boolean matches = String.valueOf(bill.get("packagetype")).contains(r.get("keyword"))
                    || String.valueOf(bill.get("order_id")).contains(r.get("keyword"));
            if (bill.get("user_id").equals(r.get("user_id")) && matches) {
                found.add(bill);
            }
        }
        return found;
    }

    synchronized Map<String, Object> order(String orderId) throws ApiServer.Refusal {
        Map<String, Object> order = orders.get(orderId);
        if (order == null) {
            throw new ApiServer.Refusal("订单不存在");
        }
        return order;
    }

    /** Links a licence photo to its car, or an order document to its order. */
    synchronized void attachUpload(String type, ApiServer.Request r, String name) throws ApiServer.Refusal {
        switch (type) {
            case "original_license":
                car(r.get("usercarid")).put("img_origin", name);
                return;
            case "vice_license":
                car(r.get("usercarid")).put("img_vice", name);
                return;
            case "orderidcardfront":
                order(r.get("order_id")).put("img_front", name);
                return;
            case "orderidcardback":
                order(r.get("order_id")).put("img_back", name);
                return;
            case "orderidcardhand":
                order(r.get("order_id")).put("img_handheld", name);
                return;
            case "orderbankcard":
                order(r.get("order_id")).put("img_bankcard", name);
                return;
            case "impowersign":
                order(r.get("order_id")).put("signature", name);
                return;
            default:
                throw new ApiServer.Refusal("不支持的上传类型");
        }
    }
}
