/*
 * Part of the server stand-in (see ApiServer): the users' postal addresses, and the one that an
 * order's documents are mailed to. An address's id and addr_id are the same number.
 */
package insuranceserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Addresses {
    private final ApiServer server;
    private final Map<Integer, Map<String, Object>> addresses = new LinkedHashMap<>();
    private int lastId;

    Addresses(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.endpoint("address/add", r -> save(r, null));
        server.endpoint("address/upd", r -> save(r, address(r.get("id"))));
        server.endpoint("address/index", this::list);
        server.endpoint("address/del", this::delete);
        server.endpoint("address/choose", this::choose);
    }

    private synchronized Map<String, Object> address(String id) throws ApiServer.Refusal {
        Map<String, Object> address = id.matches("\\d+") ? addresses.get(Integer.parseInt(id)) : null;
        if (address == null) {
            throw new ApiServer.Refusal("地址不存在");
        }
        return address;
    }

    private synchronized Object save(ApiServer.Request r, Map<String, Object> address) throws ApiServer.Refusal {
        server.accounts.user(r.get("user_id"));
        String username = r.require("username", "请输入收件人");
        String phone = r.get("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiServer.Refusal("手机号码格式不正确");
        }
        String addr = r.require("addr", "请输入详细地址");
        if (address == null) {
            address = new LinkedHashMap<>();
            lastId++;
            address.put("id", lastId);
            address.put("addr_id", lastId);
            address.put("user_id", r.get("user_id"));
            address.put("is_use", 1);
            address.put("create_dt", Accounts.now());
            addresses.put(lastId, address);
        }
        address.put("username", username);
        address.put("phone", phone);
        address.put("addr", addr);
        address.put("email", r.get("email"));
        address.put("update_dt", Accounts.now());
        return new ArrayList<>();
    }

    private synchronized Object list(ApiServer.Request r) throws ApiServer.Refusal {
        server.accounts.user(r.get("user_id"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> address : addresses.values()) {
            if (address.get("user_id").equals(r.get("user_id"))) {
                list.add(address);
            }
        }
        return list;
    }

    private synchronized Object delete(ApiServer.Request r) throws ApiServer.Refusal {
        addresses.remove((Integer) address(r.get("id")).get("id"));
        return new ArrayList<>();
    }

    private synchronized Object choose(ApiServer.Request r) throws ApiServer.Refusal {
        Map<String, Object> address = address(r.get("addr_id"));
        Map<String, Object> order = server.policies.order(r.get("order_id"));
        if (!address.get("user_id").equals(order.get("user_id"))) {
            throw new ApiServer.Refusal("地址不存在");
        }
        order.put("address_id", String.valueOf(address.get("addr_id")));
        return Collections.singletonMap("order_id", order.get("order_id"));
    }
}
