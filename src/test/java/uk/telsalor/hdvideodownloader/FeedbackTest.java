/*
 * Drives the Feedback activity under Robolectric. One test types into the subject and message
 * fields and checks that the send button follows both of them. The other sends, reads back the
 * email offered through a chooser, and then presses back.
 */
package uk.telsalor.hdvideodownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void sendIsEnabledOnlyWhileBothFieldsHoldText() {
        Feedback feedback = Robolectric.buildActivity(Feedback.class).setup().get();
        feedback.subject.setText("Ann");
        assertFalse(feedback.sendbutton.isEnabled());
        // Whitespace alone does not count as text, so the button stays off even though the subject
        // is filled.
        feedback.message.setText("   ");
        assertFalse(feedback.sendbutton.isEnabled());
        feedback.message.setText("Hello");
        assertTrue(feedback.sendbutton.isEnabled());
        // Blanking the subject after both fields were filled turns the button off again, so the
        // state is rechecked on every edit rather than kept once set.
        feedback.subject.setText(" ");
        assertFalse(feedback.sendbutton.isEnabled());
    }

    @Test
    public void sendOffersTheEmailAndBackLeaves() {
        Feedback feedback = Robolectric.buildActivity(Feedback.class).setup().get();
        feedback.subject.setText("Ann");
        feedback.message.setText("Nice app");
        feedback.sendbutton.performClick();

        // The send is wrapped in a chooser, and the email itself is the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"support@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The typed subject never reaches the email subject, which is a fixed string. It shows up
        // as the Name line of the body instead.
        assertEquals(" Customers", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Name : Ann\n\nMessage : \n\nNice app", email.getStringExtra(Intent.EXTRA_TEXT));

        feedback.findViewById(R.id.btn_back).performClick();
        assertTrue(feedback.isFinishing());
    }
}
