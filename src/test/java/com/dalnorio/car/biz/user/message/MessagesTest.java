package com.dalnorio.car.biz.user.message;

import static com.dalnorio.car.biz.user.UserScreens.act;
import static com.dalnorio.car.biz.user.UserScreens.me;
import static com.dalnorio.car.biz.user.UserScreens.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.MainActivity;
import com.dalnorio.car.biz.moment.community.CommunityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.attention.message.AttentionMessageFragment;
import app.attention.message.CommentMessageFragment;
import app.home.MeFragment;

public class MessagesTest extends AppTestSupport {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void followsCommentsAndSystemMessagesAreListedAndReadingThemClearsTheMeDots() throws Exception {
        act(server, "u4", "/api/user/attention?id=u1");
        act(server, "u3", "/api/community/comment?communityId=p1&content=真漂亮");
        login("u1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MeFragment me = me(main.get());
        await(() -> me.userMsgDot.getVisibility() == View.VISIBLE && me.systemMsgDot.getVisibility() == View.VISIBLE);
        main.pause();

        me.userMessageLayout.performClick();
        UserMessageActivity messages = launch(UserMessageActivity.class, shadowOf(main.get()).getNextStartedActivity());
        AttentionMessageFragment follows = (AttentionMessageFragment) messages.pagerAdapter.getItem(0);
        await(() -> follows.adapter.getItemCount() == 1);
        View follow = row(follows.recyclerView, "新能源小陈");
        assertEquals("关注了你", text(follow, R.id.tv_desc));
        assertEquals(View.VISIBLE, follow.findViewById(R.id.view_dot).getVisibility());

        messages.mViewPager.setCurrentItem(1);
        CommentMessageFragment comments = (CommentMessageFragment) messages.pagerAdapter.getItem(1);
        await(() -> comments.adapter.getItemCount() == 1);
        View comment = row(comments.messageList, "越野老李");
        assertEquals("评论了你的内容", text(comment, R.id.tv_message_type_tips));
        assertEquals("真漂亮", text(comment, R.id.tv_message_content));
        comment.performClick();
        Intent post = shadowOf(messages).getNextStartedActivity();
        assertEquals(CommunityActivity.class.getName(), post.getComponent().getClassName());

        me.systemMessageLayout.performClick();
        SystemMessageActivity system = launch(SystemMessageActivity.class, shadowOf(main.get()).getNextStartedActivity());
        await(() -> system.adapter.getItemCount() == 3);
        assertEquals("您提交的奥迪A4L车主认证已通过审核。", text(row(system.recyclerView, "车主认证已通过"), R.id.tv_desc));

        main.resume();
        await(() -> me.userMsgDot.getVisibility() == View.GONE && me.systemMsgDot.getVisibility() == View.GONE);
    }
}
