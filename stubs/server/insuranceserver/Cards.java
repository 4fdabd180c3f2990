/*
 * Part of the server stand-in (see ApiServer): the bank list and the user's bank cards, bound
 * with an SMS code sent to the card's phone; and payment from a bound card, which is a billing
 * stand-in: it answers unpaid unless a test's own call has set the payment paid.
 */
package insuranceserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Cards {
    private final ApiServer server;
    /** Bound cards by user id. */
    private final Map<String, List<Map<String, Object>>> cards = new LinkedHashMap<>();
    /** Cards waiting for their SMS code, by user id and card number. */
    private final Map<String, Map<String, Object>> pending = new LinkedHashMap<>();

    Cards(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.endpoint("public/banklists", r -> server.data("banks"));
        server.endpoint("yeepay/sendBind", this::requestBinding);
        server.endpoint("yeepay/sendBindSMS", this::resendBindingCode);
        server.endpoint("yeepay/sendBindConfirm", this::confirmBinding);
        server.endpoint("yeepay/sendBindList", this::list);
        server.endpoint("yeepay/removeBind", this::unbind);
        server.endpoint("yeepay/sendBindPay", this::requestPayment);
        server.endpoint("yeepay/sendBindPaySMS", this::resendPaymentCode);
        server.endpoint("yeepay/sendBindPayConfirm", this::confirmPayment);
    }

    /** Payments waiting for their SMS code, by user id. */
    private final Map<String, Map<String, Object>> payments = new LinkedHashMap<>();

    private synchronized Object requestPayment(ApiServer.Request r) throws ApiServer.Refusal {
        Map<String, Object> order = server.policies.order(r.get("order_id"));
        Map<String, Object> card = null;
        for (Map<String, Object> bound : cardsOf(r.get("user_id"))) {
            if (bound.get("cardtop").equals(r.get("cardtop")) && bound.get("cardlast").equals(r.get("cardlast"))) {
                card = bound;
            }
        }
        if (card == null) {
            throw new ApiServer.Refusal("请选择已绑定的银行卡");
        }
        Map<String, Object> payment = new LinkedHashMap<>(answer(card, "TO_VALIDATE"));
        payment.put("order_id", order.get("order_id"));
        payment.put("amount", Double.parseDouble(r.require("amount", "缺少支付金额")));
        payment.put("phone", card.get("phone"));
        payment.put("paid", false);
        payments.put(r.get("user_id"), payment);
        server.accounts.issueCode((String) card.get("phone"));
        return payment;
    }

    private synchronized Map<String, Object> paymentOfOrder(String orderId) throws ApiServer.Refusal {
        for (Map<String, Object> payment : payments.values()) {
            if (payment.get("order_id").equals(orderId)) {
                return payment;
            }
        }
        throw new ApiServer.Refusal("请先发起支付");
    }

    private synchronized Object resendPaymentCode(ApiServer.Request r) throws ApiServer.Refusal {
        Map<String, Object> payment = paymentOfOrder(r.get("order_id"));
        server.accounts.issueCode((String) payment.get("phone"));
        return payment;
    }

    /** Sets the order's payment paid (a test's call); nothing else does. */
    synchronized void setPaid(String orderId) throws ApiServer.Refusal {
        paymentOfOrder(orderId).put("paid", true);
    }

    private synchronized Object confirmPayment(ApiServer.Request r) throws ApiServer.Refusal {
        Map<String, Object> payment = payments.get(r.get("user_id"));
        if (payment == null) {
            throw new ApiServer.Refusal("请先发起支付");
        }
        Map<String, Object> answer = new LinkedHashMap<>(payment);
        String code = server.accounts.lastCode((String) payment.get("phone"));
        if (code == null || !code.equals(r.get("validatecode"))) {
            answer.put("status", "FAIL");
            answer.put("errormsg", "验证码错误");
        } else if (!(boolean) payment.get("paid")) {
            answer.put("status", "FAIL");
            answer.put("errormsg", "支付未完成");
        } else {
            answer.put("status", "PROCESSING");
        }
        return answer;
    }

    private JsonObject bank(String cardNo) throws ApiServer.Refusal {
        if (!cardNo.matches("\\d{16,19}")) {
            throw new ApiServer.Refusal("银行卡号格式不正确");
        }
        for (JsonElement bank : server.data("banks").getAsJsonArray()) {
            for (JsonElement bin : bank.getAsJsonObject().getAsJsonArray("bins")) {
                if (cardNo.startsWith(bin.getAsString())) {
                    return bank.getAsJsonObject();
                }
            }
        }
        throw new ApiServer.Refusal("暂不支持该银行卡");
    }

    private synchronized Object requestBinding(ApiServer.Request r) throws ApiServer.Refusal {
        server.accounts.user(r.get("user_id"));
        r.require("username", "请输入真实姓名");
        r.require("idcardno", "请输入身份证号");
        String cardNo = r.get("cardno");
        JsonObject bank = bank(cardNo);
        String phone = r.get("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiServer.Refusal("手机号码格式不正确");
        }
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("logo", bank.get("logo").getAsString());
        card.put("cardtop", cardNo.substring(0, 6));
        card.put("bankcode", bank.get("bankcode").getAsString());
        card.put("bankname", bank.get("bankname").getAsString());
        card.put("cardname", "储蓄卡");
        card.put("cardlast", cardNo.substring(cardNo.length() - 4));
        card.put("bindid", "B" + System.nanoTime());
        card.put("merchantno", "M0001");
        card.put("verifystatus", "TO_VALIDATE");
        card.put("cardno", cardNo);
        card.put("phone", phone);
        pending.put(r.get("user_id") + "/" + cardNo, card);
        server.accounts.issueCode(phone);
        return answer(card, "TO_VALIDATE");
    }

    private Map<String, Object> answer(Map<String, Object> card, String status) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("bankcode", card.get("bankcode"));
        answer.put("cardtop", card.get("cardtop"));
        answer.put("cardlast", card.get("cardlast"));
        answer.put("requestno", card.get("bindid"));
        answer.put("yborderid", card.get("bindid"));
        answer.put("merchantno", card.get("merchantno"));
        answer.put("codesender", "BANK");
        answer.put("status", status);
        return answer;
    }

    private synchronized Map<String, Object> pendingCard(ApiServer.Request r) throws ApiServer.Refusal {
        Map<String, Object> card = pending.get(r.get("user_id") + "/" + r.get("cardno"));
        if (card == null) {
            throw new ApiServer.Refusal("请先获取验证码");
        }
        return card;
    }

    private synchronized Object resendBindingCode(ApiServer.Request r) throws ApiServer.Refusal {
        Map<String, Object> card = pendingCard(r);
        server.accounts.issueCode((String) card.get("phone"));
        return answer(card, "TO_VALIDATE");
    }

    private synchronized Object confirmBinding(ApiServer.Request r) throws ApiServer.Refusal {
        Map<String, Object> card = pendingCard(r);
        String code = server.accounts.lastCode((String) card.get("phone"));
        if (code == null || !code.equals(r.get("validatecode"))) {
            Map<String, Object> answer = answer(card, "TO_VALIDATE");
            answer.put("errormsg", "验证码错误");
            return answer;
        }
        pending.remove(r.get("user_id") + "/" + r.get("cardno"));
        card.put("verifystatus", "BIND_SUCCESS");
        cards.computeIfAbsent(r.get("user_id"), k -> new ArrayList<>()).add(card);
        return answer(card, "BIND_SUCCESS");
    }

    synchronized List<Map<String, Object>> cardsOf(String userId) {
        return cards.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private synchronized Object list(ApiServer.Request r) throws ApiServer.Refusal {
        server.accounts.user(r.get("user_id"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("cardlist", cardsOf(r.get("user_id")));
        return answer;
    }

    private synchronized Object unbind(ApiServer.Request r) throws ApiServer.Refusal {
        boolean removed = cardsOf(r.get("user_id")).removeIf(card ->
                card.get("cardtop").equals(r.get("cardtop")) && card.get("cardlast").equals(r.get("cardlast")));
        if (!removed) {
            throw new ApiServer.Refusal("银行卡不存在");
        }
        return new ArrayList<>();
    }
}
