/*
 * Click handler on the Feedback screen that builds an email intent from the screen's subject and
 * message fields and opens a chooser; if no app can handle the intent, a short toast is shown
 * instead.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.Objects;

import uk.telsalor.hdvideodownloader.Feedback;

public final class FeedbackEmailListener implements View.OnClickListener {
    public final Feedback feedback;

    @Override
    public final void onClick(View it) {
        Feedback feedback = this.feedback;
        // Throws NullPointerException on click if the listener was constructed with null.
        Objects.requireNonNull(feedback);
        Intent feedbackEmail = new Intent("android.intent.action.SEND");
        feedbackEmail.setType("message/rfc822");
        feedbackEmail.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
        feedbackEmail.putExtra("android.intent.extra.SUBJECT", " Customers");
        // The subject field's text is placed in the body after "Name :", followed by the message
        // field's text.
        feedbackEmail.putExtra("android.intent.extra.TEXT", "Name : " + feedback.subject.getText() + "\n\nMessage : \n\n" + feedback.message.getText());

        try {
            feedback.startActivity(Intent.createChooser(feedbackEmail, "Send feedback..."));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(feedback.getApplicationContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }

    }

    public FeedbackEmailListener(Feedback feedback) {
        super();
        this.feedback = feedback;
    }
}
