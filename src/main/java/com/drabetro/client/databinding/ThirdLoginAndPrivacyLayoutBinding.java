/*
 * Gives the views of the third-party login and privacy layout: the QQ, WeChat and Weibo images, an
 * authentication image, a radio image, the agreement and privacy texts with their LinearLayout,
 * and the two texts tvSure and tvSureUg. inflate builds the root without a parent, and the
 * constructor looks each view up once, so the screen that shows this layout must add the root
 * itself.
 */
package com.drabetro.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.client.R;

/** Binding of third_login_and_privacy_layout.xml. */
public final class ThirdLoginAndPrivacyLayoutBinding extends InflatedBinding {
    public final ImageView imRadio;
    public final ImageView ivAuthentication;
    public final ImageView ivQQ;
    public final ImageView ivWeChat;
    public final ImageView ivWeiBo;
    public final LinearLayout llAgreementAndPrivacy;
    public final TextView tvAgreement;
    public final TextView tvPrivacy;
    public final TextView tvSure;
    public final TextView tvSureUg;

    private ThirdLoginAndPrivacyLayoutBinding(View root) {
        super(root);
        // An id missing from the layout leaves its field null, since findViewById returns null and
        // nothing checks.
        imRadio = root.findViewById(R.id.imRadio);
        ivAuthentication = root.findViewById(R.id.ivAuthentication);
        ivQQ = root.findViewById(R.id.ivQQ);
        ivWeChat = root.findViewById(R.id.ivWeChat);
        ivWeiBo = root.findViewById(R.id.ivWeiBo);
        llAgreementAndPrivacy = root.findViewById(R.id.llAgreementAndPrivacy);
        tvAgreement = root.findViewById(R.id.tvAgreement);
        tvPrivacy = root.findViewById(R.id.tvPrivacy);
        tvSure = root.findViewById(R.id.tvSure);
        tvSureUg = root.findViewById(R.id.tvSureUg);
    }

    public static ThirdLoginAndPrivacyLayoutBinding inflate(LayoutInflater inflater) {
        return new ThirdLoginAndPrivacyLayoutBinding(inflater.inflate(R.layout.third_login_and_privacy_layout, null, false));
    }
}
