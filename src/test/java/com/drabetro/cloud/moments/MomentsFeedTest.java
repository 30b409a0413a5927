/*
 * Robolectric tests drive the moments screens of the app against the server store held by the base
 * class. Each test seeds or reads its JSON arrays (moments_posts, moments_comments,
 * moments_groups, moments_notices), builds activities, taps views, and then checks either the
 * rendered text or the store. The helpers publish, openDetail and openGroup first put the app into
 * a known state: publish sends a post through MomentsApi, and the two open helpers wait for a
 * label the screen shows only once its data has loaded. A tap's result is read from a shadow's
 * started-activity queue, and that intent is used to build the next screen.
 */
package com.drabetro.cloud.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.shared.core.moments.adapters.MomentsCommentAdapter;
import app.shared.core.moments.api.MomentsApi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.StandInAppTest;
import com.drabetro.cloud.moments.activities.DiggListActivity;
import com.drabetro.cloud.moments.activities.DynamicListViewActivity;
import com.drabetro.cloud.moments.activities.MineDynamicActivity;
import com.drabetro.cloud.moments.activities.MineTopicActivity;
import com.drabetro.cloud.moments.activities.MomentsAtMineActivity;
import com.drabetro.cloud.moments.activities.MomentsDetailActivity;
import com.drabetro.cloud.moments.activities.MomentsGroupActivity;
import com.drabetro.cloud.moments.activities.MomentsGroupListActivity;
import com.drabetro.cloud.moments.activities.MomentsMineActivity;
import com.drabetro.cloud.moments.activities.MomentsMineCommentActivity;
import com.drabetro.cloud.moments.activities.MomentsNoticeActivity;
import com.drabetro.cloud.moments.activities.MomentsSearchActivity;
import com.drabetro.cloud.moments.activities.MomentsTopicDetailActivity;
import com.drabetro.cloud.moments.activities.MomentsTopicListActivity;
import com.drabetro.cloud.moments.activities.MomentsUsersActivity;
import com.drabetro.cloud.moments.activities.VideoDynamicActivity;
import com.drabetro.cloud.moments.entities.ListItemEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.wondertek.cj_yun.R;

