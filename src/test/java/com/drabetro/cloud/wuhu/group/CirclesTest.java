/*
 * Robolectric tests over the circle screens. They join, publish, comment, like, share, leave, drop
 * a friend, search, page through posts and open topics. Each test checks the views and the groups,
 * groupTopics, groupComments and groupFriends entries of server.store. The helpers open circle 1's
 * home and wait for its header and list, open its first post, answer the newest alert dialog and
 * read the address of the last share. A screen opened by a click is built from the intent recorded
 * on the application's shadow. Earlier screens stay alive and are checked again to show that they
 * follow changes in the store.
 */
package com.drabetro.cloud.wuhu.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.StandInAppTest;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.MultipleTextView;
import com.drabetro.cloud.wuhu.group.activity.CircleHomeActivity;
import com.drabetro.cloud.wuhu.group.activity.CircleMemberActivity;
import com.drabetro.cloud.wuhu.group.activity.CircleSettingsActivity;
import com.drabetro.cloud.wuhu.group.activity.CommentReplyCommentActivity;
import com.drabetro.cloud.wuhu.group.activity.FriendHomeActivity;
import com.drabetro.cloud.wuhu.group.activity.GroupCircleRecommendActivity;
import com.drabetro.cloud.wuhu.group.activity.GroupTopicCircleDetailActivity;
import com.drabetro.cloud.wuhu.group.activity.GroupTopicDetailActivity;
import com.drabetro.cloud.wuhu.group.activity.MyGroupActivity;
import com.drabetro.cloud.wuhu.group.activity.TopicMoreListActivity;
import com.drabetro.cloud.wuhu.group.activity.TopicPublishActivity;
import com.drabetro.cloud.wuhu.group.entity.TopicBaseItem;
import com.drabetro.cloud.wuhu.group.fragments.GoodFriendFragment;
import com.drabetro.cloud.wuhu.home.HotDataListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.wondertek.cj_yun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** The circles: joining, publishing, commenting, liking, friends, My circles, topic pages, search; the hot list. */
@RunWith(RobolectricTestRunner.class)
public class CirclesTest extends StandInAppTest {

    @Before
    public void signInFirst() {
        // Runs the inherited signIn before every test.
        signIn();
    }

    /** The circle's home as its callers open it (MyCircleListAdapter, GroupNavigator). */
    private CircleHomeActivity openCircle() throws Exception {
        // groupId goes in as an int. The helper returns only after both the header title and a
        // first list row are present.
        Intent intent = new Intent(app, CircleHomeActivity.class).putExtra("groupId", 1);
        CircleHomeActivity home = Robolectric.buildActivity(CircleHomeActivity.class, intent).setup().get();
        await(() -> "冰城跑友".equals(text(home, R.id.group_title)));
        await(() -> rows(home) > 0);
        return home;
    }

