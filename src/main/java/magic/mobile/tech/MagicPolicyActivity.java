/*
 * A first-launch consent screen: onCreate reads a stored first-time flag and, while it is true,
 * shows a sentence with an underlined, colored link phrase plus a start button; otherwise it goes
 * straight to proceedToMain. Tapping the link hands off to ActivityLauncher, and tapping start
 * stores the flag as false and then calls proceedToMain, so the screen appears until start has
 * been pressed once.
 */
package magic.mobile.tech;

import android.os.Bundle;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.music.sound.richter.volume.booster.equalizer.ui.view.ActivityLauncher;
import com.music.sound.richter.volume.booster.equalizer.R;
import com.music.sound.richter.volume.booster.equalizer.ui.view.LinkableText;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PolicyClickListener;
import com.music.sound.richter.volume.booster.equalizer.ui.view.PreferenceHelper;
import com.music.sound.richter.volume.booster.equalizer.ui.view.TextRange;

import java.util.List;

public abstract class MagicPolicyActivity extends AppCompatActivity {

    /**
     * Reached either at once on later launches or after start is pressed; subclasses decide what
     * comes next.
     */
    public abstract void proceedToMain();

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_magic_policy);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The default of true means a fresh install with no stored value shows the policy text.
        if (PreferenceHelper.getBoolean(this, "FIRST_TIME_OPEN", true)) {
            TextView agreeTv = (TextView) findViewById(R.id.policy_agree);

            int linkText = R.string.magic_policy_click;
            int fullText = R.string.magic_policy_agree;
            String linkString = getString(linkText);
            // The link phrase is formatted into the agree sentence, so fullString holds linkString
            // somewhere inside it.
            String fullString = getString(fullText, linkString);

            LinkableText linkableText = LinkableText.of(this, fullString);
            int idx = linkableText.toString().indexOf(linkString);
            int from = idx;
            // The range covers just the link phrase: at index 10 with length 14, from is 10 and to
            // is 24.
            int to = idx + linkString.length();
            TextRange range = TextRange.of(from, to);

            // Remove existing ranges, add new one
            linkableText.ranges.clear();
            linkableText.ranges.add(range);

            // Apply underline spans directly
            List<TextRange> ranges = linkableText.ranges;
            for (TextRange r : ranges) {
                linkableText.setSpan(new UnderlineSpan(), r.start, r.end, 33);
            }

            LinkableText coloredText = linkableText.colorRes(R.color.magic_policy_color);
            // Set the resolved color value
            int colorInt = ContextCompat.getColor(coloredText.context, R.color.magic_policy_color);
            coloredText.color = colorInt;

            // Set spanned text with click listener
            agreeTv.setText(coloredText.applyTo(agreeTv, new PolicyClickListener() {
                @Override
                public final void onLinkClick() {
                    ActivityLauncher.launch(MagicPolicyActivity.this);
                }
            }));

            // Start button
            ((TextView) findViewById(R.id.policy_start)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Writing false first makes the next onCreate take the else branch and skip
                    // the screen.
                    PreferenceHelper.putBoolean(MagicPolicyActivity.this, "FIRST_TIME_OPEN", false);
                    MagicPolicyActivity.this.proceedToMain();
                }
            });
        } else {
            proceedToMain();
        }
    }
}