import lib.cloud.core.moments.fragment.GroupMemberFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MomentsFeedTest extends StandInAppTest {

    /**
     * The tests change this array directly (cloning, prepending, clearing entries), and the later
     * screens' requests are expected to see those changes.
     */
    private JSONArray store(String key) {
        return server.store.getJSONArray(key);
    }

    /** Publishes through the app's request, as the editor does. */
    private void publish(String content) throws InterruptedException {
        // Success is judged from the store, not from the response, so both callbacks are left
        // empty. The wait below holds publish until moments_posts has an entry, so callers can
        // open screens at once.
        MomentsApi.getInstance().publishMoment("", 1, 0, content, "", 0, "", "", "",
                new CmsSubscriber<ListItemEntity>(app) {
                    @Override
                    public void onSuccess(ListItemEntity entity) {
                    }

                    @Override
                    public void onFailure(String error) {
                    }
                });
        await(() -> !store("moments_posts").isEmpty());
    }

    /**
     * Opens post 1. In these tests the first post published gets id 1; the feed test shows a
     * tapped row starting the detail with that id, and the share address ends in moments-1.html.
     */
    private MomentsDetailActivity openDetail() throws InterruptedException {
        Intent intent = new Intent(app, MomentsDetailActivity.class).putExtra("id", 1);
        MomentsDetailActivity detail = Robolectric.buildActivity(MomentsDetailActivity.class, intent).setup().get();
        TextView likes = detail.findViewById(R.id.tv_like_num);
        // 点赞 is what the like counter reads with no likes. Waiting for it means the detail has
        // loaded, and likeAndUnlike waits for it again after unliking.
        await(() -> "点赞".contentEquals(likes.getText()));
        return detail;
    }

    private MomentsGroupActivity openGroup() throws InterruptedException {
        Intent intent = new Intent(app, MomentsGroupActivity.class).putExtra("id", 1);
        MomentsGroupActivity group = Robolectric.buildActivity(MomentsGroupActivity.class, intent).setup().get();
        TextView name = group.findViewById(R.id.account_name);
        // Group 1 is named 冰城跑友, the same name the editor test passes with group_id 1. The name
        // appearing marks the group header as loaded.
        await(() -> "冰城跑友".contentEquals(name.getText()));
        return group;
    }

    @Test
    public void publishedPostShowsInGroupFeedAndInMine() throws Exception {
        signIn();
        publish("江边晨跑打卡");
        MomentsGroupActivity group = openGroup();
        ViewPager pager = group.findViewById(R.id.view_pager);
        // The post feed is on page 1 of the group pager. findViewById on the pager then finds the
        // first recycler view among its pages.
        pager.setCurrentItem(1);
        RecyclerView list = pager.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView has no child views until it is measured and laid out, so without these
        // two calls getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        // The row tap must start the detail screen for the same post id 1 that openDetail uses.
        Intent opened = shadowOf(group).getNextStartedActivity();
        assertEquals(MomentsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("id", 0));

        // The member's own posts screen must list the post just published, with its text
        // unchanged.
        MineDynamicActivity mine = Robolectric.buildActivity(MineDynamicActivity.class).setup().get();
        TextView text = laidOutList(mine, R.id.recycler_view, 1).getChildAt(0).findViewById(R.id.title);
        assertEquals("江边晨跑打卡", text.getText().toString());
    }

    @Test
    public void myPostsPageOnPastTheFirstTwenty() throws Exception {
        signIn();
        publish("第一条");
        // Twenty copies plus the published post make 21 posts: one full first page of 20 and a
        // second page of 1.
        for (int id = 2; id <= 21; id++) {
            // Each pass clones the current head, which is the previous copy. Only content_id
            // differs, so ids run 2 to 21.
            JSONObject post = (JSONObject) store("moments_posts").getJSONObject(0).clone();
            post.put("content_id", id);
            // Inserting at 0 keeps the highest id at the head, the same place a new publish would
            // sit.
            store("moments_posts").add(0, post);
        }
        MineDynamicActivity mine = Robolectric.buildActivity(MineDynamicActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 20);
        // Asking for more after the first 20 must append exactly the one remaining post, giving
        // 21.
        mine.onLoadMore(null);
        await(() -> list.getAdapter().getItemCount() == 21);
    }

    @Test
    public void likeAndUnlike() throws Exception {
        signIn();
        publish("冰雪大世界开园");
        MomentsDetailActivity detail = openDetail();
        // the post's group card shows its member's avatar
        ViewGroup avatars = detail.findViewById(R.id.bottom_account_view).findViewById(R.id.account_layout);
        // The group has one member, so its card holds exactly one avatar view.
        assertEquals(1, avatars.getChildCount());
        TextView likes = detail.findViewById(R.id.tv_like_num);
        detail.findViewById(R.id.iv_like).performClick();
        await(() -> "1".contentEquals(likes.getText()));
        // 1001 is the id the signed-in member is recorded under in the store, here as a liker of
        // the post.
        assertTrue(store("moments_posts").getJSONObject(0).getJSONArray("digg_members").contains(1001));
        // the likers' avatars open the like list, a liker opens their page
        detail.findViewById(R.id.detail_bottom_view).findViewById(R.id.account_layout).performClick();
        // Tapping the likers' avatars started DiggListActivity, and it is built from that started
        // intent.
        Activity diggs = Robolectric.buildActivity(DiggListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The one liker's row opens MomentsUsersActivity. Its header must show 冰城读者, the signed-in
        // member's name, which also appears as the reply target in commentAndReply.
        Activity user = Robolectric.buildActivity(MomentsUsersActivity.class, openRow(diggs, R.id.recycler_view, 1)).setup().get();
        await(() -> "冰城读者".equals(text(user, R.id.account_name)));
        // A second tap on the same button unlikes. The counter goes back to 点赞 and digg_members is
        // emptied.
        detail.findViewById(R.id.iv_like).performClick();
        await(() -> "点赞".contentEquals(likes.getText()));
        assertTrue(store("moments_posts").getJSONObject(0).getJSONArray("digg_members").isEmpty());
        // sharing hands the post's address to the share sheet
        detail.findViewById(R.id.title_right).performClick();
        // The started intent carries the share intent in EXTRA_INTENT, as a chooser does, so the
        // text is read from the inner intent.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/static/moments-1.html"));
    }

    @Test
    public void commentAndReply() throws Exception {
        signIn();
        publish("中央大街人真多");
        MomentsDetailActivity detail = openDetail();
        RecyclerView comments = detail.findViewById(R.id.recycler_view);
        // This tap opens the comment dialog, which send fills in and submits.
        detail.findViewById(R.id.textView).performClick();
        send("真热闹");
        // The adapter ends with two items. The new comment sits at position 1, which the reply tap
        // and getList().get(1) below both rely on.
        await(() -> comments.getAdapter().getItemCount() == 2);
        // New comments go to the head of moments_comments, so index 0 is the latest one.
        assertEquals("真热闹", store("moments_comments").getJSONObject(0).getString("content"));

        comments.measure(0, 0);
        comments.layout(0, 0, 1080, 1920);
        // Tapping the comment row opens the dialog again, this time as a reply to that comment.
        comments.getChildAt(1).performClick();
        send("是啊");
        await(() -> store("moments_comments").size() == 2);
        JSONObject reply = store("moments_comments").getJSONObject(0);
        // The reply points at the first comment, id 1, and carries the member name of that
        // comment's author.
        assertEquals(1, reply.getIntValue("reply_id"));
        assertEquals("冰城读者", reply.getJSONObject("reply_member_info").getString("member_name"));
        // Idling the main looper lets the reply reach the adapter before its nested comment list
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListItemEntity comment = ((app.cloud.core.moments.adapter.CommentAdapter) comments.getAdapter()).getList().get(1);
        assertEquals("是啊", comment.getComments().getLists().get(0).getContent());
        // the reply counts on the post as the server counts it
        assertEquals("2", text(detail, R.id.tv_comment_num));

        // the post deleted (moments/delete takes it out), My comments still lists both and opens the post's page
        store("moments_posts").clear();
        MomentsMineCommentActivity mine = Robolectric.buildActivity(MomentsMineCommentActivity.class).setup().get();
        RecyclerView mineList = mine.findViewById(R.id.recycler_view);
        await(() -> ((MomentsCommentAdapter) mineList.getAdapter()).getList().size() == 2);
        // Row 0 must still start the post's page with id 1, even though the post no longer exists.
        mine.onItemClick(null, 0);
        assertEquals(1, shadowOf(mine).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void commentTypeFilterListsThatTypeOnly() throws Exception {
        signIn();
        publish("太阳岛雪博会");
        openDetail().findViewById(R.id.textView).performClick();
        send("雪雕真美");
        await(() -> store("moments_comments").size() == 1);
        // The copy differs from the comment only in status 0. Appending it puts two comments in
        // the list.
        JSONObject underReview = (JSONObject) store("moments_comments").getJSONObject(0).clone();
        underReview.put("status", 0);
        store("moments_comments").add(underReview);
        MomentsMineCommentActivity mine = Robolectric.buildActivity(MomentsMineCommentActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        // Type 1 narrows the two to one. Status is the only field the copy changes, so the filter
        // tells them apart by it.
        mine.onTypeSelected(1);
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    /**
     * Acts on the latest dialog, so it must run right after the tap that opens the comment or
     * reply dialog.
     */
    private void send(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment_input)).setText(text);
        dialog.findViewById(R.id.comment_send).performClick();
    }

    @Test
    public void joinAndQuitGroup() throws Exception {
        signIn();
        MomentsGroupActivity group = openGroup();
        TextView join = group.findViewById(R.id.moments_attention_state);
        assertEquals("加入", join.getText().toString());
        join.performClick();
        await(() -> "已加入".contentEquals(join.getText()));
        // The members array is fetched once and checked again after quitting. That passes only if
        // the server removes the member from this same array rather than replacing it.
        JSONArray members = store("moments_groups").getJSONObject(0).getJSONArray("members");
        assertTrue(members.contains(1001));
        join.performClick();
        // The label goes back to 加入 once the second tap, quitting, completes.
        await(() -> "加入".contentEquals(join.getText()));
        assertFalse(members.contains(1001));
    }

    @Test
    public void membersTabListsEachMemberOnce() throws Exception {
        // No sign-in is needed to view a group's members.
        MomentsGroupActivity group = openGroup();
        ((ViewPager) group.findViewById(R.id.view_pager)).setCurrentItem(3);
        Fragment page = group.getSupportFragmentManager().getFragments().stream()
                .filter(GroupMemberFragment.class::isInstance).findFirst().get();
        // The fragment's view exists only after the pager has created the page, so the list is
        // fetched by waiting, not read at once.
        RecyclerView members = awaitValue(() -> page.getView().findViewById(R.id.recycler_view));
        await(() -> members.getAdapter().getItemCount() > 0);
        // After the first rows arrive, the looper runs on. A second load that appended the same
        // member again would raise the count above 1.
        runLooper(100);
        assertEquals(1, members.getAdapter().getItemCount());
        // The notice entry opens MomentsNoticeActivity, which must show the group's notice text.
        group.findViewById(R.id.group_notice).performClick();
        Activity notice = Robolectric.buildActivity(MomentsNoticeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("每周六江畔集合", text(notice, R.id.tv_content));
    }

    @Test
    public void groupAndTopicListsShowEachKindAndOpenAGroup() throws Exception {
        Activity topics = Robolectric.buildActivity(MomentsTopicListActivity.class).setup().get();
        ViewPager topicPages = topics.findViewById(R.id.view_pager);
        // Both list screens have two pages. Page 0 of topics must list 2 topics, and page 0 of
        // groups must list 1 group.
        await(() -> topicPages.getAdapter().getCount() == 2);
        ListView topicList = awaitValue(() -> (ListView) topicPages.getChildAt(0).findViewById(R.id.lv_search));
        await(() -> topicList.getCount() == 2);
        Activity groups = Robolectric.buildActivity(MomentsGroupListActivity.class).setup().get();
        ViewPager pages = groups.findViewById(R.id.view_pager);
        await(() -> pages.getAdapter().getCount() == 2);
        ListView list = awaitValue(() -> (ListView) pages.getChildAt(0).findViewById(R.id.lv_search));
        await(() -> list.getCount() == 1);
        // Tapping the only group starts its page with id 1, the group openGroup opens.
        list.performItemClick(null, 0, 0);
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void searchFindsTopicAndOpensIt() throws Exception {
        MomentsSearchActivity search = Robolectric.buildActivity(MomentsSearchActivity.class).setup().get();
        ListView hot = search.findViewById(R.id.listview);
        // Before any search, the hot list shows 5 entries.
        await(() -> hot.getAdapter().getCount() == 5);
        EditText input = search.findViewById(R.id.edit_text);
        input.setText("冰雪");
        // The IME search action on the input runs the query. The pager is then moved to its topics
        // page, index 1.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewPager pager = search.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        // Idling creates the page's views, so the pager's child at index 1 can be searched for its
        // list.
        shadowOf(Looper.getMainLooper()).idle();
        ListView topics = (ListView) pager.getChildAt(1).findViewById(R.id.lv_search);
        await(() -> topics.getAdapter().getCount() == 1);
        topics.performItemClick(null, 0, 0);
        Intent opened = shadowOf(search).getNextStartedActivity();
        // Searching 冰雪 finds one topic, id 2. The editor test picks the same topic by the same
        // search.
        assertEquals(2, opened.getIntExtra("id", 0));

        // The topic page built from that intent shows the topic's name wrapped in # marks.
        MomentsTopicDetailActivity topic = Robolectric.buildActivity(MomentsTopicDetailActivity.class, opened).setup().get();
        TextView name = topic.findViewById(R.id.tv_name);
        await(() -> "#冰雪大世界#".contentEquals(name.getText()));
    }

    @Test
    public void videoFeedReloadsOnlyVideoPosts() throws Exception {
        signIn();
        publish("只有文字");
        // The copy differs only in id 2, has_video 1 and a video attachment. The store then holds
        // one text post and one video post.
        JSONObject video = (JSONObject) store("moments_posts").getJSONObject(0).clone();
        video.put("content_id", 2);
        video.put("has_video", 1);
        video.put("attachments", JSONArray.parseArray("[{url:'v.mp4',fileType:'video'}]"));
        store("moments_posts").add(0, video);
        VideoDynamicActivity grid = Robolectric.buildActivity(VideoDynamicActivity.class).setup().get();
        RecyclerView cells = grid.findViewById(R.id.recycler_view);
        // The video grid shows only the video post, so it has 1 cell, not 2.
        await(() -> cells.getAdapter().getItemCount() == 1);
        grid.onItemClick(null, 0);
        DynamicListViewActivity feed = Robolectric.buildActivity(DynamicListViewActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup().get();
        RecyclerView videos = feed.findViewById(R.id.recycler_view);
        // A refresh of the feed opened from the grid must reload video posts only, so the count
        // stays at 1 after the looper runs.
        feed.onRefresh(null);
        runLooper(100);
        assertEquals(1, videos.getAdapter().getItemCount());
    }

    @Test
    public void allNoticesLeaveTheUnreadCountOfEachKind() throws Exception {
        signIn();
        publish("我的动态");
        // Two notices to member 1001 from member 1002 about post 1: one on the at tab and one on
        // the comment tab.
        store("moments_notices").add(JSONObject.parseObject("{to:1001,tab:'at',member_info:{member_id:1002},"
                + "notify:{content_id:1},title:'在动态中提到了你'}"));
        store("moments_notices").add(JSONObject.parseObject("{to:1001,tab:'comment',member_info:{member_id:1002},notify:{content_id:1}}"));
        MomentsMineActivity mine = null;
        // Mine is opened twice and must show an at count of 1 both times. Opening Mine alone does
        // not mark notices as read.
        for (int i = 0; i < 2; i++) {
            mine = Robolectric.buildActivity(MomentsMineActivity.class).setup().get();
            TextView at = mine.findViewById(R.id.tv_at_num);
            await(() -> "1".contentEquals(at.getText()));
            runLooper(50);
        }
        // the comments entry reads the comment notices: Mine opened again no longer counts them
        store("moments_comments").add(JSONObject.parseObject("{id:1,content_id:1,member_info:{member_id:1001},status:1}"));
        // Opening My comments is what reads the comment notices. Mine opened after it shows
        // comment count 0, while the at count stays 1.
        mine.findViewById(R.id.ll_comment).performClick();
        Activity myComments = Robolectric.buildActivity(MomentsMineCommentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> ((RecyclerView) myComments.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        MomentsMineActivity again = Robolectric.buildActivity(MomentsMineActivity.class).setup().get();
        await(() -> "1".contentEquals(((TextView) again.findViewById(R.id.tv_at_num)).getText()));
        assertEquals("0", ((TextView) again.findViewById(R.id.tv_comment_num)).getText().toString());
        // the @ entry lists the notice, a tap opens its post
        mine.findViewById(R.id.ll_at).performClick();
        Activity atMine = Robolectric.buildActivity(MomentsAtMineActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The at notice's row opens its post, id 1.
        assertEquals(1, openRow(atMine, R.id.recycler_view, 1).getIntExtra("id", 0));
        // My topics lists the topic of my post, a tap opens it
        store("moments_posts").getJSONObject(0).put("topic_id", 2);
        mine.findViewById(R.id.ll_mine_topic).performClick();
        Activity topics = Robolectric.buildActivity(MineTopicActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(2, openRow(topics, R.id.recycler_view, 1).getIntExtra("id", 0));
    }

    @Test
    public void postEndingInTwoMentionsKeepsBoth() throws Exception {
        signIn();
        // The content ends in two @{name:id} mentions with no text between or after them.
        publish("晨跑 @{小李:1002}@{小王:1003}");
        MineDynamicActivity mine = Robolectric.buildActivity(MineDynamicActivity.class).setup().get();
        TextView row = laidOutList(mine, R.id.recycler_view, 1).getChildAt(0).findViewById(R.id.title);
        // The member's own list shows the content exactly as stored, mention markup included.
        assertEquals("晨跑 @{小李:1002}@{小王:1003}", row.getText().toString());
        // the share title names both
        MomentsDetailActivity detail = openDetail();
        detail.findViewById(R.id.title_right).performClick();
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share subject writes each mention as @ plus its name, with nothing dropped between
        // the two.
        assertEquals("晨跑 @小李@小王", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** Waits for the list to hold that many rows, taps the first and answers what it started. */
    private Intent openRow(Activity screen, int listId, int rows) throws InterruptedException {
        // Only the first row is tapped, so rows is just the count to wait for. The started intent
        // comes from the application's queue, whichever activity started it.
        laidOutList(screen, listId, rows).getChildAt(0).performClick();
        return shadowOf(app).getNextStartedActivity();
    }
}
