/*
 * Keeps QuestionFragment's keyword-driven loading but requests the information search instead. Any
 * result it shows is cut down to its information part only.
 */
package app.common.module.poa.fragment;

import com.drabetro.cloud.politicalofficialaccount.entity.POASearchResultListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * The consult search's information tab: the accounts' items found for the keyword.
 */
public class InformationFragment extends QuestionFragment {

    @Override
    protected POASearchResultListEntity ownPart(POASearchResultListEntity entity) {
        // A fresh entity holding only the information part keeps the recommend result's accounts
        // and questions out of this tab.
        POASearchResultListEntity part = new POASearchResultListEntity();
        part.setInformation(entity.getInformation());
        return part;
    }

    @Override
    protected void request(String memberId, CmsSubscriber<POASearchResultListEntity> subscriber) {
        // Always requests page 1, with PAGE_SIZE rows, for the current keyword.
        CTMediaCloudRequest.getInstance().requestPOAConsultSearchResultInformation(memberId, keyword, PAGE_SIZE, 1,
                POASearchResultListEntity.class, subscriber);
    }
}
