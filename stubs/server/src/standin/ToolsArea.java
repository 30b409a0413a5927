/*
 * Stand-in for the app's backend (not the real servers): the CMS modules of the tools (search and
 * its hot words, weather and its cities, the member's points, the points an action earns and daily
 * sign-in), on the store of StandInServer, seeded from data-tools.json.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ToolsArea implements StandInServer.Area {

    private final StandInServer server;

    ToolsArea(StandInServer server) {
        this.server = server;
    }

    @Override
    public Object cms(String apiModule, Map<String, String> params) {
        switch (apiModule) {
            case "search/recommendwords":
                return hotWords();
            case "search/common":
                return search(params.getOrDefault("keyword", "").trim(), params);
            case "weathercity/common": {
                JSONObject result = new JSONObject();
                result.put("list", server.store.getJSONArray("weather_cities"));
                return result;
            }
            case "weather/common": {
                JSONObject weather = server.store.getJSONObject("weather").getJSONObject(params.getOrDefault("weatherid", ""));
                if (weather == null) {
                    throw new StandInServer.Failure(0, "暂无该城市的天气");
                }
                JSONObject result = new JSONObject();
                result.put("weather", weather);
                return result;
            }
            case "app/mall/integral": {
                JSONObject account = server.signedIn(params);
                JSONObject result = new JSONObject();
                result.put("integral", account.getIntValue("credits"));
                result.put("count", today().equals(account.getString("points_date")) ? account.getIntValue("points_today") : 0);
                result.put("rule", server.store.getJSONArray("credit_rules"));
                return result;
            }
            case "app/mall/sign": {
                JSONObject account = server.signedIn(params);
                if (today().equals(account.getString("sign_date"))) {
                    throw new StandInServer.Failure(0, "今天已经签到过了");
                }
                account.put("sign_date", today());
                int points = points("sign", 0);
                earn(account, points);
                return "签到成功，积分+" + points;
            }
            case "credit/common": {
                // an action's points (its creditType's rule; 1 where there is none)
                earn(server.signedIn(params), points(params.get("creditType"), 1));
                return "ok";
            }
            default:
                return null;
        }
    }

    /** The ten most searched words, most searched first. */
    private JSONObject hotWords() {
        JSONObject counts = server.store.getJSONObject("hot_words");
        List<String> words = new ArrayList<>(counts.keySet());
        words.sort((a, b) -> counts.getIntValue(b) - counts.getIntValue(a));
        JSONObject result = new JSONObject();
        result.put("data", words.subList(0, Math.min(10, words.size())));
        return result;
    }

    /**
     * The stored news whose title or summary has the keyword, paged; the keyword counts as searched
     * once a search, on its first page.
     */
    private JSONObject search(String keyword, Map<String, String> params) {
        JSONArray matches = new JSONArray();
        if (!keyword.isEmpty()) {
            if (Integer.parseInt(params.getOrDefault("page", "1")) <= 1) {
                JSONObject counts = server.store.getJSONObject("hot_words");
                counts.put(keyword, counts.getIntValue(keyword) + 1);
            }
            for (Object o : server.store.getJSONArray("news")) {
                JSONObject item = (JSONObject) o;
                if (item.getString("title").contains(keyword)
                        || item.getString("summary") != null && item.getString("summary").contains(keyword)) {
                    matches.add(item);
                }
            }
        }
        return StandInServer.page(matches, params);
    }

    /** The points of the rule of a type, or the given ones where no rule names it. */
    private int points(String type, int otherwise) {
        for (Object o : server.store.getJSONArray("credit_rules")) {
            if (((JSONObject) o).getString("type").equals(type)) {
                return ((JSONObject) o).getIntValue("integral");
            }
        }
        return otherwise;
    }

    /** Adds points to the member's total and to the points of the day (begun anew on a new day). */
    private static void earn(JSONObject account, int points) {
        if (!today().equals(account.getString("points_date"))) {
            account.put("points_date", today());
            account.put("points_today", 0);
        }
        account.put("points_today", account.getIntValue("points_today") + points);
        account.put("credits", account.getIntValue("credits") + points);
    }

    private static String today() {
        return LocalDate.now().toString();
    }
}
