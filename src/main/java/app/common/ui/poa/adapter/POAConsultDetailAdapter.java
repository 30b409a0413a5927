/*
 * Binds one row per detail item and picks the row kind by which part is set: the question first,
 * else a reply, else the evaluation. An evaluation with rate1 above zero shows three level labels
 * and its text. Otherwise the row shows the no-evaluation text, and for the asker's own consult it
 * also shows an evaluate button. That button starts POAConsultEvaluationActivity for a result with
 * request code 111, which needs the adapter's context to be an Activity.
 */
package app.common.ui.poa.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.politicalofficialaccount.activity.POAConsultEvaluationActivity;
import com.drabetro.cloud.politicalofficialaccount.entity.ConsultEvaluationEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.ConsultReply;
import com.drabetro.cloud.politicalofficialaccount.entity.POAConsultDetailEntity;
import com.drabetro.cloud.politicalofficialaccount.entity.POAConsultDetailItemEntity;
import com.wondertek.cj_yun.R;

/**
 * The rows of a question: the question, each reply and the rating of the last reply, which the
 * asker can give once (POAConsultEvaluationActivity, request code 111).
 */
public class POAConsultDetailAdapter extends BaseRecyclerAdapter<POAConsultDetailItemEntity> {

    public POAConsultDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerViewWithHeaderFooter.ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewWithHeaderFooter.ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.poa_consult_detail_item, parent, false));
    }

    @Override
    public void bindItem(RecyclerViewWithHeaderFooter.ViewHolder holder, int position) {
        final POAConsultDetailItemEntity item = mList.get(position);
        TextView title = holder.itemView.findViewById(R.id.detail_item_title);
        TextView content = holder.itemView.findViewById(R.id.detail_item_content);
        TextView evaluate = holder.itemView.findViewById(R.id.detail_item_evaluate);
        // Rows are recycled, so the button is hidden on every bind. Only the unrated own-consult
        // case shows it again.
        evaluate.setVisibility(View.GONE);
        if (item.getQuestion() != null) {
            POAConsultDetailEntity question = item.getQuestion();
            title.setText(question.getTitle());
            content.setText(question.getContent());
        } else if (item.getReply() != null) {
            ConsultReply reply = item.getReply();
            // The reply title is the poa_reply_of format string filled with the reply's group
            // name.
            title.setText(mContext.getString(R.string.poa_reply_of, reply.getGroupname()));
            content.setText(reply.getContent());
        } else {
            // This is the fallback branch: an item with neither a question nor a reply is drawn as
            // the evaluation row.
            final ConsultEvaluationEntity evaluation = item.getEvaluation();
            title.setText(R.string.poa_evaluation_service);
            // A rate1 above zero is taken to mean the rating has been given.
            if (evaluation.getRate1() > 0) {
                String[] levels = mContext.getResources().getStringArray(R.array.poa_rate_levels);
                // Each rate is used as a 1-based index into poa_rate_levels, so a rate of 3 shows
                // levels[2]. A null text is shown as an empty string.
                content.setText(mContext.getString(R.string.poa_evaluation_result, levels[evaluation.getRate1() - 1],
                        levels[evaluation.getRate2() - 1], levels[evaluation.getRate3() - 1],
                        evaluation.getText() == null ? "" : evaluation.getText()));
            } else {
                content.setText(R.string.poa_no_evaluation);
                // Only the asker's own consult gets the evaluate button.
                if (item.isMyConsult()) {
                    evaluate.setVisibility(View.VISIBLE);
                    evaluate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, POAConsultEvaluationActivity.class);
                            // The reply id tells the evaluation screen which reply is being rated.
                            // The host activity receives the outcome under request code 111.
                            intent.putExtra("replyid", evaluation.getReplyid());
                            ((Activity) mContext).startActivityForResult(intent, 111);
                        }
                    });
                }
            }
        }
    }
}
