/*
 * Launches the topic page from a Topic holding only id and name, then checks what the page loads
 * itself: header counts, posts filtered to the topic, opening a post, and starting a publish
 * already tied to the topic. A second test switches to the fourth tab, posts a new ask through the
 * server as u5, and refreshes to see which row keeps the answer preview card.
 */
package com.dalnorio.car.biz.moment.topic;

import static app.moment.MomentHomeTest.row;
import static app.moment.MomentHomeTest.settle;
import static com.dalnorio.car.biz.user.UserScreens.act;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.moment.community.CommunityActivity;
import com.dalnorio.car.biz.moment.publish.PublishActivity;
import com.dalnorio.car.http.response.moment.Topic;
import com.dalnorio.car.http.response.moment.TopicContent;

import app.moment.topic.TopicListFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A topic page: header from the stand-in, its posts, publishing into the topic. */
@Config(qualifiers = "w360dp-h1600dp")
public class TopicActivityTest extends AppTestSupport {

    @Test
    public void topicPageShowsHeaderPostsAndPublishesIntoTheTopic() {
        login("u1");
        Topic topic = new Topic();
        topic.id = "tp1";
        topic.name = "晒出你的爱车";
        TopicActivity page = launch(TopicActivity.class, new Intent().putExtra("topic", topic));
        // the header is refreshed from the stand-in (the read counts this view)
        await(() -> shows(page.findViewById(R.id.tv_read_count), "12801人阅读"));
        assertTrue(shows(page.findViewById(R.id.tv_join_count), "2人参与"));
        // The hot label is visible for tp1.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_hot).getVisibility());
        // 综合 lists the topic's posts only
        View list = page.pagerAdapter.getItem(0).getView().findViewById(R.id.rv_topic);
        await(() -> shows(list, "新换的越野轮胎"));
        // A post from another topic must not appear in this topic's list.
        assertFalse(shows(list, "充电桩终于装好了"));
        row(list, "提车一周").performClick();
        Intent post = shadowOf(page).getNextStartedActivity();
        assertEquals(CommunityActivity.class.getName(), post.getComponent().getClassName());
        // The post intent carries the whole TopicContent as a serializable extra, here for p1.
        assertEquals("p1", ((TopicContent) post.getSerializableExtra("content")).id);

        page.findViewById(R.id.iv_publish).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.iv_image).performClick();
        Intent publish = shadowOf(page).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        // The publish intent asks for a picture post and carries the Topic, so the new post is
        // tied to tp1 from the start.
        assertEquals("community", publish.getStringExtra("type"));
        assertEquals("tp1", ((Topic) publish.getSerializableExtra("topic")).id);
        // Choosing an entry also closes the popup.
        assertFalse(popup.isShowing());
    }
    @Test
    public void anAskWithoutAnswersShowsNoneOfTheCardBefore() throws Exception {
        Topic topic = new Topic();
        topic.id = "tp2";
        topic.name = "电车冬季续航";
        TopicActivity page = launch(TopicActivity.class, new Intent().putExtra("topic", topic));
        // Index 3 is the ask tab; selecting it and settling lets its fragment create its view
        // before the lookup below.
        page.viewPager.setCurrentItem(3);
        settle();
        TopicListFragment asks = (TopicListFragment) page.pagerAdapter.getItem(3);
        View list = asks.getView().findViewById(R.id.rv_topic);
        await(() -> shows(list, "实测大概在350公里左右"));

        // a new ask heads the list on refresh and takes the card that showed the answered one
        act(server, "u5", "/api/community/pub?type=ask&topicId=tp2&content=冬天开空调掉电快吗？");
        asks.onRefresh(asks.refreshLayout);
        await(() -> shows(list, "冬天开空调掉电快吗"));
        // The new unanswered ask shows no answer, while the older answered ask keeps its own, so
        // the card follows its row and not the list position.
        assertFalse(shows(row(list, "冬天开空调掉电快吗"), "实测大概在350公里左右"));
        assertTrue(shows(row(list, "零下二十度"), "实测大概在350公里左右"));
    }
}
