/*
 * Stand-in for the backend's government-account modules (govmedia: accounts, subscriptions,
 * questions, replies and their rating, services) and the consult app's (app/politics) detail,
 * start data and lists, on the store of StandInServer.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class PoaArea implements StandInServer.Area {

    private final StandInServer server;

    PoaArea(StandInServer server) {
        this.server = server;
        // the accounts' items stand in the news, where a tap opens them
        for (Object o : server.store.getJSONArray("poaAccounts")) {
            server.store.getJSONArray("news").addAll(((JSONObject) o).getJSONArray("items"));
        }
    }

    @Override
    public Object cms(String apiModule, Map<String, String> params) {
        // the app sends the signed-in member as its token only (the network layer drops memberid)
        String viewer = server.tokens.get(params.get("token"));
        if (viewer != null) {
            params = new java.util.HashMap<>(params);
            params.putIfAbsent("memberid", viewer);
        }
        switch (apiModule) {
            case "govmedia/account": {
                JSONObject account = account(params.get("accountid"));
                JSONObject result = new JSONObject();
                result.put("account", publicAccount(account, params.get("memberid")));
                JSONObject service = new JSONObject();
                service.put("list", account.getJSONArray("services"));
                result.put("service", service);
                JSONObject share = new JSONObject();
                share.put("title", account.getString("accountName"));
                share.put("desc", account.getString("desc"));
                share.put("url", "{base}/static/poa-" + account.getString("accountId") + ".html");
                share.put("avater", account.getString("avatar"));
                result.put("share", share);
                return result;
            }
            case "govmedia/contentlist": {
                JSONArray items = new JSONArray();
                for (Object o : account(params.get("accountid")).getJSONArray("items")) {
                    JSONObject item = (JSONObject) ((JSONObject) o).clone();
                    item.put("createdStr", day(item.getLongValue("created")));
                    items.add(item);
                }
                return dataPage(items, params);
            }
            case "govmedia/subscribe":
            case "govmedia/unsubscribe": {
                String memberId = server.signedIn(params).getString("memberid");
                JSONObject account = account(params.get("accountid"));
                return subscribe(account, subscriptions(memberId), account.getString("accountId"), apiModule.endsWith("/subscribe"));
            }
            case "govmedia/mysubscribe": {
                String memberId = server.signedIn(params).getString("memberid");
                JSONArray accounts = new JSONArray();
                for (Object id : subscriptions(memberId)) {
                    accounts.add(publicAccount(account((String) id), memberId));
                }
                return dataPage(accounts, params);
            }
            case "govmedia/politicsaccount":
            case "govmedia/subscribelist": {
                JSONArray accounts = new JSONArray();
                for (Object o : server.store.getJSONArray("poaAccounts")) {
                    accounts.add(publicAccount((JSONObject) o, params.get("memberid")));
                }
                return dataPage(accounts, params);
            }
            case "govmedia/evaluation": {
                server.signedIn(params);
                int score = Integer.parseInt(params.getOrDefault("score", "0"));
                if (score < 1 || score > 5) {
                    throw new StandInServer.Failure(0, "请选择评分");
                }
                JSONObject account = account(params.get("accountid"));
                JSONArray scores = account.getJSONArray("scores");
                scores.add(score);
                int sum = 0;
                for (Object s : scores) {
                    sum += (Integer) s;
                }
                account.put("score", Math.round((float) sum / scores.size()));
                return "ok";
            }
            case "govmedia/suggestion": {
                JSONObject member = server.signedIn(params);
                if (params.getOrDefault("message", "").trim().isEmpty()) {
                    throw new StandInServer.Failure(0, "请填写建议");
                }
                JSONObject suggestion = new JSONObject();
                suggestion.put("accountid", account(params.get("accountid")).getString("accountId"));
                suggestion.put("memberid", member.getString("memberid"));
                suggestion.put("message", params.get("message"));
                server.store.getJSONArray("poaSuggestions").add(suggestion);
                return "ok";
            }
            case "govmedia/politicscreate": {
                JSONObject member = server.signedIn(params);
                String title = params.getOrDefault("title", "").trim();
                String content = params.getOrDefault("content", "").trim();
                if (title.isEmpty() || content.isEmpty()) {
                    throw new StandInServer.Failure(0, "请填写问题的标题和内容");
                }
                JSONArray questions = server.store.getJSONArray("poaQuestions");
                JSONObject question = new JSONObject();
                question.put("cid", String.valueOf(600 + questions.size()));
                question.put("accountid", account(params.get("groupid")).getString("accountId"));
                question.put("memberid", member.getString("memberid"));
                question.put("nickname", member.getString("nickname"));
                question.put("title", title);
                question.put("content", content);
                question.put("created", System.currentTimeMillis() / 1000);
                question.put("digg", 0);
                question.put("diggers", new JSONArray());
                question.put("follows", new JSONArray());
                question.put("reply", new JSONArray());
                questions.add(question);
                return question.getString("cid");
            }
            case "govmedia/mypoliticslist": {
                String memberId = server.signedIn(params).getString("memberid");
                boolean follow = "follow".equals(params.get("list"));
                JSONArray rows = new JSONArray();
                for (JSONObject q : newestQuestions()) {
                    boolean mine = follow ? q.getJSONArray("follows").contains(memberId) : memberId.equals(q.getString("memberid"));
                    if (mine && (params.get("accountid") == null || params.get("accountid").equals(q.getString("accountid")))) {
                        rows.add(row(q));
                    }
                }
                return StandInServer.page(rows, params);
            }
            case "govmedia/politicslist":
            case "govmedia/politicsrecommend": {
                JSONArray rows = new JSONArray();
                for (JSONObject q : newestQuestions()) {
                    boolean wanted = apiModule.endsWith("recommend") ? !q.getJSONArray("reply").isEmpty()
                            : params.get("accountid") == null || params.get("accountid").equals(q.getString("accountid"));
                    if (wanted) {
                        rows.add(row(q));
                    }
                }
                JSONObject page = StandInServer.page(rows, params);
                page.put("reply_day", 3);
                return page;
            }
            case "govmedia/politicsdetail": {
                JSONObject q = question(params.get("contentid"));
                JSONObject detail = new JSONObject();
                detail.put("contentid", q.getString("cid"));
                detail.put("title", q.getString("title"));
                detail.put("content", q.getString("content"));
                detail.put("digg", q.getIntValue("digg"));
                detail.put("is_follow", q.getJSONArray("follows").contains(params.get("memberid")) ? 1 : 0);
                detail.put("rated_open", 1);
                JSONObject asker = new JSONObject();
                asker.put("memberid", q.getString("memberid"));
                detail.put("member", asker);
                detail.put("reply", q.getJSONArray("reply"));
                return detail;
            }
            case "govmedia/politicsdigg": {
                JSONObject q = question(params.get("contentid"));
                String who = params.getOrDefault("device_id", "");
                JSONArray diggers = q.getJSONArray("diggers");
                if (!diggers.remove(who)) {
                    diggers.add(who);
                }
                q.put("digg", diggers.size());
                return "ok";
            }
            case "govmedia/politicsfollow": {
                String memberId = server.signedIn(params).getString("memberid");
                JSONArray follows = question(params.get("contentid")).getJSONArray("follows");
                if (!follows.remove(memberId)) {
                    follows.add(memberId);
                }
                return "ok";
            }
            case "govmedia/politicsscore": {
                String memberId = server.signedIn(params).getString("memberid");
                for (JSONObject q : newestQuestions()) {
                    for (Object o : q.getJSONArray("reply")) {
                        JSONObject reply = (JSONObject) o;
                        if (reply.getString("replyid").equals(params.get("replyid"))) {
                            if (!memberId.equals(q.getString("memberid"))) {
                                throw new StandInServer.Failure(0, "只能评价自己的提问");
                            }
                            if (reply.getIntValue("rate1") > 0) {
                                throw new StandInServer.Failure(0, "已评价");
                            }
                            for (String rate : new String[]{"rate1", "rate2", "rate3"}) {
                                int value = Integer.parseInt(params.getOrDefault(rate, "0"));
                                if (value < 1 || value > 3) {
                                    throw new StandInServer.Failure(0, "请完成评价");
                                }
                                reply.put(rate, value);
                            }
                            reply.put("rate_message", params.getOrDefault("rate_message", ""));
                            return "ok";
                        }
                    }
                }
                throw new StandInServer.Failure(0, "回复不存在");
            }
            case "govmedia/politicsstat": {
                // satisfaction (rated replies with a satisfied result), response rate (questions
                // replied) or both, in percent, best first; of the accounts of the level's case
                // (statcase: 0 departments, 1 cities or counties) on the questions asked in the
                // last day, week, month or year (stattime 0 to 3)
                int type = Integer.parseInt(params.getOrDefault("stattype", "0"));
                int statCase = Integer.parseInt(params.getOrDefault("statcase", "0"));
                int days = new int[]{1, 7, 30, 365}[Integer.parseInt(params.getOrDefault("stattime", "2"))];
                long since = System.currentTimeMillis() / 1000 - days * 86400L;
                JSONArray lists = new JSONArray();
                for (Object o : server.store.getJSONArray("poaAccounts")) {
                    JSONObject account = (JSONObject) o;
                    if (account.getIntValue("statcase") != statCase) {
                        continue;
                    }
                    int asked = 0, replied = 0, rated = 0, satisfied = 0;
                    for (JSONObject q : newestQuestions()) {
                        if (q.getString("accountid").equals(account.getString("accountId")) && q.getLongValue("created") >= since) {
                            asked++;
                            replied += q.getJSONArray("reply").isEmpty() ? 0 : 1;
                            for (Object r : q.getJSONArray("reply")) {
                                rated += ((JSONObject) r).getIntValue("rate3") > 0 ? 1 : 0;
                                satisfied += ((JSONObject) r).getIntValue("rate3") == 1 ? 1 : 0;
                            }
                        }
                    }
                    int satisfaction = rated == 0 ? 0 : 100 * satisfied / rated;
                    int response = asked == 0 ? 0 : 100 * replied / asked;
                    JSONObject item = new JSONObject();
                    item.put("name", account.getString("accountName"));
                    item.put("score", type == 0 ? satisfaction : type == 1 ? response : (satisfaction + response) / 2);
                    item.put("value", item.getIntValue("score") + "%");
                    lists.add(item);
                }
                lists.sort((a, b) -> ((JSONObject) b).getIntValue("score") - ((JSONObject) a).getIntValue("score"));
                JSONObject result = new JSONObject();
                result.put("lists", lists);
                return result;
            }
            case "govmedia/servicelist":
            case "govmedia/servicesearch": {
                // all the accounts' services, or those whose title has the keyword
                boolean all = apiModule.endsWith("servicelist");
                String keyword = params.getOrDefault("keyword", "");
                JSONArray found = new JSONArray();
                for (Object o : server.store.getJSONArray("poaAccounts")) {
                    for (Object s : ((JSONObject) o).getJSONArray("services")) {
                        if (all || !keyword.isEmpty() && ((JSONObject) s).getString("title").contains(keyword)) {
                            found.add(s);
                        }
                    }
                }
                return StandInServer.page(found, params);
            }
            case "govmedia/searchhistory": {
                // the member's subscribed accounts as the frequent ones, and every account as recommended
                String memberId = params.get("memberid");
                JSONArray oftens = new JSONArray();
                JSONArray recommends = new JSONArray();
                for (Object o : server.store.getJSONArray("poaAccounts")) {
                    JSONObject account = publicAccount((JSONObject) o, memberId);
                    (account.getIntValue("issubscribed") == 1 ? oftens : recommends).add(account);
                }
                JSONObject result = new JSONObject();
                result.put("oftens", oftens);
                result.put("recommends", recommends);
                return result;
            }
            case "govmedia/search": {
                // accounts, questions and account items whose name or title has the keyword; the
                // recommend tab has the first few of each, the other tabs a page of theirs
                String keyword = params.getOrDefault("keyword", "");
                String tab = params.getOrDefault("tab", "recommend");
                JSONArray gov = new JSONArray();
                JSONArray politics = new JSONArray();
                JSONArray information = new JSONArray();
                for (Object o : server.store.getJSONArray("poaAccounts")) {
                    JSONObject account = (JSONObject) o;
                    if (!keyword.isEmpty() && account.getString("accountName").contains(keyword)) {
                        JSONObject found = new JSONObject();
                        found.put("account_id", account.getString("accountId"));
                        found.put("account_name", account.getString("accountName"));
                        found.put("avatar", account.getString("avatar"));
                        found.put("description", account.getString("desc"));
                        found.put("is_subscribed", publicAccount(account, params.get("memberid")).getIntValue("issubscribed"));
                        gov.add(found);
                    }
                    for (Object i : account.getJSONArray("items")) {
                        if (!keyword.isEmpty() && ((JSONObject) i).getString("title").contains(keyword)) {
                            information.add(i);
                        }
                    }
                }
                for (JSONObject q : newestQuestions()) {
                    if (!keyword.isEmpty() && (q.getString("title").contains(keyword) || q.getString("content").contains(keyword))) {
                        JSONObject found = new JSONObject();
                        found.put("contentid", q.getString("cid"));
                        found.put("title", q.getString("title"));
                        politics.add(found);
                    }
                }
                JSONObject result = new JSONObject();
                if ("recommend".equals(tab)) {
                    Map<String, String> first = new java.util.HashMap<>();
                    first.put("pagesize", "3");
                    result.put("gov", dataPage(gov, first));
                    result.put("politics", dataPage(politics, first));
                    result.put("information", dataPage(information, first));
                } else {
                    result.put(tab, dataPage("politics".equals(tab) ? politics : information, params));
                }
                return result;
            }
            case "govmedia/faq": {
                // an account's Q&A questions (or every account's), of one asker when userid is
                // given, flag 1 those replied and 0 those waiting, newest first
                String accountId = params.getOrDefault("accountid", "0");
                String userId = params.get("userid");
                boolean replied = "1".equals(params.get("flag"));
                JSONArray rows = new JSONArray();
                JSONArray faqs = server.store.getJSONArray("poaFaqs");
                for (int i = faqs.size() - 1; i >= 0; i--) {
                    JSONObject faq = faqs.getJSONObject(i);
                    if (("0".equals(accountId) || accountId.equals(faq.getString("accountid")))
                            && (userId == null || userId.equals(faq.getString("memberid")))
                            && replied == !faq.getString("reply").isEmpty()) {
                        JSONObject row = (JSONObject) faq.clone();
                        row.put("createdStr", day(faq.getLongValue("created")));
                        rows.add(row);
                    }
                }
                return dataPage(rows, params);
            }
            case "govmedia/faqpost": {
                JSONObject member = server.signedIn(params);
                String question = params.getOrDefault("question", "").trim();
                if (question.isEmpty()) {
                    throw new StandInServer.Failure(0, "请输入您的问题");
                }
                JSONArray faqs = server.store.getJSONArray("poaFaqs");
                JSONObject faq = new JSONObject();
                faq.put("faqid", String.valueOf(700 + faqs.size()));
                faq.put("accountid", account(params.get("accountid")).getString("accountId"));
                faq.put("memberid", member.getString("memberid"));
                faq.put("nickname", member.getString("nickname"));
                faq.put("memberAvatar", member.getString("thumb"));
                faq.put("question", question);
                if (params.get("thumbs") != null) {
                    faq.put("question_thumbs", params.get("thumbs").split(","));
                }
                faq.put("created", System.currentTimeMillis() / 1000);
                faq.put("reply", "");
                faqs.add(faq);
                return faq.getString("faqid");
            }
            case "ctmedia/subscribelist": {
                // official accounts of an area, a city, the recommended ones or by a keyword;
                // order_type 1 puts the most subscribed first
                JSONArray found = new JSONArray();
                for (Object o : server.store.getJSONArray("oaAccounts")) {
                    JSONObject account = (JSONObject) o;
                    if (matches(account, "areaid", params.get("areaid")) && matches(account, "city", params.get("city"))
                            && (!"1".equals(params.get("isrecommend")) || account.getIntValue("isrecommend") == 1)
                            && account.getString("accountName").contains(params.getOrDefault("keyword", ""))) {
                        found.add(oaAccount(account, params.get("memberid")));
                    }
                }
                if ("1".equals(params.get("order_type"))) {
                    found.sort((a, b) -> ((JSONObject) b).getIntValue("subscribeNum") - ((JSONObject) a).getIntValue("subscribeNum"));
                }
                return dataPage(found, params);
            }
            case "ctmedia/subscribe":
            case "ctmedia/unsubscribe": {
                String memberId = server.signedIn(params).getString("memberid");
                JSONObject account = oaAccountById(params.get("accountid"));
                return subscribe(account, account.getJSONArray("subscribers"), memberId, apiModule.endsWith("/subscribe"));
            }
            case "ctmedia/account": {
                JSONObject account = oaAccountById(params.get("accountid"));
                JSONObject page = StandInServer.page(account.getJSONArray("items"), params);
                page.put("account", oaAccount(account, params.get("memberid")));
                return page;
            }
            case "app/politics/start":
                return server.store.getJSONObject("consultStart");
            case "app/politics/content": {
                for (Object o : server.store.getJSONArray("consults")) {
                    JSONObject consult = (JSONObject) o;
                    if (consult.getString("cid").equals(params.get("contentid"))) {
                        JSONObject detail = new JSONObject();
                        detail.put("contentid", consult.getString("cid"));
                        detail.put("title", consult.getString("title"));
                        detail.put("content", consult.getString("summary"));
                        detail.put("reply", server.store.getJSONObject("consultReplies").getJSONArray(consult.getString("cid")));
                        return detail;
                    }
                }
                throw new StandInServer.Failure(0, "问题不存在");
            }
            case "app/politics/mylist": {
                String memberId = server.signedIn(params).getString("memberid");
                JSONArray mine = new JSONArray();
                for (Object o : server.store.getJSONArray("consults")) {
                    if (memberId.equals(((JSONObject) o).getString("memberid"))) {
                        mine.add(o);
                    }
                }
                return StandInServer.page(mine, params);
            }
            case "app/politics/recommend": {
                JSONObject page = StandInServer.page(server.store.getJSONArray("consults"), params);
                page.put("reply_day", 3);
                return page;
            }
            default:
                return null;
        }
    }

    private static boolean matches(JSONObject account, String key, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(account.getString(key));
    }

    /**
     * Adds (subscribe) or removes the subscription's key in its list; when that changes anything the
     * account's subscriber count follows. Answers data 1 when changed, else 0.
     */
    private static JSONObject subscribe(JSONObject account, JSONArray list, String key, boolean subscribe) {
        boolean changed = subscribe ? !list.contains(key) && list.add(key) : list.remove(key);
        if (changed) {
            account.put("subscribeNum", account.getIntValue("subscribeNum") + (subscribe ? 1 : -1));
        }
        JSONObject result = new JSONObject();
        result.put("data", changed ? 1 : 0);
        return result;
    }

    /** The account of the store's list under storeKey with the given accountId, else the failure. */
    private JSONObject byAccountId(String storeKey, String id, String notFound) {
        for (Object o : server.store.getJSONArray(storeKey)) {
            if (((JSONObject) o).getString("accountId").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new StandInServer.Failure(0, notFound);
    }

    private JSONObject oaAccountById(String id) {
        return byAccountId("oaAccounts", id, "账号不存在");
    }

    /** An official account as the app reads it, with the member's subscription. */
    private static JSONObject oaAccount(JSONObject account, String memberId) {
        JSONObject result = (JSONObject) account.clone();
        result.remove("items");
        result.remove("subscribers");
        result.put("issubscribed", account.getJSONArray("subscribers").contains(memberId) ? 1 : 0);
        return result;
    }

    private JSONObject account(String id) {
        return byAccountId("poaAccounts", id, "政务号不存在");
    }

    /** The account as the app reads it, with the member's subscription. */
    private JSONObject publicAccount(JSONObject account, String memberId) {
        JSONObject result = (JSONObject) account.clone();
        result.remove("services");
        result.remove("items");
        result.remove("scores");
        result.put("issubscribed", memberId != null && subscriptions(memberId).contains(account.getString("accountId")) ? 1 : 0);
        return result;
    }

    private JSONArray subscriptions(String memberId) {
        JSONObject all = server.store.getJSONObject("poaSubscriptions");
        if (!all.containsKey(memberId)) {
            all.put(memberId, new JSONArray());
        }
        return all.getJSONArray(memberId);
    }

    private JSONObject question(String cid) {
        for (JSONObject q : newestQuestions()) {
            if (q.getString("cid").equals(cid)) {
                return q;
            }
        }
        throw new StandInServer.Failure(0, "问题不存在");
    }

    private java.util.List<JSONObject> newestQuestions() {
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        for (Object o : server.store.getJSONArray("poaQuestions")) {
            list.add(0, (JSONObject) o);
        }
        return list;
    }

    /** A question as a list row: id, title and its account and state as the summary. */
    private JSONObject row(JSONObject q) {
        JSONObject row = new JSONObject();
        row.put("cid", q.getString("cid"));
        row.put("contentid", q.getString("cid"));
        row.put("title", q.getString("title"));
        row.put("summary", account(q.getString("accountid")).getString("accountName") + " · "
                + (q.getJSONArray("reply").isEmpty() ? "待回复" : "已回复"));
        return row;
    }

    /** A page whose items are under "data", as the account lists read it. */
    private static JSONObject dataPage(JSONArray all, Map<String, String> params) {
        JSONObject page = StandInServer.page(all, params);
        page.put("data", page.remove("lists"));
        return page;
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }
}