    private static int rows(CircleHomeActivity home) {
        // Row count of the circle's list; the adapter must already be set.
        return ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    private static void answerDialog(int button) {
        // Clicks one button, given as a DialogInterface BUTTON_ constant, on the newest alert
        // dialog; a dialog must have been shown first.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
    }

    /** The address the last share handed to the share sheet. */
    private String shared() {
        // A share starts a chooser: the send intent rides in EXTRA_INTENT and the address in its
        // EXTRA_TEXT. This pops the next recorded start, so an earlier start that was not read yet
        // would be taken instead.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    private JSONArray members() {
        // The member ids of the first stored circle, read live so tests can add to them or check
        // them.
        return server.store.getJSONArray("groups").getJSONObject(0).getJSONArray("members");
    }

    private GroupTopicDetailActivity openFirstTopic(CircleHomeActivity home) throws Exception {
        // Taps the first row once it is laid out and builds the post's detail from the started
        // intent. It returns once the post text has loaded.
        RecyclerView list = home.findViewById(R.id.recycler_view);
        await(() -> list.getLayoutManager().findViewByPosition(0) != null);
        list.getLayoutManager().findViewByPosition(0).performClick();
        GroupTopicDetailActivity detail = Robolectric.buildActivity(GroupTopicDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> "今天跑了十公里".equals(text(detail, R.id.group_content)));
        return detail;
    }

    @Test
    public void aMemberJoinsTheCirclePublishesATopicAndSeesItListed() throws Exception {
        CircleHomeActivity home = openCircle();
        // The signed-in member is not in the circle yet.
        assertEquals("+ 加入", text(home, R.id.group_join));
        home.findViewById(R.id.group_join).performClick();
        await(() -> "已加入".equals(text(home, R.id.group_join)));
        // Joining adds "1001" to the circle's members in the store.
        assertTrue(members().contains("1001"));

        home.findViewById(R.id.btn_publish).performClick();
        TopicPublishActivity publish = Robolectric.buildActivity(TopicPublishActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        MultipleTextView titles = publish.findViewById(R.id.topic_name_list);
        // The topic chooser loads two titles; tapping the first one fills the topic name wrapped
        // in # signs.
        await(() -> titles.getChildCount() == 2);
        titles.getChildAt(0).performClick();
        await(() -> "#晨跑打卡#".equals(text(publish, R.id.topic_name)));
        ((EditText) publish.findViewById(R.id.topic_content)).setText("江边跑了五公里");
        publish.findViewById(R.id.title_right).performClick();
        // Publishing asks for confirmation first.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        await(publish::isFinishing);
        // The new post lands after the seeded one, at index 1, under topic 11, the chosen topic's
        // id.
        JSONObject topic = server.store.getJSONArray("groupTopics").getJSONObject(1);
        assertEquals("江边跑了五公里", topic.getString("content"));
        assertEquals(11, topic.getIntValue("parent_id"));

        CircleHomeActivity again = openCircle();
        // A freshly built home now has two rows, with the new post first.
        await(() -> rows(again) == 2);
        RecyclerView list = again.findViewById(R.id.recycler_view);
        await(() -> list.getLayoutManager().findViewByPosition(0) != null);
        assertEquals("江边跑了五公里", ((TextView) list.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.group_content)).getText().toString());
    }

    @Test
    public void aCommentFromOutsideTheCircleAsksToJoinThenIsListed() throws Exception {
        GroupTopicDetailActivity detail = openFirstTopic(openCircle());
        detail.findViewById(R.id.comment_write).performClick();
        CommentReplyCommentActivity reply = Robolectric.buildActivity(CommentReplyCommentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) reply.findViewById(R.id.reply_comment_content)).setText("加油");
        reply.findViewById(R.id.reply_comment_send).performClick();
        // not in the circle: the stand-in refuses (701) and the app offers to join
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The refused send stored nothing.
        assertTrue(server.store.getJSONArray("groupComments").isEmpty());
        // Accepting the offer joins the circle, and the detail screen's join label, still open,
        // follows.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        await(() -> members().contains("1001"));
        await(() -> "已加入".equals(text(detail, R.id.group_join)));

        // The same reply screen sends again and this time closes.
        reply.findViewById(R.id.reply_comment_send).performClick();
        await(reply::isFinishing);
        assertEquals("加油", server.store.getJSONArray("groupComments").getJSONObject(0).getString("content"));
        // The comment list sits inside comment_container, and the new comment is its first row.
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.comment_container).findViewById(R.id.recycler_view);
        await(() -> comments.getLayoutManager().findViewByPosition(0) != null);
        assertEquals("加油", ((TextView) comments.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.comment_content)).getText().toString());
    }

    @Test
    public void aFriendIsDeletedFromTheirHome() throws Exception {
        GroupTopicDetailActivity detail = openFirstTopic(openCircle());
        detail.findViewById(R.id.group_avator).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The author's avatar opens their home with friendId 1002.
        assertEquals(1002, intent.getIntExtra("friendId", 0));
        FriendHomeActivity friend = Robolectric.buildActivity(FriendHomeActivity.class, intent).setup().get();
        await(() -> "✓ 已是好友".equals(text(friend, R.id.add_friend)));
        // 1002 is already a friend, and the member count shows 1.
        await(() -> text(friend, R.id.member_count).contains("1"));

        friend.findViewById(R.id.add_friend).performClick();
        // Tapping the friend label asks to delete. After the confirmation, the label offers to add
        // again and 1001's friend list in groupFriends is empty.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        await(() -> "+ 加好友".equals(text(friend, R.id.add_friend)));
        assertTrue(server.store.getJSONObject("groupFriends").getJSONArray("1001").isEmpty());
    }

    @Test
    public void leavingACircleFromItsSettingsRemovesItFromMyCircles() throws Exception {
        // Adding 1001 straight to the store makes the circle appear in My circles without joining
        // through a screen.
        members().add("1001");
        MyGroupActivity mine = Robolectric.buildActivity(MyGroupActivity.class).setup().get();
        RecyclerView circles = mine.findViewById(R.id.recycler_view);
        await(() -> circles.getLayoutManager().findViewByPosition(0) != null);
        circles.getLayoutManager().findViewByPosition(0).performClick();
        CircleHomeActivity home = Robolectric.buildActivity(CircleHomeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // the header has come (settings opens only then)
        await(() -> "冰城跑友".equals(text(home, R.id.group_title)));

        home.findViewById(R.id.settings).performClick();
        CircleSettingsActivity settings = Robolectric.buildActivity(CircleSettingsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Settings opens from the home and shows the same title.
        assertEquals("冰城跑友", text(settings, R.id.group_title));
        // its members, the circle's two
        settings.findViewById(R.id.member_layout).performClick();
        CircleMemberActivity members = Robolectric.buildActivity(CircleMemberActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView memberList = awaitValue(() -> members.findViewById(R.id.recycler_view));
        await(() -> memberList.getAdapter().getItemCount() == 2);
        // The more button leaves the circle after a confirmation, and settings then closes.
        settings.findViewById(R.id.more).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        await(settings::isFinishing);
        assertTrue(!members().contains("1001"));
        // Screens that are still open follow: My circles empties and the home offers to join
        // again.
        await(() -> circles.getAdapter().getItemCount() == 0);
        assertEquals("+ 加入", text(home, R.id.group_join));
    }

    @Test
    public void aPostsTopicTitleOpensTheTopicWithItsPosts() throws Exception {
        GroupTopicDetailActivity detail = openFirstTopic(openCircle());
        detail.findViewById(R.id.share_view).performClick();
        // The shared address ends with the page of post 1.
        assertTrue(shared().endsWith("/static/group-topic-1.html"));
        detail.findViewById(R.id.group_topic).performClick();
        GroupTopicCircleDetailActivity topic = Robolectric.buildActivity(GroupTopicCircleDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> "#晨跑打卡#".equals(text(topic, R.id.topic_name)));
        // topic_dynamic counts the topic's posts, here one.
        assertEquals("1", text(topic, R.id.topic_dynamic));
        RecyclerView posts = topic.findViewById(R.id.recycler_view);
        await(() -> posts.getLayoutManager().findViewByPosition(0) != null);
        assertEquals("今天跑了十公里", ((TextView) posts.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.group_content)).getText().toString());
        // a pull-down loads the topic again and ends
        SmartRefreshLayout refresh = topic.findViewById(R.id.smart_refresh_layout);
        // autoRefresh starts a pull-down. The test waits first for it to begin, then for the
        // layout to return to RefreshState.None.
        refresh.autoRefresh();
        await(refresh::isRefreshing);
        await(() -> refresh.getState() == RefreshState.None);
    }

    @Test
    public void moreTopicsListsTheTopicsGivenAndOpensOne() throws Exception {
        TopicBaseItem item = new TopicBaseItem();
        item.setId(11);
        item.setGroup_id(1);
        item.setTitle("晨跑打卡");
        // The topics go in as an ArrayList extra, here one topic with id 11 in circle 1.
        Intent intent = new Intent(app, TopicMoreListActivity.class).putExtra("topicData", new ArrayList<>(Collections.singletonList(item)));
        TopicMoreListActivity more = Robolectric.buildActivity(TopicMoreListActivity.class, intent).setup().get();
        RecyclerView list = awaitValue(() -> more.findViewById(R.id.recycler_view));
        // Measuring and laying out by hand at 1080 × 1920 makes the list bind its first row, which
        // getChildAt(0) needs.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        GroupTopicCircleDetailActivity topic = Robolectric.buildActivity(GroupTopicCircleDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The topic page shows the given title between # signs.
        await(() -> "#晨跑打卡#".equals(text(topic, R.id.topic_name)));
    }

    @Test
    public void aCircleFoundBySearchIsJoinedFromTheList() throws Exception {
        GroupCircleRecommendActivity search = Robolectric.buildActivity(GroupCircleRecommendActivity.class).setup().get();
        EditText keyword = search.findViewById(R.id.edit_search);
        keyword.setText("书友");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView circles = search.findViewById(R.id.recycler_view);
        // One circle matches the keyword; its row is read once it is laid out.
        await(() -> circles.getAdapter().getItemCount() == 1 && circles.getLayoutManager().findViewByPosition(0) != null);
        View row = circles.getLayoutManager().findViewByPosition(0);
        assertEquals("冰城书友", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.findViewById(R.id.group_join).performClick();
        await(() -> "已加入".equals(((TextView) row.findViewById(R.id.group_join)).getText().toString()));
        // The row's join button changes in place, and the second stored circle gains member 1001.
        assertTrue(server.store.getJSONArray("groups").getJSONObject(1).getJSONArray("members").contains("1001"));
        // past the last page, "another batch" starts again from the first page (not an empty second one)
        search.findViewById(R.id.change_group_layout).performClick();
        // The loading view must be hidden again after the batch request.
        await(() -> search.findViewById(R.id.loading_view).getVisibility() == View.GONE);
    }

    @Test
    public void aSearchTypedWhileAnotherBatchLoadsIsStillRun() throws Exception {
        GroupCircleRecommendActivity search = Robolectric.buildActivity(GroupCircleRecommendActivity.class).setup().get();
        RecyclerView circles = search.findViewById(R.id.recycler_view);
        // Before any search the list shows two circles.
        await(() -> circles.getAdapter().getItemCount() == 2);
        // Another batch is requested and a search is typed right away; the search result, one
        // circle, must still show.
        search.findViewById(R.id.change_group_layout).performClick();
        EditText keyword = search.findViewById(R.id.edit_search);
        keyword.setText("书友");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> circles.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aFriendsSecondPageOfPostsLoadsAndTheFooterStops() throws Exception {
        JSONArray topics = server.store.getJSONArray("groupTopics");
        // Adds posts 2 to 45 by member 1002 in circle 1. With the seeded post that makes 45, so
        // pages of 20 give 20 rows, then 40.
        for (int i = 2; i <= 45; i++) {
            topics.add(JSONObject.parseObject("{id:" + i + ",group_id:'1',member_id:1002,name:'跑友',content:'第" + i + "条',attachments:[]}"));
        }
        Intent intent = new Intent(app, FriendHomeActivity.class).putExtra("friendId", 1002);
        FriendHomeActivity friend = Robolectric.buildActivity(FriendHomeActivity.class, intent).setup().get();
        RecyclerView posts = friend.findViewById(R.id.recycler_view);
        await(() -> posts.getAdapter().getItemCount() == 20);
        SmartRefreshLayout refresh = friend.findViewById(R.id.smart_refresh_layout);
        // autoLoadMore asks for page two; the wait then checks that the footer has gone back to
        // RefreshState.None.
        refresh.autoLoadMore();
        await(() -> posts.getAdapter().getItemCount() == 40);
        await(() -> refresh.getState() == RefreshState.None);
    }

    @Test
    public void theHotListOpensANewsItemByItsType() throws Exception {
        NewItem item = new NewItem();
        item.setTitle("冰雪大世界开园");
        // appid 3 picks which screen the item opens, here LinkActivity.
        item.setAppid(3);
        NewsItemEntity hot = new NewsItemEntity();
        hot.setLists(Collections.singletonList(item));
        HotDataListActivity list = Robolectric.buildActivity(HotDataListActivity.class,
                new Intent(app, HotDataListActivity.class).putExtra("hotEntity", hot)).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        // getView(0, null, rows) binds the first row directly, with no layout pass.
        assertEquals("冰雪大世界开园", ((TextView) rows.getAdapter().getView(0, null, rows)).getText().toString());
        // The started screen is compared by its class name as a string.
        rows.performItemClick(null, 0, 0);
        assertEquals("com.drabetro.cloud.activities.LinkActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPostIsLikedOnceFromTheCircleList() throws Exception {
        RecyclerView list = openCircle().findViewById(R.id.recycler_view);
        await(() -> list.getLayoutManager().findViewByPosition(0) != null);
        View row = list.getLayoutManager().findViewByPosition(0);
        row.findViewById(R.id.group_digg_layout).performClick();
        // A like raises the row's count to 1 and the stored post's digg to 1.
        await(() -> "1".equals(((TextView) row.findViewById(R.id.group_digg_count)).getText().toString()));
        assertEquals(1, server.store.getJSONArray("groupTopics").getJSONObject(0).getIntValue("digg"));
        row.findViewById(R.id.group_share_layout).performClick();
        // Sharing from the row gives the same address as sharing from the detail.
        assertTrue(shared().endsWith("/static/group-topic-1.html"));
        // the circle opened again lists the post as liked
        RecyclerView again = openCircle().findViewById(R.id.recycler_view);
        await(() -> again.getLayoutManager().findViewByPosition(0) != null);
        // The reopened list knows the post is liked, so a second like only shows the toast.
        again.getLayoutManager().findViewByPosition(0).findViewById(R.id.group_digg_layout).performClick();
        assertEquals("已经赞过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneOwnPostIsDeletedFromMyTopics() throws Exception {
        // The member's own post under topic 11, next to the seeded post by 1002.
        server.store.getJSONArray("groupTopics").add(JSONObject.parseObject(
                "{id:2,group_id:'1',parent_id:11,title:'晨跑打卡',member_id:1001,name:'冰城读者',content:'第一次晨跑',attachments:[]}"));
        MyGroupActivity mine = Robolectric.buildActivity(MyGroupActivity.class).setup().get();
        ((ViewPager) mine.findViewById(R.id.view_pager)).setCurrentItem(1);
        // the friends tab holds the friends, the notices tab the notices
        assertEquals("好友", ((ViewPager) mine.findViewById(R.id.view_pager)).getAdapter().getPageTitle(3));
        assertTrue(mine.getSupportFragmentManager().getFragments().get(3) instanceof GoodFriendFragment);
        RecyclerView topics = (RecyclerView) mine.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.recycler_view);
        // Tab 1's list shows only the member's own post.
        await(() -> topics.getLayoutManager() != null && topics.getLayoutManager().findViewByPosition(0) != null);
        // group_more on the row offers to delete. After the confirmation the list empties and only
        // the seeded post remains in the store.
        topics.getLayoutManager().findViewByPosition(0).findViewById(R.id.group_more).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        await(() -> topics.getAdapter().getItemCount() == 0);
        assertEquals(1, server.store.getJSONArray("groupTopics").size());
    }
}
