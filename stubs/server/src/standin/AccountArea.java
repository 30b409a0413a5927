/*
 * Stand-in for the backend's member modules of the account screens (not the real server): the
 * member's data, picture codes, SMS-checked password change and reset, account cancellation and
 * real-name submission, on the stand-in's store.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

class AccountArea implements StandInServer.Area {

    private final StandInServer server;
    /** mobile -> the picture code last shown for it (kept in the store for tests). */
    private final JSONObject captchas;
    /** member id or mobile -> the check an SMS-verified step handed out for the next step. */
    private final JSONObject checks = new JSONObject();

    AccountArea(StandInServer server) {
        this.server = server;
        server.store.putIfAbsent("captchas", new JSONObject());
        captchas = server.store.getJSONObject("captchas");
    }

    @Override
    public Object cms(String apiModule, Map<String, String> params) {
        boolean second = params.getOrDefault("modules", "").endsWith(":2");
        switch (apiModule) {
            case "member/getmember": {
                JSONObject info = new JSONObject();
                info.put("info", StandInServer.publicAccount(server.signedIn(params)));
                return info;
            }
            case "member/needcaptcha":
                return captcha(params.getOrDefault("mobile", ""));
            case "member/verifymobile": {
                String mobile = params.getOrDefault("mobile", "");
                String captcha = params.get("captcha");
                if (captcha == null || !captcha.equalsIgnoreCase(captchas.getString(mobile))) {
                    throw new StandInServer.Failure(0, "图形验证码错误");
                }
                captchas.remove(mobile);
                if (server.findAccount(mobile) == null) {
                    throw new StandInServer.Failure(0, "该手机号未注册");
                }
                server.sendCode(mobile);
                JSONObject sent = new JSONObject();
                sent.put("mobile", mobile);
                return sent;
            }
            case "member/captcha": {
                // an SMS code to a number no other member has bound
                String mobile = params.getOrDefault("mobile", "");
                if (!mobile.matches("1\\d{10}") || server.findAccount(mobile) != null) {
                    throw new StandInServer.Failure(0, "该手机号不可绑定");
                }
                server.sendCode(mobile);
                return "ok";
            }
            case "member/bindmobile": {
                JSONObject account = server.signedIn(params);
                takeCode(params.get("account"), params.get("code"));
                account.put("mobile", params.get("account"));
                return StandInServer.publicAccount(account);
            }
            case "member/editpw":
                return "1".equals(params.get("step")) ? checkCode(server.signedIn(params).getString("memberid"), params) : changePassword(params);
            case "member/destroy":
                return second ? checkDestroy(params) : destroy(params);
            case "member/newpw": {
                if (!"2".equals(params.get("step"))) {
                    return checkCode(params.get("mobile"), params);
                }
                String mobile = params.getOrDefault("mobile", "");
                JSONObject account = server.findAccount(mobile);
                if (account == null) {
                    throw new StandInServer.Failure(0, "验证已失效，请重新获取验证码");
                }
                takeCheck(mobile, params.get("check"));
                account.put("password", decode(params.get("password")));
                return new JSONObject();
            }
            case "member/certappend": {
                JSONObject account = server.signedIn(params);
                if (params.containsKey("truename")) {
                    account.put("truename", params.get("truename"));
                    account.put("id_card_number", params.get("id_card_number"));
                } else {
                    account.put("cert_photos", account.getIntValue("cert_photos") + 1);
                }
                account.put("cert_state", 0);
                return "ok";
            }
            default:
                return null;
        }
    }

    /** A new picture code for the mobile: four characters drawn on a PNG, answered as Base64. */
    private JSONObject captcha(String mobile) {
        String code = Integer.toString(1000 + new Random().nextInt(9000));
        captchas.put(mobile, code);
        System.out.println("stand-in: picture code for " + mobile + " is " + code);
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF4F4F4));
        g.fillRect(0, 0, 120, 40);
        g.setColor(new Color(0x333333));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(code, 22, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new StandInServer.Failure(500, e.getMessage());
        }
        JSONObject result = new JSONObject();
        result.put("need", 1);
        result.put("image", Base64.getEncoder().encodeToString(out.toByteArray()));
        return result;
    }

    /** The SMS code sent to the request's mobile ("account" or "mobile"), traded for a check kept under key. */
    private JSONObject checkCode(String key, Map<String, String> params) {
        takeCode(params.containsKey("account") ? params.get("account") : params.get("mobile"), params.get("code"));
        String check = UUID.randomUUID().toString();
        checks.put(key, check);
        JSONObject result = new JSONObject();
        result.put("check", check);
        return result;
    }

    /** Whether the check is the one handed out under key. */
    private boolean isCheck(String key, String check) {
        return checks.containsKey(key) && checks.getString(key).equals(check);
    }

    /** The check handed out under key, used up once it matches. */
    private void takeCheck(String key, String check) {
        if (!isCheck(key, check)) {
            throw new StandInServer.Failure(0, "验证已失效，请重新获取验证码");
        }
        checks.remove(key);
    }

    /** The SMS code last sent to the mobile, used up once it matches. */
    private void takeCode(String mobile, String code) {
        String sent = server.smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            throw new StandInServer.Failure(0, "验证码错误");
        }
        server.smsCodes.remove(mobile);
    }

    /** editpw step 2: the check of step 1 and the old password let the new one in. */
    private JSONObject changePassword(Map<String, String> params) {
        JSONObject account = server.signedIn(params);
        String memberId = account.getString("memberid");
        if (!isCheck(memberId, params.get("check"))) {
            throw new StandInServer.Failure(0, "验证已失效，请重新获取验证码");
        }
        if (!account.getString("password").equals(decode(params.get("orgpass")))) {
            throw new StandInServer.Failure(0, "原密码错误");
        }
        String password = decode(params.get("newpass"));
        if (password.isEmpty()) {
            throw new StandInServer.Failure(0, "请输入新密码");
        }
        takeCheck(memberId, params.get("check"));
        account.put("password", password);
        return new JSONObject();
    }

    /** destroy:2: the password and the SMS code, checked before the account may be cancelled. */
    private JSONObject checkDestroy(Map<String, String> params) {
        JSONObject account = server.signedIn(params);
        if (!account.getString("password").equals(decode(params.get("password")))) {
            throw new StandInServer.Failure(0, "密码错误");
        }
        return checkCode("destroy:" + account.getString("memberid"), params);
    }

    /** destroy:1: removes the checked account of the token (GET requests carry no member id) and signs it out. */
    private JSONObject destroy(Map<String, String> params) {
        JSONObject account = server.signedIn(params);
        String memberId = account.getString("memberid");
        if (checks.remove("destroy:" + memberId) == null) {
            throw new StandInServer.Failure(0, "请先完成身份验证");
        }
        server.store.getJSONArray("accounts").remove(account);
        server.tokens.values().removeIf(memberId::equals);
        JSONObject result = new JSONObject();
        result.put("memberid", memberId);
        return result;
    }

    /** PasswordEncoder's Base64 back to the password. */
    private static String decode(String encoded) {
        return encoded == null ? "" : new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
    }
}
