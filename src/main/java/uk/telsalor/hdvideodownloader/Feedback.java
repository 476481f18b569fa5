/*
 * Feedback form screen where a subject field and a message field share one TextWatcher that
 * enables the send button only while both hold non-blank text; the send click goes to
 * FeedbackEmailListener, which is given this activity.
 */
package uk.telsalor.hdvideodownloader;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.ads.FeedbackEmailListener;

import androidx.appcompat.app.AppCompatActivity;

public class Feedback extends AppCompatActivity {
    public ImageView backButton;
    public Button sendbutton;
    public EditText subject, message;
    /**
     * Shared by both fields, so it ignores the changed text s and re-reads both; e.g. subject
     * "Bug" with message "   " trims to an empty message and keeps the button disabled.
     */
    public TextWatcher mTextEditorWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String subject1 = subject.getText().toString().trim();
            String message1 = message.getText().toString().trim();
            sendbutton.setEnabled(!subject1.isEmpty() && !message1.isEmpty());

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        sendbutton = findViewById(R.id.button);
        subject = findViewById(R.id.editText1);
        message = findViewById(R.id.editText2);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Behaves like the system back key, so the form closes through the default back
                // handling.
                onBackPressed();

            }
        });
        // Until the first edit, the button keeps the enabled state from the layout, because the
        // watcher only runs on changes.
        subject.addTextChangedListener(mTextEditorWatcher);
        message.addTextChangedListener(mTextEditorWatcher);
        sendbutton.setOnClickListener(new FeedbackEmailListener(this));
    }
}
