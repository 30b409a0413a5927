/*
 * Shows the comments of one content in an AlertDialog built around a plain ListView. The content
 * id and the isMp flag live in the fragment arguments, so a dialog recreated through the empty
 * constructor reads the same values. onCreateDialog returns the dialog at once and sends the list
 * request; rows are filled into the adapter only when the answer arrives.
 */
package com.drabetro.client.ui.comment;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.R;
import com.drabetro.client.config.APIConfig;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.util.ArrayList;

/** The comments of a content, newest first, from the comment list of the client API. */
public class CommentDialog extends DialogFragment {

    /** The system makes the dialog again this way after a rotation, with the arguments kept. */
    public CommentDialog() {
    }

    /**
     * Stores only the content id and isMp as arguments, which onCreateDialog reads back.
     */
    public CommentDialog(String contentId, String trackId, boolean enableComment, boolean isMp) {
        Bundle arguments = new Bundle();
        arguments.putString("content_id", contentId);
        arguments.putBoolean("isMp", isMp);
        setArguments(arguments);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = new ListView(requireContext());
        list.setAdapter(adapter);
        JSONObject body = new JSONObject();
        body.put("content_id", requireArguments().getString("content_id"));
        // The endpoint is the mp or the regular comment API with "/list" appended, and the body
        // carries only content_id.
        CloudBlobRequest.getInstance().postJsonData((requireArguments().getBoolean("isMp") ? APIConfig.API_MP_COMMENT : APIConfig.API_COMMENT) + "/list",
                body.toJSONString(), String.class, new CmsSubscriber<String>(requireContext()) {
                    @Override
                    public void onSuccess(String data) {
                        // Expects the answer to hold data.list; each adapter.add refreshes the
                        // ListView, so rows appear as they are added.
                        JSONArray comments = JSON.parseObject(data).getJSONObject("data").getJSONArray("list");
                        for (int i = 0; i < comments.size(); i++) {
                            JSONObject comment = comments.getJSONObject(i);
                            // Each row reads as nickname, then a full-width colon, then the
                            // comment text, for example "Ann：Nice".
                            adapter.add(comment.getString("nickname") + "：" + comment.getString("content"));
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                });
        // The dialog is shown empty until the request answers.
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.comment_title).setView(list).create();
    }
}
