/*
 * Checks that AppUtils.setTopicText writes "#", the topic name and the content into a TextView,
 * with exactly one ClickableSpan covering "#name". Clicking that span must start TopicActivity
 * with a Topic extra carrying the given id and name. Robolectric's activity shadow records the
 * started intent instead of launching it.
 */
package app.common.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dalnorio.car.biz.moment.topic.TopicActivity;
import com.dalnorio.car.http.response.moment.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** AppUtils' topic text: "#name" ahead of the content is one link that opens the topic, whatever signs the name holds. */
@RunWith(RobolectricTestRunner.class)
public class TopicTextTest {

    @Test
    public void namesWithSignsAreLinkedWholeAndOpenTheirTopic() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Both names contain regular-expression metacharacters: plus signs in one and parentheses
        // in the other.
        for (String name : new String[]{"C++", "改装(一)"}) {
            TextView text = new TextView(activity);
            AppUtils.setTopicText(name, "tp9", "今天去改装店", text);
            Spanned shown = (Spanned) text.getText();
            assertEquals("#" + name + "今天去改装店", shown.toString());
            ClickableSpan[] links = shown.getSpans(0, shown.length(), ClickableSpan.class);
            // The name is the assertion message, so a failure shows which name broke.
            assertEquals(name, 1, links.length);
            assertEquals(0, shown.getSpanStart(links[0]));
            // The span ends after the "#" and the name. For "C++" that is 1 + 3 = 4, which leaves
            // the content unlinked.
            assertEquals(name.length() + 1, shown.getSpanEnd(links[0]));

            links[0].onClick(text);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(TopicActivity.class.getName(), next.getComponent().getClassName());
            Topic topic = (Topic) next.getSerializableExtra("topic");
            assertEquals("tp9", topic.id);
            assertEquals(name, topic.name);
        }
    }
}
